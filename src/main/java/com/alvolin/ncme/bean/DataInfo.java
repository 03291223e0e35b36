/*
 * Serializable holder for a public results list of content_msg and url pairs plus an error string.
 * The nested Info also offers getters and setters for its two fields.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DataInfo implements Serializable {
    public ArrayList<Info> results;

    public String error;

    public static class Info implements Serializable {
        public String content_msg;
        public String url;

        public String getContent_msg() {
            return content_msg;
        }

        public void setContent_msg(String content_msg) {
            this.content_msg = content_msg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
