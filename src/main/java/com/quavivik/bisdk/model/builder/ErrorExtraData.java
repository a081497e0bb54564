/*
 * Builds a map of the three error fields (module, error code and error message) under fixed string
 * keys. newData chains the three setters and returns the bare map rather than the wrapper.
 */
package com.quavivik.bisdk.model.builder;

import java.util.HashMap;

/**
 * 错误上报 - 定制结构，比EventExtraData多添加3个内置字段 模块、错误码、错误信息
 */
@Deprecated public class ErrorExtraData {

    private final HashMap<String, String> data;

    private ErrorExtraData(Builder b) {
        // Shares the builder's map, so newData's result is the very map the setters filled.
        data = b.data;
    }

    /**
     * 模块、错误码、错误信息
     */
    public static HashMap<String, String> newData(String module, String errorId, String errorInfo) {
        // Null arguments are stored as null values, since HashMap accepts them, so the result
        // always holds all three keys.
        return newBuilder().setModule(module).setErrCode(errorId).setErrInfo(errorInfo).build().data;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    static class Builder {
        private HashMap<String, String> data = new HashMap<>(4);

        public Builder() {
        }

        //设置模块
        public Builder setModule(String module) {
            // Calling a setter twice keeps only the last value, because each key is written with
            // put.
            data.put(KEY.EXT_MODULE, module);
            return this;
        }

        //设置错误码
        public Builder setErrCode(String errCode) {
            data.put(KEY.EXT_ERROR_CODE, errCode);
            return this;
        }

        //设置错误信息
        public Builder setErrInfo(String errInfo) {
            data.put(KEY.EXT_ERROR_INFO, errInfo);
            return this;
        }

        public ErrorExtraData build() {
            return new ErrorExtraData(this);
        }
    }

    /**
     * These strings are the exact map keys that readers of the map must use.
     */
    interface KEY {
        //模块
        String EXT_MODULE = "module";

        //错误码
        String EXT_ERROR_CODE = "error_code";

        //错误信息
        String EXT_ERROR_INFO = "error_info";
    }
}
