/*
 * Response type parameterized with RegisterAccountResponseData; declares no members itself.
 */
package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

public class RegisterAccountResponse extends BasicResponce<RegisterAccountResponseData>
{
}
