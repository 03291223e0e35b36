/*
 * Every server call goes through Enqueue, which posts the reply body, or null on failure, to
 * MyHandler with the request kind as what, the owning unit id as arg1 and the page as arg2, so all
 * replies are handled in handleMessage. The course list may auto-open the unit named by the unitId
 * extra. Opening a unit first closes any playing one through LeavePlay, reloads discussion and
 * notes for it, then plays it, fetches live info, shows the discussion panel or opens an outside
 * page. While playing, mTick runs each second to count seconds and report progress.
 */
package com.alvolin.ncme.play;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.alvolin.ncme.R;
import com.alvolin.ncme.RetorfitWapper.ApiCallUtil;
import com.alvolin.ncme.adapter.DiscussNoteAdapter;
import com.alvolin.ncme.adapter.EvaluactionAdapter;
import com.alvolin.ncme.adapter.NoteAdapter;
import com.alvolin.ncme.adapter.StudyExplandAdapter;
import com.alvolin.ncme.base.BaseActivity;
import com.alvolin.ncme.bean.BaseBackBean;
import com.alvolin.ncme.bean.BaseBean;
import com.alvolin.ncme.bean.BaseCertificate;
import com.alvolin.ncme.bean.DiscussBasebean;
import com.alvolin.ncme.bean.LivingBean;
import com.alvolin.ncme.bean.NoteBaseBean;
import com.alvolin.ncme.bean.ProjectEvaluationBean;
import com.alvolin.ncme.bean.StudyBaseBean;
import com.alvolin.ncme.bean.StudyUnitBean;
import com.alvolin.ncme.util.ApiHttpCilent;
import com.alvolin.ncme.util.ToastUtil;
import com.alvolin.petim.lib.utils.SharedPreferencesUtil;
import com.alvolin.petim.lib.utils.StringUtil;
import com.alvolin.petim.lib.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程播放：项目的课程目录，点开的单元按类型打开（视频、直播、讨论、测试），视频和直播的学习记录，
 * 讨论、笔记、评价（分页），申请学分和查看证书。由首页带projectId、unitId、mainH5、endDate、learnNum启动
 */
public class MediaPlayActivity extends BaseActivity {

    /** 播放时每这么多秒上报一次进度 */
    private static final int PROGRESS_SECONDS = 10;

    // MyHandler的消息：各请求的回答
    private static final int STUDY_INFO = 1;
    private static final int DISCUSS = 2;
    private static final int NOTE = 3;
    private static final int EVALUATION = 4;
    private static final int SEND_DISCUSS = 5;
    private static final int SEND_NOTE = 6;
    private static final int SEND_EVALUATION = 7;
    private static final int LIVING = 8;
    private static final int CREDIT = 9;
    private static final int CERTIFICATE = 10;
    /** 学习记录的回答，不处理 */
    private static final int STUDY_LOG = 11;

    /**
     * Copied from intent extras in onCreate; mUnitId is only compared, as text, with unit ids to
     * auto-open one unit.
     */
    private String mProjectId;
    private String mUnitId;
    /**
     * Empty when no user id was stored, and still sent in every request map.
     */
    private String mUserId;

    private ApiCallUtil mApiCallUtil;
    /**
     * Built with the activity, before onCreate; it receives every request reply and also runs
     * mTick.
     */
    private MyHandler mHandler = new MyHandler(this);

    private VideoView mVideoView;
    private ExpandableListView mStudyList;
    private TextView mCertificateText;
    /**
     * Index 0 unit list, 1 discussion, 2 notes, 3 evaluation, set by the array order in initView;
     * ShowPanel shows one at a time.
     */
    private View[] mPanels;
    private EditText mDiscussEdit;
    private EditText mNoteEdit;
    private EditText mEvaluationEdit;

