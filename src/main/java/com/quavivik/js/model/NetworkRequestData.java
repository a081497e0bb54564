/*
 * Gson-mapped description of a network call built from host, path, method, params, body and
 * headers, plus the strings under the success, failure and complete keys. The params and headers
 * maps start empty on a new instance, while the string fields start null until JSON or a setter
 * fills them. The failure key feeds getFailCallback, unlike the fail key used by several other
 * model classes in this package.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.util.HashMap;

public class NetworkRequestData implements BaseJSModelData {
	// 请求服务的地址
	@SerializedName("host")
	private String mHost;

	// 请求接口名称
	@SerializedName("path")
	private String mPath;

	// 请求方法，如GET，POST，json等
	@SerializedName("method")
	private String mMethod;

	// 请求参数
	@SerializedName("params")
	private HashMap<String, String> mParams = new HashMap<String, String>();

	// JSON类型的请求参数
	@SerializedName("body")
	private String mBody;

	// 请求头信息
	@SerializedName("headers")
	private HashMap<String, String> mHeaders = new HashMap<>();

	// 请求成功回调
	@SerializedName("success")
	private String mSuccessCallback;

	// 请求失败回调
	@SerializedName("failure")
	private String mFailCallback;

	// 请求结束回调
	@SerializedName("complete")
	private String mCompleteCallback;

	public String getHost() {
		return mHost;
	}

	public void setHost(String mHost) {
		this.mHost = mHost;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String mPath) {
		this.mPath = mPath;
	}

	public String getMethod() {
		return mMethod;
	}

	public void setMethod(String mMethod) {
		this.mMethod = mMethod;
	}

	/**
	 * Returns the live map, which starts empty, so callers can add entries without a null check
	 * unless setParams or the JSON stored null.
	 */
	public HashMap<String, String> getParams() {
		return mParams;
	}

	public void setParams(HashMap<String, String> params) {
		mParams = params;
	}

	public String getBody() {
		return mBody;
	}

	public void setBody(String mBody) {
		this.mBody = mBody;
	}

	public HashMap<String, String> getHeaders() {
		return mHeaders;
	}

	public void setHeaders(HashMap<String, String> mHeaders) {
		this.mHeaders = mHeaders;
	}

	public String getSuccessCallback() {
		return mSuccessCallback;
	}

	public void setSuccessCallback(String mSuccessCallback) {
		this.mSuccessCallback = mSuccessCallback;
	}

	public String getFailCallback() {
		return mFailCallback;
	}

	public void setFailCallback(String mFailCallback) {
		this.mFailCallback = mFailCallback;
	}

	public String getCompleteCallback() {
		return mCompleteCallback;
	}

	public void setCompleteCallback(String mCompleteCallback) {
		this.mCompleteCallback = mCompleteCallback;
	}

	@Override
	public String toString() {
		// Joins the request fields as name = value pairs with commas and no spaces after them, for
		// example host = h,path = /p,method = GET,params = {},body = null,headers = {}; null
		// prints as null and the three callback strings are left out.
		return String.format("host = %s," + "path = %s," + "method = %s,"
				+ "params = %s," + "body = %s," + "headers = %s", mHost, mPath,
				mMethod, mParams, mBody, mHeaders);
	}
}
