/*
 * Gson maps the certificate reply onto BaseBean's status and message plus an optional data object
 * whose certificate fields are all strings. MediaPlayActivity shows the certificate only when
 * status is 1 and data is non-null, otherwise it shows message.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;

/**
 * study/certificate：已获学分时带证书，否则只有message
 */
public class BaseCertificate extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String certificateNo;
        private String realName;
        private String projectName;
        private String credit;
        private String grantDate;

        public String getCertificateNo() {
            return certificateNo;
        }

        public String getRealName() {
            return realName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getCredit() {
            return credit;
        }

        public String getGrantDate() {
            return grantDate;
        }
    }
}
