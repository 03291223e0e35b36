package com.alvolin.ncme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvolin.ncme.MainActivity;
import com.alvolin.ncme.R;
import com.alvolin.ncme.StandIn;
import com.alvolin.ncme.acticity.DialogActivity;
import com.alvolin.ncme.acticity.MessageListActivity;
import com.alvolin.ncme.acticity.MyScanActivity;
import com.alvolin.ncme.util.MyWebView;
import com.alvolin.ncme.util.TagUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import cn.udesk.UdeskSDKManager;
import standin.ApiStandIn;

/**
 * MainActivity's bottom menu and the four fragments it hosts, each against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentTabsTest {

    private ApiStandIn server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
    }

    /**
     * Preferences are committed before the activity starts, so it sees them when it is created;
     * null means logged out, with an empty token and user id, and any other id gets token T42.
     */
    private void start(String userId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("tokenValue", Context.MODE_PRIVATE).edit().putString("token", userId == null ? "" : "T42").commit();
        context.getSharedPreferences("userIdValue", Context.MODE_PRIVATE).edit().putString("userId", userId == null ? "" : userId).commit();
        activity = StandIn.startMain(server).get();
    }

    private String page(String name) {
        return server.siteUrl() + "h5/" + name + ".html";
    }

    /**
     * Idling lets the fragment transaction commit; the result is the first attached fragment of
     * the type, or null if none is attached.
     */
    private <T extends Fragment> T tab(int tabId, Class<T> type) {
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The web view MainFragment puts at the top of main_frame_linear. */
    private static WebView homeWebView(View view) {
        return (WebView) ((ViewGroup) view.findViewById(R.id.main_frame_linear)).getChildAt(0);
    }

    private static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tokenValue", Context.MODE_PRIVATE).getString("token", "");
    }

    /**
     * Links and fragments hide the menu bar by setting it GONE.
     */
    private int menu() {
        return activity.findViewById(R.id.linear_menu).getVisibility();
    }

    private String startedActivity() {
        // getNextStartedActivity consumes the intent it returns, so each call sees the next start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeTabShowsUnreadCountAndItsBellOpensNoticesOrLogin() throws Exception {
        start("10001");
        MainFragment home = tab(R.id.menu_main, MainFragment.class);
        final View view = home.getView();
        final WebView webView = homeWebView(view);
        assertEquals(page("index"), loaded(webView));
        // The activity's own web view stays hidden while the home tab shows its own.
        assertEquals(View.GONE, activity.findViewById(R.id.main_webview).getVisibility());
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.findViewById(R.id.msg_num_tv).getVisibility() == View.VISIBLE;
            }
        });
        // The unread count comes from the API, so it is awaited rather than read at once.
        assertEquals("25", ((TextView) view.findViewById(R.id.msg_num_tv)).getText().toString());

        view.findViewById(R.id.msg_frame).performClick();
        assertEquals(MessageListActivity.class.getName(), startedActivity());

        // With the token emptied, the bell opens the login page and hides the menu, even though a
        // user id is still stored.
        RuntimeEnvironment.getApplication().getSharedPreferences("tokenValue", Context.MODE_PRIVATE).edit().putString("token", "").commit();
        view.findViewById(R.id.msg_frame).performClick();
        assertEquals(page("login") + "?login=1", loaded(webView));
        assertEquals(View.GONE, menu());
    }

    @Test
    public void homeTabSearchesAndScans() throws Exception {
        start(null);
        View view = tab(R.id.menu_main, MainFragment.class).getView();
        WebView webView = homeWebView(view);
        view.findViewById(R.id.search_edit).performClick();
        assertEquals(page("search"), loaded(webView));
        assertEquals(View.GONE, menu());

        // Camera and vibrate permissions are granted so that the scan button starts MyScanActivity
        // for a result; the result then comes back with result_type 1 and the text shows in a
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        view.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, MainActivity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "NCME-42"));
        assertEquals("解析结果:NCME-42", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeTabLinks() throws Exception {
        start(null);
        View view = tab(R.id.menu_main, MainFragment.class).getView();
        WebView webView = homeWebView(view);

        // From a page on another host the token link is still taken, but nothing is saved; from
        // the site's index page, the token is saved.
        webView.loadUrl("http://other.example/page.html");
        assertTrue(StandIn.open(webView, "http://app/?token=T7&userId=10002"));
        assertEquals("", token());
        webView.loadUrl(page("index"));
        assertTrue(StandIn.open(webView, "http://app/?token=T7&userId=10002"));
        assertEquals("T7", token());

        // ?1 hides the menu and makes the header invisible; ?3 makes the view load
        // javascript:javaCall().
        assertTrue(StandIn.open(webView, "http://app/?1"));
        assertEquals(View.GONE, menu());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.linear_heard).getVisibility());
        assertTrue(StandIn.open(webView, "http://app/?3"));
        assertEquals("javascript:javaCall()", loaded(webView));

        // The chat count before the link, so a single new chat can be seen.
        int chats = UdeskSDKManager.getInstance().getChats();
        assertTrue(StandIn.open(webView, "http://app/?im&TARGET_URL=#/course/12&filePath=http://img.example/c.png&name=%E8%AF%BE&level=1"));
        assertEquals(chats + 1, UdeskSDKManager.getInstance().getChats());
        // The commodity URL is the index page with the link's TARGET_URL added to it.
        assertEquals(page("index") + "#/course/12", UdeskSDKManager.getInstance().getChatCommodity().getCommodityUrl());

        assertTrue(StandIn.open(webView, "http://app/?share&TARGET_URL=#/course/12&name=%E8%AF%BE&filePath=x.png&level=1"));
        assertEquals(DialogActivity.class.getName(), startedActivity());
        // A site page is not taken, so the web view loads it itself.
        assertFalse(StandIn.open(webView, page("study")));
    }

    @Test
    public void studyTabHidesPageHeadersRunsGoToAndroidAndRefreshes() throws Exception {
        start(null);
        View view = tab(R.id.menu_study, StudyFragment.class).getView();
        WebView webView = (WebView) view.findViewById(R.id.study_webView);
        assertEquals(page("study"), loaded(webView));

        shadowOf(webView).getWebViewClient().onPageFinished(webView, page("study"));
        // Finishing the study page makes the client load the TagUtils script for that URL and show
        // the menu.
        assertEquals(TagUtils.getJs(page("study")), loaded(webView));
        assertEquals(View.VISIBLE, menu());

        Object ncme = shadowOf(webView).getJavascriptInterface("ncme");
        // getMethod finds the public method, and setAccessible lets invoke reach it even when the
        // interface's class is not public; idling then runs whatever the call posted to the main
        // looper.
        Method goToAndroid = ncme.getClass().getMethod("GoToAndroid");
        goToAndroid.setAccessible(true);
        goToAndroid.invoke(ncme);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, menu());

        assertTrue(StandIn.open(webView, "http://app/?token=T8&userId=10001"));
        assertEquals("T8", token());
        assertEquals(View.VISIBLE, menu());

        webView.loadUrl(page("study"));
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error layout replaces the web view until
        // refresh is clicked, which reloads the study page.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", page("study"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_error).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        view.findViewById(R.id.button_refresh).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.linear_error).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(page("study"), loaded(webView));
    }

    @Test
    public void messageTabRowsOpenNoticesLoginChatAndPhone() throws Exception {
        start(null);
        View view = tab(R.id.menu_msg, MessageFragment.class).getView();
        WebView webView = (WebView) view.findViewById(R.id.msg_webView);
        assertEquals(page("message"), loaded(webView));

        // Logged out, the notice row opens the login page and hides both the title bar and the
        // menu; after a token link, the same row opens MessageListActivity.
        view.findViewById(R.id.linear_msg).performClick();
        assertEquals(page("login") + "?login=1", loaded(webView));
        assertEquals(View.GONE, view.findViewById(R.id.linear_msg_title).getVisibility());
        assertEquals(View.GONE, menu());
        assertTrue(StandIn.open(webView, "http://app/?token=T9&userId=10001"));
        view.findViewById(R.id.linear_msg).performClick();
        assertEquals(MessageListActivity.class.getName(), startedActivity());

        int chats = UdeskSDKManager.getInstance().getChats();
        view.findViewById(R.id.linear_im).performClick();
        assertEquals(chats + 1, UdeskSDKManager.getInstance().getChats());

        view.findViewById(R.id.linear_tel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定给客服打电话吗？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_submit).performClick();
        // Without CALL_PHONE, confirming the dialog asks for that permission with the fragment's
        // request code; once it is granted, confirming starts ACTION_CALL.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(MessageFragment.MY_PERMISSIONS_REQUEST_CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        view.findViewById(R.id.linear_tel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void mineTabUsesTheSharedWebViewAndItsLinks() throws Exception {
        start(null);
        tab(R.id.menu_mine, UserCenterFragment.class);
        // The mine tab's page loads in the web view that MyWebView.getInstant returns for the
        // activity.
        WebView webView = MyWebView.getInstant(activity);
        assertEquals(page("mine"), loaded(webView));
        assertTrue(StandIn.open(webView, "http://app/?token=T10&userId=10002"));
        assertEquals("T10", token());
        assertTrue(StandIn.open(webView, "http://app/?1"));
        assertEquals(View.GONE, menu());
    }

    @Test
    public void pageVideosCoverTheWebTabsAndHideTheMenu() throws Exception {
        start(null);
        View home = tab(R.id.menu_main, MainFragment.class).getView();
        fullScreenVideo(homeWebView(home), home);
        View study = tab(R.id.menu_study, StudyFragment.class).getView();
        fullScreenVideo((WebView) study.findViewById(R.id.study_webView), study);
        View mine = tab(R.id.menu_mine, UserCenterFragment.class).getView();
        fullScreenVideo(MyWebView.getInstant(activity), mine);
    }

    /** A page's video is shown in the tab's video container in place of its page, then the page comes back. */
    private void fullScreenVideo(WebView webView, View tab) {
        // Shows the menu first, so that its going GONE during the video is seen.
        activity.SendMessageValue(false);
        final boolean[] hidden = {false};
        View video = new View(activity);
        FrameLayout container = (FrameLayout) tab.findViewById(R.id.videoContainer);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // The flag records that onHideCustomView calls back the callback passed with the view.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(container, video.getParent());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.GONE, menu());
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void switchingTabsHidesTheOthersAndHiddenMenuFollowsTheFragments() throws Exception {
        start(null);
        MainFragment home = tab(R.id.menu_main, MainFragment.class);
        WebView webView = homeWebView(home.getView());
        webView.loadUrl(page("index") + "#/course/3");
        StudyFragment study = tab(R.id.menu_study, StudyFragment.class);
        assertTrue(home.isHidden());
        assertFalse(study.isHidden());
        // This load happens while home is hidden; on return, the tab has loaded again the URL it
        // had when it was left.
        webView.loadUrl(page("index"));
        assertEquals(home, tab(R.id.menu_main, MainFragment.class));
        assertTrue(study.isHidden());
        assertEquals(page("index") + "#/course/3", loaded(webView));
        // Switching tabs hides fragments rather than replacing them, so returning gives back the
        // same instance and only two fragments exist.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());

        // SendMessageValue(true) hides the menu and false shows it.
        activity.SendMessageValue(true);
        assertEquals(View.GONE, menu());
        activity.SendMessageValue(false);
        assertEquals(View.VISIBLE, menu());
    }

    @Test
    public void tabsWaitForThePageList() throws Exception {
        // With the server down the page list never arrives, so the activity is built directly
        // rather than through startMain, which waits for the home page; the no-data layout shows
        // and the home tab adds no fragment.
        server.setDown(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.linear_nodata).getVisibility() == View.VISIBLE;
            }
        });
        assertNull(tab(R.id.menu_main, MainFragment.class));
    }
}
