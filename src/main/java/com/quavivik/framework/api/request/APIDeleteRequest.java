/*
 * A DELETE request whose entity body and content type are optional. The two-argument constructor
 * leaves both null, and the setters can fill them in later.
 */
package com.quavivik.framework.api.request;

import app.proto.DeleteRequest2;
import app.proto.ContentHolder;

import org.apache.http.HttpEntity;

/**
 * DELETE请求，可选地带有content
 */
@Deprecated
public class APIDeleteRequest extends BaseAPIRequest<APIDeleteRequest> implements DeleteRequest2, ContentHolder {
    private HttpEntity mHttpEntity;
    private String mContentType;

    public APIDeleteRequest(final String url, final String path) {
        // Entity and content type stay null unless the setters are called afterwards.
        super(url, path);
    }

    public APIDeleteRequest(final String url, final String path, HttpEntity httpEntity, String contentType) {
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
        // Extends the base hash with the entity and then the content type, in that order. A null
        // field contributes 0.
        int result = super.hashCode();
        result = 31 * result + (mHttpEntity != null ? mHttpEntity.hashCode() : 0);
        result = 31 * result + (mContentType != null ? mContentType.hashCode() : 0);
        return result;
    }
}
