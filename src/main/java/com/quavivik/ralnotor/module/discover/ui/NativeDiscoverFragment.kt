/*
 * A discover tab that hosts a child X5 web fragment loading the user's homepage URL. onCreateView
 * builds the first child fragment and registers two hooks: an observer on the config service's
 * change notifier and an account listener. onDestroyView removes both. When the account changes
 * while a login token exists, the web fragment is rebuilt, but only if the homepage URL differs
 * from currentUrl. Config change notifications may open the app evaluation screen once its
 * preference and timing conditions hold.
 */
package com.quavivik.ralnotor.module.discover.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quavivik.browser.view.X5HJWebViewFragment
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.module.main.ui.AppEvaluationActivity
import com.quavivik.ralnotor.uikit.AbstractFragment

import java.util.Observable
import java.util.Observer

import app.proto.UserManager
import app.proto.DateTimeUtils
import app.proto.JsEventBridge
import app.proto.ListenerRegistry4
import app.proto.AtMentionManager
import app.proto.AccountStateListener
import app.proto.ProxyFactory
import app.proto.AppPreferences

/**
 * 发现页面
 */
class NativeDiscoverFragment : AbstractFragment(), Observer {
    private var webFragment: X5HJWebViewFragment? = null
    /**
     * Holds the URL the current child fragment loaded. The account listener compares against it to
     * skip needless rebuilds, and reloadPage reuses it.
     */
    private var currentUrl = ""

    /**
     * It is registered at the lowest priority. Logged-out changes are ignored, and the existing
     * page stays.
     */
    var listener: AccountStateListener =
            object : AccountStateListener(ListenerPriority.LOWEST) {
                override fun onAccountChanged() {
                    super.onAccountChanged()
                    val hasLoginToken = UserManager.getInstance().hasLoginToken()
                    if (hasLoginToken) {
                        val newUrl = fetchHomepage()
                        if (TextUtils.equals(newUrl, currentUrl)) {
                            return
                        }
                        currentUrl = newUrl
                        webFragment = X5HJWebViewFragment.newInstance(currentUrl, JsEventBridge())
                        val fragment = webFragment
                        if (fragment != null) {
                            // commitAllowingStateLoss lets the swap happen even after the host has
                            // saved its state, where a plain commit would throw.
                            childFragmentManager.beginTransaction()
                                .replace(R.id.web_container, fragment)
                                .commitAllowingStateLoss()
                        }
                    }
                }
            }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.frag_web_discover, container, false)
        currentUrl = fetchHomepage()
        webFragment = X5HJWebViewFragment.newInstance(currentUrl, JsEventBridge())
        val fragment = webFragment
        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.web_container, fragment)
                .commitAllowingStateLoss()
        }
        // This registration is undone in onDestroyView together with the listener, so each created
        // view adds exactly one of each.
        ProxyFactory.getInstance().configService.changeNotifier.addObserver(this)

        ListenerRegistry4.getInstance().addListener(listener)

        return root
    }

    /**
     * Falls back to the default home URL when the optional info or its homepage is null.
     */
    private fun fetchHomepage(): String {
        val optionalInfo = UserManager.getInstance().optionalInfo
        return if (optionalInfo == null) {
            "https://home.example"
        } else {
            optionalInfo.homepage ?: "https://home.example"
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        ProxyFactory.getInstance().configService.changeNotifier.deleteObserver(this)
        ListenerRegistry4.getInstance().removeListener(listener)
    }

    fun reloadPage() {
        val fragment = webFragment
        if (fragment != null) {
            // Reloads currentUrl in the existing web view instead of creating a new fragment.
            // Nothing happens if the fragment or its layout is missing.
            val webViewLayout = fragment.webViewLayout
            webViewLayout?.loadUrl(currentUrl)
        }
    }

    fun onResumeStub() {

    }

    fun onPauseStub() {
    }

    fun onMessage(message: String?) {

    }

    override fun update(o: Observable?, arg: Any?) {
        // Notifications that arrive after the view is destroyed or while the activity is finishing
        // are dropped.
        if (isViewDestroyed() || isActivityFinishing()) {
            return
        }
        // The check is posted to the UI thread because it may start an activity, whatever thread
        // the notifier uses.
        activity?.runOnUiThread(Runnable { this@NativeDiscoverFragment.checkAppEvaluation() })
    }

    private fun checkAppEvaluation() {
        val evaluationInfo = AtMentionManager.getInstance().getAppEvaluationInfo()
        // It proceeds only if evaluation info exists and is open, and the above-four-star flag is
        // set. The evaluation must also be due, none must be pending, and the fragment must be
        // added.
        if (evaluationInfo == null || evaluationInfo.isNoOpen() || !AppPreferences.getInstance().hasEvaluateProgramAboveFourStar() || !isEvaluationDue() || AtMentionManager.getInstance().isEvaluationPending() || !isAdded()) {
            return
        }
        // The flag is cleared before launching, so a later notification cannot open the screen a
        // second time.
        AppPreferences.getInstance().setHasEvaluateProgramAboveFourStar(false)
        AppEvaluationActivity.start(activity)
    }

    private fun isEvaluationDue(): Boolean {
        val timeInMillis = AppPreferences.getInstance().getGuideEvaluateTime()
        // Due means the current time is past the stored guide time, as judged by
        // DateTimeUtils.isOlderThanNinetyDays.
        return DateTimeUtils.isOlderThanNinetyDays(System.currentTimeMillis(), timeInMillis)
    }
}
