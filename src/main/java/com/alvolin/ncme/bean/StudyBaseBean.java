/*
 * Course catalogue reply: MediaPlayActivity uses each course's cvName as a group header and its
 * unitList as that group's children, in reply order.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;
import java.util.List;

/**
 * mooc/studyDetail：项目的课程，每门课程带它的单元
 */
public class StudyBaseBean extends BaseBean {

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
