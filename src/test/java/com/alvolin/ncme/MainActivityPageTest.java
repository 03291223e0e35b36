/*
 * Builds MainActivity instances with StandIn.startMain or Robolectric.buildActivity and drives
 * them by clicks, broadcasts, direct callback calls and main-looper time, then checks views,
 * started intents, toasts and window flags. setUp only fetches the server, so each test starts its
 * own activities. login writes preferences directly instead of through a link, so it has to run
 * before the click or start that should see a logged-in user. Results that depend on a request to
 * the server are awaited with StandIn.waitFor rather than asserted at once.
 */
package com.alvolin.ncme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvolin.ncme.acticity.MessageListActivity;
import com.alvolin.ncme.acticity.MyScanActivity;
import com.alvolin.ncme.udeskim.MyReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.ApiStandIn;

/**
 * MainActivity's header, push badge, links that open the app, back key and full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPageTest {

    private ApiStandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
    }

    /**
     * Writes a fixed token and the given userId with commit, so they are stored before the next
     * read; the file names and keys match the ones the login link writes in the links tests.
     */
    private void login(String userId) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("tokenValue", Context.MODE_PRIVATE).edit().putString("token", "T42").commit();
        context.getSharedPreferences("userIdValue", Context.MODE_PRIVATE).edit().putString("userId", userId).commit();
    }

    /**
     * For example, page("search") gives the site URL followed by "h5/search.html".
     */
    private String page(String name) {
        return server.siteUrl() + "h5/" + name + ".html";
    }

    @Test
    public void scrollingTheHomePageFadesInTheHeader() throws Exception {
        MainActivity activity = StandIn.startMain(server).get();
        View bg = activity.findViewById(R.id.linear_bg);
        // Scrolling by exactly the header background's height must make it fully opaque and switch
        // the search bar to its scrolled drawable.
        StandIn.innerWebView(activity).scrollTo(0, bg.getHeight());
        assertEquals(255, bg.getBackground().getAlpha());
        assertEquals(R.drawable.seach_background_scoll,
                shadowOf(activity.findViewById(R.id.search_linear).getBackground()).getCreatedFromResId());

        StandIn.innerWebView(activity).scrollTo(0, bg.getHeight() / 4);
        // A quarter of that height must give 255 / 4 = 63 in integer division, within a delta of
        // 1, and the plain drawable back.
        assertEquals(255 / 4, bg.getBackground().getAlpha(), 1);
        assertEquals(R.drawable.seach_background,
                shadowOf(activity.findViewById(R.id.search_linear).getBackground()).getCreatedFromResId());
    }

    @Test
    public void searchFieldAndBarLoadTheSearchPage() throws Exception {
        MainActivity activity = StandIn.startMain(server).get();
        // The field click must also hide the header, and loading index before the bar click makes
        // the second assert show the bar's own load.
        activity.findViewById(R.id.search_edit).performClick();
        assertEquals(page("search"), StandIn.loadedUrl(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linear_heard_main).getVisibility());

        StandIn.innerWebView(activity).loadUrl(page("index"));
        activity.findViewById(R.id.search_linear).performClick();
        assertEquals(page("search"), StandIn.loadedUrl(activity));
    }

    @Test
    public void bellOpensTheNoticesWhenTheServerKnowsTheUserElseTheLoginPage() throws Exception {
        final MainActivity activity = StandIn.startMain(server).get();
        activity.findViewById(R.id.msg_frame).performClick();
        // The bell's outcome depends on a request to the server, so it is awaited; with no user
        // stored it ends on login.html?login=1.
        StandIn.waitFor(() -> (page("login") + "?login=1").equals(StandIn.loadedUrl(activity)));

        login("10001");
        // Storing an unread count of 3 first lets the assert below prove that opening the notices
        // resets messageNew to 0.
        activity.getSharedPreferences("messageNew", Context.MODE_PRIVATE).edit().putInt("messageNew", 3).commit();
        activity.findViewById(R.id.msg_frame).performClick();
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MessageListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, activity.getSharedPreferences("messageNew", Context.MODE_PRIVATE).getInt("messageNew", -1));
    }

    @Test
    public void scanAsksTheCameraThenScansAndToastsTheResult() throws Exception {
        MainActivity activity = StandIn.startMain(server).get();
        // The scan click asks for permissions by starting the permission request intent; every
        // started intent is drained and its requested names collected, so CAMERA is found even
        // when asked for along with others.
        activity.findViewById(R.id.scan).performClick();
        List<String> asked = new ArrayList<>();
        for (Intent request; (request = shadowOf(activity).getNextStartedActivity()) != null; ) {
            asked.addAll(Arrays.asList(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        }
        assertTrue(asked.contains(Manifest.permission.CAMERA));

        // A grant via MY_PERMISSIONS_REQUEST_SCAN_PHONE must start MyScanActivity for
        // REQUEST_CODE, and an OK result with result_type 1 must toast result_string unchanged.
        activity.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST_SCAN_PHONE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(MainActivity.REQUEST_CODE, scan.requestCode);

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "NCME-2026"));
        assertEquals("NCME-2026", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushNotificationsCountOnTheBadgeAndOpeningOneOpensItsPage() throws Exception {
        login("10001");
        MainActivity activity = StandIn.startMain(server).get();
        Intent received = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(activity.getPackageName());
        // Two NOTIFICATION_RECEIVED broadcasts limited to the app's package, followed by idle so
        // the receivers run, must show 2 on a visible badge.
        activity.sendBroadcast(received);
        activity.sendBroadcast(received);
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = activity.findViewById(R.id.msg_num_tv);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Opening a notification goes through MyReceiver: the studyUrl in its JSON extra must
        // reach an activity started from the application, and a MainActivity built from that
        // intent must load that page.
        new MyReceiver().onReceive(activity, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"studyUrl\":\"" + page("course") + "\"}"));
        final Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page("course"), opened.getStringExtra("studyUrl"));
        final MainActivity course = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        StandIn.waitFor(() -> page("course").equals(StandIn.loadedUrl(course)));
    }

    @Test
    public void appLinkLoadsItsAddressOnlyOnTheHomeSite() throws Exception {
        MainActivity own = StandIn.startMain(server, new Intent(Intent.ACTION_VIEW,
                Uri.parse("ncme://open?data=" + page("course")))).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(page("course"), StandIn.loadedUrl(own));

        MainActivity other = StandIn.startMain(server, new Intent(Intent.ACTION_VIEW,
                Uri.parse("ncme://open?data=http://phish.example/h5/course.html"))).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(page("index"), StandIn.loadedUrl(other));

        MainActivity plain = StandIn.startMain(server, new Intent(Intent.ACTION_VIEW, Uri.parse("ncme://open"))).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(page("index"), StandIn.loadedUrl(plain));
    }

    @Test
    public void backOnATabAsksTwiceToCloseAndElsewhereGoesBack() throws Exception {
        MainActivity activity = StandIn.startMain(server).get();
        // A second MainActivity is started so the last assert shows that leaving closes both
        // instances, not just the current one.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView inner = StandIn.innerWebView(activity);
        inner.loadUrl(page("search"));
        // On the search page with history, back must call goBack once; on the mine page the first
        // back only toasts and the second finishes.
        shadowOf(inner).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(inner).getGoBackInvocations());

        inner.loadUrl(page("mine"));
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void fullScreenTurnsTheScreenAndAPageVideoCoversTheWindow() throws Exception {
        ActivityController<MainActivity> controller = StandIn.startMain(server);
        MainActivity activity = controller.get();
        WebView inner = StandIn.innerWebView(activity);
        // Fetches the object the activity registered with the web view under the name onClick,
        // which the page calls as its bridge.
        Object page = shadowOf(inner).getJavascriptInterface("onClick");
        // the page's bridge calls in on a thread of its own
        final Throwable[] failed = {null};
        // fullScreen is invoked off the main thread, as the web view would call it; any throwable
        // is kept and checked only after join and idle, so work posted to the main thread has run.
        Thread bridge = new Thread(() -> {
            try {
                page.getClass().getMethod("fullScreen").invoke(page);
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failed[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_menu).getVisibility());
        // The rotation to landscape must keep the same activity instance, the loaded page and the
        // hidden menu.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertEquals(server.siteUrl() + "h5/index.html", StandIn.loadedUrl(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_menu).getVisibility());
        // A second fullScreen call must switch back to portrait.
        page.getClass().getMethod("fullScreen").invoke(page);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        final boolean[] hidden = {false};
        View video = new View(activity);
        WebChromeClient chrome = shadowOf(inner).getWebChromeClient();
        // Showing a custom view must wrap the video in a FrameLayout added to the decor view and
        // set FLAG_FULLSCREEN; hiding it must detach that holder, run the callback and clear the
        // flag.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        FrameLayout holder = (FrameLayout) video.getParent();
        assertSame(activity.getWindow().getDecorView(), holder.getParent());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        chrome.onHideCustomView();
        assertNull(holder.getParent());
        assertTrue(hidden[0]);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
