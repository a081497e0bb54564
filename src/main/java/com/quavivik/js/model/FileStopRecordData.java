/*
 * Gson-mapped data object holding the three strings read from the success, cancel and fail keys,
 * with no other fields.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class FileStopRecordData implements BaseJSModelData {

	/**
	 * Each of these strings stays null when its key is absent from the JSON.
	 */
	@SerializedName("success")
	private String mSuccessCallback;

	@SerializedName("cancel")
	private String mCancelCallback;

	@SerializedName("fail")
	private String mFailCallback;

	public String getSuccessCallback() {
		return mSuccessCallback;
	}

	public void setSuccessCallback(String mSuccessCallback) {
		this.mSuccessCallback = mSuccessCallback;
	}

	public String getCancelCallback() {
		return mCancelCallback;
	}

	public void setCancelCallback(String mCancelCallback) {
		this.mCancelCallback = mCancelCallback;
	}

	public String getFailCallback() {
		return mFailCallback;
	}

	public void setFailCallback(String mFailCallback) {
		this.mFailCallback = mFailCallback;
	}


}
