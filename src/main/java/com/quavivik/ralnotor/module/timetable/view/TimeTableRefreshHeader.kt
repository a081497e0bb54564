/*
 * Shows a pull-to-load indicator for the timetable list that reacts to a PullRefreshLayout's pull
 * callbacks. Pulling, or calling startLoading, sets the loading text, starts the frame animation
 * on the progress image and shows the loading view. onPullFinish then stops and rewinds that
 * animation and picks the success or failure view from the result. updateViewStatus stores the
 * chosen status in mCurrentViewStatus so that onPullReset can reapply it later. All texts come
 * from mutable companion fields shared by every instance.
 */
package com.quavivik.ralnotor.module.timetable.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.DensityUtils
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.widget.NestedLinearLayout

class TimeTableRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : NestedLinearLayout(context, attrs, defStyleAttr), PullRefreshLayout.OnPullListener {

    // ctrl
    lateinit var mStatusLoadView: LinearLayout //loading ui

    lateinit var mStatusFailView: LinearLayout  // error ui

    lateinit var mTitleText: TextView

    lateinit var mProgressView: ImageView

    /**
     * Written by updateViewStatus and read back by onPullReset to restore which of the two status
     * views is visible.
     */
    var mCurrentViewStatus = ViewStatus.DEFAULT

    // data
    var mLoadmoreResult = PullRefreshLayout.LoadActionResult.SUCCESS

    init {
        // Inflates the layout into this view itself, so the findViewById lookups below only work
        // after this call.
        NestedLinearLayout.inflate(context, R.layout.time_table_refresh_header, this)

        mStatusLoadView = findViewById<View>(R.id.prl_header_loading_view) as LinearLayout
        mStatusFailView = findViewById<View>(R.id.prl_header_error_view) as LinearLayout
        mTitleText = findViewById<View>(R.id.prl_header_text) as TextView
        mProgressView = findViewById<View>(R.id.prl_header_progress_image) as ImageView

        //init text
        mTitleText.setText(pullUpLoadText)
        updateViewStatus(ViewStatus.DEFAULT)

        // Keeps the header at least 50dp tall, converted to pixels for the device's screen
        // density.
        setMinimumHeight(DensityUtils.dpToPx(context, 50f))

        mCurrentViewStatus = ViewStatus.DEFAULT
    }

    /*view is detached, stop and reset the progress animation*/
    override protected fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (mProgressView.drawable as AnimationDrawable).stop()
        (mProgressView.drawable as AnimationDrawable).selectDrawable(0)
    }

    override fun onPullStart() {

    }

    /**
     * startLoading immediately replaces the pull text with loadingText, so the loading text is
     * what stays shown while pulling.
     */
    override fun onPulling(pullDistance: Float) {
        mTitleText.setText(pullUpLoadText)
        startLoading()
    }

    override fun onRelease() {

    }

    /**
     * Plays the frame animation and shows the loading text, switching to DEFAULT so the loading
     * view is visible while loading.
     */
    override fun startLoading() {
        // The progress image's drawable must be an AnimationDrawable, or these casts throw
        // ClassCastException.
        mTitleText.setText(loadingText)
        (mProgressView.drawable as AnimationDrawable).start()
        updateViewStatus(ViewStatus.DEFAULT)
    }

    override fun onPullFinish(pullRefreshLayout: PullRefreshLayout, actionResult: PullRefreshLayout.LoadActionResult) {
        Log.d("LoadMoreFooter", "onPullFinish  actionResult: " + actionResult);
        mLoadmoreResult = actionResult

        // Only SUCCESS and FAIL change the status and text; any other result keeps the previous
        // ones but still stops the animation. For example, FAIL hides the loading view and shows
        // the error view until the next startLoading.
        if (actionResult === PullRefreshLayout.LoadActionResult.SUCCESS) {
            updateViewStatus(ViewStatus.DEFAULT)
            mTitleText.setText(loadSuccessText)
        } else if (actionResult === PullRefreshLayout.LoadActionResult.FAIL) {
            mTitleText.setText(loadFailText)
            updateViewStatus(ViewStatus.FAIL)
        }
        (mProgressView.drawable as AnimationDrawable).stop()
        (mProgressView.drawable as AnimationDrawable).selectDrawable(0)
        invalidate()
    }

    override fun onPullReset() {
        Log.d("LoadMoreFooter", "onPullReset: ")
        // Reapplies the last stored status, so a FAIL result persists across resets until loading
        // starts again or a SUCCESS arrives.
        updateViewStatus(mCurrentViewStatus)
    }

    /**
     * DEFAULT shows only the loading view and FAIL only the error view, so exactly one of the two
     * is visible.
     */
    private fun updateViewStatus(viewStatus: ViewStatus) {
        mCurrentViewStatus = viewStatus

        when (mCurrentViewStatus) {
            ViewStatus.DEFAULT -> {
                mStatusLoadView.setVisibility(View.VISIBLE)
                mStatusFailView.setVisibility(View.GONE)
            }

            ViewStatus.FAIL -> {
                mStatusLoadView.setVisibility(View.GONE)
                mStatusFailView.setVisibility(View.VISIBLE)
            }
        }
        invalidate()
    }

    enum class ViewStatus {
        DEFAULT, FAIL;
    }

    companion object {
        /**
         * These are shared by all headers, so changing one alters the text every instance shows
         * from its next update.
         */
        var pullUpLoadText = "上拉加载更多"

        var releaseLoadText = "释放立即加载"
        var loadingText = "加载中..."
        var refreshingText = "正在刷新..."

        var loadSuccessText = "加载完成"
        var loadFailText = "加载失败"
        var loadAllText = "全部加载完成"

    }

}
