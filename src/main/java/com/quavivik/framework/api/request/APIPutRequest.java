/*
 * A PUT request with an optional entity body and content type. It follows the same pattern as the
 * POST and DELETE classes but is marked with PutMethodRequest.
 */
package com.quavivik.framework.api.request;

import app.proto.ContentHolder;
import app.proto.PutMethodRequest;

import org.apache.http.HttpEntity;

/**
 * PUT请求，可选地带有content
 */
@Deprecated
public class APIPutRequest extends BaseAPIRequest<APIPutRequest> implements PutMethodRequest, ContentHolder {
    /**
     * This PUT class implements PutMethodRequest rather than PostMethodRequest, unlike POST and the
     * HttpEntity request.
     */
    private HttpEntity mHttpEntity;
    private String mContentType;

    public APIPutRequest(final String url, final String path) {
        super(url, path);
    }

    public APIPutRequest(final String url, final String path, HttpEntity httpEntity, String contentType) {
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

    /**
     * The content type is mixed in before the entity, the reverse of the sibling classes. Equal
     * fields therefore give a different hash here than in, say, APIPostRequest.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mContentType != null ? mContentType.hashCode() : 0);
        result = 31 * result + (mHttpEntity != null ? mHttpEntity.hashCode() : 0);
        return result;
    }
}
