/*
 * Response type parameterized with UpdateUserInfoResponseData; declares no members itself.
 */
package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

public class UpdateUserInfoResponse extends BasicResponce<UpdateUserInfoResponseData>
{
}
