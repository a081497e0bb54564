/*
 * Wraps an API GET request and adds a choice of network, cache, or cache-then-network loading, set
 * in a chained style.
 */
package com.quavivik.hsinterface.http;

import app.proto.ApiRequestE;

public class HSAPIGetRequest extends ApiRequestE {

    public enum RequestType {
        NET_ONLY,
        CACHE_ONLY,
        CACHE_AND_NET
    }

    /**
     * CACHE_AND_NET is used unless setRequestType changes it.
     */
    private RequestType requestType = RequestType.CACHE_AND_NET;

    public HSAPIGetRequest(String serviceType, String url, String resultAbsName) {
        super(serviceType, url, resultAbsName);
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public HSAPIGetRequest setRequestType(RequestType requestType) {
        this.requestType = requestType;
        return this;
    }
}
