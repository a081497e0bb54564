/*
 * Catches URL loads in the X5 web view behind the deep-link overlay, hands the query parameters to
 * the callback as a map and then dismisses the overlay. A tracking event goes out on every load.
 * Its override flag is false only for the redirect URL, which returns early and leaves the overlay
 * showing. True is returned on every path, so the X5 view never navigates by itself.
 */
package com.quavivik.deeplink

import android.content.Context
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quavivik.browser.view.X5HJWebView
import com.tencent.smtt.sdk.WebView
import app.proto.AppInfo
import app.proto.EventTracker

class DeepLinkSDKStartX5WebClientClosure(private val activity: FragmentActivity,
                                         private val callback: (Map<String, String>) -> Unit,
                                         private val container: ViewGroup,
                                         private val overlay: FrameLayout,
                                         private val fragment: X5DeepLinkWebFragment,
                                         context: Context,
                                         callback2: X5HJWebView.JSWebSettingsCallback) :
        DeepLinkSDK.X5JSWebViewClient(context, callback2) {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The event is built with the version code up front, so each branch below only adds the
        // override flag before sending.
        val event = EventTracker(activity, EventTracker.Constants.pageName()).put(EventTracker.Constants.keyVersion(), AppInfo.versionCode().toString())
        if (DeepLinkSDK.getRedirectUrl() == url) {
            event.put(EventTracker.Constants.keyOverride(), "false").send()
            return true
        } else {
            event.put(EventTracker.Constants.keyOverride(), "true").send()
        }
        Log.d(DeepLinkSDK.logTag(), "OverrideUrl = $url")
        // If url is null or has no query, the map and the callback are skipped, yet the overlay is
        // still torn down below.
        val paramsString = url?.let{ Uri.parse(it).encodedQuery }
        if (paramsString != null) {
            val paramsList = paramsString.split("&")
            val paramsMap = mutableMapOf<String, String>()
            for (params in paramsList.filter(){it.contains("=")}) {
                val temp = params.split("=")
                // For "code=ab%3D&x=", code maps to "ab%3D" and x maps to "", since substring
                // starts just past the first '='.
                paramsMap[temp[0]] = params.substring(1 + temp[0].length)
            }
            EventTracker(activity, EventTracker.Constants.pageNameResult())
                    .put(EventTracker.Constants.keyVersion(), AppInfo.versionCode().toString())
                    .send()
            // The result event is sent before the callback runs, so it is recorded whatever the
            // callback does.
            callback(paramsMap)
        }
        container.removeView(overlay)
        // The overlay view is detached first and the fragment removed after it. Allowing state
        // loss avoids the exception a plain commit throws once state has been saved.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        return true
    }
}
