package com.quavivik.browser;

import java.util.Set;

/**
 * 用于描述JS业务订阅、反订阅接口
 */
public interface IWebBrowserJSEvent {

    /**
     * 注册一个特定业务名称的JS回调处理对象
     * @param businessName 业务唯一标识，不要重复
     * @param callback 回调对象
     */
    void registerBusinessJSEvent(String businessName, BaseWebBrowserJSEvent callback);

    /**
     * 反注册特定业务名称的JS回调对象
     * @param businessName 业务唯一标识
     */
    void unregisterBusinessJSEvent(String businessName);

    /**
     * 当前浏览器组件已注册的业务JS回调对象列表
     * @return 业务名称集合
     */
    Set<String> getRegisteredBusinessList();

}
