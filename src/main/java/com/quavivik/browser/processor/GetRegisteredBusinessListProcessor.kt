/*
 * Answers a JS bridge action with HJWBJSEventManager's registered business list, joined into one
 * string, under code 0; context and data are unused.
 */
package com.quavivik.browser.processor

import android.content.Context
import app.proto.JSActionHandler
import app.proto.JSBridge
import app.proto.JSCallback
import app.proto.JSResponseBuilder
import com.quavivik.browser.HJWBJSEventManager
import com.quavivik.js.BaseJSModelData

class GetRegisteredBusinessListProcessor : JSActionHandler {

    override fun <D : BaseJSModelData?> process(context: Context?, data: D, action: String?, callback: JSCallback?) {
        val businessList = HJWBJSEventManager.getRegisteredBusinessList()
        // Joined with ", ": a and b give "a, b", and an empty list gives an empty string.
        val response =  JSResponseBuilder.builder()
            .code(0)
            .data(businessList.joinToString())
            .build()
        JSBridge.callJSMethod(callback, action, response)
    }
}
