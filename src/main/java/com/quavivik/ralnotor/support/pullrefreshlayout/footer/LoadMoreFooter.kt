/*
 * Shows the footer under a PullRefreshLayout while more items load, switching between a loading
 * panel with an animated spinner, a failure panel and a no-more-items panel. The layout drives it
 * through the OnPullListener callbacks: a pull leads straight into onLoading, which starts the
 * animation, and onPullFinish maps the load result onto one panel and a label, then stops the
 * animation. updateStatus is the one routine that records the current status and sets panel
 * visibility. On failure the failure panel acts as a retry button that returns the footer to
 * loading and asks the layout to load again.
 */
package com.quavivik.ralnotor.support.pullrefreshlayout.footer

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout.LoadActionResult
import com.quavivik.ralnotor.support.widget.pullrefreshlayout.R

import app.proto.DensityUtils

class LoadMoreFooter : RelativeLayout, PullRefreshLayout.OnPullListener {

    /**
     * These labels live in the companion, so assigning one changes the text for every footer
     * instance, including ones already on screen.
     */
    companion object{
        var pullText = "上拉加载更多"	//"Pull up to load more"
        var releaseText = "释放立即加载"	//"Release to load now"
        var loadingText = "加载中..."	//"Loading..."
        var refreshingText = "正在刷新..."	//"Refreshing..."
        var loadCompleteText = "加载完成"	//"Load complete"
        var loadFailText = "加载失败"	//"Load failed"
        var allLoadedText = "全部加载完成"	//"All loaded"
    }

    lateinit var mStatusLoadView:LinearLayout
    lateinit var mStatusFailView:LinearLayout
    lateinit var mStatusNoMoreView:LinearLayout
    lateinit var mTitleText:TextView
    lateinit var mProgressView:ImageView
    /**
     * Holds the last result handed to onPullFinish.
     */
    var mLoadmoreResult: PullRefreshLayout.LoadActionResult = LoadActionResult.SUCCESS
    /**
     * Records which of the three panels is showing, so onLoading and onPullReset can restore or
     * adjust it.
     */
    var mCurrentViewStatus = ViewStatus.DEFAULT

    constructor(context:Context):this(context, null)
    constructor(context:Context,attrs:AttributeSet?):this(context, attrs, 0)
    /**
     * The ids looked up below must exist in prl_loadmore_footer with the cast view types, or the
     * casts throw during construction.
     */
    constructor(context:Context,atrs:AttributeSet?,defStyle:Int):super(context, atrs, defStyle) {
        View.inflate(context, R.layout.prl_loadmore_footer, this)
        mStatusLoadView = findViewById<View>(R.id.prl_footer_loading_view) as LinearLayout
        mStatusFailView = findViewById<View>(R.id.prl_footer_error_view) as LinearLayout
        mStatusNoMoreView = findViewById<View>(R.id.prl_footer_no_more_view) as LinearLayout
        mTitleText = findViewById<View>(R.id.prl_footer_text) as TextView
        mProgressView = findViewById<View>(R.id.prl_footer_progress_image) as ImageView
        mTitleText.setText(pullText)
        updateStatus(ViewStatus.DEFAULT)
        // Keeps the footer at least 50 dp tall, converted to pixels for the device's screen
        // density.
        minimumHeight = DensityUtils.dpToPx(context, 50f)
        mCurrentViewStatus = ViewStatus.DEFAULT
    }

    /**
     * Stops the spinner and rewinds it to its first frame when the view leaves the window; the
     * progress image must hold an AnimationDrawable, as every cast in this class assumes.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (mProgressView.drawable as AnimationDrawable).stop()
        (mProgressView.drawable as AnimationDrawable).selectDrawable(0)
    }

    /**
     * The pull text is overwritten at once by onLoading, so any pull amount, including 0, puts the
     * footer straight into loading.
     */
    override fun onPull(pullPercent: Float) {
        mTitleText.text = pullText
        onLoading()
    }

    override fun onLoading() {
        mTitleText.text = loadingText
        (mProgressView.drawable as AnimationDrawable).start()
        // A failure is cleared so the loading view shows; a footer left in NO_MORE keeps it.
        updateStatus(if (mCurrentViewStatus == ViewStatus.FAIL) ViewStatus.DEFAULT else mCurrentViewStatus)
    }

    override fun onLoadStart() {

    }

    override fun onPullStart() {

    }

    /**
     * A result that matches none of the three branches leaves the panel and text unchanged, but
     * the spinner is still stopped and rewound.
     */
    override fun onPullFinish(pullRefreshLayout: PullRefreshLayout, actionResult: LoadActionResult) {
        Log.d("LoadMoreFooter","onPullFinish  actionResult: ${actionResult}")
        mLoadmoreResult = actionResult
        if(mLoadmoreResult == LoadActionResult.SUCCESS) {
            updateStatus(ViewStatus.DEFAULT)
            mTitleText.text = loadCompleteText
        }else if(mLoadmoreResult == LoadActionResult.FAIL) {
            mTitleText.text = loadFailText
            updateStatus(ViewStatus.FAIL)
            // Each failure installs a new click listener in place of the old one; a tap shows the
            // loading panel, restarts the spinner, then calls loading() on the layout that
            // reported the failure.
            mStatusFailView.setOnClickListener {
                updateStatus(ViewStatus.DEFAULT)
                onLoading()
                invalidate()
                pullRefreshLayout.loading()
            }
        }else if(mLoadmoreResult == LoadActionResult.LOADMORE_ALL_FINISH){
            updateStatus(ViewStatus.NO_MORE)
            mTitleText.text = allLoadedText
        }
        (mProgressView.drawable as AnimationDrawable).stop()
        (mProgressView.drawable as AnimationDrawable).selectDrawable(0)
        invalidate()
    }

    /**
     * Reapplies the stored status so panel visibility matches it again; the label text is left as
     * it is.
     */
    override fun onPullReset() {
        Log.d("LoadMoreFooter","onPullReset: ")
        updateStatus(mCurrentViewStatus)
    }

    /**
     * Exactly one panel is visible per status; for example, FAIL hides the loading and no-more
     * panels and shows only the failure panel.
     */
    private fun updateStatus(status:ViewStatus) {
        this.mCurrentViewStatus = status
        when(this.mCurrentViewStatus){
            ViewStatus.DEFAULT->{
                mStatusLoadView.visibility = View.VISIBLE
                mStatusNoMoreView.visibility = View.GONE
                mStatusFailView.visibility = View.GONE
            }
            ViewStatus.FAIL->{
                mStatusLoadView.visibility = View.GONE
                mStatusNoMoreView.visibility = View.GONE
                mStatusFailView.visibility = View.VISIBLE
            }
            ViewStatus.NO_MORE->{
                mStatusLoadView.visibility = View.GONE
                mStatusNoMoreView.visibility = View.VISIBLE
                mStatusFailView.visibility = View.GONE
            }
        }
        invalidate()
    }

    enum class ViewStatus{
        DEFAULT,FAIL,NO_MORE
    }
}
