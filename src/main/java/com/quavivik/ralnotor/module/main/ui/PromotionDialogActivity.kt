/*
 * Shows a promotion banner passed in through the launching intent and logs analytics events when
 * it is shown, closed or clicked. The companion start method puts the promotion into the extra
 * that onCreate reads back, so both must use the same key. Back is swallowed, which leaves the
 * close button and the banner as the only ways to leave. A banner click opens the promotion link
 * and sets the global_promotion preference to false, while closing leaves that preference as it
 * is.
 */
package com.quavivik.ralnotor.module.main.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ImageView

import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.module.main.vo.PromotionVo
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.common.preference.PreferenceHelper

import app.proto.ActivityNavigator
import app.proto.BiEventBuilder
import app.proto.UserManager
import app.proto.SchemeManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class PromotionDialogActivity :AbstractActivity(){

    

    private lateinit var mClose: ImageView
    private lateinit var mBanner: ImageView

    private var promotion: PromotionVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promotion)
        // A missing or differently typed extra gives null. Later uses go through ?., so the image
        // falls back to the placeholder and the event params are null, with no crash.
        promotion = intent.getSerializableExtra(EXTRA_BANNER_URL) as? PromotionVo
        setFinishOnTouchOutside(false)

        // Both window dimensions are set to match the parent, so the activity fills the screen.
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes

        mClose = findViewById<ImageView>(R.id.promotion_close)!!
        mBanner = findViewById<ImageView>(R.id.promotion_banner)!!

        mClose.setOnClickListener {
            finish()
            ActivityNavigator.afterFinish(this)
            sendStatistics("netspop_close")
        }

        Glide.with(this).load(promotion?.bannerImg)
                .apply(RequestOptions().placeholder(R.drawable.icon_placeholder_promotion)
                .error(R.drawable.icon_placeholder_promotion)).into(mBanner)

        mBanner.setOnClickListener {
            sendStatistics("netspop_click")
            SchemeManager.getInstance().open(this, promotion?.linkUrl)
            PreferenceHelper.getInstance(this).putBoolean("global_promotion", false)
            finish()
        }

        sendStatistics("netspop_show")
    }

    private fun sendStatistics(eventId: String) {
        // Each event carries the current uid and the promotion's id and link. The only callers
        // pass one of three fixed event ids.
        BiEventBuilder.getInstance().begin(this@PromotionDialogActivity, eventId)
                .addParam("userid", UserManager.getInstance().currentUid.toString())
                .addParam("contentid", promotion?.bannerId)
                .addParam("url", promotion?.linkUrl)
                .commit()
    }

    

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true marks back as handled, so the activity is not dismissed by it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {

        private const val EXTRA_BANNER_URL = "banner_url"

         /**
          * The launching activity is passed to ActivityNavigator.afterStart after the start
          * request. The close button later passes this activity to afterFinish.
          */
         fun start(activity: Activity, promotion: PromotionVo) {
            val starter = Intent(activity, PromotionDialogActivity::class.java)
            starter.putExtra(EXTRA_BANNER_URL, promotion)
            activity.startActivity(starter)
            ActivityNavigator.afterStart(activity)
        }
    }


}
