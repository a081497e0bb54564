/*
 * Shows a guide screen for making posters, with a back button, an agreement link, a make button
 * and two subtitles built from HTML. onCreate inflates the layout, then initViews assigns the
 * lateinit views and click listeners before bindSubTitles reads them. All clicks go through one
 * onClick handler. The make button stores true under key_poster_guide, opens
 * PosterGroupChooseActivity and finishes this screen.
 */
package com.quavivik.ralnotor.module.poster.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.activity.UserProtocolActivity
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.common.preference.PreferenceHelper

import app.proto.ActivityNavigator

/**
 * 海报制作介绍界面
 */
class PosterMakeGuideActivity : AbstractActivity(), android.view.View.OnClickListener {

    private lateinit var mBackView: View
    private lateinit var mSubTitle: TextView
    private lateinit var mSubTitleTwo: TextView
    private lateinit var mTvAgreement: TextView
    private lateinit var mBtnMake: TextView
    private lateinit var mShadowView: View

    companion object {
        /**
         * Starts this screen, then applies the navigator's opening animation after startActivity.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, PosterMakeGuideActivity::class.java)
            activity.startActivity(intent)
            ActivityNavigator.openWithAnimation(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poster_make_guide)
        initViews()
        bindSubTitles()
    }

    /**
     * Ends with the same finish and close animation as the back icon in onClick.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        ActivityNavigator.closeWithAnimation(this)
    }

    override fun onClick(view: View?) {
        // A null view has a null id, so it matches no branch and nothing happens.
        when (view?.id) {
            R.id.iv_back -> {
                finish()
                ActivityNavigator.closeWithAnimation(this)
            }

            R.id.tv_agreement -> {
                // 用户协议
                startActivity(Intent(this, UserProtocolActivity::class.java))
            }

            R.id.btn_make -> {
                // 制作海报
                PreferenceHelper.getInstance(this).putBoolean("key_poster_guide", true)
                PosterGroupChooseActivity.start(this)
                // Finishing here removes the guide from the back stack, so back from the chooser
                // does not return to it.
                finish()
            }
        }
    }

    private fun initViews() {
        // The !! and the TextView casts throw at startup if the layout lacks these ids or they are
        // not TextViews.
        mBackView = findViewById<View>(R.id.iv_back)!!
        mSubTitle = findViewById<View>(R.id.sub_title) as TextView
        mSubTitleTwo = findViewById<View>(R.id.sub_title_two) as TextView
        mTvAgreement = findViewById<View>(R.id.tv_agreement) as TextView
        mBtnMake = findViewById<View>(R.id.btn_make) as TextView
        mShadowView = findViewById<View>(R.id.shadow_view)!!

        mBackView.setOnClickListener(this)
        mTvAgreement.setOnClickListener(this)
        mBtnMake.setOnClickListener(this)
    }

    private fun bindSubTitles() {
        // fromHtml turns the markup in the string resources into styled text.
        mSubTitle.text =
            Html.fromHtml(getString(R.string.poster_guide_sub_text))
        mSubTitleTwo.text =
            Html.fromHtml(getString(R.string.poster_guide_sub_title_two_text))
    }
}
