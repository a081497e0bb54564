package com.quavivik.ralnotor.business.tgroup.object;

import app.proto.KeepClass;

/**
 * A hand down notice with a mic state added.
 */
@KeepClass
public class TGroupHandUpNotifyVo extends TGroupHandDownNotifyVo{
	
	private int micstate;

	public int getMicstate() {
		return micstate;
	}

	public void setMicstate(int micstate) {
		this.micstate = micstate;
	}

}
