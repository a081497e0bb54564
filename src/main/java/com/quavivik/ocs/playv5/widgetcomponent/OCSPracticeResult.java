/*
 * A serializable record of one practice widget's totals: the courseware id, the widget key, the
 * total question count and the number of questions answered correctly.
 */
package com.quavivik.ocs.playv5.widgetcomponent;

import java.io.Serializable;

/**
 * 随堂练习的答题情况
 */
public class OCSPracticeResult implements Serializable {
    /** 课件id **/
    private String coursewareId;

    /** 题目唯一标识 **/
    private String widgetKey;

    /** 题目总数 **/
    private int totalQuestionNum;

    /** 成功答题数量 **/
    private int successQuestionNum;

    public String getCourseWareId() {
        return coursewareId;
    }

    public void setCourseWareId(String courseWareId) {
        this.coursewareId = courseWareId;
    }

    public String getWidgetKey() {
        return widgetKey;
    }

    public void setWidgetKey(String widgetKey) {
        this.widgetKey = widgetKey;
    }

    public int getTotalQuestionNum() {
        return totalQuestionNum;
    }

    public void setTotalQuestionNum(int totalQuestionNum) {
        this.totalQuestionNum = totalQuestionNum;
    }

    public int getSuccesQuestionNum() {
        return successQuestionNum;
    }

    public void setSuccessQuestionNum(int successQuestionNum) {
        this.successQuestionNum = successQuestionNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        OCSPracticeResult that = (OCSPracticeResult) o;

        // Identity is the widget key alone, so results with the same key from different
        // coursewares or with different counts are equal. Two null keys are also equal.
        return widgetKey != null ? widgetKey.equals(that.widgetKey) : that.widgetKey == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, keeping the two consistent for hashed
        // collections and list lookups.
        return widgetKey != null ? widgetKey.hashCode() : 0;
    }
}
