package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * Payload of the third-party bind; the callers read only the status.
 */
public class ThirdPartBindResponseData implements BasicResponceData {
}
