package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * Payload of the e-mail password reset; the callers read only the status.
 */
public class ResetPasswordByEmailResponseData implements BasicResponceData {
}
