/*
 * Gson payload telling whether app payment is closed; the JSON key isClosed fills the closed
 * field, which stays false when the key is absent.
 */
package com.quavivik.pay.api.model.sdk.result.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * app支付是否关闭
 */
public class AppResultClosedData implements Serializable {

    @SerializedName("isClosed")
    private boolean closed;

    public boolean isClosed() {
        return closed;
    }
}
