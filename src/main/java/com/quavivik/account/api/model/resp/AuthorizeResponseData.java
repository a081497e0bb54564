package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * Payload of the authorize call; the callers read only the status.
 */
public class AuthorizeResponseData implements BasicResponceData {
}
