package com.quavivik.ralnotor.module.discover.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.quavivik.ralnotor.R

/**
 * The course gifts as a dialog (requestType TYPE_ROUNDED): the rounded panel form of
 * ContentGiftListActivity, opened from the discover tab's gift icon.
 */
class ContentGiftDialogActivity : ContentGiftBaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_gift_dialog)
        // requestType must be set before initViews: the adapter reads it for its dialog rows.
        requestType = TYPE_ROUNDED
        findViewById<View>(R.id.content_close)!!.setOnClickListener(this)
        initViews()
        registerObservers()
        loadGifts(true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.content_close -> finish()
            else -> {}
        }
    }

    companion object ContentGiftDialogLauncher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ContentGiftDialogActivity::class.java))
        }
    }
}
