/*
 * A concrete web activity opened through start, which stores the options in a companion field and
 * passes the URL as an intent extra. onDataInit reads both back, and the other hooks only log.
 */
package com.quavivik.ralnotor.browser.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.quavivik.browser.X5WebBrowserOptions

import app.proto.ActivityNavigator
import app.proto.Logger4

class CommonTransparentHeaderWebActivity : AbstractTransparentHeaderWebActivity() {

    companion object {
        var options: X5WebBrowserOptions? = null
        var urlKey = "url"
        /**
         * Stores webOptions in a static field for onDataInit to read. A context that is not an
         * Activity needs FLAG_ACTIVITY_NEW_TASK, and an Activity caller is closed through
         * ActivityNavigator after the launch.
         */
        fun start(context: Context, url: String, webOptions: X5WebBrowserOptions) {
            options = webOptions
            val intent = Intent(context, CommonTransparentHeaderWebActivity::class.java)
            intent.putExtra(urlKey, url)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.run {
                startActivity(intent)
                if (this is Activity) {
                    ActivityNavigator.close(this)
                }
            }
        }
    }

    override fun onViewCreated() {
        Logger4.d("onViewCreated")
    }

    override fun onDataInit() {
        url = intent.getStringExtra(urlKey)
        options = Companion.options
        Logger4.d("onDataInit")
    }

    override fun onViewDestroyed() {
        Logger4.d("onViewDestroyed")
    }

    override fun onDoShare(): Boolean {
        Logger4.d("onDoShare")
        // Returning false makes the base class use its screenshot share.
        return false
    }
}
