/*
 * A request carrying an entity body and content type, marked as a PostMethodRequest. Both values
 * are required by its only constructor. Like its sibling classes, it adds only the body fields to
 * BaseAPIRequest.
 */
package com.quavivik.framework.api.request;

import app.proto.ContentHolder;
import app.proto.PostMethodRequest;

import org.apache.http.HttpEntity;

/**
 * 带有HttpEntity的请求
 */
@Deprecated
public class APIHttpEntityRequest extends BaseAPIRequest<APIHttpEntityRequest> implements PostMethodRequest, ContentHolder {
    private HttpEntity mHttpEntity;
    private String mContentType;

    /**
     * 设置URL
     *
     * @param BASE_URL 基URL
     * @param SUB_PATH 子路径
     */
    public APIHttpEntityRequest(final String BASE_URL, final String SUB_PATH, HttpEntity httpEntity, final String contentType) {
        // The base constructor throws IllegalArgumentException when BASE_URL is null. An empty
        // SUB_PATH leaves the URL as the base alone.
        super(BASE_URL, SUB_PATH);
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
