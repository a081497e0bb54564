/*
 * Describes a change to a group's program: notifyType says whether programInfoVo was updated or
 * deleted, and groupId names the group. Until the setters run, groupId reads 0 and the other
 * fields read null.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.quavivik.ralnotor.model.content.ProgramInfoVo;
import android.support.annotation.Keep;


@Keep
public class TGroupProgramNotify  {
	public enum NotifyType {
		UPDATE, DELETE
	}
	
	private NotifyType notifyType;
	
	private int groupId;
	
	private ProgramInfoVo programInfoVo;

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

	public ProgramInfoVo getProgramInfoVo() {
		return programInfoVo;
	}

	public void setProgramInfoVo(ProgramInfoVo programInfoVo) {
		this.programInfoVo = programInfoVo;
	}
}
