/*
 * Keeps one shared loading dialog. CreateLoading closes any dialog still showing and shows a new
 * cancelable spinner, and callers close it through the public loading field.
 */
package com.alvolin.ncme.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.alvolin.ncme.R;

/**
 * 网络请求时的加载框：CreateLoading显示，调用方在请求结束后关闭loading
 */
public class ApiHttpCilent {

    private static ApiHttpCilent instance;

    public Dialog loading;

    /**
     * The context argument is not used; the first call creates the single instance.
     */
    public static ApiHttpCilent getInstance(Context context) {
        if (instance == null) {
            instance = new ApiHttpCilent();
        }
        return instance;
    }

    public void CreateLoading(Context context) {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = new Dialog(context, R.style.dialog);
        loading.setContentView(new ProgressBar(context));
        // Lets the back key dismiss the spinner.
        loading.setCancelable(true);
        loading.show();
    }
}
