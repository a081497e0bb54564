/*
 * Response model whose "data" JSON field Gson fills with a UserInfo, which getUserInfo then
 * returns as is.
 */
package com.quavivik.account.api.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.BaseAccountModel;

@Deprecated
public class VisibleUserInfoResult extends BaseAccountModel
{
	/**
	 * 信息详情
	 */
	@SerializedName("data")
	private UserInfo mUserInfo;

	/**
	 * 获取用户信息
	 * 
	 * @return 用户信息
	 */
	public UserInfo getUserInfo()
	{
		return mUserInfo;
	}

}
