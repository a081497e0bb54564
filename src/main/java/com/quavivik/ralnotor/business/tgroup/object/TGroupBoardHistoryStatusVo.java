/*
 * Serializable record of a group id, a board-open flag and a history video id.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;
import android.support.annotation.Keep;


/**
 * With no declared serialVersionUID, changing the fields alters the computed one, so older
 * serialized copies stop deserializing.
 */
@Keep
public class TGroupBoardHistoryStatusVo implements Serializable {
	private String groupId;
	private boolean isBoardOpen;
	private String historyVideoId;

	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public boolean isBoardOpen() {
		return isBoardOpen;
	}
	public void setBoardOpen(boolean isBoardOpen) {
		this.isBoardOpen = isBoardOpen;
	}
	public String getHistoryVideoId() {
		return historyVideoId;
	}
	public void setHistoryVideoId(String historyVideoId) {
		this.historyVideoId = historyVideoId;
	}
}
