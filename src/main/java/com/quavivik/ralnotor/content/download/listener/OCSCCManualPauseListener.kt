/*
 * On a manual pause, clears FLAG_SECURE from the window when the context is an Activity, then
 * starts EmptyActivity with that activity's requested orientation. Null or non-Activity contexts
 * are ignored.
 */
package com.quavivik.ralnotor.content.download.listener

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.quavivik.ralnotor.core.activity.EmptyActivity
import com.quavivik.ocs.playv5.listener.OCSManualPauseListener

class OCSCCManualPauseListener() : OCSManualPauseListener() {
    override fun onManualClickPause(context: Context?) {
        if(context != null && context is Activity){
            val mActivity = context as Activity?
            mActivity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            EmptyActivity.start(context, mActivity.requestedOrientation)
        }
    }
}
