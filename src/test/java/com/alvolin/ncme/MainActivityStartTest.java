package com.alvolin.ncme;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        assertEquals(View.GONE, activity.findViewById(R.id.linear_nodata).getVisibility());
    }

    @Test
    public void failedPageListShowsTheErrorViewAndRetryLoadsHome() throws Exception {
        server.setDown(true);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(() -> activity.findViewById(R.id.linear_nodata).getVisibility() == View.VISIBLE);
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.main_webview).getVisibility());

        server.setDown(false);
        activity.findViewById(R.id.no_data).performClick();
        StandIn.waitFor(() -> (server.siteUrl() + "h5/index.html").equals(StandIn.loadedUrl(activity)));
    }
}
