/*
 * Gson-mapped base model holding the response "code" and "message" fields.
 */
package com.quavivik.account.api;

import com.google.gson.annotations.SerializedName;
import com.quavivik.interfaces.http.hj.AbsRequestData;

/**
 * 帐号的基础模型
 */
@Deprecated
public class BaseAccountModel extends AbsRequestData {

	private static final long serialVersionUID = -1006154896002967388L;

	@SerializedName("code")
	private int mCode;
	@SerializedName("message")
	private String mMessage;

	@Override
	public int getCode() {
		return mCode;
	}

	@Override
	public void setCode(int code) {
		mCode = code;
	}

	@Override
	public String getMessage() {
		return mMessage;
	}

	@Override
	public void setMessage(String message) {
		mMessage = message;
	}

	/**
	 * Checks the argument passed in, not mCode; only 0 counts as success.
	 */
	public boolean isSuccessCode(int code) {
		return 0 == code;
	}

}
