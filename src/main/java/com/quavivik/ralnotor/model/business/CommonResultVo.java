package com.quavivik.ralnotor.model.business;

import com.quavivik.ralnotor.http.model.BaseResponseData;

/**
 * A response parsed by hand from its JSON text: code, message and time as in BaseResponseData,
 * and the data field kept as its raw string.
 */
public class CommonResultVo extends BaseResponseData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
