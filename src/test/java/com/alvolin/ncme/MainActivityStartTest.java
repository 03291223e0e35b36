/*
 * Checks how MainActivity starts: loading the home page the server names, showing the error view
 * when the page request fails or there is no network, and loading home again from the no_data
 * retry. setUp only fetches the server. server.setDown and the shadowed connectivity switch
 * failures on and off within a test, so each has to be restored before the retry it guards.
 */
package com.alvolin.ncme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.alvolin.ncme.acticity.DialogActivity;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    private ApiStandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
    }

    @Test
    public void startLoadsTheHomePageTheServerNames() throws Exception {
        MainActivity activity = StandIn.startMain(server).get();
        assertEquals(server.siteUrl() + "h5/index.html", StandIn.loadedUrl(activity));
        // When the page list loads, the error view stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_nodata).getVisibility());
    }

    @Test
    public void failedPageListShowsTheErrorViewAndRetryLoadsHome() throws Exception {
        // With the server down the start must fail with a toast, a visible error view and the web
        // view GONE; the failure arrives asynchronously, hence waitFor.
        server.setDown(true);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(() -> activity.findViewById(R.id.linear_nodata).getVisibility() == View.VISIBLE);
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.main_webview).getVisibility());
        // with no login page known, other links are not taken for it
        assertFalse(StandIn.open(StandIn.innerWebView(activity), server.siteUrl() + "h5/course.html"));

        server.setDown(false);
        // After the server comes back, the retry must load index, which is awaited because the
        // request is asynchronous.
        activity.findViewById(R.id.no_data).performClick();
        StandIn.waitFor(() -> (server.siteUrl() + "h5/index.html").equals(StandIn.loadedUrl(activity)));
    }

    @Test
    public void offlineStartThenRetryLoadsHomeAndSharing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored; with null set, the error view
        // must show right after setup, with no waiting.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_nodata).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.no_data).performClick();
        StandIn.waitFor(() -> (server.siteUrl() + "h5/index.html").equals(StandIn.loadedUrl(activity)));
        // After the retry, sharing must still work, and the QQ choice gets the link's name as its
        // title.
        assertTrue(StandIn.open(StandIn.innerWebView(activity), "http://app/?share&TARGET_URL=#/course/12&name=offline&filePath=x.png&level=1"));
        Intent menu = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(DialogActivity.class, menu).setup().get().findViewById(R.id.share_qq).performClick();
        assertEquals("QQ", Tencent.getLastTarget());
        assertEquals("offline", Tencent.getLastShare().getString("title"));
    }
}
