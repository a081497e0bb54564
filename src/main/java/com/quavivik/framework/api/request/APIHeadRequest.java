/*
 * A HEAD request with no body, only a URL, parameters and headers from the base class.
 */
package com.quavivik.framework.api.request;

import app.proto.HeadMethodRequest;

/**
 * HEAD请求
 */
@Deprecated
public class APIHeadRequest extends BaseAPIRequest<APIHeadRequest> implements HeadMethodRequest {
    public APIHeadRequest(final String url, final String path) {
        super(url, path);
    }

}
