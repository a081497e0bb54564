package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class ADConfigVo implements Serializable {
    private int status;
    private String message;
    private String data;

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