    private StudyExplandAdapter mStudyAdapter;
    /**
     * Parallel lists: group i's name is mGroupList[i] and its units mChildList[i]; the adapter
     * holds these same objects, so they are refilled in place, never replaced.
     */
    private ArrayList<String> mGroupList = new ArrayList<>();
    private ArrayList<List<StudyUnitBean>> mChildList = new ArrayList<>();

    private DiscussNoteAdapter mDiscussAdapter;
    private NoteAdapter mNoteAdapter;
    private EvaluactionAdapter mEvaluationAdapter;
    /**
     * Also held by the adapters; handleMessage changes these lists in place.
     */
    private List<DiscussBasebean.DataBean.ListBean> mDiscussList = new ArrayList<>();
    private List<NoteBaseBean.DataBean.ListBean> mNoteList = new ArrayList<>();
    private List<ProjectEvaluationBean.DataBean.ListBean> mEvaluationList = new ArrayList<>();
    /** 已加载到第几页，以及服务器给的总条数 */
    private int mDiscussPage, mNotePage, mEvaluationPage;
    /**
     * With 20 of 25 loaded after page 2, scrolling to the end asks for page 3; once the list holds
     * 25, nothing more is requested.
     */
    private int mDiscussTotal, mNoteTotal, mEvaluationTotal;

    /** 打开的单元：讨论和笔记属于它，没有时属于项目 */
    private StudyUnitBean mOpenUnit;
    /** 在播放器里播放的视频或直播单元，以及它播放了的秒数 */
    private StudyUnitBean mPlayUnit;
    /**
     * Reset to 0 by Play; counts only ticks that found the player playing, so pauses add nothing.
     */
    private int mStudySeconds;
    /**
     * Records that the last tick saw playback, so the first tick after a pause or the end sends
     * one report.
     */
    private boolean mPlaying;

