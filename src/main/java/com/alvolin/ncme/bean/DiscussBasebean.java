/*
 * One page of discussion posts: data inherits total and list from PageData, and each entry holds
 * the poster's name, an int sex, the text and the date as Gson maps them. MediaPlayActivity
 * appends each page's list and compares its size with total to decide whether more pages remain.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;

/**
 * 讨论列表：一页讨论，total为总条数
 */
public class DiscussBasebean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends PageData<DataBean.ListBean> {

        public static class ListBean implements Serializable {
            private int sex;
            private String realName;
            private String discussContent;
            private String discussDate;

            public int getSex() {
                return sex;
            }

            public String getRealName() {
                return realName;
            }

            public String getDiscussContent() {
                return discussContent;
            }

            public String getDiscussDate() {
                return discussDate;
            }
        }
    }
}
