/*
 * An EntityRequest for the given Context with its HTTP method fixed to PUT; everything else comes
 * from the parent.
 */
package com.quavivik.restvolley.webapi.request;

import android.content.Context;

import com.android.volley.Request.Method;

import app.proto.EntityRequest;

/**
 * <p/>
 * Put请求
 */


public class PutRequest extends EntityRequest<PutRequest> {


    public PutRequest(Context context) {
        super(context, Method.PUT);
    }
}
