/*
 * Shows a paged list of system notifications fetched from the server and opens a detail screen for
 * a tapped row. Each request sends the current page number through ApiCallUtil. The Retrofit
 * callback stores the parsed body in mMessageListBean and posts a 200 or 400 Message to MyHandler,
 * which either appends the page's rows to mAllData and hands them to the adapter or shows a toast.
 * Pull-to-refresh resets to page 1, and stopping at the bottom after a downward scroll asks for
 * the next page. This means pages, mMessageListBean and mAllData are shared by the request code,
 * the handler and the scroll listener.
 */
package com.alvolin.ncme.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolin.ncme.R;
import com.alvolin.ncme.RetorfitWapper.ApiCallUtil;
import com.alvolin.ncme.adapter.MessageListAdapter;
import com.alvolin.ncme.base.BaseActivity;
import com.alvolin.ncme.bean.MessageListBean;
import com.alvolin.ncme.util.ApiHttpCilent;
import com.alvolin.ncme.util.ToastUtil;
import com.alvolin.petim.lib.activityManager.StartActivityUtil;
import com.alvolin.petim.lib.utils.NetWorkState;
import com.alvolin.petim.lib.utils.SharedPreferencesUtil;
import com.alvolin.petim.lib.utils.StringUtil;
import com.alvolin.petim.lib.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageListActivity extends BaseActivity {

    /**
     * Set to this activity in initData and used as the Context for the network check, preferences,
     * API client and the detail Intent.
     */
    private Context mContext;

    /**
     * Read again from SharedPreferences on each request, falling back to an empty string when
     * nothing is stored.
     */
    private String userId;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager manager;
    private MessageListAdapter messageListAdapter;

    /**
     * Option codes for dataOption: TOP_REFRESH reloads from page 1 and BOTTOM_REFRESH asks for the
     * next page.
     */
    private static final int TOP_REFRESH = 1;
    private static final int BOTTOM_REFRESH = 2;


    /**
     * Body of the latest response, or null after a failed call or an empty body. The callback
     * writes it before posting to handler, and both handler and the scroll listener read it.
     */
    private MessageListBean mMessageListBean;
    private ApiCallUtil mApiCallUtil;


    private MyHandler handler = new MyHandler(this);

    /**
     * Rows of the most recent page only. The adapter is built with this list, and handler later
     * points the field at each new page's list.
     */
    private List<MessageListBean.DataBean.ListBean> mListMessage = new ArrayList<>();
    /**
     * All rows loaded so far, in page order. Item clicks index into it by adapter position.
     */
    private List<MessageListBean.DataBean.ListBean> mAllData = new ArrayList<>();

    /**
     * Message type of the last clicked row.
     */
    private int type;
    /**
     * Label chosen by getTitle for the last clicked type and passed to the detail screen.
     */
    private String msgTitle;


    /**
     * 1-based page number sent as pageNum. It is raised before a bottom load and stepped back when
     * that request cannot be sent or fails.
     */
    int pages = 1;


    @Override
    protected void onCreate() {
        setBaseContentView(R.layout.msg_list);
        // initView must run first so initData can attach listeners to the views. initData must run
        // before LoadInitData and RequestMessageList because it sets manager and mContext, which
        // both use.
        initView();
        initData();
        LoadInitData();
        RequestMessageList();
    }


    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected void loadChildView() {

    }

    @Override
    protected void getNetData() {

    }

    @Override
    protected void reloadCallback() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void setChildViewListener() {

    }

    @Override
    protected String setTitleName() {
        return "系统通知";
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int setLeftImageResource() {
        return 0;
    }

    @Override
    protected int setMiddleImageResource() {
        return 0;
    }

    @Override
    protected int setRightImageResource() {
        return 0;
    }


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }


    /**
     * Builds the adapter and attaches the layout manager created in initData, so it depends on
     * initData having run.
     */
    private void LoadInitData() {
        messageListAdapter = new MessageListAdapter(this, mListMessage);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemClickListener(new MessageListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows of type 0 are ignored. Any other type opens MsgContentActivity with the
                // row's content and title, plus the label that getTitle sets just before the
                // Intent is built.
                type = mAllData.get(position).getMessageType();
                if (type!=0){
                    getTitle(type);
                    Intent mIntent = new Intent(mContext, MsgContentActivity.class);
                    mIntent.putExtra("content", mAllData.get(position).getMsgContent());
                    mIntent.putExtra("title", mAllData.get(position).getMsgTitle());
                    mIntent.putExtra("msgTitle", msgTitle);
                    StartActivityUtil.startActivity((Activity) mContext, mIntent);
                }

            }
        });
    }


    /**
     * Maps a message type to the label kept in msgTitle; for example, type 2 selects the
     * project-update label. A type outside 0 to 5 matches no case and leaves msgTitle as it was.
     */
    private void getTitle(int msgType) {
        switch (msgType) {
            case 0:
                msgTitle = "系统消息";
                break;
            case 1:
                msgTitle = "版本更新";
                break;
            case 2:
                msgTitle = "项目更新";
                break;
            case 3:
                msgTitle = "项目下线";
                break;
            case 4:
                msgTitle = "活动通知";
                break;
            case 5:
                msgTitle = "新闻通知";
                break;
        }

    }


    /**
     * The request is asynchronous, so notifyDataSetChanged at the end only redraws rows already
     * held. The new page reaches the adapter later through handler's SetData.
     */
    private void dataOption(int option) {
        switch (option) {
//        下拉刷新
            case TOP_REFRESH:
                // Resetting to 1 makes handler clear mAllData before adding the reply, so a
                // refresh replaces the list instead of appending to it.
                pages = 1;
                RequestMessageList();
                break;
//            上拉加载
            case BOTTOM_REFRESH:
                pages += 1;
                RequestMessageList();
                break;
        }
        messageListAdapter.notifyDataSetChanged();
    }


    private void RequestMessageList() {
        // With no connection, nothing is sent, no loading dialog appears and handler gets no
        // message, so the page raise from a bottom load is undone here. For example, pages 3 goes
        // back to 2.
        if (!NetWorkState.isNetWorkConnection(mContext)) {
            if (pages>1){
                pages--;
            }
            return;
        } else {
            userId = SharedPreferencesUtil.getSharedPreferencesString(mContext, "userIdValue", "userId", "");
            // Shows a loading dialog that every callback path closes through Dismiss.
            ApiHttpCilent.getInstance(mContext).CreateLoading(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("isRead", "2");
            map.put("pageNum", pages + "");


            if (mApiCallUtil == null) {
                mApiCallUtil = ApiCallUtil.getInstant(mContext);
            }

            // One Message is obtained per request, and each callback path sets its code and sends
            // it once.
            final Message message = Message.obtain();
            mApiCallUtil.MessageList(map).enqueue(new Callback<MessageListBean>() {
                @Override
                public void onResponse(Call<MessageListBean> call, Response<MessageListBean> response) {
                    mMessageListBean = response.body();
                    if (mMessageListBean == null) {
                        message.what = 400;
                        handler.sendMessage(message);
                        Dismiss();
                    } else {
                        // Only status 1 counts as success. Any other status reaches handler as
                        // 400, where the server's message text can be shown.
                        if (1 == mMessageListBean.getStatus()) {
                            message.what = 200;
                        } else {
                            message.what = 400;
                        }
                        handler.sendMessage(message);
                        Dismiss();
                    }
                }

                @Override
                public void onFailure(Call<MessageListBean> call, Throwable t) {
                    // Cleared so handler falls back to the generic failure toast and the scroll
                    // listener finds no total.
                    mMessageListBean = null;
                    message.what = 400;
                    handler.sendMessage(message);
                    Dismiss();
                }
            });
        }
    }


    /**
     * Closes the shared loading dialog on the UI thread, and only when it exists and is still
     * showing, so a dialog that is already closed is left alone.
     */
    private void Dismiss() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != ApiHttpCilent.getInstance(MessageListActivity.this).loading && ApiHttpCilent.getInstance(MessageListActivity.this).loading.isShowing()) {
                    ApiHttpCilent.getInstance(MessageListActivity.this).loading.dismiss();
                }
            }
        });
    }


    private void initData() {

        mContext=MessageListActivity.this;
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setRefreshing(false) runs right after the request is queued, not when the reply
                // arrives.
                dataOption(TOP_REFRESH);
                messageListAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // 当列表滑动到最下面的时候，加载更多
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // 标记是否是向上滑动
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This local manager hides the field of the same name and is taken from the view
                // passed in.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 空闲时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获得最后一条item的位置
                    int lastVisiblePos = manager.findLastVisibleItemPosition();
                    //获得总条数
                    int totalItemCount = manager.getItemCount();
                    //到底了
                    if (lastVisiblePos == (totalItemCount - 1) && isSlidingToLast) {
                        //加载更多
                        if (mMessageListBean == null || mMessageListBean.getData() == null || mAllData.size() < mMessageListBean.getData().getTotal()) {
                            // Compares rows loaded against the total from the last response. For
                            // example, 20 of 25 loads the next page, while 25 of 25 stops. A failed
                            // response has no total, so reaching the bottom loads again.
                            messageListAdapter.HasMore(true);
                            dataOption(BOTTOM_REFRESH);
                        } else {
                            messageListAdapter.HasMore(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //大于0表示正在向下滚动
                if (dy > 0) {
                    // Keeps the direction of the latest scroll step. Stopping at the end after an
                    // upward scroll therefore does not trigger a bottom load.
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }

            }
        });
    }


    /**
     * An inner class, so it reads and writes the activity's fields directly. Toasts use
     * getReference() as their context.
     */
    public class MyHandler extends WeakHandler<MessageListActivity> {

        private String hxUserName;
        private String userId;
        private String hxpassword;

        public MyHandler(MessageListActivity reference) {
            super(reference);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // A missing or empty page leaves mAllData and pages untouched and tells the
                    // adapter there are no more rows.
                    if (mMessageListBean == null || mMessageListBean.getData() == null || mMessageListBean.getData().getList().size() <= 0) {
                        ToastUtil.showToast(getReference(), "暂无更多数据");
                        messageListAdapter.HasMore(false);
                        return;
                    } else {
                        mListMessage = mMessageListBean.getData().getList();

                        // Page 1 replaces the list. For example, a refresh returning 10 rows
                        // leaves 10, and page 2 with 10 more makes 20 after addAll.
                        if (pages == 1) {
                            mAllData.clear();
                            ToastUtil.showToast(getReference(), "获取成功");
                            messageListAdapter.HasMore(false);
                        }
                        mAllData.addAll(mListMessage);
                        messageListAdapter.SetData(mAllData);
                        return;
                    }

                case 400:
                    // A failed page is stepped back so the next bottom load asks it again.
                    if (pages>1){
                        pages--;
                    }
                    // When the server supplied a message, it is shown and the method returns
                    // without calling HasMore(false). Only the generic failure path does that.
                    if (mMessageListBean != null && !StringUtil.isEmpty(mMessageListBean.getMessage())) {
                        ToastUtil.showToast(getReference(), mMessageListBean.getMessage());
                        return;
                    } else {
                        ToastUtil.showToast(getReference(), "请求失败，请稍后重试");
                        messageListAdapter.HasMore(false);
                        return;
                    }
            }
        }
    }
}
