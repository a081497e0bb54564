/*
 * Serializable hook whose getUserSign yields null until a subclass overrides it.
 */
package com.quavivik.ocs;

import java.io.Serializable;

public class OCSPlayerInitializer implements Serializable {

	/**
	 * 获取UserSign
	 */
	public String getUserSign(String hjUserId, String userName, long licence) {
		return null;
	}
}
