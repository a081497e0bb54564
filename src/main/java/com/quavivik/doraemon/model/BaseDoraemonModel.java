/*
 * Base response model whose Gson-mapped status and message fields back the RestVolleyModel code
 * and message accessors.
 */
package com.quavivik.doraemon.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.restvolley.webapi.RestVolleyModel;

/**
 * @Description：最基础的model
 */

public class BaseDoraemonModel extends RestVolleyModel {

    @SerializedName( "status" )
    private int mCode;

    @SerializedName( "message" )
    private String mMessage;

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public void setMessage( String message ) {
        this.mMessage = message;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    @Override
    public void setCode( int code ) {
        this.mCode = code;
    }

    /**
     * A status of 0 is the value reported as success.
     */
    @Override
    public int successCode() {
        return 0;
    }
}
