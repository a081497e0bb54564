package com.quavivik.ralnotor.model.personal;

import java.io.Serializable;

public class ReverseAlertVo implements Serializable {
    private String data;
    private boolean success;
    private int status;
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

    public boolean isSuccess() {
        return success;
    }
}
