/*
 * Shows one sales tip at a time in a bubble that scales in, and swaps to a newer tip by playing
 * the fade-out first. mLastTips holds the tip waiting to appear after a hide, and mIsShowLivePop
 * records whether a bubble is up. When a tip arrives while one is showing, the hide runs and its
 * end listener puts up the stored tip. dismiss empties the stored tip, so the same end listener
 * leaves the view gone instead.
 */
package com.quavivik.ralnotor.module.tgroup.sales.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import com.quavivik.ralnotor.live.R

class LiveSalePopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var popShowAnimation: Animation? = null
    private var popHideAnimation: Animation? = null

    private var mTitle: TextView

    private var mIsShowLivePop = false

    private var mLastTips: String? = null

    /**
     * Attached to popShowAnimation in init: marks the bubble as shown and visible as soon as the
     * show animation starts.
     */
    private val dismissAnimationListener = object : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {
            mIsShowLivePop = true
            visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation) {

        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Attached to popHideAnimation in init, so it runs after every hide, whether from a tip change
     * or from dismiss.
     */
    private val showAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation?) {
            // Once hidden, show the pending tip if there is one
            if (!mLastTips.isNullOrEmpty()) {
                mTitle.text = mLastTips
                startAnimation(popShowAnimation)
            } else {
                // Nothing pending: leave the view hidden.
                mIsShowLivePop = false
                visibility = View.GONE
            }
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    init {
        popShowAnimation = AnimationUtils.loadAnimation(context, R.anim.live_sale_scale_show)
        popHideAnimation = AnimationUtils.loadAnimation(context, R.anim.live_alpha_dismiss)
        val rootView = LayoutInflater.from(context).inflate(R.layout.live_sales_pop, null)
        mTitle = rootView.findViewById<TextView>(R.id.tv_pop_title)!!
        popShowAnimation?.setAnimationListener(dismissAnimationListener)
        popHideAnimation?.setAnimationListener(showAnimationListener)
        addView(rootView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Null or empty titles are ignored. For example, "A" arriving while hidden sets the text and
     * scales in; "B" arriving next stores "B", fades out, and the hide end sets "B" and scales in
     * again.
     */
    fun showSalesActiveInfo(title: String?) {
        if (title?.isNotEmpty() == true) {
            mLastTips = title
            if (mIsShowLivePop) {
                startAnimation(popHideAnimation)
            } else {
                mTitle.text = title
                startAnimation(popShowAnimation)
            }
        }
    }

    /**
     * Does nothing when no bubble is up.
     */
    fun dismiss() {
        if (mIsShowLivePop) {
            // Emptying the stored tip makes the hide end take the hidden branch.
            mLastTips = ""
            startAnimation(popHideAnimation)
        }
    }

    fun onDestroy() {
        clearAnimation()
    }
}
