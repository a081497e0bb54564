/*
 * A DELETE request that carries an HTTP entity body and its content type. Both are set in the
 * constructor and can be replaced through setters. URL joining, query parameters, headers and
 * token handling come from BaseAPIRequest.
 */
package com.quavivik.framework.api.request;

import app.proto.DeleteRequest2;
import app.proto.ContentHolder;

import org.apache.http.HttpEntity;

/**
 * 带有content的DELETE请求
 */
@Deprecated
public class APIDeleteEntityRequest extends BaseAPIRequest<APIDeleteEntityRequest> implements DeleteRequest2, ContentHolder {
    private HttpEntity mHttpEntity;
    private String mContentType;

    public APIDeleteEntityRequest(String url, String path, HttpEntity httpEntity, String contentType) {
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
        // Starts from the base hash over URL, parameters, headers, token and user agent, then
        // mixes in the entity and the content type. A null field adds 0 before the next multiply
        // by 31.
        int result = super.hashCode();
        result = 31 * result + (mHttpEntity != null ? mHttpEntity.hashCode() : 0);
        result = 31 * result + (mContentType != null ? mContentType.hashCode() : 0);
        return result;
    }
}
