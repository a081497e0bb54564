package com.quavivik.pay.api.model.sdk.result;

import com.quavivik.pay.api.model.sdk.BaseResult;

/**
 * <p>
 * 获取验证码
 */
public class GetSmsCodeResult extends BaseResult<String> {

}
