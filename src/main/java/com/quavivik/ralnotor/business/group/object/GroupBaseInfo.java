/*
 * Describes a group's basic state with raw integer codes and derives booleans from them:
 * isCharge() tests isCharge == 1, isPublic() tests openType == 0 and isGroupStopSell() tests
 * verifyType == 2. Because int fields default to 0, a new unfilled instance reads as public, not
 * charged and not stop-sold.
 */
package com.quavivik.ralnotor.business.group.object;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class GroupBaseInfo implements Serializable {
	private int groupId;
	private String avatar;
	private int isCharge;
	private String groupName;
	private int openType;

	private static final long serialVersionUID = -2125261876029624675L;
	/**
	 * 是否满员
	 */
	private boolean isFull;
	/**
	 * 价格
	 */
	private String price;
	/**
	 * 1可正常售卖2禁止售卖
	 */
	private int verifyType;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getIsCharge() {
		return isCharge;
	}

	public void setIsCharge(int isCharge) {
		this.isCharge = isCharge;
	}

	public int getOpenType() {
		return openType;
	}

	public void setOpenType(int openType) {
		this.openType = openType;
	}

	/**
	 * Sits next to getIsCharge(), which returns the raw code; this one maps it, so any value other
	 * than 1, such as 0 or 2, counts as not charged.
	 */
	public boolean isCharge() {
		return this.isCharge == 1;
	}

	public boolean isPublic() {
		return this.openType == 0;
	}

	public boolean isFull() {
		return isFull;
	}

	public void setFull(boolean full) {
		isFull = full;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(int verifyType) {
		this.verifyType = verifyType;
	}

	/**
	 * Only 2 means stop-selling; 1 and the default 0 both return false.
	 */
	public boolean isGroupStopSell() {
		return verifyType == 2;
	}
}
