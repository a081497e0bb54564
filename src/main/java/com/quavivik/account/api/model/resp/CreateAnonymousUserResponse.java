/*
 * Response type parameterized with CreateAnonymousUserResponseData; declares no members itself.
 */
package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

public class CreateAnonymousUserResponse extends BasicResponce<CreateAnonymousUserResponseData>
{
}
