package com.quavivik.framework.api.request;

import app.proto.Sentinel;

/**
 * HEAD请求
 */
@Deprecated
public class APIHeadRequest extends BaseAPIRequest<APIHeadRequest> implements Sentinel {
    /**
     * Adds only the HEAD marker type; URL handling, params and headers all come from the base
     * class.
     */
    public APIHeadRequest(final String url, final String path) {
        super(url, path);
    }

}
