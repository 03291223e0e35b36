/*
 * Builds a javascript: URL that hides every header element on the loaded page; the url argument
 * does not change the script.
 */
package com.alvolin.ncme.util;

/**
 * H5页面加载完成后注入的脚本
 */
public class TagUtils {

    /**
     * 隐藏H5页面自带的标题栏（header标签），由应用的标题栏代替
     */
    public static String getJs(String url) {
        return "javascript:(function(){var h=document.getElementsByTagName('header');"
                + "for(var i=0;i<h.length;i++){h[i].style.display='none';}})()";
    }
}
