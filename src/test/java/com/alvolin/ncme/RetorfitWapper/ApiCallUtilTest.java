package com.alvolin.ncme.RetorfitWapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alvolin.ncme.StandIn;
import com.alvolin.ncme.bean.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * Login and UserCenter, which no screen calls, post auth/login for a caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallUtilTest {

    /**
     * Builds the two-key map that Login and UserCenter take.
     */
    private static HashMap<String, String> credentials(String phone, String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        return map;
    }

    @Test
    public void loginAnswersTokenAndUserIdAndRefusesAWrongPassword() throws Exception {
        StandIn.server();
        ApiCallUtil api = ApiCallUtil.getInstant(RuntimeEnvironment.getApplication());

        // execute() runs the call on the test thread, so the body is ready without idling the
        // looper.
        LoginBean login = api.Login(credentials("13800000001", "secret1")).execute().body();
        assertEquals(1, login.getStatus());
        assertEquals("10001", login.getData().getUserId());
        assertFalse(login.getData().getToken().isEmpty());

        // Same phone number, different password.
        LoginBean refused = api.UserCenter(credentials("13800000001", "secret2")).execute().body();
        assertEquals(0, refused.getStatus());
        assertEquals("手机号或密码错误", refused.getMessage());
        assertNull(refused.getData());
    }
}
