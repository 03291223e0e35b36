/*
 * Handles JPush broadcasts in two ways. A received notification adds one to an unread counter in
 * SharedPreferences and sends an in-app broadcast so the home screen can refresh. An opened
 * notification starts MainActivity with either a course page address from the push's JSON extras
 * or a new-message flag.
 */
package com.alvolin.ncme.udeskim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvolin.ncme.MainActivity;
import com.alvolin.petim.lib.utils.SharedPreferencesUtil;
import com.alvolin.petim.lib.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的广播：收到通知时累计未读数并通知首页，点开通知时打开首页（课程推送打开课程页）
 */
public class MyReceiver extends BroadcastReceiver {

    public static final String MY_ACTION = "com.alvolin.ncme.MESSAGE_NEW";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // The counter lives in preference file and key "messageNew"; the default of 0 means
            // the first notification stores 1.
            int count = SharedPreferencesUtil.getSharedPreferencesInt(context, "messageNew", "messageNew", 0);
            SharedPreferencesUtil.writeSharedPreferencesInt(context, "messageNew", "messageNew", count + 1);
            // setPackage limits the MY_ACTION broadcast to receivers in this app.
            context.sendBroadcast(new Intent(MY_ACTION).setPackage(context.getPackageName()));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent open = new Intent(context, MainActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
            // reuses an existing MainActivity and drops the screens above it.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String studyUrl = studyUrl(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            // An empty address means the push carried no course page, so the home screen is told
            // to show new messages instead.
            if (!StringUtil.isEmpty(studyUrl)) {
                open.putExtra("studyUrl", studyUrl);
            } else {
                open.putExtra("newMessage", "1");
            }
            context.startActivity(open);
        }
    }

    /**
     * 推送附加字段里的课程页地址，没有时为空
     */
    private static String studyUrl(String extra) {
        if (StringUtil.isEmpty(extra)) {
            return "";
        }
        try {
            // optString returns "" for a missing key, so empty extras, unparsable JSON and a
            // missing key all yield "".
            return new JSONObject(extra).optString("studyUrl");
        } catch (JSONException e) {
            return "";
        }
    }
}
