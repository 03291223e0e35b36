/*
 * One page of notes through PageData, each entry holding author name, text and date;
 * MediaPlayActivity appends pages until its list reaches total.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;

/**
 * 笔记列表：一页笔记，total为总条数
 */
public class NoteBaseBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends PageData<DataBean.ListBean> {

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
