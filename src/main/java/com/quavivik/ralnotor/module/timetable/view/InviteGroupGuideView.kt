/*
 * Shows a full-screen guide overlay that this View never draws itself. It builds a separate layout
 * and attaches it to the activity's content frame when addToDecor is called. Tapping the button
 * removes the overlay and then notifies the dismiss listener. The context must be an Activity
 * because its window is read at construction; any other context fails the cast. The overlay takes
 * every touch that its children don't, so the screen beneath gets none while it is showing.
 */
package com.quavivik.ralnotor.module.timetable.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.R

class InviteGroupGuideView @JvmOverloads
constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : View(context, attrs, defStyleAttr) {

    private lateinit var rootView: ViewGroup
    private lateinit var decorView: ViewGroup
    private var dismissListener: OnDismissListener? = null

    init {
        initGuideView()
    }

    private fun initGuideView() {
        val window: Window = (context as Activity).window
        decorView = window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val inflater = LayoutInflater.from(getContext())
        // The parent is passed only to resolve layout params, and attachToRoot is false. The
        // overlay stays detached until addToDecor, and the params are then replaced so it fills
        // the content frame.
        rootView = inflater.inflate(R.layout.view_guide_group_join, decorView, false) as ViewGroup
        rootView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val title = context!!.getString(R.string.timetable_invite_to_my_group_migrate)
        val subTitle =context!!.getString( R.string.timetable_find_invite_group_in_ralnotor)
        val drawable = R.drawable.icon_pop_bg_request
        bindContent(title, subTitle, drawable)
        // Returning true consumes touches that reach the overlay itself; the button still gets its
        // clicks first.
        rootView.setOnTouchListener { _, _ ->
            // 空实现 防止穿事件
             true
        }

    }

    private fun bindContent(title: String, subTitle: String, drawableId: Int) {
        val tvTitle = rootView.findViewById<View>(R.id.title) as TextView
        val tvSubTitle = rootView.findViewById<View>(R.id.subTitle) as TextView
        val iv = rootView.findViewById<View>(R.id.icon) as ImageView
        val knowBtn = rootView.findViewById<View>(R.id.btn_know) as TextView
        tvTitle.text = title
        tvSubTitle.text = subTitle
        iv.setBackgroundResource(drawableId)
        //点击知道了
        knowBtn.setOnClickListener {
            removeFromDecor()
            dismissListener?.onDismiss()
        }
    }

    // Holds one listener at a time; a later call replaces the earlier one.
    fun setOnDismissListener(listener: OnDismissListener) {
        dismissListener = listener
    }

    // The parent checks here and in addToDecor make repeated calls do nothing.
    private fun removeFromDecor() {
        if (rootView.parent != null) {
            decorView.removeView(rootView)
        }
    }

    fun addToDecor() {
        if (rootView.parent == null) {
            decorView.addView(rootView)
        }
    }

    interface OnDismissListener {
        /**
         * dismiss
         */
        fun onDismiss()
    }
}
