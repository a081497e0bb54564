/*
 * Response type parameterized with GetUserBasicInfoResponseData; declares no members itself.
 */
package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

public class GetUserBasicInfoResponse extends
        BasicResponce<GetUserBasicInfoResponseData> {

}
