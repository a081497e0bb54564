package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class RatingTagVo implements Serializable {
    private int status;
    private String message;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
