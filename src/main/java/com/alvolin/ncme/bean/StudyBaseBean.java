package com.alvolin.ncme.bean;

import java.io.Serializable;
import java.util.List;

/**
 * mooc/studyDetail：项目的课程，每门课程带它的单元
 */
public class StudyBaseBean implements Serializable {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cvName;
        private List<StudyUnitBean> unitList;

        public String getCvName() {
            return cvName;
        }

        public List<StudyUnitBean> getUnitList() {
            return unitList;
        }
    }
}
