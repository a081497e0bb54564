package com.quavivik.ocs.decrypt.model;

/**
 * 获取不同连接的类型
 */

public enum HostType {
    /**
     * 接口地址
     */
    INTERFACE,
    /**
     * 获取文件地址
     */
    FILE
}
