/*
 * Response type parameterized with RefreshTokenResponseData; declares no members itself.
 */
package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

public class RefreshTokenResponse extends BasicResponce<RefreshTokenResponseData> {
}
