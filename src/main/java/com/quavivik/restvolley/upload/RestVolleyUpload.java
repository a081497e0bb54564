package com.quavivik.restvolley.upload;

import android.content.Context;

import com.quavivik.restvolley.webapi.request.PostRequest;

/**
 * Upload request: a POST whose parameters (texts and files) are sent once paramsToMultipartEntity
 * has made them a multipart body.
 */
public class RestVolleyUpload extends PostRequest {
    public RestVolleyUpload(Context context) {
        super(context);
    }
}
