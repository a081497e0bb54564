package com.quavivik.ralnotor.module.main.ui.weidget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One tab of CustomTabHost: the name and unread badge of its CustomTabVo. The name's measured
 * width sizes the indicator drawn under the selected tab.
 */
class CustomTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var mCustomTabVo: CustomTabVo? = null
    var mTabPosition = 0
    var mTabTag: String? = null
    var mMeasureTextWidth = 0f

    private val nameView = TextView(context)
    private val badgeView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(nameView)
        addView(badgeView)
    }

    fun setupView(vo: CustomTabVo) {
        mTabPosition = vo.mTabPosition
        mTabTag = vo.mTabTag
        updateView(vo)
    }

    /** A null vo keeps the tab as it is. */
    fun updateView(vo: CustomTabVo?) {
        if (vo == null) return
        mCustomTabVo = vo
        nameView.text = vo.mTabName
        mMeasureTextWidth = nameView.paint.measureText(vo.mTabName ?: "")
        // A count shows as a number; the red dot alone shows an empty badge.
        badgeView.text = if (vo.mUnreadMsgCount > 0) vo.mUnreadMsgCount.toString() else ""
        badgeView.visibility = if (vo.mUnreadMsgCount > 0 || vo.mUnreadMsgReddot) VISIBLE else GONE
        applyTabStyle(vo)
    }

    fun isTabSelected(): Boolean = mCustomTabVo?.mSelected == true

    fun applyTabStyle(vo: CustomTabVo?) {
        isSelected = vo?.mSelected == true
        nameView.paint.isFakeBoldText = isSelected
        nameView.invalidate()
    }
}
