/*
 * Response shape with a code, a status, a message and one head entry held as a String rather than
 * an object; it offers only getters.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserHeadVo implements Serializable {
    private int code;
    private int status;
    private String message;
    private String userHeadInfoVo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getUserHeadInfoVo() {
        return userHeadInfoVo;
    }
}
