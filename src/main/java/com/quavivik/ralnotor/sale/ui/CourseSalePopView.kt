/*
 * Shows a course sale card that starts hidden and reveals itself 500 ms after the first bind. It
 * stays visible for five seconds plus the show animation, then plays the dismiss animation and
 * hides. All timing runs through one Handler, and the shown flag keeps rebinds during a visible
 * cycle from starting a new one. hideImmediately and release cancel every pending step; release
 * also drops the handler, so later binds only update content until initHandler is called again.
 */
package com.quavivik.ralnotor.sale.ui

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig
import com.quavivik.ralnotor.sale.R

class CourseSalePopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Passed as the rounded-corner radius to the Glide transform options.
     */
    private val cornerRadius = 8
    /**
     * Time the card stays fully visible after the show animation before dismissal starts.
     */
    private val dismissDelay = 5 * 1000L
    /**
     * Becomes true only when the delayed reveal actually runs, not when it is posted, and false
     * when the card is hidden.
     */
    private var shown = false
    /**
     * Created on the thread that builds the view; every use goes through ?., so after release
     * posts and removals are silently skipped.
     */
    private var handler: Handler? = null

    private val showAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.live_sale_course_show)

    private val dismissAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.live_sale_course_dismiss)

    private var courseImage: ImageView? = null
    private var courseName: TextView? = null
    private var currentPrice: TextView? = null
    private var oldPrice: TextView? = null

    init {
        // Inflated without a parent and then added, so the layout's root layout_ attributes are
        // not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.live_course_sales_pop, null)
        courseImage = view.findViewById<View>(R.id.iv_sales_course) as ImageView
        courseName = view.findViewById<View>(R.id.tv_course_name) as TextView
        currentPrice = view.findViewById<View>(R.id.tv_current_price) as TextView
        oldPrice = view.findViewById<View>(R.id.tv_old_price) as TextView
        visibility = View.GONE
        addView(view)
        initHandler()
    }

    /**
     * Public so a released view can get a new Handler; release sets it to null.
     */
    fun initHandler() {
        handler = Handler()
    }

    private var dismissListener: (() -> Unit)? = null

    fun bindSaleInfo(
        name: String?,
        imageUrl: String?,
        salePrice: String?,
        originalPrice: String?
    ) {
        courseImage?.let {
            Glide.with(it).load(imageUrl).apply(
                RequestOptionsConfig.createTransformOptions(
                    cornerRadius,
                    placeholder = R.drawable.live_icon_props_placeholder,
                    error = R.drawable.live_icon_props_placeholder
                )
            ).into(it)
        }

        if (!name.isNullOrEmpty()) {
            courseName?.visibility = View.VISIBLE
        } else {
            courseName?.visibility = View.GONE
        }

        courseName?.text = name

        // Four cases: neither price hides both; only original shows it as the current price; only
        // sale shows the sale price; both show sale as current and original struck through, e.g.
        // sale "49" and original "99".
        if (salePrice.isNullOrEmpty()) {
            if (originalPrice.isNullOrEmpty()) {
                currentPrice?.visibility = View.GONE
                oldPrice?.visibility = View.GONE
            } else {
                currentPrice?.visibility = View.VISIBLE
                oldPrice?.visibility = View.GONE
                currentPrice?.text = context.getString(R.string.live_sale_price, originalPrice)
            }
        } else {
            if (originalPrice.isNullOrEmpty()) {
                currentPrice?.visibility = View.VISIBLE
                oldPrice?.visibility = View.GONE
                currentPrice?.text = context.getString(R.string.live_sale_price, salePrice)
            } else {
                currentPrice?.visibility = View.VISIBLE
                oldPrice?.visibility = View.VISIBLE
                currentPrice?.text = context.getString(R.string.live_sale_price, salePrice)
                oldPrice?.text = context.getString(R.string.live_sale_price, originalPrice)
                // Assigning flags replaces all paint flags, so anti-aliasing is set again
                // explicitly alongside the strike-through.
                oldPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
        }
        // While a cycle is visible, a rebind only swaps content and keeps the existing dismiss
        // timing.
        if (!shown) {
            handler?.postDelayed({
                shown = true
                visibility = View.VISIBLE
                startAnimation(showAnimation)
                scheduleAnimations()
            }, 500)
        }
    }

    /**
     * Also true during the dismiss animation, and false during the 500 ms reveal delay.
     */
    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    private fun scheduleAnimations() {
        // Clears every pending message first so only one dismiss schedule exists. With 300 ms
        // animations, the dismiss animation starts at 5300 ms and the card is gone at 5600 ms
        // after reveal.
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed({
            startAnimation(dismissAnimation)
        }, dismissDelay + showAnimation.duration)
        handler?.postDelayed({
            visibility = View.GONE
            shown = false
            dismissListener?.invoke()
        }, dismissDelay + showAnimation.duration + dismissAnimation.duration)
    }

    /**
     * Unlike the timed path, this does not invoke the dismiss listener.
     */
    fun hideImmediately() {
        clearAnimation()
        visibility = View.GONE
        shown = false
        handler?.removeCallbacksAndMessages(null)
    }

    fun release() {
        clearAnimation()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    fun setDismissListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }
}
