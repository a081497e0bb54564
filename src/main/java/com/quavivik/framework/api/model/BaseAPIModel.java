/*
 * Serializable base for API models that carry a result code, where only code 0 counts as success.
 */
package com.quavivik.framework.api.model;

import java.io.Serializable;

/**
 * api接口中用到的动态数据模型应该继承于此类
 */
@Deprecated
public abstract class BaseAPIModel implements Serializable{
	public abstract int getCode();
	public abstract void setCode(int code);
	/**
	 * Tests the argument passed in, not the value from getCode().
	 */
	public boolean isSuccessCode(int code){
		return 0 == code;
	}
}
