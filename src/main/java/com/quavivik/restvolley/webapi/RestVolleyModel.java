package com.quavivik.restvolley.webapi;

/**
 * Base of the models a RestVolley API answers with: the answer's code and message, and the code
 * that means success.
 */
public abstract class RestVolleyModel {

    public abstract int getCode();

    public abstract void setCode(int code);

    public abstract String getMessage();

    public abstract void setMessage(String message);

    public abstract int successCode();
}
