// Stand-in for the CC video (bokecc) SDK (not served by any registry): only the members this app uses.
package com.bokecc.sdk.mobile.util;

public class HttpUtil {
    public static HttpLogLevel LOG_LEVEL;

    public enum HttpLogLevel {
        DETAIL
    }
}
