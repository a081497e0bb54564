package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * Payload of the register call; the callers read only the status.
 */
public class RegisterAccountResponseData implements BasicResponceData {
}
