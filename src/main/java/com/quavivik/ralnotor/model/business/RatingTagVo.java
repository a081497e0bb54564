package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class RatingTagVo implements Serializable {
    private int status;
    private int message;
    private String data;

    public String getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
