/*
 * A pull-to-refresh header that stacks a loading-animation image above a status label, with small
 * spacer views after each. PullRefreshLayout drives it through the OnPullListener callbacks.
 * Pulling shows or hides it by offset, and the release, pull and refreshing callbacks swap the
 * label text. Refreshing also starts the frame animation. Finishing a load or detaching from the
 * window stops the animation and rewinds it to frame 0.
 */
package com.quavivik.ralnotor.discover.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.DensityUtils
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.widget.NestedLinearLayout
import com.quavivik.ralnotor.support.widget.pullrefreshlayout.R

class RecommendPullToRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : NestedLinearLayout(context, attrs, defStyle), PullRefreshLayout.OnPullListener {

    private lateinit var mHeaderText: TextView
    private lateinit var mImageView: ImageView

    /**
     * These texts live in a companion object, so changing one changes it for every header
     * instance; each callback reads the current value when it runs.
     */
    companion object {
        var pullText: String = "下拉刷新"
        var releaseText: String = "释放刷新"
        var loadingText: String = "加载中..."
        var failureText: String = "加载失败"
        var successText: String = "加载中..."
    }

    init {
        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL

        mHeaderText = TextView(context).apply {
            setTextColor(context.resources.getColor(R.color.prl_pulltorefresh_header_text))
            textSize = 12f
        }
        mImageView = ImageView(context).apply {
            setImageDrawable(context.applicationContext.resources.getDrawable(R.drawable.prl_xml_loading_anim_pulltorefresh))
        }
        addView(mImageView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // A 1dp empty view spaces the image from the label.
        addView(View(context), DensityUtils.dpToPx(context, 1f), DensityUtils.dpToPx(context, 1f))
        addView(mHeaderText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // An 8dp empty view leaves a gap below the label.
        addView(View(context), DensityUtils.dpToPx(context, 8f), DensityUtils.dpToPx(context, 8f))
        // The header never measures shorter than 80dp, even if its children need less height.
        minimumHeight = DensityUtils.dpToPx(context, 80f)
        // The header starts hidden, and onPulling shows it only once the pull offset becomes
        // positive.
        visibility = View.INVISIBLE
    }

    override fun onPulling(offset: Float) {
        // An offset of 0 or less, as when the content is back at rest, hides the header again.
        visibility = if (offset > 0) View.VISIBLE else View.INVISIBLE
    }

    override fun onReset() {
        // Resetting the label to the pull text before hiding means the next pull starts with that
        // text rather than the last load result.
        onPullToRefresh()
        visibility = View.INVISIBLE
    }

    override fun onReleaseToRefresh() {
        mHeaderText.text = releaseText
    }

    override fun onPullToRefresh() {
        mHeaderText.text = pullText
    }

    override fun onRefreshing() {
        mHeaderText.text = loadingText
        //开启动画
        ((mImageView.drawable) as? AnimationDrawable)?.start()
    }

    /**
     * Leaving the window stops the animation and shows frame 0, so a reattached header does not
     * display a mid-animation frame.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //停止动画
        ((mImageView.drawable) as? AnimationDrawable)?.stop()
        ((mImageView.drawable) as? AnimationDrawable)?.selectDrawable(0)
    }

    override fun onLoadFinished(pullRefreshLayout: PullRefreshLayout, actionResult: PullRefreshLayout.LoadActionResult) {
        //停止动画
        ((mImageView.drawable) as? AnimationDrawable)?.stop()
        ((mImageView.drawable) as? AnimationDrawable)?.selectDrawable(0)
        // Any result other than SUCCESS shows the failure text.
        if (actionResult == PullRefreshLayout.LoadActionResult.SUCCESS) mHeaderText.text = successText
        else mHeaderText.text = failureText
    }

}
