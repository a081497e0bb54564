package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class RatingLimitedListVo implements Serializable {
    private int status;
    private int message;

    public int getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
