/*
 * A vertical, centered pull-to-refresh header that answers PullRefreshLayout callbacks by swapping
 * its label text and starting or stopping a frame animation on its icon. The init block builds the
 * icon, label and spacer views once. After that, each PullListener callback changes only text,
 * icon visibility or animation state. Label strings come from mutable companion fields shared by
 * every instance.
 */
package com.quavivik.ralnotor.support.pullrefreshlayout.header

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.DensityUtils
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.widget.NestedLinearLayout
import com.quavivik.ralnotor.support.widget.pullrefreshlayout.R

/**
 * 下拉刷新 - 视图
 */
class PullToRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NestedLinearLayout(context, attrs, defStyleAttr), PullRefreshLayout.PullListener {

    private lateinit var mHeaderText: TextView
    private lateinit var mImageView: ImageView

    /**
     * Children stack top to bottom as icon, 1dp spacer, label, 8dp spacer, in the order of the
     * addView calls.
     */
    init {
        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL

        mHeaderText = TextView(context).apply {
            setTextColor(context.resources.getColor(R.color.prl_pulltorefresh_header_text))
            textSize = 12F   // sp
        }

        mImageView = ImageView(context).apply {
            // The callbacks cast this drawable with as?, so a drawable that is not an
            // AnimationDrawable is never animated and nothing throws.
            setImageDrawable(context.applicationContext.resources.getDrawable(R.drawable.prl_xml_loading_anim_pulltorefresh))
        }

        addView(mImageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(View(context), DensityUtils.dpToPx(context, 1F), DensityUtils.dpToPx(context, 1F))
        addView(mHeaderText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(View(context), DensityUtils.dpToPx(context, 8F), DensityUtils.dpToPx(context, 8F))

        // Keeps the header at least 80dp tall even when its children measure smaller.
        minimumHeight = DensityUtils.dpToPx(context, 80F)
    }

    override fun onPullStart() {
        mHeaderText.text = holdingText
    }

    override fun onPullProgress(progress: Float) {
    }

    /**
     * Shows pullText and makes the icon visible. onPullReset also reaches this method.
     */
    override fun onPullLoading() {
        mHeaderText.text = pullText
        mImageView.visibility = View.VISIBLE
    }

    override fun onPullHolding() {
        Log.d("PullToRefreshHeader", "onPullHolding: ")
        // Only this callback starts the animation, and the label switches to loadingText.
        mHeaderText.text = loadingText
        mImageView.visibility = View.VISIBLE
        (mImageView.drawable as? AnimationDrawable)?.start()
    }

    /**
     * Stops the animation and rewinds it to frame 0 on detach, so a later start plays from the
     * first frame.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (mImageView.drawable as? AnimationDrawable)?.stop()
        (mImageView.drawable as? AnimationDrawable)?.selectDrawable(0)
    }

    override fun onPullFinish(pullRefreshLayout: PullRefreshLayout, actionResult: PullRefreshLayout.LoadActionResult) {
        Log.d("PullToRefreshHeader", "onPullFinish: $actionResult")
        (mImageView.drawable as? AnimationDrawable)?.stop()
        (mImageView.drawable as? AnimationDrawable)?.selectDrawable(0)
        // Any result other than SUCCESS shows failureText.
        if (actionResult == PullRefreshLayout.LoadActionResult.SUCCESS) {
            mHeaderText.text = successText
        } else {
            mHeaderText.text = failureText
        }
    }

    override fun onPullReset() {
        Log.d("onPullReset", "onPullReset: ")
        // Resetting reuses onPullLoading, which restores pullText and a visible icon.
        onPullLoading()
    }

    /**
     * These fields are shared by all instances. Assigning one changes the text every header shows
     * at its next matching callback.
     */
    companion object {
        var pullText = "下拉刷新"
        var loadingText = "加载中..."
        var holdingText = "释放刷新"
        var successText = "加载中..."
        var failureText = "加载失败"
    }
}
