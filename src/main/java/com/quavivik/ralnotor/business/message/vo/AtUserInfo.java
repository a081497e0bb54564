package com.quavivik.ralnotor.business.message.vo;

import com.quavivik.ralnotor.business.logic.object.UserSimpleInfo;

import app.proto.KeepClass;

/**
 * User info carrying an extra rnk value on top of the fields inherited from UserSimpleInfo.
 */
@KeepClass
public class AtUserInfo extends UserSimpleInfo {
	private String rnk;

	public String getRnk() {
		return rnk;
	}

	public void setRnk(String rnk) {
		this.rnk = rnk;
	}
}
