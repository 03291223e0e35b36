/*
 * Exercises RegisterStep2Activity's form. The verification-code button counts down sixty seconds
 * for a well-formed phone number and stays idle for a malformed one. Submit checks the fields in a
 * fixed order and shows one toast per click. The main looper's clock is advanced to step the
 * countdown without real waiting.
 */
package com.alvolin.ncme.acticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolin.ncme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterStep2ActivityTest {

    private RegisterStep2Activity activity;
    private TextView codeButton;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(RegisterStep2Activity.class).setup().get();
        codeButton = (TextView) activity.findViewById(R.id.forgetpassword_button);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void idleFor(long seconds) {
        // idleFor moves Robolectric's paused main-looper clock forward and runs every task due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void codeButtonCountsDownForAValidNumber() {
        assertEquals("注册", ((TextView) activity.findViewById(R.id.base_title_name)).getText().toString());
        type(R.id.user_name, "13812345678");
        codeButton.performClick();
        // Runs the first tick, which sets the label to 60 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        idleFor(1);
        assertEquals("59秒后重新获取", codeButton.getText().toString());
        // After 1 + 58 seconds one second is left; one more second restores the label and enables
        // the button.
        idleFor(58);
        assertEquals("1秒后重新获取", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        idleFor(1);
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
    }

    @Test
    public void codeButtonRefusesAMalformedNumber() {
        type(R.id.user_name, "12812345678");
        codeButton.performClick();
        // Two seconds pass with no countdown starting.
        idleFor(2);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
    }

    @Test
    public void submitStopsAtTheFirstFailingCheckInOrder() {
        int[] fields = {R.id.user_name, R.id.forgetpassword_code, R.id.forgetpassword_pw, R.id.forgetpassword_pw_next};
        String[] values = {"1381234567", "1234", "abc123", "abc123"};
        String[] toasts = {"请输入手机号", "请输入验证码", "请输入密码", "请确认密码", "手机号格式不正确"};
        // Each round fills one more field before clicking: round 0 leaves everything empty, and
        // round 4 has every field filled but a ten-digit phone number, so all the emptiness checks
        // come before the format check.
        for (int i = 0; i < toasts.length; i++) {
            if (i > 0) {
                type(fields[i - 1], values[i - 1]);
            }
            activity.findViewById(R.id.register_commit).performClick();
            // The count rising by exactly one shows that each click stops at its first failing
            // check.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        type(R.id.user_name, "13812345678");
        // A right number, but a confirmation that differs from the password.
        type(R.id.forgetpassword_pw_next, "abc124");
        activity.findViewById(R.id.register_commit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(R.id.forgetpassword_pw_next, "abc123");
        activity.findViewById(R.id.register_commit).performClick();
        // Matching passwords raise no further toast, so the count stays at 6.
        assertEquals(toasts.length + 1, ShadowToast.shownToastCount());
    }
}
