package com.quavivik.ralnotor.model;

import java.io.Serializable;
import java.util.List;

public class ConfigurationModel implements Serializable {
    private java.util.List<Object> data;

    public java.util.List<Object> getData() {
        return data;
    }
}
