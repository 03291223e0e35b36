// Stand-in for the QQ SDK (com.tencent.tauth, not served by any registry): only the members this
// app calls. The QQ app can't be had and nothing goes on the network: a share keeps what it was
// handed, and the result QQ would send back through onActivityResult is taken for its own request
// codes only.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class Tencent {

    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private static Bundle lastShare;
    private static String lastTarget;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastTarget = "QQ";
        lastShare = new Bundle(params);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastTarget = "Qzone";
        lastShare = new Bundle(params);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(new JSONObject());
        } else {
            listener.onCancel();
        }
        return true;
    }

    /** What the last share was handed. */
    public static Bundle getLastShare() {
        return lastShare;
    }

    /** "QQ" or "Qzone", where the last share went. */
    public static String getLastTarget() {
        return lastTarget;
    }
}
