/*
 * Gson-mapped data object naming what to play, either by a local ID or by a URL, together with the
 * strings under the complete and error keys. Both sources can be set at once, since nothing here
 * chooses between them.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class FileStartPlayData implements BaseJSModelData {
	
	/**
	 * The JSON key localId differs in case from the accessors getLocalid and setLocalid; only this
	 * annotation decides the mapping.
	 */
	@SerializedName("localId")
	private String mLocalid;
	
	@SerializedName("url")
	private String mUrl;
	
	@SerializedName("complete")
	private String mCompleteCallback;
	
	@SerializedName("error")
	private String mErrorCallback;

	public String getCompleteCallback() {
		return mCompleteCallback;
	}

	public void setCompleteCallback(String mCompleteCallback) {
		this.mCompleteCallback = mCompleteCallback;
	}

	public String getErrorCallback() {
		return mErrorCallback;
	}

	public void setErrorCallback(String mErrorCallback) {
		this.mErrorCallback = mErrorCallback;
	}

	public String getLocalid() {
		return mLocalid;
	}

	public void setLocalid(String mLocalid) {
		this.mLocalid = mLocalid;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}
	
}
