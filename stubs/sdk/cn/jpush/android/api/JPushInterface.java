// Stand-in for the JPush Android SDK (not served by any registry): only the members this app calls.
// The push service itself can't be had; setAlias keeps the alias for this device and answers the
// callback on the main thread: 0 once stored, or 6002 (timed out) when the device is offline.
package cn.jpush.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;
    private static int aliasRequests;

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        aliasRequests++;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final int code = network != null && network.isConnected() ? 0 : 6002;
        if (code == 0) {
            alias = newAlias;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(code, newAlias, null);
                }
            }
        });
    }

    /** The alias this device is registered under. */
    public static String getAlias() {
        return alias;
    }

    /** How many times setAlias was asked. */
    public static int getAliasRequests() {
        return aliasRequests;
    }
}
