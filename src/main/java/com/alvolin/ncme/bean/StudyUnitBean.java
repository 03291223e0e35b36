/*
 * Serializable holder for one study unit: ids, play identifiers, unit text with its type and
 * status, a video URL, a course type and two boolean flags. Each field sits behind a getter and
 * setter with no checks.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;

public class StudyUnitBean implements Serializable {

    /**
     * Fields have no access modifier, so classes in the same package can read and write them
     * directly, bypassing the setters.
     */
    String cvId;
    String playCCid;
    int unitId;
    boolean isClick;
    int playId;
    String unitText;
    int unitTextType;
    int unitTextStatus;
    String videoUrl;
    int cvType;
    public int getCvType() {
        return cvType;
    }

    public void setCvType(int cvType) {
        this.cvType = cvType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Boolean flags use the bean style isX and setX, so isAuto() and setAuto(boolean) form the
     * accessor pair for isAuto, as isClick() and setClick(boolean) do for isClick.
     */
    boolean isAuto;

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public String getCvId() {
        return cvId;
    }

    public void setCvId(String cvId) {
        this.cvId = cvId;
    }

    public String getPlayCCid() {
        return playCCid;
    }

    public void setPlayCCid(String playCCid) {
        this.playCCid = playCCid;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public String getUnitText() {
        return unitText;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    public int getUnitTextType() {
        return unitTextType;
    }

    public void setUnitTextType(int unitTextType) {
        this.unitTextType = unitTextType;
    }

    public int getUnitTextStatus() {
        return unitTextStatus;
    }

    public void setUnitTextStatus(int unitTextStatus) {
        this.unitTextStatus = unitTextStatus;
    }
}
