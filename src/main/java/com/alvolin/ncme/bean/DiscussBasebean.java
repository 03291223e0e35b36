package com.alvolin.ncme.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 讨论列表：一页讨论，total为总条数
 */
public class DiscussBasebean implements Serializable {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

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
