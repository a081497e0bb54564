/*
 * Response envelope whose isSuccess is true only when status equals zero.
 */
package com.quavivik.ocs.bullethell.http;

import java.io.Serializable;

/**
 * 数据封装
 * data encapsulation
 */

public class HttpResponse<T> implements Serializable {
    public int status;
    public String message;
    public T data;

    public boolean isSuccess() {
        return 0 == status;
    }
}
