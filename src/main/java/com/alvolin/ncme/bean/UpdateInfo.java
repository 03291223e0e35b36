/*
 * Update check reply: data holds an int versionCode, a display versionName, content text and a
 * download url; versionCode is 0 when absent.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;

/**
 * system/update：服务器上最新的安装包
 */
public class UpdateInfo extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int versionCode;
        private String versionName;
        private String content;
        private String url;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
