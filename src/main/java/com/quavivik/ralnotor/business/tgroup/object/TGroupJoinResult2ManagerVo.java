/*
 * Gson-mapped join outcome naming both sides: the user's id, account and nickname and the
 * manager's id, account and nickname, each from a user_ or manager_ prefixed key, plus an integer
 * result and a refusal reason.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupJoinResult2ManagerVo {
	@SerializedName("user_id")
	private int mUserId;
	@SerializedName("user_account")
	private String mUserAccount;
	@SerializedName("user_nick")
	private String mUserNick;
	@SerializedName("manager_id")
	private int mManagerId;
	@SerializedName("manager_account")
	private String mManagerAccount;
	@SerializedName("manager_nick")
	private String mManagerNick;
	/**
	 * result and refuse_reason use the same keys as in TGroupInviteResultVo and
	 * TGroupJoinResult2UserVo. The codes are not defined here, and a missing key leaves 0 or null.
	 */
	@SerializedName("result")
	private int mResult;
	@SerializedName("refuse_reason")
	private String mRefuseReason;
	
	
	/**
	 * Getters and setters drop the m prefix, so JSON keys, field names and accessor names differ
	 * for the same value.
	 */
	public int getUserId() {
		return mUserId;
	}
	public void setUserId(int mUserId) {
		this.mUserId = mUserId;
	}
	public String getUserAccount() {
		return mUserAccount;
	}
	public void setUserAccount(String mUserAccount) {
		this.mUserAccount = mUserAccount;
	}
	public String getUserNick() {
		return mUserNick;
	}
	public void setUserNick(String mUserNick) {
		this.mUserNick = mUserNick;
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

}
