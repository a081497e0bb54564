/*
 * Shows a waiting screen while OCS download data is completed, and closes itself once that data is
 * present. onCreate starts the complement through OcsDownloadDataComplementHelper unless the data
 * is already downloaded or a run is in progress, and then shows the loading view. The activity
 * also registers as an Observer on the home notify observable. When update sees a
 * DownloadStateObservable in state 12, it either exits or swaps to the fail view. The fail view's
 * action starts the complement again and returns to loading.
 */
package com.quavivik.ralnotor.content.download.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import com.quavivik.ralnotor.content.ocsdownload.R
import com.quavivik.ralnotor.core.widget.CustomTipView
import com.quavivik.ralnotor.uikit.AbstractActivity

import java.util.Observable
import java.util.Observer

import app.proto.ActivityNavigator
import app.proto.DownloadStateObservable
import app.proto.OcsDownloadDataComplementHelper
import app.proto.ProxyFactory
import app.proto.AppConfig5
import app.proto.ViewFinder

/**
 * Registered as an observer in onCreate and removed in onDestroy, so notifications only arrive
 * while the activity is alive.
 */
class DownloadDataComplementActivity : AbstractActivity(), Observer {
    private lateinit var back: ImageButton
    private lateinit var mLoadingLayout: View
    private lateinit var mFailLayout: CustomTipView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_content_activity_data_complement)
        val notifyCenter = ProxyFactory.getInstance().getUiNotifyProxy()
        // Must stay paired with deleteObserver in onDestroy, otherwise the observable keeps a
        // reference to the destroyed activity and keeps calling update on it.
        notifyCenter.getHome().addObserver(this)
        back = ViewFinder.findView<View>(this, R.id.back) as ImageButton
        back.setOnClickListener { exitScreen() }
        mLoadingLayout = ViewFinder.findView<View>(this, R.id.loading_view)
        val loadingView = ViewFinder.findView<View>(this, R.id.loading_bar) as ImageView
        // Only an AnimationDrawable is started. Any other drawable in the layout is shown as a
        // still image.
        if (loadingView.drawable is AnimationDrawable) {
            (loadingView.drawable as AnimationDrawable).start()
        }
        mFailLayout = ViewFinder.findView<View>(this, R.id.fail_view) as CustomTipView
        mFailLayout.setOnActionListener(object : CustomTipView.OnActionListener {
            override fun onActionClick() {
                // Retry uses the application-wide context from AppConfig5 rather than this
                // activity, so the work is not tied to this screen.
                OcsDownloadDataComplementHelper.startComplement(AppConfig5.instance().context)
                updateLayoutState(true)
            }
        })
        // The guard avoids starting a second complement while one is already running. The loading
        // view is still shown either way, so a screen opened mid-run simply waits for the state
        // notification.
        if (!OcsDownloadDataComplementHelper.isOcsDownloaded(this) && !OcsDownloadDataComplementHelper.isComplementingNow()) {
            OcsDownloadDataComplementHelper.startComplement(AppConfig5.instance().context)
        }
        updateLayoutState(true)
    }

    /**
     * The two layouts are always toggled together, so exactly one of loading or fail is visible
     * after any call.
     */
    private fun updateLayoutState(showLoading: Boolean) {
        if (showLoading) {
            mFailLayout.visibility = View.GONE
            mLoadingLayout.visibility = View.VISIBLE
        } else {
            mLoadingLayout.visibility = View.GONE
            mFailLayout.visibility = View.VISIBLE
        }
    }

    /**
     * May be called from any thread, so all view work is posted with runOnUiThread. The
     * isFinishing check stops a notification that arrives during teardown from touching views or
     * calling finish again.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            if (o is DownloadStateObservable) {
                // Only state 12 from a DownloadStateObservable changes the screen. Other states
                // and other observables leave it as it is. In that state, the downloaded check
                // decides between leaving and showing the retry view.
                if (o.getState() == 12) {
                    if (OcsDownloadDataComplementHelper.isOcsDownloaded(this@DownloadDataComplementActivity)) {
                        exitScreen()
                    } else {
                        updateLayoutState(showLoading = false)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val notifyCenter = ProxyFactory.getInstance().getUiNotifyProxy()
        notifyCenter.getHome().deleteObserver(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the ACTION_DOWN of the back key is consumed. Other back events and all other
            // keys fall through to the default handling.
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                exitScreen()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun exitScreen() {
        finish()
        // The exit transition is applied right after finish so it replaces the default close
        // animation.
        ActivityNavigator.exitTransition(this)
    }

    companion object {
        /**
         * The enter transition needs an Activity. With any other context the screen opens with the
         * default animation.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DownloadDataComplementActivity::class.java))
            if (context is Activity) {
                ActivityNavigator.enterTransition(context as Activity)
            }
        }
    }
}
