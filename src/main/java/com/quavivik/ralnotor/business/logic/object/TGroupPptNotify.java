/*
 * Carries one presentation notification for a group: notifyType says which event happened, and the
 * other fields hold that event's data. Nothing in the class links a field to a notify type, so
 * readers must know which fields the sender filled. Unset ints read as 0 and unset objects as
 * null.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.quavivik.ralnotor.business.tgroup.ppt.object.DemonstrateVo;

import app.proto.AnimMsgVo;
import android.support.annotation.Keep;

@Keep
public class TGroupPptNotify  {
	public enum NotifyType {
		RESPONSE, START, PAUSE, RESUME, STOP, TURN_PAGE, ANIM_MSG
	}
	
	private NotifyType notifyType;
	
	private int groupId;
	
	private int page;
	
	/**
	 * Typed as DemonstrateVo, not the Gson-mapped TGroupDemonstrateInfo in this package.
	 */
	private DemonstrateVo demonstrateInfo;

	private AnimMsgVo mAnimMsgVo;
	
	public NotifyType getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(NotifyType notifyType) {
		this.notifyType = notifyType;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public DemonstrateVo getDemonstrateInfo() {
		return demonstrateInfo;
	}

	public void setDemonstrateInfo(DemonstrateVo demonstrateInfo) {
		this.demonstrateInfo = demonstrateInfo;
	}

	public AnimMsgVo getAnimMsgVo() {
		return mAnimMsgVo;
	}

	public void setAnimMsgVo(AnimMsgVo mAnimMsgVo) {
		this.mAnimMsgVo = mAnimMsgVo;
	}
    
}
