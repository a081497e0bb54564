/*
 * Declares the status code and message that every response model must expose through getters and
 * setters.
 */
package com.quavivik.hsinterface.http;

import java.io.Serializable;

public abstract class AbsRequestData implements Serializable {

    public abstract int getCode();

    public abstract void setCode(int code);

    public abstract String getMessage();

    public abstract void setMessage(String message);
}
