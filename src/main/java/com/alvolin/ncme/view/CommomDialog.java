/*
 * Confirmation dialog with a title, content, cancel and confirm, built from layout dialog_commom
 * in onCreate. Confirm reports true to OnCloseListener and leaves the dialog open for the listener
 * to close. Cancel, or any other view using this click handler, reports false and dismisses.
 */
package com.alvolin.ncme.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvolin.ncme.R;

/**
 * 确认对话框：标题、内容、取消和确定，点击结果交给OnCloseListener
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private final String content;
    private final OnCloseListener listener;
    private String title;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Stores the title for onCreate, so it must be called before the first show(). It overloads
     * Dialog.setTitle for String arguments and returns this for chaining.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only dialog_submit counts as confirm.
        if (v.getId() == R.id.dialog_submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else {
            if (listener != null) {
                listener.onClick(this, false);
            }
            // Dismisses even when no listener is set.
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
