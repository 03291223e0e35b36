package com.alvolin.ncme;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiStandIn;

/**
 * Starts the app here: MainActivity launched under Robolectric, its host, against the API
 * stand-in, and prints what it shows. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ApiStandIn server = StandIn.server();
        System.out.println("API stand-in: " + server.apiUrl());
        MainActivity activity = StandIn.startMain(server).get();
        System.out.println("MainActivity shows: " + StandIn.loadedUrl(activity));
        System.out.println("header: " + (activity.findViewById(R.id.linear_heard_main).getVisibility() == View.VISIBLE
                ? "shown" : "hidden"));
    }
}
