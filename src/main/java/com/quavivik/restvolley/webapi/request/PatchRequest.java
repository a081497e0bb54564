/*
 * An EntityRequest for the given Context with its HTTP method fixed to PATCH; everything else
 * comes from the parent.
 */
package com.quavivik.restvolley.webapi.request;

import android.content.Context;

import com.android.volley.Request.Method;

import app.proto.EntityRequest;

/**
 * <p/>
 * Patch请求
 */


public class PatchRequest extends EntityRequest<PatchRequest> {


    public PatchRequest(Context context) {
        super(context, Method.PATCH);
    }
}
