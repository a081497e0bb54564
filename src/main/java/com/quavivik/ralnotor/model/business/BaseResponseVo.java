package com.quavivik.ralnotor.model.business;

import com.quavivik.ralnotor.model.base.BaseVo;

/**
 * A response envelope parsed by hand: status, message and time as in BaseVo, and the data node
 * kept as its raw JSON text for the caller to parse.
 */
public class BaseResponseVo extends BaseVo {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
