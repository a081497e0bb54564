/*
 * Carries one error's module, code and message as plain strings. ErrorBuilder.addErrorModule
 * copies these three values into an event's extra data, and the class is Serializable for Java
 * serialization.
 */
package com.quavivik.bisdk.api.model;

import java.io.Serializable;

/**
 * 错误码模块
 */
public class BIErrorCodeModule implements Serializable {

    /**
     * 错误码模块
     */
    private String mErrorModule;

    /**
     * 错误码
     */
    private String mErrorCode;

    /**
     * 错误信息
     */
    private String mErrorInfo;

    public String getErrorModule() {
        return mErrorModule;
    }

    public void setErrorModule(String errorModule) {
        mErrorModule = errorModule;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

}
