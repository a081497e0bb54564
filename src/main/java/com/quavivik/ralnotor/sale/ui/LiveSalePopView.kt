/*
 * Shows a single line of text in a pop that animates in, and swaps its text by fading out and back
 * in. When a pop is already on screen, showText stores the new text and plays the dismiss
 * animation. The dismiss listener then either shows the stored text or, if it is empty, hides the
 * view. The entering flag and currentText are the state these callbacks share.
 */
package com.quavivik.ralnotor.sale.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivik.ralnotor.sale.R

class LiveSalePopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var showAnimation: Animation? = null
    private var dismissAnimation: Animation? = null

    private var titleView: TextView? = null
    private var currentText: String? = null
    /**
     * True from the start of a show animation until a dismiss ends with no pending text; it
     * decides whether new text must first dismiss the old.
     */
    private var entering: Boolean = false

    private val showListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            entering = true
            visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }

    private val dismissListener = object : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {
            visibility = View.VISIBLE
        }

        // A non-empty stored text means a swap is in progress, so the new text is set and shown;
        // an empty one ends the pop.
        override fun onAnimationEnd(animation: Animation?) {
            if (!currentText.isNullOrEmpty()) {
                titleView?.text = currentText
                startAnimation(showAnimation)
            } else {
                entering = false
                visibility = View.GONE
            }
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }
    }

    init {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.live_sale_scale_show)
        dismissAnimation = AnimationUtils.loadAnimation(context, R.anim.live_alpha_dismiss)
        val view = LayoutInflater.from(context).inflate(R.layout.live_sales_pop, null)
        titleView = view.findViewById<View>(R.id.tv_pop_title) as TextView
        showAnimation?.setAnimationListener(showListener)
        dismissAnimation?.setAnimationListener(dismissListener)
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun showText(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }

        currentText = text

        // Example: while "A" is shown, showText("B") plays dismiss, and its end shows "B". Several
        // calls during one dismiss restart it, and only the last text appears.
        if (entering) {
            startAnimation(dismissAnimation)
        } else {
            titleView?.text = text
            startAnimation(showAnimation)
        }
    }

    fun hideText() {
        if (entering) {
            // The empty string makes the dismiss end take the hide branch instead of reshowing.
            currentText = ""
            startAnimation(dismissAnimation)
        }
    }

    fun cancelAnimations() {
        clearAnimation()
    }
}
