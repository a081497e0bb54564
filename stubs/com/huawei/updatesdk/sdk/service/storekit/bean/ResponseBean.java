// Stand-in for Huawei update SDK's ResponseBean: a store response's two codes.
package com.huawei.updatesdk.sdk.service.storekit.bean;

public class ResponseBean {
    private int responseCode;
    private int rtnCode_;

    public int getResponseCode() {
        return responseCode;
    }

    public int getRtnCode_() {
        return rtnCode_;
    }
}
