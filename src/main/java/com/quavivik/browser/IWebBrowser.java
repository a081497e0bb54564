package com.quavivik.browser;

/**
 * 浏览器业务相关行为接口，包括：
 * <ul>
 *     <li>注册业务JS事件</li>
 *     <li>反注册业务JS事件</li>
 * </ul>
 * @see IWebBrowserJSEvent
 */
public interface IWebBrowser extends IWebBrowserJSEvent {

}
