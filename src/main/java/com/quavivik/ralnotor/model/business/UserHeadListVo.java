/*
 * Response shape with a code, a status, a message and a list of head entries. It has only getters,
 * and the list is typed as Object, so readers must cast each element.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class UserHeadListVo implements Serializable {
    private int code;
    private int status;
    private String message;
    private java.util.List<Object> userHeadInfoList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public java.util.List<Object> getUserHeadInfoList() {
        return userHeadInfoList;
    }
}
