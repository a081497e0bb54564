/*
 * Describes a video state change in a group: notifyType picks on, off or reset, and the operator,
 * user and video list fields carry the data. Any field may be left null, since nothing here
 * requires a value for a given type.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoListVo;
import android.support.annotation.Keep;


@Keep
public class TGroupVideoNotify  {
	
	public enum NotifyType {
		VIDEO_ON, VIDEO_OFF, VIDEO_RESET
	}
	
	private NotifyType notifyType;
	
	/**
	 * operator and userVo share the type TGroupMediaUserVo, so passing one in place of the other
	 * compiles without any error.
	 */
	private TGroupMediaUserVo operator;

	private TGroupVideoListVo videoListVo;
	
	private TGroupMediaUserVo userVo;

	public NotifyType getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(NotifyType notifyType) {
		this.notifyType = notifyType;
	}

	public TGroupMediaUserVo getOperator() {
		return operator;
	}

	public void setOperator(TGroupMediaUserVo operator) {
		this.operator = operator;
	}

    public TGroupVideoListVo getVideoListVo() {
        return videoListVo;
    }

    public void setVideoListVo(TGroupVideoListVo videoListVo) {
        this.videoListVo = videoListVo;
    }

    public TGroupMediaUserVo getUserVo() {
		return userVo;
	}

	public void setUserVo(TGroupMediaUserVo userVo) {
		this.userVo = userVo;
	}

}
