package com.quavivik.restvolley.webapi.request;

import android.content.Context;

import com.android.volley.Request.Method;

import app.proto.EntityRequest;

/**
 * <p/>
 * Delete请求
 */


public class DeleteRequest extends EntityRequest<DeleteRequest> {


    /**
     * Builds a DELETE request; the payload goes through EntityRequest as a body.
     */
    public DeleteRequest(Context context) {
        super(context, Method.DELETE);
    }
}
