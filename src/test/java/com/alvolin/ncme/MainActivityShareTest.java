/*
 * Opens a share link in MainActivity, checks that it starts DialogActivity with the dialog_enter
 * transition, builds that menu from the started intent and clicks its buttons. Outcomes are read
 * from Tencent's last target and bundle or from the toasts. setUp starts a new MainActivity for
 * each test, and shareMenu can be called again in the same test because each call opens the link
 * anew.
 */
package com.alvolin.ncme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.alvolin.ncme.acticity.DialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.tencent.tauth.Tencent;
import standin.ApiStandIn;

/**
 * The share link opens the share menu, and its choices hand the page to WeChat or QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityShareTest {

    private ApiStandIn server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        activity = StandIn.startMain(server).get();
    }

    /** Opens the share link and returns the share menu it started. */
    private DialogActivity shareMenu() {
        // As in the im link, the '#' in TARGET_URL starts the fragment, so filePath, name, level
        // and status all come after it.
        String link = "http://app/?share&TARGET_URL=#/course/12&filePath=" + server.siteUrl() + "images/share.png"
                + "&name=%E5%BF%83%E8%82%BA%E5%A4%8D%E8%8B%8F&level=%E5%9B%BD%E5%AE%B6%E7%BA%A7"
                + "&status=%E5%B7%B2%E7%BB%93%E4%B8%9A";
        assertTrue(StandIn.open(StandIn.innerWebView(activity), link));
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(R.anim.dialog_enter, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        return Robolectric.buildActivity(DialogActivity.class, menu).setup().get();
    }

    @Test
    public void choosingQqHandsTheDecodedPageToQq() {
        DialogActivity menu = shareMenu();
        menu.findViewById(R.id.share_qq).performClick();
        assertTrue(menu.isFinishing());
        assertEquals("QQ", Tencent.getLastTarget());
        Bundle share = Tencent.getLastShare();
        assertEquals("心肺复苏", share.getString("title"));
        // The summary joins status and level in that order with a newline between them.
        assertEquals("已结业\n国家级", share.getString("summary"));
        assertEquals(server.siteUrl() + "h5/index.html#/course/12", share.getString("targetUrl"));
        assertEquals(server.siteUrl() + "images/share.png", share.getString("imageUrl"));

        // Qzone takes the image as a list under imageUrl instead of a single string.
        shareMenu().findViewById(R.id.share_qzone).performClick();
        assertEquals("Qzone", Tencent.getLastTarget());
        assertEquals(server.siteUrl() + "images/share.png", Tencent.getLastShare().getStringArrayList("imageUrl").get(0));
    }

    @Test
    public void choosingWechatWithoutTheAppSaysSoAndCancelJustCloses() {
        DialogActivity menu = shareMenu();
        menu.findViewById(R.id.share_wx_friend).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());

        // Cancel must close the menu without a toast, so the toast count is compared before and
        // after.
        int toasts = ShadowToast.shownToastCount();
        DialogActivity second = shareMenu();
        second.findViewById(R.id.share_cancel).performClick();
        assertTrue(second.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
