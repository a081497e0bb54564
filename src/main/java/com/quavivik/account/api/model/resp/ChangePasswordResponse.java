/*
 * Response type parameterized with ChangePasswordResponseData; declares no members itself.
 */
package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

public class ChangePasswordResponse extends BasicResponce<ChangePasswordResponseData> {
}
