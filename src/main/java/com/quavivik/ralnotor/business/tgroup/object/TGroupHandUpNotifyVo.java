/*
 * Extends the user-list notice with one integer mic state that covers the whole notice.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupHandUpNotifyVo extends TGroupHandDownNotifyVo{
	
	private int micstate;

	public int getMicstate() {
		return micstate;
	}

	public void setMicstate(int micstate) {
		this.micstate = micstate;
	}

}
