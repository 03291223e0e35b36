/*
 * Holds the login token and the Udesk domain, app key and app id that Util.InitIm passes to the
 * customer service SDK.
 */
package com.alvolin.ncme.util;

public class Constants {

    /**
     * 登录后H5传回的token，使用前从SharedPreferences重新读取
     */
    public static String token = "";

    public static final String UDESK_DOMAIN = "YOUR_UDESK_DOMAIN";
    public static final String UDESK_APP_KEY = "YOUR_UDESK_APP_KEY";
    public static final String UDESK_APP_ID = "YOUR_UDESK_APP_ID";
}
