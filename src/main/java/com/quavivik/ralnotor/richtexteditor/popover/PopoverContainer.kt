/*
 * Wraps a PopupWindow around a subclass-built root view and can place it above an anchor so the
 * triangle image points at the anchor's horizontal center. The window itself is created once in
 * init, and every show and dismiss method delegates to it.
 */
package com.quavivik.ralnotor.richtexteditor.popover

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import app.proto.DensityUtils
import app.proto.ViewLocator
import com.quavivik.ralnotor.richtexteditor.R

/**
 * popover 容器封装
 */
abstract class PopoverContainer(val context: Context) {

    protected var popupWindow: PopupWindow? = null

    var rootContainerView: View

    var imageTriangle: ImageView

    init {
        rootContainerView = createRootView()
        imageTriangle = rootContainerView.findViewById<View>(R.id.image_triangle) as ImageView
        popupWindow = PopupWindow(rootContainerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val colorDrawable = ColorDrawable(1193046)
        popupWindow?.setBackgroundDrawable(colorDrawable)
        popupWindow?.isOutsideTouchable = true
    }

    /**
     * Called from the base init, before any subclass property is initialized, so it must not rely
     * on subclass state; the returned view must contain R.id.image_triangle as an ImageView or the
     * cast in init fails.
     */
    abstract fun createRootView(): View

    fun showAbove(anchor: View) {
        val rect = ViewLocator.getViewRect(anchor)

        // 设置外层预计和三角形的位置
        rootContainerView.measure(0, 0)
        // After measure(0, 0), which uses unspecified specs, these are the content sizes; the
        // triangle's measured width is read from the same pass.
        val containerHeight = rootContainerView.measuredHeight
        val containerWidth = rootContainerView.measuredWidth
        val imageWidth = imageTriangle.measuredWidth

        // popover 的横向偏移量
        var offsetPx = Math.max(0, rect.centerX() - containerWidth / 2)
        // Example: screen 1080, container 400, anchor center 1000 gives 1200 > 1080, so the offset
        // becomes 1080 - 400 - 6dp, pinning the right edge 6dp inside the screen instead of
        // centering.
        if (rect.centerX() + containerWidth / 2 > DensityUtils.getScreenWidth(context)) {
            offsetPx = DensityUtils.getScreenWidth(context) - containerWidth -
                    DensityUtils.dpToPx(context, 6f)
        }

        // Triangle x is relative to the container: anchor center minus popup left minus half the
        // triangle, so with offset 662, center 1000 and width 30 it is 323; it is clamped at 0.
        val triangleX = Math.max(
            (rect.centerX() - offsetPx - imageWidth / 2).toFloat(),
            0f
        )

        imageTriangle.x = triangleX

        // Places the popup's bottom 6dp below the anchor rect's top, so the two overlap slightly.
        val offsetVertical = -containerHeight + rect.top + DensityUtils.dpToPx(context, 6f)

        popupWindow?.showAtLocation(anchor, Gravity.START or Gravity.TOP, offsetPx, offsetVertical)
    }

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        popupWindow?.showAtLocation(parent, gravity, x, y)
    }

    fun showAsDropDown(anchor: View) {
        popupWindow?.showAsDropDown(anchor, 0, 0)
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    fun isShowing() = if (popupWindow != null) {
        popupWindow!!.isShowing
    } else {
        false
    }
}
