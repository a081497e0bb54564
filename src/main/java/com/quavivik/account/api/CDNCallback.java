package com.quavivik.account.api;

import com.quavivik.interfaces.http.hj.AbsRequestData;

import app.proto.LegacyApiCallback;

/**
 * Forwards a request tried on the CDN host to the caller's callback; when it fails and the CDN is
 * on, the fallback (the same call on the normal host, with the caller's callback) runs instead.
 */
@Deprecated
public class CDNCallback<D extends AbsRequestData> extends LegacyApiCallback<D> {

    private final LegacyApiCallback<D> mCallback;
    private final Runnable mFallback;
    private boolean mFallingBack;

    public CDNCallback(LegacyApiCallback<D> callback, Runnable fallback) {
        mCallback = callback;
        mFallback = fallback;
    }

    @Override
    public void onRequestStart() {
        mCallback.onRequestStart();
    }

    @Override
    public void onRequestSuccess(D data, int statusCode) {
        mCallback.onRequestSuccess(data, statusCode);
    }

    @Override
    public boolean onRequestFail(D data, int statusCode) {
        if (AccountAPI.openCDN) {
            mFallingBack = true;
            return true;
        }
        return mCallback.onRequestFail(data, statusCode);
    }

    @Override
    public void onRequestFinish() {
        if (mFallingBack) {
            // the retry reports its own start and finish
            mFallback.run();
        } else {
            mCallback.onRequestFinish();
        }
    }
}
