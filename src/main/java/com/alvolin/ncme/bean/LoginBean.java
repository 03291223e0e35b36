/*
 * Login reply: besides status and message, data carries the token and user id as strings, and is
 * null when the reply omits it.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;

/**
 * auth/login：登录得到的token和用户id
 */
public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String token;
        private String userId;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }
    }
}
