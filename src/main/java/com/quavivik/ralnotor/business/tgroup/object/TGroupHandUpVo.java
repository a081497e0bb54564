/*
 * One entry of a hand list: a user id and its integer mic state, whose possible values are not
 * defined here.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupHandUpVo {

	private int micstate;
	private int uid;

	public int getMicstate()
	{
		return micstate;
	}

	public void setMicstate(int micstate)
	{
		this.micstate = micstate;
	}

	public int getUid()
	{
		return uid;
	}

	public void setUid(int uid)
	{
		this.uid = uid;
	}

}
