package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

/**
 * AccessToken转换Response
 */

public class AccessTokenTransferResponse extends
        BasicResponce<AccessTokenTransferResponseData> {

}
