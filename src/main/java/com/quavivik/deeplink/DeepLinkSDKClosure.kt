/*
 * Intercepts each URL the deep-link web view tries to load, passes its query parameters to the
 * callback as a map and then closes the overlay. Every load first sends a tracking event. The
 * redirect URL ends the handling there, while any other URL is parsed, reported and followed by
 * removal of the overlay and its fragment. True is always returned, so the WebView never loads the
 * URL itself.
 */
package com.quavivik.deeplink

import android.content.Context
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.quavivik.browser.view.HJWebView
import app.proto.AppInfo
import app.proto.EventTracker

class DeepLinkSDKClosure(private val activity: FragmentActivity,
                         private val callback: (Map<String, String>) -> Unit,
                         private val container: ViewGroup,
                         private val overlay: FrameLayout,
                         private val fragment: DeelpLinkWebFragment,
                         context: Context,
                         callback2: HJWebView.JSWebSettingsCallback) :
        DeepLinkSDK.JSWebViewClient(context, callback2) {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val event = EventTracker(activity, EventTracker.Constants.pageName()).put(EventTracker.Constants.keyVersion(), AppInfo.versionCode().toString())
        // A load of the redirect URL is swallowed with no callback, which leaves the overlay and
        // the fragment on screen.
        if (DeepLinkSDK.getRedirectUrl() == url) {
            event.put(EventTracker.Constants.keyOverride(), "false").send()
            return true
        } else {
            event.put(EventTracker.Constants.keyOverride(), "true").send()
        }
        Log.d(DeepLinkSDK.logTag(), "OverrideUrl = $url")
        // encodedQuery keeps percent-escapes, so values reach the callback still encoded. A URL
        // with no query skips the callback but still closes the overlay.
        val paramsString = url?.let { Uri.parse(it).encodedQuery }
        if (paramsString != null) {
            val paramsList = paramsString.split("&")
            val paramsMap = mutableMapOf<String, String>()
            for (params in paramsList.filter(){it.contains("=")}) {
                val temp = params.split("=")
                // The key is the text before the first '=' and the value is everything after it,
                // so "a=1=2" maps a to "1=2". Pairs without '=' were filtered out above, and a
                // repeated key keeps its last value.
                paramsMap[temp[0]] = params.substring(1 + temp[0].length)
            }
            EventTracker(activity, EventTracker.Constants.pageNameResult())
                    .put(EventTracker.Constants.keyVersion(), AppInfo.versionCode().toString())
                    .send()
            callback(paramsMap)
        }
        container.removeView(overlay)
        // commitAllowingStateLoss lets the removal go ahead even after the activity has saved its
        // state.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        return true
    }
}
