package com.quavivik.hjaction.client;

/**
 * session的状态
 *
 */
public enum HJActionSessionStatus {
	/** 未打开session */
	SESSION_NONE, 
	/**session正在打开*/
	SESSION_OPENING, 
	/** session已打开*/
	SESSION_OPENED, 
	/** session开启异常*/
	SESSION_UNOPEND,    
}
