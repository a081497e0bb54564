/*
 * Serializable bean of paper-work details reached through TopicExtendVO: estimated time, question
 * count, mobile answer and result links, correction status, deal time and accuracy. Besides plain
 * accessors, it derives a rounded-up minute count from estimatedTime and a boolean from
 * correctStatus.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;

public class PaperWorkExtendVO implements Serializable {

    private long estimatedTime; //预计完成时间
    private int questionNum;
    private String answerUrlForMobile;
    private String answerResultUrlForMobile;
    private int correctStatus;
    private long dealTime;
    /**
     * Kept as a String, unlike the double rightAccuracy in ArticleShareVO.AssignmentVO.
     */
    private String rightAccuracy;

    public long getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(long estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public String getAnswerUrlForMobile() {
        return answerUrlForMobile;
    }

    public void setAnswerUrlForMobile(String answerUrl) {
        this.answerUrlForMobile = answerUrl;
    }


    public int getCorrectStatus() {
        return correctStatus;
    }

    public void setCorrectStatus(int correctStatus) {
        this.correctStatus = correctStatus;
    }

    public long getDealTime() {
        return dealTime;
    }

    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }

    public String getRightAccuracy() {
        return rightAccuracy;
    }

    public void setRightAccuracy(String rightAccuracy) {
        this.rightAccuracy = rightAccuracy;
    }

    public String getAnswerResultUrlForMobile() {
        return answerResultUrlForMobile;
    }

    public void setAnswerResultUrlForMobile(String answerResultUrlForMobile) {
        this.answerResultUrlForMobile = answerResultUrlForMobile;
    }
    /**
     * Converts estimatedTime, treated as seconds, to whole minutes rounded up: 125 gives 2 with
     * remainder 5, so 3; 120 gives exactly 2; 0 gives 0. A negative value yields a non-positive
     * remainder, so it is only truncated toward zero, and -125 gives -2.
     */
    public long getShowEstimatedTime(){
        long minute = estimatedTime/60;
        long sec = estimatedTime%60;
        if(sec>0){
            minute++;
        }
        return minute;
    }

    /**
     * True only when correctStatus is exactly 0, the same rule as AssignmentVO.isCorrectStatus.
     */
    public boolean isCorrectStatus() {
        return (correctStatus == 0);
    }
}
