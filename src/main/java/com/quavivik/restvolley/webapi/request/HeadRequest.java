/*
 * A ParamRequest for the given Context whose HTTP method is fixed to HEAD; all other behaviour is
 * inherited.
 */
package com.quavivik.restvolley.webapi.request;

import android.content.Context;

import com.android.volley.Request.Method;

import app.proto.ParamRequest;

/**
 * <p/>
 * Head请求
 */


public class HeadRequest extends ParamRequest<HeadRequest> {

    public HeadRequest(Context context) {
        super(context, Method.HEAD);
    }
}
