/*
 * Carries a video state change over the event bus: the code is one of the constants below, and the
 * event can also hold a media user plus, for closes, how and by whom the video was closed. The
 * one-argument constructor leaves userVo null. closeType, operateId and operateName start as null,
 * zero and null until their setters run.
 */
package com.quavivik.ralnotor.module.tgroup.live.model;

import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;

import app.proto.BaseEvent;
import android.support.annotation.Keep;

@Keep
public class VideoEvent extends BaseEvent {
    /**
     * These codes start at 4 and so share values with other event classes, such as
     * LiveEvent.EVENT_JOIN_GROUP; handlers must check the event class before the code, as the
     * presenters' fetch methods do.
     */
    public static final int GROUP_VIDEO_OPEN = 4;
    public static final int GROUP_VIDEO_CLOSE = 5;
    public static final int USER_VIDEO_CLOSE = 6;
    public static final int GROUP_LOCAL_VIDEO_OPEN = 7;
    public static final int GROUP_LOCAL_VIDEO_CLOSE = 8;
    public static final int VIDEO_PAUSE = 9;
    public static final int VIDEO_RESUME = 10;
    public static final int VIDEO_UNREGISTER = 11;

    TGroupMediaUserVo userVo;

    public VideoEvent(int code, TGroupMediaUserVo userVo) {
        super(code);
        this.userVo = userVo;
    }

    public enum CloseType{
        Normal,
        Passive,
        Timeout

    };

    private CloseType closeType;    //关闭的方式：主动结束，被动结束，超时结束
    private int operateId;  //操作人id
    private String operateName; //操作人name

    public VideoEvent(int code) {
        super(code);
    }

    public TGroupMediaUserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(TGroupMediaUserVo userVo) {
        this.userVo = userVo;
    }

    public CloseType getCloseType() {
        return closeType;
    }

    public void setCloseType(CloseType closeType) {
        this.closeType = closeType;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }
}
