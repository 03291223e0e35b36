package com.alvolin.ncme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvolin.ncme.acticity.MessageListActivity;
import com.alvolin.ncme.play.MediaPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import cn.udesk.UdeskSDKManager;
import cn.udesk.model.UdeskCommodityItem;
import standin.ApiStandIn;

/**
 * The links of the form http://app/?… that the home page's web view hands to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLinksTest {

    /**
     * Both fields are set afresh by setUp, and the activity is already started when a test runs.
     */
    private ApiStandIn server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        activity = StandIn.startMain(server).get();
    }

    /**
     * The boolean from StandIn.open is asserted true for every link the activity should take
     * itself.
     */
    private boolean open(String url) {
        return StandIn.open(StandIn.innerWebView(activity), url);
    }

    /**
     * Reads a private preferences file by name; the file names and keys checked below are the ones
     * the activity writes.
     */
    private SharedPreferences prefs(String file) {
        return activity.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    @Test
    public void loginStoresTokenAndUserAndSetsThePushAliasOnce() {
        // Counts are taken relative to the value at the start because the JPushInterface counter
        // is read statically and need not start at zero.
        int requests = JPushInterface.getAliasRequests();
        assertTrue(open("http://app/?token=T42&userId=10001"));
        assertEquals("T42", prefs("tokenValue").getString("token", null));
        assertEquals("10001", prefs("userIdValue").getString("userId", null));
        assertEquals("10001", JPushInterface.getAlias());
        assertTrue(prefs("Alias").getBoolean("hasAlias", false));
        assertEquals(requests + 1, JPushInterface.getAliasRequests());

        // With hasAlias already stored, a second login for the same user must leave the count at
        // requests + 1.
        open("http://app/?token=T43&userId=10001");
        assertEquals(requests + 1, JPushInterface.getAliasRequests());
    }

    @Test
    public void aliasTimedOutOfflineIsSetAgainAMinuteLater() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the first alias attempt must not be recorded as done, so hasAlias
        // stays false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int requests = JPushInterface.getAliasRequests();
        open("http://app/?token=T42&userId=10002");
        assertFalse(prefs("Alias").getBoolean("hasAlias", false));

        shadowOf(connectivity).setDefaultNetworkActive(true);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        // Once the network is back, 61 seconds of main-looper time must bring exactly one retry,
        // two requests in all, which then stores the alias for the user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(requests + 2, JPushInterface.getAliasRequests());
        assertEquals("10002", JPushInterface.getAlias());
        assertTrue(prefs("Alias").getBoolean("hasAlias", false));
    }

    @Test
    public void logoutClearsTheUserAndTheAliasAndHidesTheHeader() {
        open("http://app/?token=T42&userId=10001");
        // The outlet link logs out by writing empty strings over token and userId, so getString
        // returns "" and not the null default.
        assertTrue(open("http://app/?outlet"));
        assertEquals("", prefs("tokenValue").getString("token", null));
        assertEquals("", prefs("userIdValue").getString("userId", null));
        // The default here is true, so only a stored false passes.
        assertFalse(prefs("Alias").getBoolean("hasAlias", true));
        assertEquals("", JPushInterface.getAlias());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linear_heard_main).getVisibility());

        // After logout, a new login must set the alias again, this time for the new user.
        open("http://app/?token=T44&userId=10002");
        assertEquals("10002", JPushInterface.getAlias());
    }

    @Test
    public void wifiLinkStoresThePreference() {
        // The defaults are the opposite of the expected values, so each assert fails if nothing
        // was written.
        assertTrue(open("http://app/?wifi=1"));
        assertTrue(prefs("wifi").getBoolean("wifikey", false));
        assertTrue(open("http://app/?wifi=0"));
        assertFalse(prefs("wifi").getBoolean("wifikey", true));
    }

    @Test
    public void courseLinkStartsThePlayerAndComingBackReloads() {
        // Each query parameter of the study link must reach an extra of the MediaPlayActivity
        // intent, which is started for result with REQUEST_CODE_REFRESH; mainH5 is built from the
        // server's site URL.
        assertTrue(open("http://app/?study&projectId=7&unitId=3&overdue=2026-12-31&learnNum=12"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPlayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(MainActivity.REQUEST_CODE_REFRESH, started.requestCode);
        assertEquals("7", started.intent.getStringExtra("projectId"));
        assertEquals("3", started.intent.getStringExtra("unitId"));
        assertEquals(server.siteUrl() + "h5/index.html", started.intent.getStringExtra("mainH5"));
        assertEquals("2026-12-31", started.intent.getStringExtra("endDate"));
        assertEquals("12", started.intent.getStringExtra("learnNum"));

        int reloads = shadowOf(StandIn.innerWebView(activity)).getReloadInvocations();
        // Any result for that request, even RESULT_CANCELED with no data, must reload the inner
        // web view exactly once.
        shadowOf(activity).receiveResult(started.intent, MainActivity.RESULT_CANCELED, null);
        assertEquals(reloads + 1, shadowOf(StandIn.innerWebView(activity)).getReloadInvocations());

        open("http://app/?study&projectId=8");
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("8", next.getStringExtra("projectId"));
        // Parameters missing from the link must be missing as extras too, not put in as null.
        assertFalse(next.hasExtra("unitId") || next.hasExtra("endDate") || next.hasExtra("learnNum"));
    }

    @Test
    public void messageLinkOpensNoticesWhenLoggedInElseTheLoginPage() {
        // While logged out, the message link loads the login page with login=1; after the login
        // link it starts MessageListActivity instead.
        assertTrue(open("http://app/?message"));
        assertEquals(server.siteUrl() + "h5/login.html?login=1", StandIn.loadedUrl(activity));

        open("http://app/?token=T42&userId=10001");
        open("http://app/?message");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void closeLinkFinishes() {
        assertTrue(open("http://app/?close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneLinkConfirmsAsksThePermissionAndDials() {
        // The phone link first shows a confirm dialog; pressing submit must dismiss it and request
        // CALL_PHONE.
        assertTrue(open("http://app/?phone"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_submit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The permission results are fed in directly with MY_PERMISSIONS_REQUEST_CALL_PHONE: a
        // denial must toast, and a grant must start ACTION_CALL with the tel: URI asserted below.
        activity.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST_CALL_PHONE,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败！", ShadowToast.getTextOfLatestToast());

        activity.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST_CALL_PHONE,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void customerServiceLinkHandsTheCommodityToTheChat() {
        int chats = UdeskSDKManager.getInstance().getChats();
        // By URI syntax the '#' starts the fragment, so filePath, name and level all follow it,
        // yet the commodity must still get them, with the percent-encoded name and level decoded.
        assertTrue(open("http://app/?im&TARGET_URL=#/course/12&filePath=http://img.example/c.png"
                + "&name=%E5%BF%83%E8%82%BA%E5%A4%8D%E8%8B%8F&level=%E5%9B%BD%E5%AE%B6%E7%BA%A7"));
        assertEquals(chats + 1, UdeskSDKManager.getInstance().getChats());
        UdeskCommodityItem item = UdeskSDKManager.getInstance().getChatCommodity();
        assertEquals("心肺复苏", item.getTitle());
        assertEquals("国家级", item.getSubTitle());
        assertEquals("http://img.example/c.png", item.getThumbHttpUrl());
        // The commodity URL is the site's h5/index.html with the TARGET_URL value appended as is.
        assertEquals(server.siteUrl() + "h5/index.html#/course/12", item.getCommodityUrl());
    }

    @Test
    public void loginPageLinkHidesTheHeader() {
        // A link to the site's own login page with login=1 also counts as taken and hides the
        // header.
        assertTrue(open(server.siteUrl() + "h5/login.html?login=1&from=index"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linear_heard_main).getVisibility());
    }
}
