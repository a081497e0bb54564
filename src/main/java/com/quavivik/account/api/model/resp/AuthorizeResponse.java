/*
 * Response type whose payload type parameter is AuthorizeResponseData; declares no members.
 */
package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

public class AuthorizeResponse extends BasicResponce<AuthorizeResponseData>
{
}
