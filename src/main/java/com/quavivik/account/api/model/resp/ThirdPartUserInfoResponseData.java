package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * Payload of the third-party user info; the callers read only the status.
 */
public class ThirdPartUserInfoResponseData implements BasicResponceData {
}
