/*
 * Adds one string field, rnk, with a plain getter and setter, to everything inherited from
 * UserSimpleInfo.
 */
package com.quavivik.ralnotor.business.message.vo;

import com.quavivik.ralnotor.business.logic.object.UserSimpleInfo;
import android.support.annotation.Keep;


@Keep
public class AtUserInfo extends UserSimpleInfo {
	private String rnk;

	public String getRnk() {
		return rnk;
	}

	public void setRnk(String rnk) {
		this.rnk = rnk;
	}
}
