package com.alvolin.ncme.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目评价列表：一页评价，total为总条数
 */
public class ProjectEvaluationBean implements Serializable {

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
            private String studentName;
            private String evaluateContent;
            private String evaluateTime;

            public int getSex() {
                return sex;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public String getEvaluateTime() {
                return evaluateTime;
            }
        }
    }
}
