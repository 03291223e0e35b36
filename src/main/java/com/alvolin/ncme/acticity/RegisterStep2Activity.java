/*
 * A registration screen that collects a phone number, a verification code and a password typed
 * twice, and checks them on the device. Tapping the code button checks the phone number and starts
 * a CountDownTimerUtils on that button. Tapping commit runs submit, which shows a toast for the
 * first field that fails.
 */
package com.alvolin.ncme.acticity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvolin.ncme.R;
import com.alvolin.ncme.base.BaseActivity;
import com.alvolin.ncme.util.AccountValidatorUtil;
import com.alvolin.ncme.util.CountDownTimerUtils;

public class RegisterStep2Activity extends BaseActivity implements View.OnClickListener {


    private TextView textView;
    private EditText user_name;
    private EditText forgetpassword_code;
    private TextView forgetpassword_button;
    private EditText forgetpassword_pw;
    private EditText forgetpassword_pw_next;
    private Button register_commit;


    /**
     * Trimmed phone text, refreshed by both the code button and submit, so it holds whatever was
     * typed at the latest of those taps.
     */
    private String phone;

    @Override
    protected void onCreate() {
        setBaseContentView(R.layout.register2);
        initView();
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
    protected void setChildViewListener() {

    }

    @Override
    protected String setTitleName() {
        return "注册";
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
        textView = (TextView) findViewById(R.id.textView);
        user_name = (EditText) findViewById(R.id.user_name);
        forgetpassword_code = (EditText) findViewById(R.id.forgetpassword_code);
        forgetpassword_button = (TextView) findViewById(R.id.forgetpassword_button);
        forgetpassword_pw = (EditText) findViewById(R.id.forgetpassword_pw);
        forgetpassword_pw_next = (EditText) findViewById(R.id.forgetpassword_pw_next);
        register_commit = (Button) findViewById(R.id.register_commit);
        // Both clickable views send their clicks to this activity's onClick, which tells them
        // apart by view id.
        register_commit.setOnClickListener(this);
        forgetpassword_button.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetpassword_button:
                phone = user_name.getText().toString().trim();
                // The empty check comes first, so blank input gets its own prompt instead of the
                // format error.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!AccountValidatorUtil.isMobile(phone)) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // Runs for 60000 ms in 1000 ms steps, which is 60 ticks, over the tapped view;
                    // that view is forgetpassword_button, cast to TextView. Each valid tap creates
                    // a new timer.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(this, (TextView) v, 60000, 1000);
                    mCountDownTimerUtils.start();
                }


                break;
            case R.id.register_commit:
                submit();

                break;

        }

    }

    /**
     * Checks run in order and stop at the first failure, so at most one toast appears. trim makes
     * whitespace-only input count as empty. The phone format is checked last, after every field is
     * present and the two passwords match.
     */
    private void submit() {
        // validate
        phone = user_name.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The code is only checked for presence and is not compared against anything here.
        String YCcode = forgetpassword_code.getText().toString().trim();
        if (TextUtils.isEmpty(YCcode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }


        String pw = forgetpassword_pw.getText().toString().trim();
        if (TextUtils.isEmpty(pw)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        String pwNext = forgetpassword_pw_next.getText().toString().trim();
        if (TextUtils.isEmpty(pwNext)) {
            Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Compares the trimmed strings, so "abc " and "abc" count as matching.
        if (!pw.equals(pwNext)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!AccountValidatorUtil.isMobile(phone)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

    }
}
