package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

/**
 * 重置密码接口Response
 */
public class ResetPasswordResponse extends BasicResponce<ResetPasswordResponseData>
{
}
