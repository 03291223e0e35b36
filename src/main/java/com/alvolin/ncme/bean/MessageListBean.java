/*
 * Notice list reply: notReadCount sits beside data at the top level, not inside it, while data is
 * a PageData page of notices. Each notice has an int messageType, a title, content and a date; int
 * fields stay 0 when absent from the JSON.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;

/**
 * system/noticeList：一页通知，total为总条数，notReadCount为未读数
 */
public class MessageListBean extends BaseBean {

    private int notReadCount;
    private DataBean data;

    public int getNotReadCount() {
        return notReadCount;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends PageData<DataBean.ListBean> {

        public static class ListBean implements Serializable {
            private int messageType;
            private String msgTitle;
            private String msgContent;
            private String msgDate;

            public int getMessageType() {
                return messageType;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public String getMsgDate() {
                return msgDate;
            }
        }
    }
}
