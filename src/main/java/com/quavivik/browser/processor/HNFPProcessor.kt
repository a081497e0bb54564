/*
 * Gives a web page the encrypted fingerprint from TracetSDK over the JS bridge, under the key
 * tracetNo with code 0. When the callback is an HJWebView, the URL it shows must have an
 * allowlisted host; otherwise the reply is code -1 and no fingerprint is fetched. Any other
 * callback type, null included, skips that check. invokeStaticMethod stands apart as a reflection
 * helper.
 */
package com.quavivik.browser.processor

import android.content.Context
import android.net.Uri
import app.proto.JSActionHandler
import app.proto.JSBridge
import app.proto.JSCallback
import app.proto.JSResponseBuilder
import com.quavivik.browser.processor.tracet.TracetSDK
import com.quavivik.browser.view.HJWebView
import com.quavivik.js.BaseJSModelData

/**
 * 提供给H5的领取web指纹的接口
 */
class HNFPProcessor : JSActionHandler {
    /**
     * Host must equal one of these or be a subdomain of one, e.g. "m.quavivik.com" passes.
     */
    private val domainList = arrayOf("ralnotor.com","ccteacher.cn","hitalk.com","hjact.com","hjapi.com",
        "hjclass.com","hjcontent.com","hjdict.com","hjenglish.com","hjjapanese.com","hjlearn.com",
        "hjschool.com","hjstudy.cn","hjword.cn","hujia.com","hujia.org","quavivik.com",
        "shangkedu.com","tinglixuexi.com","tinglixx.com","uxuepay.com","xcommon.com",
        "xuejintech.com","yeshj.com","com.quavivik.local","hjfile.cn")

    override fun <D : BaseJSModelData?> process(
        context: Context?,
        data: D,
        action: String?,
        callback: JSCallback?
    ) {
        if (callback is HJWebView) {
            val url = callback.url
            // A view with no loaded URL is refused at once.
            if (url == null) {
                JSBridge.callJSMethod(
                    callback,
                    action,
                    JSResponseBuilder.builder()
                        .code(-1)
                        .build()
                )
                return
            }

            // Uri.parse does not throw on bad input; an opaque URL such as about:blank yields a
            // null host, which the check below rejects.
            val host = Uri.parse(url).host

            val isSupportDomain = domainList.any {
                // The dot prefix stops "evilhujiang.com" matching "quavivik.com"; a URL with no
                // host always fails.
                host != null && (host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true))
            }

            if (!isSupportDomain) {
                JSBridge.callJSMethod(
                    callback,
                    action,
                    JSResponseBuilder.builder()
                        .code(-1)
                        .build()
                )
                return
            }
        }

        // Reached for an allowed host or for a callback of another type; context goes through as
        // given, possibly null.
        val tracetNo = TracetSDK.getTracetEncrypted(context)

        JSBridge.callJSMethod(
            callback,
            action,
            JSResponseBuilder.builder()
                .code(0)
                .put(HNFP_RESULT_KEY, tracetNo)
                .build()
        )
    }

    /**
     * 反射执行静态方法
     *
     * @param class_name 类名
     * @param method_name 静态方法名称
     * @param pareTyple 参数类型
     * @param pareVaules 参数值
     * @return 执行结果
     */
    fun invokeStaticMethod(
        class_name: String, method_name: String,
        pareTyple: Array<Class<*>>, pareVaules: Array<Any>
    ): Any? {
        // Finds a public static method by name and exact parameter types and calls it with a null
        // receiver. Any exception is printed and gives null, the same result a void method
        // returns.
        try {
            val `class` = Class.forName(class_name)
            val method = `class`.getMethod(method_name, *pareTyple)
            return method.invoke(null, *pareVaules)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        private val HNFP_RESULT_KEY = "tracetNo"
    }
}
