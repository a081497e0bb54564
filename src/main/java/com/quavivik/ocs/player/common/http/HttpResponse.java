/*
 * Generic serializable reply holder with a public status code, message and typed payload;
 * isSuccess treats a status of exactly zero as success.
 */
package com.quavivik.ocs.player.common.http;

import java.io.Serializable;

/**
 * Http返回基类
 */
public class HttpResponse<T> implements Serializable {
    /**
     * http请求返回状态码
     */
    public int status;

    /**
     * http请求返回信息
     */
    public String message;

    /**
     * http数据
     */
    public T data;

    /**
     * 成功状态
     * @return
     */
    public boolean isSuccess() {
        return status == 0;
    }
}
