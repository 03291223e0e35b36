/*
 * Bottom-docked share sheet that turns each of its four target buttons into a type code from 1 to
 * 4 and hands it to the Share callback, then closes; cancel or any unmatched view just closes. The
 * callback sits in a static field because the system builds the activity through the no-arg
 * constructor, so the Share-taking constructor must run before the sheet is started, and the last
 * Share given is used by every later sheet.
 */
package com.alvolin.ncme.acticity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alvolin.ncme.R;

/**
 * 分享菜单：微信好友(1)、微信朋友圈(2)、QQ(3)、QQ空间(4)，选择后交给Share并关闭，取消直接关闭。
 * 系统用无参构造创建启动的页面，所以构造时传入的Share保存在静态字段里交给它
 */
public class DialogActivity extends Activity implements View.OnClickListener {

    private static Share share;

    public DialogActivity() {
    }

    public DialogActivity(Share mShare) {
        share = mShare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Docks the window at the screen bottom, full width and only as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.share_wx_friend).setOnClickListener(this);
        findViewById(R.id.share_wx_circle).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_qzone).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for the cancel button, so nothing is shared but the sheet still finishes.
        int type = 0;
        switch (v.getId()) {
            case R.id.share_wx_friend:
                type = 1;
                break;
            case R.id.share_wx_circle:
                type = 2;
                break;
            case R.id.share_qq:
                type = 3;
                break;
            case R.id.share_qzone:
                type = 4;
                break;
        }
        // With no Share ever passed in this process the choice is dropped and the sheet simply
        // closes.
        if (type != 0 && share != null) {
            share.ToShareType(type);
        }
        finish();
    }

    public interface Share {
        void ToShareType(int type);
    }
}
