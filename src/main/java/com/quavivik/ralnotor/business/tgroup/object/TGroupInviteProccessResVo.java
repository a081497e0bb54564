/*
 * Holds the outcome of processing an invite: two integer codes, an info string and a ban flag.
 * Unlike its siblings, it carries no @SerializedName keys.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupInviteProccessResVo {

	private int mRet;
	private int mResult;
	private String mInfo;
	private int banFlag;

	public int getRet() {
		return mRet;
	}

	public void setRet(int mRet) {
		this.mRet = mRet;
	}

	public int getResult() {
		return mResult;
	}

	public void setResult(int mResult) {
		this.mResult = mResult;
	}

	public String getInfo() {
		return mInfo;
	}

	public void setInfo(String mInfo) {
		this.mInfo = mInfo;
	}

	public int getBanFlag() {
		return banFlag;
	}

	public void setBanFlag(int banFlag) {
		this.banFlag = banFlag;
	}
}
