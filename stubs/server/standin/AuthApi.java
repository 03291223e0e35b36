// Part of the API stand-in (see ApiStandIn): auth/login checks a phone number and password against
// its own users (the users whose notices NoticeApi keeps) and answers a new token and the user's id.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthApi {

    /** Each user's password and id, by phone number. */
    private final Map<String, String[]> users = new HashMap<>();

    void register(ApiStandIn server) {
        users.clear();
        users.put("13800000001", new String[]{"secret1", "10001"});
        users.put("13800000002", new String[]{"secret2", "10002"});
        server.route("auth/login", this::login);
    }

    private Object login(Map<String, String> params) {
        String[] user = users.get(params.get("phone"));
        if (user == null || !user[0].equals(params.get("password"))) {
            return ApiStandIn.fail("手机号或密码错误");
        }
        return ApiStandIn.ok(ApiStandIn.map("token", UUID.randomUUID().toString(), "userId", user[1]));
    }
}
