/*
 * Shows a pull-to-load indicator that reacts to PullRefreshLayout callbacks by swapping between a
 * loading panel and a failure panel, setting the title text and running a frame animation. Pulling
 * shows the loading text and starts the animation. onPullFinish picks the panel and text from the
 * result and rewinds the animation. onPullReset reapplies the status that updateStatus last
 * stored.
 */
package com.quavivik.ralnotor.content.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.widget.NestedLinearLayout

import app.proto.DensityUtils

/**
 * des:上拉加载更多的footer view
 */
class GroupRecommendRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    NestedLinearLayout(
        context, attrs, defStyle
    ), PullRefreshLayout.OnPullListener {

    enum class ViewStatus {
        DEFAULT,  //加载状态（默认）
        FAIL //失败状态

    }

    //状态栏控件 用于切换加载状态和失败状态
    var mStatusLoadView: LinearLayout
    var mStatusFailView: LinearLayout
    /**
     * Overwritten with the result passed to each onPullFinish call.
     */
    var mLoadmoreResult = PullRefreshLayout.LoadActionResult.SUCCESS //加载更多结果 默认加载成功
    //状态文字 主要用于切换 正在加载 or 加载失败
    var mTitleText: TextView
    //加载动画
    var mProgressView: ImageView
    //当前的加载状态 默认加载状态
    var mCurrentViewStatus = ViewStatus.DEFAULT

    init {
        // Inflating with this as parent attaches the layout's views here, which the lookups below
        // need; each !! makes a missing id throw during construction.
        NestedLinearLayout.inflate(context, R.layout.cc_content_group_recommend_refresh_header, this)
        mStatusLoadView = findViewById<LinearLayout>(R.id.prl_header_loading_view)!!
        mStatusFailView = findViewById<LinearLayout>(R.id.prl_header_error_view)!!
        mTitleText = findViewById<TextView>(R.id.prl_header_text)!!
        mProgressView = findViewById<ImageView>(R.id.prl_header_progress_image)!!
        mTitleText.text = pullUpText
        updateStatus(ViewStatus.DEFAULT)
        // Keeps the header at least 50 dp tall, converted to pixels for the screen density.
        minimumHeight = DensityUtils.dpToPx(context, 50f)
        mCurrentViewStatus = ViewStatus.DEFAULT

    }

    /**
     * Stopping and selecting frame 0 rewinds the animation so a later start begins at the first
     * frame; each cast throws if the image's drawable is not an AnimationDrawable.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //不可见的时候停止动画显示
        (mProgressView.drawable as AnimationDrawable).stop()
        (mProgressView.drawable as AnimationDrawable).selectDrawable(0)

    }

    /**
     * Runs on each pull update, so the pull-up text is set and then at once replaced by the
     * loading text in startLoading.
     */
    override fun onPulling(distance: Float) {
        mTitleText.text = pullUpText
        startLoading()
    }

    override fun startLoading() {
        mTitleText.text = loadingText
        //加载动画状态
        (mProgressView.drawable as AnimationDrawable).start()
        //更新控件显示
        updateStatus(ViewStatus.DEFAULT)
    }

    override fun onLoadStart() {

    }

    override fun onLoadEnd() {

    }

    override fun onPullFinish(
        pullRefreshLayout: PullRefreshLayout,
        actionResult: PullRefreshLayout.LoadActionResult
    ) {
        Log.d("LoadMoreFooter", "onPullFinish  actionResult: " + actionResult)
        mLoadmoreResult = actionResult
        // A result other than SUCCESS or FAIL changes neither text nor panel, but the animation
        // below is still stopped.
        if (actionResult == PullRefreshLayout.LoadActionResult.SUCCESS) {
            //加载成功恢复默认状态
            updateStatus(ViewStatus.DEFAULT)
            mTitleText.text = loadCompleteText

        } else if (actionResult == PullRefreshLayout.LoadActionResult.FAIL) {
            //加载失败
            mTitleText.text = loadFailText
            updateStatus(ViewStatus.FAIL)
        }
        //释放帧动画
        (mProgressView.drawable as AnimationDrawable).stop()
        (mProgressView.drawable as AnimationDrawable).selectDrawable(0)
        invalidate()
    }

    override fun onPullReset() {
        Log.d("LoadMoreFooter", "onPullReset: ")
        // After a failed load the failure panel stays until a later pull calls startLoading.
        updateStatus(mCurrentViewStatus)
    }

    /**
     * 更新加载状态
     */
    private fun updateStatus(status: ViewStatus) {
        // The status is stored before the views are toggled, so onPullReset can
        // reapply it later.
        mCurrentViewStatus = status
        when (mCurrentViewStatus) {
            GroupRecommendRefreshHeader.ViewStatus.DEFAULT -> {
                mStatusLoadView.visibility = View.VISIBLE
                mStatusFailView.visibility = View.GONE
            }
            GroupRecommendRefreshHeader.ViewStatus.FAIL -> {
                mStatusLoadView.visibility = View.GONE
                mStatusFailView.visibility = View.VISIBLE
            }
        }

        invalidate()
    }

    companion object {
        /**
         * These values are shared by every instance, so assigning one changes the text for all
         * headers that read it afterwards.
         */
        var pullUpText: String = "上拉加载更多"
        var releaseText: String = "释放立即加载"
        var loadingText: String = "加载中..."
        var refreshingText: String = "正在刷新..."
        var loadCompleteText: String = "加载完成"
        var loadFailText: String = "加载失败"
        var allLoadedText: String = "全部加载完成"
    }
}
