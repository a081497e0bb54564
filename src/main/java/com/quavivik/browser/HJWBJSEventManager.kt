/*
 * Process-wide registry of named JS-to-native event handlers.
 */
package com.quavivik.browser

/**
 * 用于管理注册的 JSEvent
 */
object HJWBJSEventManager : IWebBrowserJSEvent {
    /**
     * LinkedHashMap keeps registration order. Registering a name again replaces its handler in
     * place, and null handlers may be stored.
     */
    private val mJSEvent: MutableMap<String, BaseWebBrowserJSEvent?> = LinkedHashMap()

    /**
     * 注册JS调用Native代码的业务逻辑
     */
    override fun registerBusinessJSEvent(name: String?, event: BaseWebBrowserJSEvent?) {
        if (null == name) {
            return
        }
        mJSEvent[name] = event
    }

    /**
     * 反注册指定名称的JSEvent
     */
    override fun unregisterBusinessJSEvent(name: String?) {
        if (null == name) {
            return
        }
        mJSEvent.remove(name)
    }

    /**
     * 返回已注册的业务名称
     */
    override fun getRegisteredBusinessList(): Set<String> {
        // Returns the map's live key view, not a copy, so later registrations show up in it.
        return mJSEvent.keys
    }
}
