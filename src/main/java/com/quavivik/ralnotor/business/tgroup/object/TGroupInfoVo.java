/*
 * Gson-mapped group summary: the name, a group id read from the showid key, a charge flag, and
 * full and lite version numbers, all of them int except the name.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupInfoVo {
	@SerializedName("name")
	private String mGroupName;
	@SerializedName("showid")
	private int mGroupId;
	
	@SerializedName("is_charge")
	private int mIsCharge;
	
	@SerializedName("full_ver")
	private int mFullVer;
	
	@SerializedName("lite_ver")
	private int liteVer;
	
	/**
	 * The m-prefixed fields keep the m in their accessor names (getmFullVer, getmGroupId), while
	 * liteVer's accessors do not, so reflection-based callers must use these exact names.
	 */
	public int getmFullVer() {
		return mFullVer;
	}

	public void setmFullVer(int mFullVer) {
		this.mFullVer = mFullVer;
	}

	public int getmIsCharge() {
		return mIsCharge;
	}

	public void setmIsCharge(int mIsCharge) {
		this.mIsCharge = mIsCharge;
	}

	
	public int getLiteVer() {
		return liteVer;
	}

	public void setLiteVer(int liteVer) {
		this.liteVer = liteVer;
	}
	
	

	public String getmGroupName() {
		return mGroupName;
	}

	public void setmGroupName(String mGroupName) {
		this.mGroupName = mGroupName;
	}

	public int getmGroupId() {
		return mGroupId;
	}

	public void setmGroupId(int mGroupId) {
		this.mGroupId = mGroupId;
	}
}
