/*
 * Response type parameterized with SetPasswordResponseData; declares no members itself.
 */
package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

public class SetPasswordResponse extends BasicResponce<SetPasswordResponseData>
{
}
