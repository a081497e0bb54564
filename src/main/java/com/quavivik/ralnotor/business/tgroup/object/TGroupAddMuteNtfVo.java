/*
 * Adds two integer fields to the mute notification, read by Gson from the JSON keys forbid_time
 * and start_time.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupAddMuteNtfVo extends TGroupMuteNtfVo{
	/**
	 * Gson matches these keys, not the field names, so renaming a field is harmless but changing a
	 * key string breaks parsing.
	 */
	@SerializedName("forbid_time")
	private int forbidTime;
	
	@SerializedName("start_time")
	private int startTime;

	public int getForbidTime() {
		return forbidTime;
	}

	public void setForbidTime(int forbidTime) {
		this.forbidTime = forbidTime;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

}
