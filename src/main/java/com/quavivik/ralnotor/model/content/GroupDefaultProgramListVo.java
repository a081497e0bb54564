package com.quavivik.ralnotor.model.content;

import java.io.Serializable;

public class GroupDefaultProgramListVo implements Serializable {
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

    public static class DataBean implements Serializable {

    }
}
