/*
 * Holds the API base addresses; ApiCallUtil builds its client on BASE_URL_TEST_LOCALHOST, not on
 * BASE_URL_TEST.
 */
package com.alvolin.ncme.RetorfitWapper;

public class RequestConfiguration {
    public static final boolean debugToggle = false;

    /**
     * 真实上线地址
     */
    public static final String BASE_URL_TEST = "https://www.ncme.org.cn/api/";
    /**
     * 测试地址
     */
    public static final String BASE_URL_TEST_LOCALHOST= "https://predeploy.ncme.org.cn/api/";
}
