/*
 * Shows a course sale card (cover, title, current and old price) that animates in and hides itself
 * after a fixed display time. showSalesActiveInfo fills the views and, when no cycle is running,
 * posts the show 500 ms later; that callback chains into startDismissAnimation, which schedules
 * the dismiss animation and the final hide on the same Handler. mAnimationRunning is shared by
 * these callbacks and onStop, so a call during a cycle only refreshes the content. onStop cancels
 * pending work, and onDestroy also drops the Handler so later calls post nothing.
 */
package com.quavivik.ralnotor.module.tgroup.sales.ui

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.live.R

import app.proto.ImageBinder

class CourseSalePopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val mRadius = 8

    private val mCover: ImageView
    private val mTitle: TextView
    private val mPrice: TextView
    private val mOldPrice: TextView

    private var mHandler: Handler? = null

    private val ANIMATION_DELAY_TIME = 5000L

    private var mAnimationRunning = false

    private val showAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.live_sale_course_show)
    private val dismissAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.live_sale_course_dismiss)

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.live_course_sales_pop, null)
        mCover = rootView.findViewById<ImageView>(R.id.iv_sales_course)!!
        mTitle = rootView.findViewById<TextView>(R.id.tv_course_name)!!
        mPrice = rootView.findViewById<TextView>(R.id.tv_current_price)!!
        mOldPrice = rootView.findViewById<TextView>(R.id.tv_old_price)!!
        // Kept hidden until the first posted show callback makes it visible.
        visibility = View.GONE
        addView(rootView)
        initData()
    }

    fun initData() {
        // The no-argument Handler binds to the Looper of the thread that constructs the view, so
        // every posted callback here runs on that thread.
        mHandler = Handler()
    }

    fun showSalesActiveInfo(title: String?, cover: String?, price: String?, oldPrice: String?) {
        ImageBinder.loadObjectSized(mCover, cover, mRadius, R.drawable.live_icon_props_placeholder, R.drawable.live_icon_props_placeholder)
        if (title?.isNotEmpty() == true) {
            mTitle.visibility = View.VISIBLE
        } else {
            mTitle.visibility = View.GONE
        }

        mTitle.text = title

        if (price?.isNotEmpty() == true) {
            mPrice.visibility = View.VISIBLE
        } else {
            mPrice.visibility = View.GONE
        }
        mPrice.text = context.getString(R.string.live_sale_price, price)

        if (oldPrice?.isNotEmpty() == true) {
            mOldPrice.visibility = View.VISIBLE
        } else {
            mOldPrice.visibility = View.GONE
        }

        mOldPrice.text = context.getString(R.string.live_sale_price, oldPrice)

        // The content above is refreshed on every call, but a new show is only scheduled when no
        // cycle is running, so a call during display does not restart the timer.
        if (!mAnimationRunning) {
            mHandler?.postDelayed({
                mAnimationRunning = true
                visibility = View.VISIBLE
                startAnimation(showAnimation)
                startDismissAnimation()
            }, 500)
        }
    }

    fun isVisibility(): Boolean = visibility == View.VISIBLE

    // Plays the dismiss animation after the display time, then hides the view once it has finished.
    private fun startDismissAnimation() {
        // Clears everything posted on this Handler, including any earlier hide, so the timings
        // below start fresh from this show.
        mHandler?.removeCallbacksAndMessages(null)
        // For example, if the show and dismiss animations each lasted 300 ms, the dismiss would
        // start 5300 ms after the show and the view would be hidden at 5600 ms.
        mHandler?.postDelayed({ startAnimation(dismissAnimation) }, ANIMATION_DELAY_TIME + showAnimation.duration)
        mHandler?.postDelayed({
            visibility = View.GONE
            mAnimationRunning = false
        }, ANIMATION_DELAY_TIME + showAnimation.duration + dismissAnimation.duration)
    }

    /**
     * Resetting mAnimationRunning lets the next showSalesActiveInfo schedule a fresh show.
     */
    fun onStop() {
        clearAnimation()
        visibility = View.GONE
        mAnimationRunning = false
        mHandler?.removeCallbacksAndMessages(null)
    }

    fun onDestroy() {
        clearAnimation()
        mHandler?.removeCallbacksAndMessages(null)
        // With the Handler null, the safe calls make later posts no-ops, so the view will not show
        // again.
        mHandler = null
    }
}
