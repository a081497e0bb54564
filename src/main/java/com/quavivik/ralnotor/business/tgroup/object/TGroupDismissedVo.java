/*
 * Gson-mapped record of an integer idname and a name, plus an owner's id, account and nickname,
 * each read from the snake_case key on its field.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupDismissedVo {
	/**
	 * Accessors drop the m prefix, so getIdName returns the value of the idname key, and
	 * getOwnerNickName returns the value of owner_nickname.
	 */
	@SerializedName("idname")
	private int mIdName;
	@SerializedName("name")
	private String mName;
	@SerializedName("owner_id")
	private int mOwnerId;
	@SerializedName("owner_account")
	private String mOwnerAccount;
	@SerializedName("owner_nickname")
	private String mOwnerNickName;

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

	public int getOwnerId() {
		return mOwnerId;
	}

	public void setOwnerId(int mOwnerId) {
		this.mOwnerId = mOwnerId;
	}

	public String getOwnerAccount() {
		return mOwnerAccount;
	}

	public void setOwnerAccount(String mOwnerAccount) {
		this.mOwnerAccount = mOwnerAccount;
	}

	public String getOwnerNickName() {
		return mOwnerNickName;
	}

	public void setOwnerNickName(String mOwnerNickName) {
		this.mOwnerNickName = mOwnerNickName;
	}

}
