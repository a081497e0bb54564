/*
 * A ParamRequest for the given Context whose HTTP method is fixed to OPTIONS; it adds nothing
 * beyond that Volley constant.
 */
package com.quavivik.restvolley.webapi.request;

import android.content.Context;

import com.android.volley.Request.Method;

import app.proto.ParamRequest;

/**
 * <p/>
 * Options请求
 */


public class OptionsRequest extends ParamRequest<OptionsRequest> {

    public OptionsRequest(Context context) {
        super(context, Method.OPTIONS);
    }
}
