package com.alvolin.ncme.acticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvolin.ncme.R;
import com.alvolin.ncme.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    /**
     * Reset in setUp for each test, and switched to cut-off or down to make requests fail.
     */
    private ApiStandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
    }

    /**
     * commit() writes at once, so a change made partway through a test is seen by the next page
     * request; an empty id stands for logged out.
     */
    private static void logIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userIdValue", Context.MODE_PRIVATE)
                .edit().putString("userId", userId).commit();
    }

    /** The list once its first page (10 notices and the footer) is shown. */
    private static RecyclerView firstPage(MessageListActivity activity) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // 11 is ten notices plus the footer; waitFor idles the main looper so an answer arriving
        // on OkHttp's thread reaches the adapter.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 11);
        return list;
    }

    /** Scrolls from the top down to the footer, as a finger would, and lets the scroll settle. */
    private static void scrollToBottom(RecyclerView list) {
        // Starting from the top makes each call a real downward scroll, even when the list already
        // sits at the footer.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Advancing the clock five seconds lets the smooth-scroll animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The row at a position as the adapter binds it. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Building and binding a holder by hand gives the row for any position without it being
        // laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void firstPageThenNextPageAtTheBottom() throws Exception {
        logIn("10001");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final RecyclerView list = firstPage(activity);
        assertEquals("系统通知", ((TextView) activity.findViewById(R.id.base_title_name)).getText().toString());
        RecyclerView.ViewHolder first = row(list, 0);
        assertEquals("版本更新", text(first, R.id.msg_title));
        assertEquals("通知1", text(first, R.id.msg_item));
        // Either day word is accepted, followed by a two-digit hour and minute.
        assertTrue(text(first, R.id.msg_time).matches("(今天|昨天) \\d\\d:\\d\\d"));
        // Type 0 shows its content as the body.
        assertEquals("系统消息", text(row(list, 5), R.id.msg_title));
        assertTrue(text(row(list, 5), R.id.msg_item).contains("第6条通知的内容"));

        scrollToBottom(list);
        // 21 rows are twenty notices plus the footer, and position 10 is the first notice of page
        // two.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("通知11", text(row(list, 10), R.id.msg_item));
        assertEquals("新闻通知", text(row(list, 10), R.id.msg_title));
    }

    @Test
    public void refusedPageIsAskedAgainAtTheNextBottom() throws Exception {
        logIn("10001");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final RecyclerView list = firstPage(activity);
        // With the id cleared, the next page request is refused; the count stays at 11, so logging
        // in again fetches page two rather than skipping it.
        logIn("");
        scrollToBottom(list);
        StandIn.waitFor(() -> "用户未登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());

        logIn("10001");
        scrollToBottom(list);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("通知11", text(row(list, 10), R.id.msg_item));
    }

    @Test
    public void failedBottomLoadSaysSoAndAsksTheSamePageAgain() throws Exception {
        logIn("10001");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final RecyclerView list = firstPage(activity);
        // a dropped connection, then an empty answer (503)
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            if (i == 0) {
                server.setCutOff(true);
            } else {
                server.setDown(true);
            }
            scrollToBottom(list);
            StandIn.waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            // Clears the failure so the next scroll asks for the same page again.
            server.reset();
            scrollToBottom(list);
            // Round 0 adds page two (21 rows, position 10 shows 通知11); round 1 adds page three of
            // five notices (26 rows, position 20 shows 通知21).
            final int rows = i == 0 ? 21 : 26;
            StandIn.waitFor(() -> list.getAdapter().getItemCount() == rows);
            assertEquals("通知" + (11 + 10 * i), text(row(list, 10 + 10 * i), R.id.msg_item));
        }
    }

    @Test
    public void tapOpensTheNoticeAndTypeZeroOpensNothing() throws Exception {
        logIn("10001");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = firstPage(activity);
        // Row 5 is type 0, so a tap starts no activity.
        row(list, 5).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        row(list, 1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgContentActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is fed to a new MsgContentActivity, which shows the notice's type as
        // its title, then its title and its content.
        MsgContentActivity content = Robolectric.buildActivity(MsgContentActivity.class, intent).setup().get();
        assertEquals("项目更新", ((TextView) content.findViewById(R.id.base_title_name)).getText().toString());
        assertEquals("通知2", ((TextView) content.findViewById(R.id.msg_content_title)).getText().toString());
        assertEquals("第2条通知的内容", ((TextView) content.findViewById(R.id.msg_content_text)).getText().toString().trim());
    }

    @Test
    public void emptyPageAndFailureToasts() throws Exception {
        // User 10002 gets an empty first page and the no-more-data toast.
        logIn("10002");
        Robolectric.buildActivity(MessageListActivity.class).setup();
        StandIn.waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));

        logIn("10001");
        // A down server makes the first page fail with the failure toast.
        server.setDown(true);
        Robolectric.buildActivity(MessageListActivity.class).setup();
        StandIn.waitFor(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
