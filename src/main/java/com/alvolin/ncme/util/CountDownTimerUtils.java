/*
 * Drives the countdown on a verification-code button. Each tick disables the TextView and shows
 * the remaining seconds, and finishing restores the text captured at construction.
 */
package com.alvolin.ncme.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中显示剩余秒数且不可点击，结束后恢复原来的文字和点击
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final Activity activity;
    private final TextView textView;
    private final CharSequence text;

    public CountDownTimerUtils(Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        // Captured before any tick overwrites the label.
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up so the label never shows one second too few: 59001 ms gives 60, and 59000
        // gives 59.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // Leaves the views of a closing activity untouched.
        if (activity.isFinishing()) {
            return;
        }
        textView.setText(text);
        textView.setEnabled(true);
    }
}
