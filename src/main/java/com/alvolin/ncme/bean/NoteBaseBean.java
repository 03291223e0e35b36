package com.alvolin.ncme.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 笔记列表：一页笔记，total为总条数
 */
public class NoteBaseBean implements Serializable {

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
            private String realName;
            private String noteContent;
            private String noteDate;

            public String getRealName() {
                return realName;
            }

            public String getNoteContent() {
                return noteContent;
            }

            public String getNoteDate() {
                return noteDate;
            }
        }
    }
}
