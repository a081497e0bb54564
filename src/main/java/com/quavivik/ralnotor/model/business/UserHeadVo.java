package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class UserHeadVo implements Serializable {
    private boolean success;
    private int status;
    private int message;
    private int code;
    private String userHeadInfoVo;
    private java.util.List<Object> userHeadInfoList;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public java.util.List<Object> getUserHeadInfoList() {
        return userHeadInfoList;
    }

    public String getUserHeadInfoVo() {
        return userHeadInfoVo;
    }

    public boolean isSuccess() {
        return success;
    }
}
