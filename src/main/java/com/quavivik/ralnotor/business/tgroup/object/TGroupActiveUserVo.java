/*
 * Extends the group user with four independent booleans, hand, mic, video and invite-video, each
 * with a plain getter and setter; all start false until set, and nothing here keeps them
 * consistent with one another.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import android.support.annotation.Keep;


@Keep
public class TGroupActiveUserVo extends TGroupUserVo
{

	private boolean isHand;
	private boolean isMic;
	private boolean isVideo;
	private boolean isInviteVideo;

	public boolean isHand()
	{
		return isHand;
	}

	public void setHand(boolean isHand)
	{
		this.isHand = isHand;
	}

	public boolean isMic()
	{
		return isMic;
	}

	public void setMic(boolean isMic)
	{
		this.isMic = isMic;
	}

	public boolean isVideo()
	{
		return isVideo;
	}

	public void setVideo(boolean isVideo)
	{
		this.isVideo = isVideo;
	}

	public boolean isInviteVideo()
	{
		return isInviteVideo;
	}

	public void setInviteVideo(boolean isInviteVideo)
	{
		this.isInviteVideo = isInviteVideo;
	}
}
