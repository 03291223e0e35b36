package com.alvolin.ncme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alvolin.ncme.RetorfitWapper.RetorfitWapper;
import com.alvolin.ncme.view.MyWebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import standin.ApiStandIn;

/**
 * Test helpers: the API stand-in, reset for each test, that the app reaches through the
 * ncme.api.url setting, and waiting for answers that arrive on OkHttp's thread.
 */
public final class StandIn {

    private StandIn() {
    }

    public static ApiStandIn server() throws Exception {
        ApiStandIn server = ApiStandIn.get();
        server.reset();
        System.setProperty(RetorfitWapper.API_URL_PROPERTY, server.apiUrl());
        return server;
    }

    /** Runs the main looper until the condition holds, for at most twenty seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The system web view inside the X5 one, which Robolectric shadows. */
    public static WebView innerWebView(MainActivity activity) {
        return (WebView) ((MyWebView) activity.findViewById(R.id.main_webview)).getView();
    }

    /** Hands a link to the web view's client, as a tap on it does, and returns whether the app took it. */
    public static boolean open(WebView webView, String url) {
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    public static String loadedUrl(MainActivity activity) {
        return shadowOf(innerWebView(activity)).getLastLoadedUrl();
    }

    /** MainActivity started as the launcher starts it, once the home page is loaded. */
    public static ActivityController<MainActivity> startMain(ApiStandIn server) throws Exception {
        return startMain(server, null);
    }

    /** MainActivity started with the given intent, once the home page is loaded. */
    public static ActivityController<MainActivity> startMain(final ApiStandIn server, Intent intent) throws Exception {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (server.siteUrl() + "h5/index.html").equals(loadedUrl(controller.get()));
            }
        });
        return controller;
    }
}
