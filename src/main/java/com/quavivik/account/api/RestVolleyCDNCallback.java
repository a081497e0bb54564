/*
 * Adapts a CDNCallback to the APICallbackWithRequest type. Each lifecycle call is forwarded to a
 * CDNCallback built from the caller's callback and fallback. setRequest is kept both on this
 * wrapper and on the caller's callback.
 */
package com.quavivik.account.api;

import com.quavivik.account.api.model.APICallbackWithRequest;
import com.quavivik.interfaces.http.hj.AbsRequestData;

import app.proto.ApiRequest2;

/**
 * {@link CDNCallback} for callbacks that carry their request: the request set on this wrapper is
 * handed to the caller's callback too.
 */
@Deprecated
public class RestVolleyCDNCallback<D extends AbsRequestData> extends APICallbackWithRequest<D> {

    /**
     * Held apart from the delegate so setRequest can reach the caller's callback directly.
     */
    private final APICallbackWithRequest<D> mCallback;
    private final CDNCallback<D> mDelegate;

    public RestVolleyCDNCallback(APICallbackWithRequest<D> callback, Runnable fallback) {
        mCallback = callback;
        mDelegate = new CDNCallback<>(callback, fallback);
    }

    @Override
    public void setRequest(ApiRequest2 request) {
        // Records the request on this wrapper first, then on the caller's callback, so both
        // objects hold the same request.
        super.setRequest(request);
        mCallback.setRequest(request);
    }

    @Override
    public void onRequestStart() {
        mDelegate.onRequestStart();
    }

    @Override
    public void onRequestSuccess(D data, int statusCode) {
        mDelegate.onRequestSuccess(data, statusCode);
    }

    @Override
    public boolean onRequestFail(D data, int statusCode) {
        return mDelegate.onRequestFail(data, statusCode);
    }

    @Override
    public void onRequestFinish() {
        mDelegate.onRequestFinish();
    }
}
