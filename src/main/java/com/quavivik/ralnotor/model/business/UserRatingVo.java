/*
 * Response wrapper with a status, a message and one rating record, all read through getters only.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserRatingVo implements Serializable {
    private int status;
    private UserRatingInfo data;
    private String message;

    public UserRatingInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
