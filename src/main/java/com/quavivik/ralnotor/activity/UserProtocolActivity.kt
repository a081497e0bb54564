/*
 * Shows the user agreement in an embedded X5 web fragment, with a back button and a deactivate
 * link that appears only while a login token exists. onCreate builds the views and loads the page.
 * onActivityResult either ends the session and returns to the index screen or passes the result on
 * to the fragment, which onCreate must already have created.
 */
package com.quavivik.ralnotor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.TextView
import com.quavivik.browser.view.X5HJWebViewFragment
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.uikit.AbstractActivity
import app.proto.UserManager
import app.proto.AppConfig2
import app.proto.ActivityRouter
import app.proto.JsEventBridge
import app.proto.LoginCallback

class UserProtocolActivity : AbstractActivity() {
    private lateinit var fragment: X5HJWebViewFragment
    private lateinit var logoffTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_protocol)
        // Because of the !!, a layout without image_back fails here at startup.
        findViewById<View>(R.id.image_back)!!.setOnClickListener(BackClickListener(this))
        logoffTextView = findViewById<View>(R.id.logoffTextView) as TextView
        logoffTextView.setOnClickListener(View.OnClickListener {
            ActivityRouter.goUserDeactivate(this)
        })
        UserManager.getInstance().let {
            if (it.hasLoginToken()) {
                logoffTextView.visibility = View.VISIBLE
            } else {
                logoffTextView.visibility = View.GONE
            }
        }

        // Falls back to the built-in address when the config has no agreement URL setting.
        val url = AppConfig2.getInstance().getConfigOrDefault(AGREEMENT_URL_CONFIG, "https://pass.portal.example/m/agreement?noTitle=true")
        fragment = X5HJWebViewFragment.newInstance(url, JsEventBridge())
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Allowing state loss keeps the commit from throwing if state has already been saved.
        transaction.replace(R.id.web_container, fragment).commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 9099 with RESULT_OK clears the session. Any other result, including a
        // cancelled 9099, goes to the web fragment.
        if(requestCode == 9099 && resultCode == Activity.RESULT_OK) {
            UserManager.getInstance().clearSession(this, LoginCallback {
                ActivityRouter.goIndexActivity(this, -1)
            })
        } else {
            fragment.onActivityResult(requestCode, resultCode, intent)
        }
    }

    companion object {
        /** The agreement page's address is a setting (AppConfig2), the fixed address its default. */
        const val AGREEMENT_URL_CONFIG = "user_agreement_url"
    }
}
