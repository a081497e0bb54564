/*
 * Gson-mapped join request from one user: id, account, nickname and an authinfo string, each read
 * from its JSON key.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupJoinInfoVo {
	@SerializedName("user_id")
	private int mUserId;
	@SerializedName("user_account")
	private String mUserAccount;
	@SerializedName("user_nick")
	private String mUserNick;
	/**
	 * This key is authinfo with no underscore, unlike the other keys, and its value is kept as a
	 * string without being checked or parsed.
	 */
	@SerializedName("authinfo")
	private String mAuthinfo;
	
	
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
	public String getAuthinfo() {
		return mAuthinfo;
	}
	public void setAuthinfo(String mAuthinfo) {
		this.mAuthinfo = mAuthinfo;
	}

}
