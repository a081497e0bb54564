/*
 * Abstract contract for an HTTP response body that carries a numeric status code and a status
 * message, both settable.
 */
package com.quavivik.ralnotor.http.model;

import java.io.Serializable;

/**
 * Http返回数据实体类
 */
public abstract class AbsResponseData implements Serializable {

    /**
     * 获得返回状态吗
     */
    public abstract int getCode();

    public abstract void setCode(int code);

    /**
     * 返回状态消息
     */
    public abstract String getMessage();

    public abstract void setMessage(String msg);

}
