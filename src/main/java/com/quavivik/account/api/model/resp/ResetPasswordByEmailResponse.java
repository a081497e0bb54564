/*
 * Response type parameterized with ResetPasswordByEmailResponseData; declares no members itself.
 */
package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

public class ResetPasswordByEmailResponse extends BasicResponce<ResetPasswordByEmailResponseData>
{
}
