/*
 * Reads a promoter application reply from JSON keys applyType and success; a missing success key
 * leaves it false and a missing applyType leaves 0.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class PromoterApplyResultVo {

	public int getApplyType() {
		return applyType;
	}

	public void setApplyType(int applyType) {
		this.applyType = applyType;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	@SerializedName("applyType")
	private int applyType;
	@SerializedName("success")
	private boolean success;
}
