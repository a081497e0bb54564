package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * Payload of the password reset; the callers read only the status.
 */
public class ResetPasswordResponseData implements BasicResponceData {
}
