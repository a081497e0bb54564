/*
 * Gson-mapped join result holding an idname and a name, a manager's id, account and nickname, an
 * integer result with a refusal reason, a pay-user flag, a charge-group flag and an added user id.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupJoinResult2UserVo {
	/**
	 * mUserId is filled from the idname key, not from a user id key. The separate userid key fills
	 * mAddUserId, which is read through getAddUserId.
	 */
	@SerializedName("idname")
	private int mUserId;
	@SerializedName("name")
	private String mName;
	@SerializedName("manager_id")
	private int mManagerId;
	@SerializedName("manager_account")
	private String mManagerAccount;
	@SerializedName("manager_nick")
	private String mManagerNick;
	@SerializedName("result")
	private int mResult;
	@SerializedName("refuse_reason")
	private String mRefuseReason;
	
	/**
	 * is_pay_user maps to a boolean but is_charge_group to an int, so the JSON must give
	 * true/false for the first and a number for the second. Gson fails to parse a mismatched type.
	 */
	@SerializedName("is_pay_user")
	private boolean mIsPayUser;
	
	@SerializedName("is_charge_group")
	private int mIsChargeGroup;
	
	@SerializedName("userid")
	private int mAddUserId;
	
	
	public int getUserId() {
		return mUserId;
	}
	public void setUserId(int mUserId) {
		this.mUserId = mUserId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public int getManagerId() {
		return mManagerId;
	}
	public void setManagerId(int mManagerId) {
		this.mManagerId = mManagerId;
	}
	public String getManagerAccount() {
		return mManagerAccount;
	}
	public void setManagerAccount(String mManagerAccount) {
		this.mManagerAccount = mManagerAccount;
	}
	public String getManagerNick() {
		return mManagerNick;
	}
	public void setManagerNick(String mManagerNick) {
		this.mManagerNick = mManagerNick;
	}
	public int getResult() {
		return mResult;
	}
	public void setResult(int mResult) {
		this.mResult = mResult;
	}
	public String getRefuseReason() {
		return mRefuseReason;
	}
	public void setRefuseReason(String mRefuseReason) {
		this.mRefuseReason = mRefuseReason;
	}
	public boolean getIsPayUser() {
		return mIsPayUser;
	}
	public void setIsPayUser(boolean mIsPayUser) {
		this.mIsPayUser = mIsPayUser;
	}
	
	public int getIsChargeGroup() {
		return mIsChargeGroup;
	}
	public void setIsChargeGroup(int mIsChargeGroup) {
		this.mIsChargeGroup = mIsChargeGroup;
	}
	public int getAddUserId() {
		return mAddUserId;
	}
	public void setAddUserId(int mAddUserId) {
		this.mAddUserId = mAddUserId;
	}
	
}
