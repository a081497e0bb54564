package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

/**
 * 第三方帐号绑定接口Response
 * 
 */

public class ThirdPartBindResponse extends BasicResponce<ThirdPartBindResponseData> {

}
