/*
 * Fixes the HTTP method to GET on a ParamRequest built for the given Context; nothing else is
 * added.
 */
package com.quavivik.restvolley.webapi.request;

import android.content.Context;

import com.android.volley.Request.Method;

import app.proto.ParamRequest;

/**
 * <p/>
 * Get请求
 */


public class GetRequest extends ParamRequest<GetRequest> {


    public GetRequest(Context context) {
        super(context, Method.GET);
    }
}
