/*
 * An upgrade notice banner shown only the first time one is constructed. A preference flag,
 * defaulting to true, is read in init and cleared on that first display. The close and btn_know
 * buttons hide the banner, and btn_know also calls the NoticeNavigator service's showNoticeCount
 * with a fixed id and -1.
 */
package com.quavivik.ralnotor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.proto.NoticeNavigator
import app.proto.ServiceLocator2
import com.quavivik.ralnotor.R
import com.quavivik.common.preference.PreferenceHelper

class UpgradeInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs,defStyleAttr) {

    private val KEY_NEED_SHOW_UPGRADE_VIEW = "KEY_NEED_SHOW_UPGRADE_VIEW"
    init {
        LayoutInflater.from(context).inflate(R.layout.view_upgrade_layout,this)

        // This empty listener makes the banner clickable, so it consumes taps instead of letting
        // them fall through to views beneath it.
        setOnClickListener {  }

        findViewById<View?>(R.id.close)?.let {
            it.setOnClickListener {
                visibility = View.GONE
            }
        }

        findViewById<View?>(R.id.btn_know)?.setOnClickListener {
            visibility = View.GONE
            ServiceLocator2.getInstance().getService(NoticeNavigator::class.java).showNoticeCount(
                context, "430029987064637", -1

            )
        }

        if (PreferenceHelper.getInstance(context).getBoolean(KEY_NEED_SHOW_UPGRADE_VIEW,true)) {
            visibility = View.VISIBLE
            // The flag is cleared at once, so every later UpgradeInfoView starts hidden whether or
            // not the user closed this one.
            PreferenceHelper.getInstance(context).putBoolean(KEY_NEED_SHOW_UPGRADE_VIEW, false)
        } else {
            visibility = View.GONE
        }
    }
}
