package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

/**
 * 第三方帐号登录接口Response
 * 
 */

public class ThirdPartLoginResponse extends BasicResponce<ThirdPartLoginResponseData> {
}
