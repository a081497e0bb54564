package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class NotchDeviceMatchingVo implements Serializable {
    private java.util.List<Object> data;

    public java.util.List<Object> getData() {
        return data;
    }
}
