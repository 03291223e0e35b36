/*
 * Home page reply: data holds banner entries, each with a cover image URL, a description and a
 * module id and tag, all kept as strings under their JSON names. Unlike the other replies it does
 * not extend BaseBean, so no status or message is parsed.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据：轮播图
 */
public class HomeDataBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<BannerBean> banner;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public static class BannerBean implements Serializable {
            private String cover_url;
            private String describe;
            private String module_id;
            private String module_tag;

            public String getCover_url() {
                return cover_url;
            }

            public String getDescribe() {
                return describe;
            }

            public String getModule_id() {
                return module_id;
            }

            public String getModule_tag() {
                return module_tag;
            }
        }
    }
}
