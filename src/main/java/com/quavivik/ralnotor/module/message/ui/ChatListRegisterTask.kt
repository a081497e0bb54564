/*
 * Registers a result callback, wrapped by CallbackWrapper, with the proxy service manager whenever
 * this task runs.
 */
package com.quavivik.ralnotor.module.message.ui

import app.proto.CallbackWrapper
import app.proto.ProxyFactory
import app.proto.ResultCallback

internal class ChatListRegisterTask(private val resultCallback: ResultCallback?) : Runnable {
    override fun run() {
        ProxyFactory.getInstance().getServiceManager().register(CallbackWrapper.wrap(resultCallback))
    }
}
