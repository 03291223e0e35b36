/*
 * Lazily creates one shared WebView with the context of the first getInstant call; later contexts
 * are ignored.
 */
package com.alvolin.ncme.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * 多个页面共用的一个WebView
 */
public class MyWebView extends WebView {

    private static MyWebView instance;

    public MyWebView(Context context) {
        super(context);
    }

    public static MyWebView getInstant(Context context) {
        if (instance == null) {
            instance = new MyWebView(context);
        }
        return instance;
    }
}
