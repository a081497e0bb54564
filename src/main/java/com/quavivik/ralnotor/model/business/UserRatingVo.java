package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserRatingVo implements Serializable {
    private int status;
    private String data;
    private String message;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
