/*
 * Maps a received JPush Bundle onto a JPushMessage by reading six string extras under the JPush
 * key names; a missing key yields a null field, and source must not be null.
 */
package com.quavivik.pushsdk.model;

import android.os.Bundle;

public class JPushMessageConvertor implements Convertor<JPushMessage, Bundle> {

	@Override
	public JPushMessage convert(Bundle source) {
		return new JPushMessage.Builder(source.getString("cn.jpush.android.TITLE"), 
				source.getString("cn.jpush.android.MESSAGE"), 
				source.getString("cn.jpush.android.EXTRA"), 
				source.getString("cn.jpush.android.CONTENT_TYPE"), 
				source.getString("cn.jpush.android.FILE_PATH"), 
				source.getString("cn.jpush.android.MSG_ID")).builder();
	}
}
