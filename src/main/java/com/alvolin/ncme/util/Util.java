/*
 * Sets up the Udesk customer service SDK with the values in Constants and the stored user id, and
 * turns bitmaps into PNG bytes.
 */
package com.alvolin.ncme.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvolin.petim.lib.utils.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;

import cn.udesk.UdeskSDKManager;

public class Util {

    /**
     * 初始化客服SDK，并以登录用户的userId作为客服会话的用户标识
     */
    public static void InitIm(Context context) {
        UdeskSDKManager manager = UdeskSDKManager.getInstance();
        manager.initApiKey(context, Constants.UDESK_DOMAIN, Constants.UDESK_APP_KEY, Constants.UDESK_APP_ID);
        // Reads key userId from preference file userIdValue; before any login this is "".
        manager.setSdkToken(SharedPreferencesUtil.getSharedPreferencesString(context, "userIdValue", "userId", ""));
    }

    /**
     * 图片转为PNG字节，用作微信分享的缩略图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bytes are already in output by this point, but the caller cannot draw bmp after it
        // is recycled.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