    /** 每秒看一次播放器：播放中计时，每PROGRESS_SECONDS秒和暂停时上报进度 */
    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mVideoView.isPlaying()) {
                mPlaying = true;
                mStudySeconds++;
                // E.g. seconds 10, 20 and 30 each report; pausing at second 14 reports once on the
                // next tick, then nothing until playback resumes.
                if (mStudySeconds % PROGRESS_SECONDS == 0) {
                    SendProgress();
                }
            } else if (mPlaying) {
                mPlaying = false;
                SendProgress();
            }
            // Reposts itself every time; only removeCallbacks in Play, LeavePlay or onDestroy
            // stops the chain.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate() {
        setBaseContentView(R.layout.media_play);
        Intent intent = getIntent();
        mProjectId = intent.getStringExtra("projectId");
        mUnitId = intent.getStringExtra("unitId");
        mUserId = SharedPreferencesUtil.getSharedPreferencesString(this, "userIdValue", "userId", "");
        mApiCallUtil = ApiCallUtil.getInstant(this);
        initView(intent.getStringExtra("endDate"), intent.getStringExtra("learnNum"));
        // mOpenUnit is still null here, so discussion and notes load at project level alongside
        // the course list and evaluations.
        RequestStudyInfo();
        RequestDiscuss(1);
        RequestNote(1);
        RequestEvaluation(1);
    }

    private void initView(String endDate, String learnNum) {
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mVideoView.setMediaController(new MediaController(this));
        mCertificateText = (TextView) findViewById(R.id.tv_certificate);
        mDiscussEdit = (EditText) findViewById(R.id.discuss_edit);
        mNoteEdit = (EditText) findViewById(R.id.note_edit);
        mEvaluationEdit = (EditText) findViewById(R.id.evaluation_edit);
        // Either extra may be missing; with neither present the info line is empty.
        String info = "";
        if (!StringUtil.isEmpty(learnNum)) {
            info += "项目编号：" + learnNum + "  ";
        }
        if (!StringUtil.isEmpty(endDate)) {
            info += "学习截止：" + endDate;
        }
        ((TextView) findViewById(R.id.tv_project_info)).setText(info);

        mStudyList = (ExpandableListView) findViewById(R.id.study_list);
        mStudyAdapter = new StudyExplandAdapter(this, mGroupList, mChildList);
        mStudyList.setAdapter(mStudyAdapter);
        mStudyList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Indexes the same lists the adapter shows, which ShowStudyInfo always refills
                // together.
                StudyUnitBean unit = mChildList.get(groupPosition).get(childPosition);
                mStudyAdapter.setclickPosition(unit.getUnitId());
                OpenUnit(unit);
                return true;
            }
        });
        // This order defines ShowPanel's indices.
        mPanels = new View[]{mStudyList, findViewById(R.id.panel_discuss), findViewById(R.id.panel_note), findViewById(R.id.panel_evaluation)};

        mDiscussAdapter = new DiscussNoteAdapter(this, mDiscussList);
        mNoteAdapter = new NoteAdapter(this, mNoteList);
        mEvaluationAdapter = new EvaluactionAdapter(this, mEvaluationList);
        // what tells the shared scroll listener whose paging state to check and which request to
        // send.
        InitList(R.id.discuss_list, mDiscussAdapter, DISCUSS);
        InitList(R.id.note_list, mNoteAdapter, NOTE);
        InitList(R.id.evaluation_list, mEvaluationAdapter, EVALUATION);

        int[] clickIds = {R.id.tab_unit, R.id.tab_discuss, R.id.tab_note, R.id.tab_evaluation, R.id.discuss_send,
                R.id.note_send, R.id.evaluation_send, R.id.apply_credit, R.id.check_certificate};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 列表向下滑到最后一行（加载更多）时，还有没加载的就请求下一页
     */
    private void InitList(int listId, RecyclerView.Adapter adapter, final int what) {
        RecyclerView list = (RecyclerView) findViewById(listId);
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll that brings the last adapter item into view goes on.
                if (dy <= 0 || manager.findLastVisibleItemPosition() != manager.getItemCount() - 1) {
                    return;
                }
                // Each scroll event at the end may send the same next page again before it
                // arrives; handleMessage drops the repeats because the page no longer equals the
                // last loaded page plus one.
                if (what == DISCUSS && mDiscussList.size() < mDiscussTotal) {
                    RequestDiscuss(mDiscussPage + 1);
                } else if (what == NOTE && mNoteList.size() < mNoteTotal) {
                    RequestNote(mNotePage + 1);
                } else if (what == EVALUATION && mEvaluationList.size() < mEvaluationTotal) {
                    RequestEvaluation(mEvaluationPage + 1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick is empty, and its title back and refresh buttons never reach
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_unit:
                ShowPanel(0);
                break;
            case R.id.tab_discuss:
                ShowPanel(1);
                break;
            case R.id.tab_note:
                ShowPanel(2);
                break;
            case R.id.tab_evaluation:
                ShowPanel(3);
                break;
            case R.id.discuss_send:
                SendUnitText(mDiscussEdit, "讨论内容不能为空", SEND_DISCUSS);
                break;
            case R.id.note_send:
                SendUnitText(mNoteEdit, "笔记内容不能为空", SEND_NOTE);
                break;
            case R.id.evaluation_send:
                SendEvaluation();
                break;
            case R.id.apply_credit:
                // Credit and certificate requests carry only user and project, with arg1 and arg2
                // unused.
                Enqueue(mApiCallUtil.StudyApiCredit(UserMap()), CREDIT, 0, 0);
                break;
            case R.id.check_certificate:
                Enqueue(mApiCallUtil.StudyApiCheckCredit(UserMap()), CERTIFICATE, 0, 0);
                break;
        }
    }

    private void ShowPanel(int index) {
        // E.g. ShowPanel(2) shows the notes panel and hides the other three; the tab buttons are
        // left unchanged.
        for (int i = 0; i < mPanels.length; i++) {
            mPanels[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 打开单元：讨论和笔记换成它的，再按类型打开。1 视频，4、6 直播，2 讨论，3 随堂测试
     */
    private void OpenUnit(StudyUnitBean unit) {
        // Runs before mOpenUnit changes so the previous unit's progress and study time are sent
        // while mPlayUnit still names it.
        LeavePlay();
        mOpenUnit = unit;
        // Page 1 replaces the lists; replies still in flight for the previous unit fail the arg1
        // check in handleMessage and are dropped.
        RequestDiscuss(1);
        RequestNote(1);
        // A type outside 1, 2, 3, 4 and 6 gets only the reloaded discussion and notes.
        switch (unit.getUnitTextType()) {
            case 1:
                Play(unit, unit.getVideoUrl());
                // Video plays at once and its start is logged; the STUDY_LOG reply is ignored.
                Enqueue(mApiCallUtil.StudyApiInitData(StudyMap(unit)), STUDY_LOG, 0, 0);
                break;
            case 4:
            case 6:
                // Live units wait for the LIVING reply; the unit id rides in arg1 so ShowLiving
                // can ignore a reply for a unit no longer open.
                Enqueue(mApiCallUtil.CheckLivingBroadcast(StudyMap(unit)), LIVING, unit.getUnitId(), 0);
                break;
            case 2:
                ShowPanel(1);
                break;
            case 3:
                // Hands videoUrl to another app through ACTION_VIEW; no study record is sent for
                // this type.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(unit.getVideoUrl())));
                break;
        }
    }

    private void Play(StudyUnitBean unit, String url) {
        mPlayUnit = unit;
        // Counters restart with each playback, replays of the same unit included.
        mStudySeconds = 0;
        mPlaying = false;
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
        // Removing before posting keeps a single mTick chain even when one was already scheduled.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * 离开正在播放的单元：上报进度和学习了的时间
     */
    private void LeavePlay() {
        // Nothing playing means nothing to report, which also keeps SendProgress from reading a
        // null unit.
        if (mPlayUnit == null) {
            return;
        }
        mHandler.removeCallbacks(mTick);
        mVideoView.pause();
        // Sent after pausing and before stopPlayback, while the player still holds the position it
        // stopped at.
        SendProgress();
        mVideoView.stopPlayback();
        HashMap<String, String> map = StudyMap(mPlayUnit);
        // Study time is the counted seconds, e.g. 95 after a minute and a half of actual playback,
        // not the player position.
        map.put("studyTime", mStudySeconds + "");
        Enqueue(mApiCallUtil.StudyApiTime(map), STUDY_LOG, 0, 0);
        // Cleared last, so a second call returns at once.
        mPlayUnit = null;
    }

    /**
     * 视频报播放位置（秒），直播报看了的秒数
     */
    private void SendProgress() {
        HashMap<String, String> map = StudyMap(mPlayUnit);
        if (mPlayUnit.getUnitTextType() == 1) {
            // Position in whole seconds: 65400 ms sends 65.
            map.put("playTime", mVideoView.getCurrentPosition() / 1000 + "");
            Enqueue(mApiCallUtil.UpdatePlayProgress(map), STUDY_LOG, 0, 0);
        } else {
            // Live units send the counted seconds instead of a player position.
            map.put("playTime", mStudySeconds + "");
            Enqueue(mApiCallUtil.GetLivingData(map), STUDY_LOG, 0, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, report and stop; otherwise only pause, keeping mPlayUnit and the
        // counters for a later resume.
        if (isFinishing()) {
            LeavePlay();
        } else if (mPlayUnit != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the once-a-second reposting when the activity is destroyed.
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }

    private HashMap<String, String> UserMap() {
        HashMap<String, String> map = new HashMap<>();
        // Base of every request map; each call builds a new map, so callers add keys without
        // touching others.
        map.put("userId", mUserId);
        map.put("projectId", mProjectId);
        return map;
    }

    private HashMap<String, String> StudyMap(StudyUnitBean unit) {
        HashMap<String, String> map = UserMap();
        map.put("cvId", unit.getCvId());
        // The int unit id is sent as decimal text.
        map.put("unitId", unit.getUnitId() + "");
        return map;
    }

    private int OpenUnitId() {
        // 0 stands for project level; requests put the same value in arg1, so replies compare
        // against it.
        return mOpenUnit == null ? 0 : mOpenUnit.getUnitId();
    }

    private void RequestStudyInfo() {
        // The loading dialog is shown only for the course list; the STUDY_INFO handler dismisses
        // it whatever the outcome.
        ApiHttpCilent.getInstance(this).CreateLoading(this);
        Enqueue(mApiCallUtil.GetStudyInfo(UserMap()), STUDY_INFO, 0, 0);
    }

    private void RequestDiscuss(int page) {
        HashMap<String, String> map = UserMap();
        map.put("pageNum", page + "");
        // No open unit uses the project endpoint with arg1 0; otherwise the unit endpoint with the
        // unit id in arg1.
        if (mOpenUnit == null) {
            Enqueue(mApiCallUtil.GetStudyInfoDiscuss(map), DISCUSS, 0, page);
        } else {
            map.put("unitId", mOpenUnit.getUnitId() + "");
            Enqueue(mApiCallUtil.GetStudyUnitDiscuss(map), DISCUSS, mOpenUnit.getUnitId(), page);
        }
    }

    private void RequestNote(int page) {
        HashMap<String, String> map = UserMap();
        map.put("pageNum", page + "");
        if (mOpenUnit == null) {
            Enqueue(mApiCallUtil.GetStudyInfoNote(map), NOTE, 0, page);
        } else {
            map.put("unitId", mOpenUnit.getUnitId() + "");
            Enqueue(mApiCallUtil.GetStudyUnitNote(map), NOTE, mOpenUnit.getUnitId(), page);
        }
    }

    private void RequestEvaluation(int page) {
        HashMap<String, String> map = UserMap();
        map.put("pageNum", page + "");
        // Evaluations belong to the project only, so arg1 stays 0 and handleMessage does not check
        // it.
        Enqueue(mApiCallUtil.GetEvaluationList(map), EVALUATION, 0, page);
    }

    /**
     * 给打开的单元发讨论或笔记；没有打开的单元时不带单元，由服务器拒绝
     */
    private void SendUnitText(EditText edit, String empty, int what) {
        String content = edit.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(this, empty);
            return;
        }
        HashMap<String, String> map = mOpenUnit == null ? UserMap() : StudyMap(mOpenUnit);
        map.put("content", content);
        // what picks the endpoint and comes back with the reply, so handleMessage knows which edit
        // to clear.
        if (what == SEND_DISCUSS) {
            Enqueue(mApiCallUtil.SendUnitDiscuss(map), what, 0, 0);
        } else {
            Enqueue(mApiCallUtil.SendUnitNote(map), what, 0, 0);
        }
    }

    private void SendEvaluation() {
        String content = mEvaluationEdit.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(this, "评价内容不能为空");
            return;
        }
        HashMap<String, String> map = UserMap();
        map.put("content", content);
        Enqueue(mApiCallUtil.GetEvaluation(map), SEND_EVALUATION, 0, 0);
    }

    /**
     * 回答（失败时为null）交给MyHandler；arg1为请求所属的单元，arg2为页码
     */
    private <T> void Enqueue(Call<T> call, final int what, final int arg1, final int arg2) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit gives a null body for non-2xx replies as well, so HTTP errors and
                // network failures both arrive as null.
                mHandler.obtainMessage(what, arg1, arg2, response.body()).sendToTarget();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // what and both args are kept, so the handler still shows the failure text for the
                // right request.
                mHandler.obtainMessage(what, arg1, arg2, null).sendToTarget();
            }
        });
    }

    /**
     * 提示服务器的message，没有时提示请求失败
     */
    private void ShowMessage(String message) {
        ToastUtil.showToast(this, StringUtil.isEmpty(message) ? "请求失败，请稍后重试" : message);
    }

    private void ShowStudyInfo(List<StudyBaseBean.DataBean> courses) {
        // Refilled in place because the adapter holds these exact list objects.
        mGroupList.clear();
        mChildList.clear();
        for (StudyBaseBean.DataBean course : courses) {
            mGroupList.add(course.getCvName());
            mChildList.add(course.getUnitList());
        }
        mStudyAdapter.notifyDataSetChanged();
        // Every group is expanded after the adapter is notified of the new data.
        for (int i = 0; i < mGroupList.size(); i++) {
            mStudyList.expandGroup(i);
        }
        for (List<StudyUnitBean> units : mChildList) {
            for (StudyUnitBean unit : units) {
                // The int id is turned into text to match the extra, e.g. unit 42 matches "42";
                // each matching unit is opened in turn.
                if ((unit.getUnitId() + "").equals(mUnitId)) {
                    mStudyAdapter.setAutoPosition(unit.getUnitId());
                    OpenUnit(unit);
                }
            }
        }
    }

    private void ShowLiving(LivingBean bean, int unitId) {
        // 回答到来前已换了单元的，不再打开
        if (unitId != OpenUnitId()) {
            return;
        }
        LivingBean.DataBean data = bean.getData();
        // Type 1 plays getStudentJoinUrl, type 2 plays getViewBackUrlList, and any other type
        // shows the server message.
        if (data.getType() == 1) {
            Play(mOpenUnit, data.getStudentJoinUrl());
        } else if (data.getType() == 2) {
            Play(mOpenUnit, data.getViewBackUrlList());
        } else {
            ShowMessage(bean.getMessage());
        }
    }

    private void ShowCertificate(BaseCertificate.DataBean data) {
        mCertificateText.setText("证书编号：" + data.getCertificateNo() + "\n姓名：" + data.getRealName()
                + "\n项目：" + data.getProjectName() + "\n学分：" + data.getCredit() + "\n授予日期：" + data.getGrantDate());
        mCertificateText.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches replies by what; every list, page counter and view change made for a reply
     * happens here.
     */
    public class MyHandler extends WeakHandler<MediaPlayActivity> {

        public MyHandler(MediaPlayActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STUDY_INFO:
                    // loading belongs to the shared ApiHttpCilent and may be null or already
                    // closed.
                    Dialog loading = ApiHttpCilent.getInstance(MediaPlayActivity.this).loading;
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                    StudyBaseBean study = (StudyBaseBean) msg.obj;
                    // A null body or any status other than 1 counts as failure, and a missing
                    // message falls back to the generic text.
                    if (study == null || study.getStatus() != 1) {
                        ShowMessage(study == null ? null : study.getMessage());
                    } else {
                        ShowStudyInfo(study.getData());
                    }
                    break;
                case DISCUSS:
                    DiscussBasebean discuss = (DiscussBasebean) msg.obj;
                    // 列表已换了单元，或这一页已加载过的，丢掉
                    if (msg.arg1 != OpenUnitId() || (msg.arg2 != 1 && msg.arg2 != mDiscussPage + 1)) {
                        break;
                    }
                    if (discuss == null || discuss.getStatus() != 1) {
                        ShowMessage(discuss == null ? null : discuss.getMessage());
                        break;
                    }
                    // Page 1 replaces the list and later pages append, e.g. 10 loaded plus page
                    // 2's 10 makes 20.
                    if (msg.arg2 == 1) {
                        mDiscussList.clear();
                    }
                    mDiscussList.addAll(discuss.getData().getList());
                    mDiscussPage = msg.arg2;
                    // total is read again on every page, so a change on the server moves the
                    // limit.
                    mDiscussTotal = discuss.getData().getTotal();
                    // E.g. 20 of 25 loaded tells the adapter more remain; at 25 it is told none
                    // do.
                    mDiscussAdapter.HasMore(mDiscussList.size() < mDiscussTotal);
                    break;
                case NOTE:
                    NoteBaseBean note = (NoteBaseBean) msg.obj;
                    // Same stale-unit and page checks as for discussion.
                    if (msg.arg1 != OpenUnitId() || (msg.arg2 != 1 && msg.arg2 != mNotePage + 1)) {
                        break;
                    }
                    if (note == null || note.getStatus() != 1) {
                        ShowMessage(note == null ? null : note.getMessage());
                        break;
                    }
                    if (msg.arg2 == 1) {
                        mNoteList.clear();
                    }
                    mNoteList.addAll(note.getData().getList());
                    mNotePage = msg.arg2;
                    mNoteTotal = note.getData().getTotal();
                    mNoteAdapter.HasMore(mNoteList.size() < mNoteTotal);
                    break;
                case EVALUATION:
                    ProjectEvaluationBean evaluation = (ProjectEvaluationBean) msg.obj;
                    // No unit check, since evaluations are project-wide.
                    if (msg.arg2 != 1 && msg.arg2 != mEvaluationPage + 1) {
                        break;
                    }
                    if (evaluation == null || evaluation.getStatus() != 1) {
                        ShowMessage(evaluation == null ? null : evaluation.getMessage());
                        break;
                    }
                    if (msg.arg2 == 1) {
                        mEvaluationList.clear();
                    }
                    mEvaluationList.addAll(evaluation.getData().getList());
                    mEvaluationPage = msg.arg2;
                    mEvaluationTotal = evaluation.getData().getTotal();
                    mEvaluationAdapter.HasMore(mEvaluationList.size() < mEvaluationTotal);
                    break;
                case SEND_DISCUSS:
                case SEND_NOTE:
                    // On success the matching edit is cleared and page 1 reloads, replacing the
                    // list with the new entry included.
                    BaseBean sent = (BaseBean) msg.obj;
                    if (sent == null || sent.getStatus() != 1) {
                        ShowMessage(sent == null ? null : sent.getMessage());
                    } else if (msg.what == SEND_DISCUSS) {
                        mDiscussEdit.setText("");
                        RequestDiscuss(1);
                    } else {
                        mNoteEdit.setText("");
                        RequestNote(1);
                    }
                    break;
                case SEND_EVALUATION:
                    BaseBackBean evaluated = (BaseBackBean) msg.obj;
                    if (evaluated == null || evaluated.getStatus() != 1) {
                        ShowMessage(evaluated == null ? null : evaluated.getMessage());
                    } else {
                        mEvaluationEdit.setText("");
                        RequestEvaluation(1);
                    }
                    break;
                case LIVING:
                    LivingBean living = (LivingBean) msg.obj;
                    if (living == null || living.getStatus() != 1) {
                        ShowMessage(living == null ? null : living.getMessage());
                    } else {
                        // arg1 holds the unit the live request was made for.
                        ShowLiving(living, msg.arg1);
                    }
                    break;
                case CREDIT:
                    BaseBackBean credit = (BaseBackBean) msg.obj;
                    // The credit reply is shown as a message whatever its status.
                    ShowMessage(credit == null ? null : credit.getMessage());
                    break;
                case CERTIFICATE:
                    BaseCertificate certificate = (BaseCertificate) msg.obj;
                    // Needs status 1 and non-null data; otherwise the server's message is shown.
                    if (certificate != null && certificate.getStatus() == 1 && certificate.getData() != null) {
                        ShowCertificate(certificate.getData());
                    } else {
                        ShowMessage(certificate == null ? null : certificate.getMessage());
                    }
                    break;
            }
        }
    }

    @Override
    protected String setTitleName() {
        return "课程学习";
    }
}
