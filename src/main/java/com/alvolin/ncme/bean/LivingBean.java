/*
 * Serializable two-level data holder. The outer object carries status, message and one nested
 * DataBean. DataBean carries the fields of a single item: numeric ids and flags, teacher name,
 * photo and introduction, start and end dates, file path, join URL, token values, cost type and
 * class number. Every field is private and reached only through a plain getter and setter pair,
 * with no checks, parsing or conversion. Both classes implement Serializable, and every field is a
 * String, an int or a DataBean, so a whole instance can be serialized as one object graph.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;

public class LivingBean implements Serializable {

    /**
     * Nested payload; it stays null until setData is called, so readers must expect null.
     */
    private DataBean data;
    private String message;
    /**
     * Plain int with no range check; an instance that never had it set reports 0.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it holds no reference to an outer LivingBean and can be created and
     * serialized on its own.
     */
    public static class DataBean implements Serializable {
        /**
         * Int fields such as cvId, isSignup, type and studentNum default to 0 when never set,
         * which cannot be told apart from an explicit 0; String fields default to null.
         */
        private int cvId;
        private int isSignup;
        private int makeType;
        private String teacherName;
        private String teacherPhoto;
        /**
         * Dates are kept as raw Strings; nothing here parses or compares them, so their format and
         * ordering are left to callers.
         */
        private String startDate;
        private String endDate;
        private String filePath;
        private String studentJoinUrl;
        private int type;
        /**
         * cvSetId is a String while cvId is an int; this class never converts one into the other.
         */
        private String cvSetId;
        private String cvName;
        private int isFav;
        private String token;
        /**
         * Despite the List in its name, viewBackUrlList holds a single String, and this class does
         * no splitting of it.
         */
        private String viewBackUrlList;
        /**
         * tokenflag is an int kept apart from token; setting either one leaves the other
         * unchanged.
         */
        private int tokenflag;
        private String costType;
        private String classNo;
        private String teacherIntroduce;
        private String itemHintTitle;
        private int studentNum;
        private String introduction;

        public int getCvId() {
            return cvId;
        }

        public void setCvId(int cvId) {
            this.cvId = cvId;
        }

        public int getIsSignup() {
            return isSignup;
        }

        public void setIsSignup(int isSignup) {
            this.isSignup = isSignup;
        }

        public int getMakeType() {
            return makeType;
        }

        public void setMakeType(int makeType) {
            this.makeType = makeType;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherPhoto() {
            return teacherPhoto;
        }

        public void setTeacherPhoto(String teacherPhoto) {
            this.teacherPhoto = teacherPhoto;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getStudentJoinUrl() {
            return studentJoinUrl;
        }

        public void setStudentJoinUrl(String studentJoinUrl) {
            this.studentJoinUrl = studentJoinUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCvSetId() {
            return cvSetId;
        }

        public void setCvSetId(String cvSetId) {
            this.cvSetId = cvSetId;
        }

        public String getCvName() {
            return cvName;
        }

        public void setCvName(String cvName) {
            this.cvName = cvName;
        }

        public int getIsFav() {
            return isFav;
        }

        public void setIsFav(int isFav) {
            this.isFav = isFav;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getViewBackUrlList() {
            return viewBackUrlList;
        }

        public void setViewBackUrlList(String viewBackUrlList) {
            this.viewBackUrlList = viewBackUrlList;
        }

        public int getTokenflag() {
            return tokenflag;
        }

        public void setTokenflag(int tokenflag) {
            this.tokenflag = tokenflag;
        }

        public String getCostType() {
            return costType;
        }

        public void setCostType(String costType) {
            this.costType = costType;
        }

        public String getClassNo() {
            return classNo;
        }

        public void setClassNo(String classNo) {
            this.classNo = classNo;
        }

        public String getTeacherIntroduce() {
            return teacherIntroduce;
        }

        public void setTeacherIntroduce(String teacherIntroduce) {
            this.teacherIntroduce = teacherIntroduce;
        }

        public String getItemHintTitle() {
            return itemHintTitle;
        }

        public void setItemHintTitle(String itemHintTitle) {
            this.itemHintTitle = itemHintTitle;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }
}
