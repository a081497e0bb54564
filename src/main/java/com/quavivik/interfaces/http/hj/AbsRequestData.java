package com.quavivik.interfaces.http.hj;

import java.io.Serializable;

/**
 * Body of a legacy API response: each model says where its code (0 = success) and message come from.
 */
public abstract class AbsRequestData implements Serializable {

    public abstract int getCode();

    public abstract void setCode(int code);

    public abstract String getMessage();

    public abstract void setMessage(String message);
}
