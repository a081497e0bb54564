/*
 * Carries one study message: a major sub-content, a list of further sub-contents, a type code,
 * text content, the subject and message ids, the send time, and the domain and id of both sender
 * and receiver. It has only plain getters and setters. No field is checked or derived from
 * another, so callers must fill and read them as a consistent group.
 */
package com.quavivik.ralnotor.business.study.object;

import com.quavivik.ralnotor.model.business.MessageVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class StudyContentVo {

    private StudySubContentVo major;
    /**
     * Null until setSub is called; getSub returns this same list, so changes made through it
     * change this object.
     */
    private List<StudySubContentVo> sub;
    /**
     * Stored as given; no range of type codes is checked here.
     */
    private int studyType;
    private String studyContent;
    private long subjectId;
    /**
     * msgId is an int while subjectId, toId and fromId are long, so keep these widths when copying
     * ids from other types.
     */
    private int msgId;
    private long msgTime;//发言时间
    /**
     * Enum fields start as null until set, so both domains must be checked before use.
     */
    private MessageVo.DOMAIN toDomain;//接收方服务
    private MessageVo.DOMAIN fromDomain;//发送方服务
    /**
     * Each id pairs with the domain field of the same side; both ids read as 0 until set.
     */
    private long toId;//接收方服务ID
    private long fromId;//发送方服务ID
    private boolean isShowTime;//是否可显示时间

    public StudySubContentVo getMajor() {
        return major;
    }

    public void setMajor(StudySubContentVo major) {
        this.major = major;
    }

    public List<StudySubContentVo> getSub() {
        return sub;
    }

    public void setSub(List<StudySubContentVo> sub) {
        this.sub = sub;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    public String getStudyContent() {
        return studyContent;
    }

    public void setStudyContent(String studyContent) {
        this.studyContent = studyContent;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    public MessageVo.DOMAIN getToDomain() {
        return toDomain;
    }

    public void setToDomain(MessageVo.DOMAIN toDomain) {
        this.toDomain = toDomain;
    }

    public MessageVo.DOMAIN getFromDomain() {
        return fromDomain;
    }

    public void setFromDomain(MessageVo.DOMAIN fromDomain) {
        this.fromDomain = fromDomain;
    }

    public long getToId() {
        return toId;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }
}
