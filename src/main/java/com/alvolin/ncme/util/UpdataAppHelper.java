/*
 * Runs the in-app update flow. checkUpdate fetches the latest version info, and showUpdateDialog
 * asks the user when its versionCode is above the installed one. download then saves the APK under
 * the app's files directory, and install hands it to the system installer through a FileProvider
 * URI. A failed check stays silent, while download failures show a toast. UI work goes through
 * runOnUiThread on the one Activity passed in.
 */
package com.alvolin.ncme.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.alvolin.ncme.R;
import com.alvolin.ncme.RetorfitWapper.ApiCallUtil;
import com.alvolin.ncme.bean.UpdateInfo;
import com.alvolin.ncme.view.CommomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 检查更新：服务器上的版本号比已安装的大时询问用户，确认后下载安装包并交给系统安装
 */
public class UpdataAppHelper {

    private final Activity activity;

    public UpdataAppHelper(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate() {
        ApiCallUtil.getInstant(activity).GetApkUpdateInfo().enqueue(new Callback<UpdateInfo>() {
            @Override
            public void onResponse(Call<UpdateInfo> call, Response<UpdateInfo> response) {
                final UpdateInfo info = response.body();
                // The status must be 1 and data must be present. For example, with version 12
                // installed, a server versionCode of 13 shows the dialog, and 12 or lower returns
                // quietly.
                if (info == null || info.getStatus() != 1 || info.getData() == null
                        || info.getData().getVersionCode() <= installedVersion()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateDialog(info.getData());
                    }
                });
            }

            @Override
            public void onFailure(Call<UpdateInfo> call, Throwable t) {
            }
        });
    }

    /**
     * Falls back to 0 when the package lookup fails, so any positive server versionCode counts as
     * newer.
     */
    private int installedVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final UpdateInfo.DataBean data) {
        // Keeps the dialog off an activity that is closing.
        if (activity.isFinishing()) {
            return;
        }
        String content = "发现新版本 " + data.getVersionName() + "\n" + data.getContent();
        new CommomDialog(activity, R.style.dialog, content, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only confirm is handled here: CommomDialog leaves closing on confirm to this
                // listener, and cancel dismisses the dialog itself.
                if (confirm) {
                    dialog.dismiss();
                    download(data.getUrl());
                }
            }
        }).setTitle("版本更新").show();
    }

    private void download(String url) {
        ApiCallUtil.getInstant(activity).GetApkUpdateUrl(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    fail();
                    return;
                }
                // Fixed path, so each download overwrites the previous apk/ncme.apk.
                final File apk = new File(activity.getFilesDir(), "apk/ncme.apk");
                try {
                    // Creates the apk folder on first use; if it cannot be created, the stream
                    // below throws IOException and fail() runs.
                    apk.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(apk);
                    try {
                        // bytes() reads the whole body into memory before writing.
                        out.write(response.body().bytes());
                    } finally {
                        // Closes the stream even when the write throws; the exception is then
                        // handled by the catch below.
                        out.close();
                    }
                } catch (IOException e) {
                    fail();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        install(apk);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fail();
            }
        });
    }

    private void fail() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, "下载失败，请稍后重试");
            }
        });
    }

    private void install(File apk) {
        // The authority is the package name plus ".fileprovider" and must match a declared
        // FileProvider that covers this file's folder.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts it in its
        // own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
