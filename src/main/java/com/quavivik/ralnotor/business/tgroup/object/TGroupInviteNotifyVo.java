/*
 * Gson-mapped invite notice: an integer idname and a name, plus the inviter's id, account and
 * nickname, each read from its snake_case JSON key.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupInviteNotifyVo {
	@SerializedName("idname")
	private int mIdName;
	@SerializedName("name")
	private String mName;
	/**
	 * The inviter's nickname key is inviter_nick, not inviter_nickname as the owner's is in
	 * TGroupDismissedVo, and the getters return the mapped values without the m prefix.
	 */
	@SerializedName("inviter_id")
	private int mInviterId;
	@SerializedName("inviter_account")
	private String mInviterAccount;
	@SerializedName("inviter_nick")
	private String mInviterNick;
	
	public int getIdName() {
		return mIdName;
	}

	public void setIdName(int mIdName) {
		this.mIdName = mIdName;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public int getInviterId() {
		return mInviterId;
	}

	public void setInviterId(int mInviterId) {
		this.mInviterId = mInviterId;
	}

	public String getInviterAccount() {
		return mInviterAccount;
	}

	public void setInviterAccount(String mInviterAccount) {
		this.mInviterAccount = mInviterAccount;
	}

	public String getInviterNick() {
		return mInviterNick;
	}

	public void setInviterNick(String mInviterNick) {
		this.mInviterNick = mInviterNick;
	}
	
}
