/*
 * Gson-mapped reply from one invited user: their id, account and nickname, an integer result and a
 * refusal reason, each from its snake_case key.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupInviteResultVo {

	@SerializedName("user_id")
	private int mUserId;
	@SerializedName("user_account")
	private String mUserAccount;
	@SerializedName("user_nick")
	private String mUserNick;
	/**
	 * Result codes are not defined here; when a key is absent, Gson leaves the field at its
	 * default, so mResult is 0 and mRefuseReason is null.
	 */
	@SerializedName("result")
	private int mResult;
	@SerializedName("refuse_reason")
	private String mRefuseReason;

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
