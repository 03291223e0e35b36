/*
 * Drives MediaPlayActivity under Robolectric against the local API server from StandIn.server().
 * It checks the course list, how each unit type opens, study logs, paging and posting of
 * discussions, notes and evaluations, the credit and certificate flow, and the header text. setUp
 * stores user id 10001 before any test starts the activity. Each test then calls start or
 * startAndLoad, which build the launch intent and run the activity through setup. The helpers read
 * views by id, and StandIn.waitFor waits for conditions that depend on answers from the server.
 */
package com.alvolin.ncme.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alvolin.ncme.R;
import com.alvolin.ncme.StandIn;
import com.alvolin.ncme.adapter.DiscussNoteAdapter;
import com.alvolin.ncme.bean.StudyUnitBean;
import com.alvolin.petim.lib.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiStandIn;
import standin.StudyApi;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

    /**
     * A new server handle is taken in each setUp; study lets tests read back the server's per-user
     * study logs, each with a position and a study time.
     */
    private ApiStandIn server;
    private StudyApi study;
    /**
     * The controller is kept so a test can drive lifecycle steps itself, such as pause after
     * finish.
     */
    private ActivityController<MediaPlayActivity> controller;
    private MediaPlayActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        study = server.study();
        // Tests look study logs up under user 10001, the value stored here, so the two must stay
        // in step.
        SharedPreferencesUtil.writeSharedPreferencesString(RuntimeEnvironment.getApplication(), "userIdValue", "userId", "10001");
    }

    /** The screen as MainActivity starts it, with the course list loaded when it has one. */
    private void start(String projectId, String unitId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayActivity.class);
        intent.putExtra("projectId", projectId);
        // unitId is optional; without it no unit is named and a test must tap one itself.
        if (unitId != null) {
            intent.putExtra("unitId", unitId);
        }
        // The H5 base is the server's own h5 path, which it answers with a generated page for any
        // name.
        intent.putExtra("mainH5", server.siteUrl() + "h5/index.html");
        intent.putExtra("endDate", "2026-12-31");
        intent.putExtra("learnNum", "2026-04-01-001");
        // setup() has already taken the activity through create, start and resume when start
        // returns.
        controller = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup();
        activity = controller.get();
    }

    private void startAndLoad(String unitId) throws Exception {
        start("2001", unitId);
        // The list counts as loaded once it shows two groups, the count project 2001 yields.
        StandIn.waitFor(() -> units().getGroupCount() == 2);
    }

    private ExpandableListAdapter units() {
        return ((ExpandableListView) activity.findViewById(R.id.study_list)).getExpandableListAdapter();
    }

    private StudyUnitBean unit(int group, int child) {
        return (StudyUnitBean) units().getChild(group, child);
    }

    private void tapUnit(int group, int child) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.study_list);
        // The packed group/child position is turned into the list's flat position, which
        // performItemClick takes; the child index is passed as the item id.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
    }

    private String videoUrl() {
        // Reads the URI last handed to the VideoView through its Robolectric shadow; nothing is
        // actually played.
        return shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoURIString();
    }

    private void idleSeconds(int seconds) {
        // Advances the main looper's clock, so timed work posted to the main thread runs without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void waitForToast(String text) throws Exception {
        StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private int rows(int listId) {
        // One less than the adapter's count, leaving one extra adapter row out; an item count of
        // 11 reads as 10 posts.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount() - 1;
    }

    private String firstRow(int listId) {
        // Yields null while position 0 has no bound holder or the row lacks the content view, so
        // waitFor keeps retrying instead of throwing.
        RecyclerView.ViewHolder row = ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(0);
        TextView content = row == null ? null : (TextView) row.itemView.findViewById(R.id.discuss_note_content);
        return content == null ? null : content.getText().toString();
    }

    private void send(int editId, int sendId, String text) {
        ((EditText) activity.findViewById(editId)).setText(text);
        activity.findViewById(sendId).performClick();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void openListsTheCoursesAndOpensTheNamedUnit() throws Exception {
        // Unit 3011 is named at launch, so its file URL is in the player without a tap.
        startAndLoad("3011");
        assertEquals(3, units().getChildrenCount(0));
        assertEquals(2, units().getChildrenCount(1));
        assertTrue(unit(0, 0).isAuto());
        assertFalse(unit(1, 0).isAuto());
        assertEquals(server.siteUrl() + "files/3011.mp4", videoUrl());
    }

    @Test
    public void unknownProjectToastsTheServerMessage() throws Exception {
        // The server refuses project 9999; its message must surface as a toast and the list must
        // stay empty.
        start("9999", null);
        waitForToast("项目不存在");
        assertEquals(0, units().getGroupCount());
    }

    @Test
    public void tappedUnitsOpenByType() throws Exception {
        startAndLoad(null);
        tapUnit(0, 0);
        // isClick marks the tapped unit; tapping another clears it, which is checked below.
        assertTrue(unit(0, 0).isClick());
        assertEquals(server.siteUrl() + "files/3011.mp4", videoUrl());

        tapUnit(1, 0);
        // These URLs arrive later than the recorded one, so the test waits for them instead of
        // asserting at once.
        StandIn.waitFor(() -> (server.siteUrl() + "live/3021.m3u8").equals(videoUrl()));
        assertFalse(unit(0, 0).isClick());
        tapUnit(1, 1);
        StandIn.waitFor(() -> (server.siteUrl() + "files/3022-back.mp4").equals(videoUrl()));

        tapUnit(0, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_discuss).getVisibility());
        StandIn.waitFor(() -> "讨论12".equals(firstRow(R.id.discuss_list)));

        tapUnit(0, 2);
        // getNextStartedActivity consumes the intent the activity started, so it can be read only
        // once.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.siteUrl() + "h5/test.html?unitId=3013", page.getDataString());
    }

    @Test
    public void playingAndLeavingKeepStudyLogs() throws Exception {
        startAndLoad("3011");
        // The first log for 3011 appears once the named unit starts playing.
        StandIn.waitFor(() -> study.log("10001", 3011) != null);
        VideoView video = (VideoView) activity.findViewById(R.id.video_view);
        // Seeking to 30000 ms and letting 10 seconds pass makes the next report record position
        // 30, the seek point in seconds.
        video.seekTo(30000);
        idleSeconds(10);
        StandIn.waitFor(() -> study.log("10001", 3011).position == 30);
        // Pausing after a seek to 42000 ms must report 42 within one idled second.
        video.seekTo(42000);
        video.pause();
        idleSeconds(1);
        StandIn.waitFor(() -> study.log("10001", 3011).position == 42);

        // Switching units closes 3011's log with 10 seconds: 10 played plus 1 paused, and the
        // paused second is not counted.
        tapUnit(1, 0);
        StandIn.waitFor(() -> study.log("10001", 3011).studyTime == 10);
        StandIn.waitFor(() -> (server.siteUrl() + "live/3021.m3u8").equals(videoUrl()));
        idleSeconds(10);
        // The new unit's log reaches position 10 after 10 idled seconds.
        StandIn.waitFor(() -> study.log("10001", 3021) != null && study.log("10001", 3021).position == 10);

        // Finishing, then pausing, is the leave path, and it must still write 3021's study time of
        // 10.
        activity.finish();
        controller.pause();
        StandIn.waitFor(() -> study.log("10001", 3021).studyTime == 10);
    }

    @Test
    public void discussionsAndNotesPageAndTakeNewPosts() throws Exception {
        startAndLoad(null);
        // Discussions come ten to a page; scrolling far down asks for the next page, which adds
        // three for 13 in all.
        click(R.id.tab_discuss);
        StandIn.waitFor(() -> rows(R.id.discuss_list) == 10);
        ((RecyclerView) activity.findViewById(R.id.discuss_list)).scrollBy(0, 10000);
        StandIn.waitFor(() -> rows(R.id.discuss_list) == 13);

        // A post of blanks only is refused at once: the toast is asserted without waiting.
        send(R.id.discuss_edit, R.id.discuss_send, " ");
        assertEquals("讨论内容不能为空", ShadowToast.getTextOfLatestToast());
        // Tapping unit 3011 switches the discussion list to that unit, which holds one post.
        tapUnit(0, 0);
        StandIn.waitFor(() -> rows(R.id.discuss_list) == 1);
        send(R.id.discuss_edit, R.id.discuss_send, "我的讨论");
        StandIn.waitFor(() -> rows(R.id.discuss_list) == 2 && "我的讨论".equals(firstRow(R.id.discuss_list)));
        RecyclerView discussList = (RecyclerView) activity.findViewById(R.id.discuss_list);
        DiscussNoteAdapter discusses = (DiscussNoteAdapter) discussList.getAdapter();
        // A fresh holder for row 0 is bound by hand, so the click listener is tested apart from
        // RecyclerView layout.
        List<String> tapped = new ArrayList<>();
        discusses.setOnItemClickListener((view, post) -> tapped.add(post.getDiscussContent()));
        RecyclerView.ViewHolder post = discusses.createViewHolder(discussList, discusses.getItemViewType(0));
        discusses.bindViewHolder(post, 0);
        post.itemView.performClick();
        assertEquals(Arrays.asList("我的讨论"), tapped);

        click(R.id.tab_note);
        // The unit starts with two notes; a post makes three with the new one on top.
        StandIn.waitFor(() -> rows(R.id.note_list) == 2);
        send(R.id.note_edit, R.id.note_send, "我的笔记");
        StandIn.waitFor(() -> rows(R.id.note_list) == 3 && "我的笔记".equals(firstRow(R.id.note_list)));
    }

    @Test
    public void evaluationsPageAndTakeNewOnes() throws Exception {
        startAndLoad(null);
        click(R.id.tab_evaluation);
        // Evaluations also page by ten; the second page adds two for 12 in all.
        StandIn.waitFor(() -> rows(R.id.evaluation_list) == 10);
        ((RecyclerView) activity.findViewById(R.id.evaluation_list)).scrollBy(0, 10000);
        StandIn.waitFor(() -> rows(R.id.evaluation_list) == 12);

        send(R.id.evaluation_edit, R.id.evaluation_send, "");
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) activity.findViewById(R.id.evaluation_list)).scrollToPosition(0);
        send(R.id.evaluation_edit, R.id.evaluation_send, "讲得清楚");
        // The count falls back to 10 after posting: the list reloads from page one, with the new
        // evaluation first.
        StandIn.waitFor(() -> rows(R.id.evaluation_list) == 10 && "讲得清楚".equals(firstRow(R.id.evaluation_list)));
    }

    @Test
    public void creditIsGrantedOnceTheVideoIsWatched() throws Exception {
        startAndLoad("3011");
        // Before any watching, both the certificate check and the credit request are refused with
        // the server's messages, one video still being unwatched.
        click(R.id.check_certificate);
        waitForToast("尚未获得学分，暂无证书");
        click(R.id.apply_credit);
        waitForToast("还有1个视频没有看完，不能申请学分");

        ((VideoView) activity.findViewById(R.id.video_view)).seekTo(60000);
        idleSeconds(10);
        StandIn.waitFor(() -> study.log("10001", 3011) != null && study.log("10001", 3011).position == 60);
        click(R.id.apply_credit);
        waitForToast("学分申请成功");
        click(R.id.check_certificate);
        TextView certificate = (TextView) activity.findViewById(R.id.tv_certificate);
        StandIn.waitFor(() -> certificate.getVisibility() == View.VISIBLE);
        assertTrue(certificate.getText().toString().contains("NCME-2001-10001"));
    }

    @Test
    public void showsTheProjectNumberAndEndDate() throws Exception {
        // No wait for the list: the header is built from the launch extras alone, project number
        // first, then end date.
        start("2001", null);
        assertEquals("项目编号：2026-04-01-001  学习截止：2026-12-31",
                ((TextView) activity.findViewById(R.id.tv_project_info)).getText().toString());
    }
}
