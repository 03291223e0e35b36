/*
 * Gson fills data with name and URL pairs for the app's web pages; the list is null when the reply
 * has no data field.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;
import java.util.List;

/**
 * system/urlList：应用用到的H5页面，按名称区分
 */
public class H5BaseBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
