package com.quavivik.ocs.constant;

/**
 * 获取不同连接的类型
 * Acquire different connection types
 */

public enum HostType {
    /**
     * 接口地址
     * interface address
     */
    INTERFACE,
    /**
     * 获取媒体文件地址
     * acquire media file address
     */
    MEDIA,
    /**
     * 获取资源文件地址
     * obtain resource file address
     */
    ELEMENT,
    /**
     * 上传文件地址
     * upload file address
     */
    UPLOAD
}
