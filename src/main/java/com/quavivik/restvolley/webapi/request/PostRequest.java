/*
 * An EntityRequest for the given Context with its HTTP method fixed to POST; everything else comes
 * from the parent.
 */
package com.quavivik.restvolley.webapi.request;

import android.content.Context;

import com.android.volley.Request.Method;

import app.proto.EntityRequest;

/**
 * <p/>
 * Post请求
 */


public class PostRequest extends EntityRequest<PostRequest> {


    public PostRequest(Context context) {
        super(context, Method.POST);
    }
}
