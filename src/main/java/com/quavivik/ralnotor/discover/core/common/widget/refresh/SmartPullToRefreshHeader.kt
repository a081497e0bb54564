/*
 * Serves as a SmartRefreshLayout header that shows a looping loading animation above a status
 * line. The layout calls onStateChanged as the user pulls and releases, and that sets the line's
 * text. onStartAnimator starts the animation when refreshing begins, and onFinish stops it and
 * shows the result. Pull progress, primary colors and horizontal drag are ignored.
 */
package com.quavivik.ralnotor.discover.core.common.widget.refresh

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.annotation.ColorInt
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivik.ralnotor.discover.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.util.DensityUtil

class SmartPullToRefreshHeader @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    private var headerText: TextView
    private var loadingImage: ImageView

    init {
        // Children stack top to bottom and centered: loading image, 2dp spacer, status text, 5dp
        // spacer. The blank Views only add space.
        gravity = Gravity.CENTER
        orientation = VERTICAL

        headerText = TextView(context)
        headerText.setTextColor(context.resources.getColor(R.color.prl_pulltorefresh_header_text))
        headerText.textSize = 12f

        loadingImage = ImageView(context)
        // onStartAnimator and onFinish cast this drawable to AnimationDrawable, so the resource
        // must define an animation list or those calls throw ClassCastException.
        loadingImage.setImageDrawable(context.resources.getDrawable(R.drawable.prl_xml_loading_anim_pulltorefresh))
        addView(loadingImage, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(View(context), DensityUtil.dp2px(2f), DensityUtil.dp2px(2f));
        addView(headerText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(View(context), DensityUtil.dp2px(5f), DensityUtil.dp2px(5f));

        // Keeps the header at least 80dp tall, whatever its children measure.
        minimumHeight = DensityUtil.dp2px(80f)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header move along with the pulled content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(@ColorInt vararg colors: Int) {
    }

    override fun onPulling(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
    }

    override fun onReleasing(percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout?, headerHeight: Int, extendHeight: Int) {
    }

    override fun onStartAnimator(layout: RefreshLayout, headerHeight: Int, extendHeight: Int) {
        (loadingImage.drawable as AnimationDrawable).start()
    }

    /**
     * The returned value is the delay in milliseconds the layout waits before closing the header,
     * so the result text stays on screen for 500ms.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        (loadingImage.drawable as AnimationDrawable).stop()
        if (success) {
            headerText.text = ""
        } else {
            headerText.text = "刷新失败"
        }
        return 500
    }

    override fun onInitialized(kernel: RefreshKernel, headerHeight: Int, extendHeight: Int) {
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // States not listed leave the text unchanged. None shares the pull prompt with
        // PullDownToRefresh, so the header shows that prompt again the next time it is pulled.
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                headerText.text = "下拉刷新"
            }
            RefreshState.ReleaseToRefresh -> {
                headerText.text = "释放更新"
            }
            RefreshState.Refreshing -> {
                headerText.text = "加载中..."
            }
        }
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }
}
