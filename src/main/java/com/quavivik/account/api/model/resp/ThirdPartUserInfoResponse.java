package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

import java.util.List;

/**
 * 获取第三方授权过的用户信息接口Response
 * 
 */

public class ThirdPartUserInfoResponse extends BasicResponce<List<ThirdPartUserInfoResponseData>> {

}
