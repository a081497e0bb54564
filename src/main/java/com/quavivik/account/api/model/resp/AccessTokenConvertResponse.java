package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

/**
 * AccessToken置换Response
 */

public class AccessTokenConvertResponse extends BasicResponce<AccessTokenConvertResponseData> {

}
