/*
 * Pairs a group user id with an online flag; the constructor stores the uid through the inherited
 * setUid and the flag directly.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import android.support.annotation.Keep;


@Keep
public class LiveOperatorStateVo extends TGroupUserVo
{

	boolean online;

	public LiveOperatorStateVo(int uid, boolean isOnline)
	{
		this.online = isOnline;
		setUid(uid);
	}

	public boolean isOnline()
	{
		return online;
	}

	public void setOnline(boolean online)
	{
		this.online = online;
	}
}
