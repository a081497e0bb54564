/*
 * A GET request that can carry an entity body and content type and has a cache flag. Code that
 * reads it through CacheableRequest uses isCacheEnable to decide on caching. The setter returns
 * the request, so it chains with the base builder methods.
 */
package com.quavivik.framework.api.request;

import app.proto.CacheableRequest;
import app.proto.ContentHolder;

import org.apache.http.HttpEntity;

/**
 * GET请求，可选地带有content，并可开启缓存
 */
@Deprecated
public class APIGetRequest extends BaseAPIRequest<APIGetRequest> implements CacheableRequest, ContentHolder {
    private HttpEntity mHttpEntity;
    private String mContentType;
    /**
     * False by default, so caching is off unless setCacheEnable(true) is called.
     */
    private boolean mIsCacheEnable;

    public APIGetRequest(final String url, final String path) {
        super(url, path);
    }

    public APIGetRequest(final String url, final String path, HttpEntity httpEntity, String contentType) {
        super(url, path);
        mHttpEntity = httpEntity;
        mContentType = contentType;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return mHttpEntity;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }

    @Override
    public void setHttpEntity(HttpEntity entity) {
        mHttpEntity = entity;
    }

    @Override
    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    @Override
    public int hashCode() {
        // The cache flag is not mixed in, so two requests that differ only in caching get the same
        // hash.
        int result = super.hashCode();
        result = 31 * result + (mHttpEntity != null ? mHttpEntity.hashCode() : 0);
        result = 31 * result + (mContentType != null ? mContentType.hashCode() : 0);
        return result;
    }

    @Override
    public APIGetRequest setCacheEnable(boolean isEnable) {
        mIsCacheEnable = isEnable;
        return this;
    }

    @Override
    public boolean isCacheEnable() {
        return mIsCacheEnable;
    }
}
