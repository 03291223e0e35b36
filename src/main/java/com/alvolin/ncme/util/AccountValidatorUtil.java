/*
 * Checks whether a string is an 11-digit mainland mobile number, for example "13812345678"; null
 * gives false.
 */
package com.alvolin.ncme.util;

import java.util.regex.Pattern;

public class AccountValidatorUtil {

    /**
     * 大陆手机号：1开头，第二位3到9，共11位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
