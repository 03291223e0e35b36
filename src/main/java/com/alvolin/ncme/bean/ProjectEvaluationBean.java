/*
 * One page of project evaluations, shaped like the discussion page but with student name,
 * evaluation content and time. MediaPlayActivity reloads page 1 after a successful send and asks
 * for more pages while its list is shorter than total.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;

/**
 * 项目评价列表：一页评价，total为总条数
 */
public class ProjectEvaluationBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends PageData<DataBean.ListBean> {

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
