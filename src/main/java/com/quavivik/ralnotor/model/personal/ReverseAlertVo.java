package com.quavivik.ralnotor.model.personal;

import java.io.Serializable;

public class ReverseAlertVo implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
