/*
 * A POST request whose body is optional. The constructors allow nothing, only a content type, or
 * an entity plus content type, and the setters can change either value afterwards.
 */
package com.quavivik.framework.api.request;

import app.proto.ContentHolder;
import app.proto.PostMethodRequest;

import org.apache.http.HttpEntity;

/**
 * POST请求，可选地带有content
 */
@Deprecated
public class APIPostRequest extends BaseAPIRequest<APIPostRequest> implements PostMethodRequest, ContentHolder {
    private HttpEntity mHttpEntity;
    private String mContentType;

    public APIPostRequest(String url, String path) {
        super(url, path);
    }

    public APIPostRequest(String url, String path, String contentType) {
        // Only the content type is given, so the entity stays null until setHttpEntity supplies
        // the body.
        super(url, path);
        mContentType = contentType;
    }

    public APIPostRequest(String url, String path, HttpEntity httpEntity, String contentType) {
        super(url, path);
        mHttpEntity = httpEntity;
        mContentType = contentType;
    }

    @Override
    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }


    @Override
    public HttpEntity getHttpEntity() {
        return mHttpEntity;
    }

    @Override
    public void setHttpEntity(HttpEntity entity) {
        mHttpEntity = entity;
    }

    @Override
    public int hashCode() {
        // Extends the base hash with the entity and then the content type. A null field
        // contributes 0.
        int result = super.hashCode();
        result = 31 * result + (mHttpEntity != null ? mHttpEntity.hashCode() : 0);
        result = 31 * result + (mContentType != null ? mContentType.hashCode() : 0);
        return result;
    }
}
