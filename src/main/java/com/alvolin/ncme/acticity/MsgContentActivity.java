/*
 * Shows one notice from intent extras: msgTitle becomes the bar title, title the heading, and
 * content is rendered as HTML.
 */
package com.alvolin.ncme.acticity;

import android.text.Html;
import android.widget.TextView;

import com.alvolin.ncme.R;
import com.alvolin.ncme.base.BaseActivity;

/**
 * 通知详情：通知类型作标题，显示通知的标题和内容（内容可为HTML）
 */
public class MsgContentActivity extends BaseActivity {

    @Override
    protected void onCreate() {
        setBaseContentView(R.layout.msg_content);
        ((TextView) findViewById(R.id.msg_content_title)).setText(getIntent().getStringExtra("title"));
        // A missing content extra shows as empty text instead of being passed to Html.fromHtml.
        String content = getIntent().getStringExtra("content");
        ((TextView) findViewById(R.id.msg_content_text)).setText(content == null ? "" : Html.fromHtml(content));
    }

    @Override
    protected String setTitleName() {
        // BaseActivity asks for the title before this class's onCreate runs, so the intent is read
        // here directly.
        return getIntent().getStringExtra("msgTitle");
    }
}
