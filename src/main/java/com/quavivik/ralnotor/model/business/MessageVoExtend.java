package com.quavivik.ralnotor.model.business;

import android.support.annotation.Keep;


@Keep
public class MessageVoExtend{
	/**
	 * May be null until setVo is called; callers should check before use.
	 */
	private MessageVo vo;
	
	/**是否需要显示时间*/
	private boolean isShowTime=false;

	/**
	 * @return the vo
	 */
	public MessageVo getVo() {
		return vo;
	}

	/**
	 * @param vo the vo to set
	 */
	public void setVo(MessageVo vo) {
		this.vo = vo;
	}

	/**
	 * @return the isShowTime
	 */
	public boolean isShowTime() {
		return isShowTime;
	}

	/**
	 * @param isShowTime the isShowTime to set
	 */
	public void setIsShowTime(boolean isShowTime) {
		this.isShowTime = isShowTime;
	}
}
