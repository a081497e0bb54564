/*
 * A ParamRequest for the given Context whose HTTP method is fixed to TRACE; all other behaviour is
 * inherited.
 */
package com.quavivik.restvolley.webapi.request;

import android.content.Context;

import com.android.volley.Request.Method;

import app.proto.ParamRequest;

/**
 * <p/>
 * Trace请求
 */


public class TraceRequest extends ParamRequest<TraceRequest> {

    public TraceRequest(Context context) {
        super(context, Method.TRACE);
    }
}
