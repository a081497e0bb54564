package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * Payload of the third-party login; the callers read only the status.
 */
public class ThirdPartLoginResponseData implements BasicResponceData {
}
