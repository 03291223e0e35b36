/*
 * Thin wrappers that start an activity from a class or a prepared intent, optionally for a result
 * identified by requestCode.
 */
package com.alvolin.petim.lib.activityManager;

import android.app.Activity;
import android.content.Intent;

/**
 * 启动Activity的统一入口
 */
public class StartActivityUtil {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
