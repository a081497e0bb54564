/*
 * Describes one whiteboard event in a group: notifyType picks the event, and the other fields
 * carry the ids or element that event uses. The page to add after and the page to turn to have
 * their own fields, separate from wbId. Unset ints read 0, while wbIds and the element read null.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.quavivik.ralnotor.business.tgroup.whiteboard.object.WBElementVo;
import android.support.annotation.Keep;


@Keep
public class TGroupWBNotify {
	
	public enum NotifyType {
		RESPONSE, START, PAUSE, RESUME, STOP, TURN_PAGE, ADD_PAGE, DEL_PAGE, ADD_ELEMENT, DEL_ELEMENT, CLEAR_ELEMENT, UPDATE_LASER
	}

	private NotifyType notifyType;
	
	private int groupId;
	
	private int wbId;

	/**
	 * Separate from wbId, so a page-add event can name the new page and the page it follows at the
	 * same time.
	 */
	private int addAfterWbId;
	
	private int turnToWBId;
	
	/**
	 * The array is stored and returned by reference with no copy, so changes to the caller's array
	 * show up here too.
	 */
	private int[] wbIds;
	
	private WBElementVo mWBElementVo;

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

    public int getWbId() {
        return wbId;
    }

    public void setWbId(int wbId) {
        this.wbId = wbId;
    }
    
    public void setWbIds(int[] wbIds){
    	this.wbIds = wbIds;
    }

    public int getAddAfterWbId() {
        return addAfterWbId;
    }

    public void setAddAfterWbId(int addAfterWbId) {
        this.addAfterWbId = addAfterWbId;
    }

    public int getTurnToWBId() {
        return turnToWBId;
    }

    public void setTurnToWBId(int turnToWBId) {
        this.turnToWBId = turnToWBId;
    }

    public int[] getWbIds() {
        return wbIds;
    }

	public WBElementVo getWBElementVo() {
		return mWBElementVo;
	}

	public void setWBElementVo(WBElementVo mWBElementVo) {
		this.mWBElementVo = mWBElementVo;
	}
	

}
