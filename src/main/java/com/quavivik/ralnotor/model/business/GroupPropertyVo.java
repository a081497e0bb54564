/*
 * Gson-mapped group settings: charge flag, price and price ceiling, id, name, visibility, verify
 * type, member cap, and a nested SuperviseInfo about price edits. isCharge, maxPrice, groupId and
 * verifyType start at -1, and maxLimitMember starts at 500. Gson keeps these starting values when
 * a key is absent, so -1 tells a missing value apart from a sent 0. SuperviseInfo reports how many
 * price edits remain.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class GroupPropertyVo {
	@SerializedName("isCharge")
	private int isCharge = -1;
	@SerializedName("maxPrice")
	private double maxPrice = -1;
	@SerializedName("groupId")
	private long groupId = -1;
	@SerializedName("isPublic")
	private int isPublic;
	@SerializedName("price")
	private double price;
	@SerializedName("groupName")
	private String groupName;
	@SerializedName("verifyType")
	private int verifyType = -1;
	@SerializedName("maxLimitMember")
	private int maxLimitMember = 500;
	/**
	 * Stays null if the JSON has no superviseInfo object, and getSuperviseInfo then returns null.
	 */
	@SerializedName("superviseInfo")
	private SuperviseInfo superviseInfo;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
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

	public double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(int verifyType) {
		this.verifyType = verifyType;
	}

	/**
	 * Returns an int, and the field has no starting value, so an absent key reads as 0.
	 */
	public int isPublic() {
		return isPublic;
	}

	public void setPublic(int isPublic) {
		this.isPublic = isPublic;
	}

	public int getMaxLimitMember() {
		return maxLimitMember;
	}

	public void setMaxLimitMember(int maxLimitMember) {
		this.maxLimitMember = maxLimitMember;
	}

	public SuperviseInfo getSuperviseInfo() {
		return superviseInfo;
	}

	public void setSuperviseInfo(SuperviseInfo superviseInfo) {
		this.superviseInfo = superviseInfo;
	}

	/**
	 * Static nested class, so Gson builds it through its no-arg constructor. It has no
	 * setter for maxPriceCount, so that count stays 2 unless the JSON supplies it.
	 */
	public static class SuperviseInfo {
		@SerializedName("editPriceCount")
		private int editPriceCount = 0;// 更改次数
		@SerializedName("maxPriceCount")
		private int maxPriceCount = 2;// 限制允许操作的最大次数

		public int getEditPriceCount() {
			return editPriceCount;
		}

		public void setEditPriceCount(int editPriceCount) {
			this.editPriceCount = editPriceCount;
		}

		public int getMaxPriceCount() {
			return maxPriceCount;
		}

		/** The price changes left: the most allowed less those made. */
		public int getRemainCount() {
			// The result is not clamped: with the default limit of 2, one edit leaves 1, and three
			// edits give -1.
			return maxPriceCount - editPriceCount;
		}

	}

}
