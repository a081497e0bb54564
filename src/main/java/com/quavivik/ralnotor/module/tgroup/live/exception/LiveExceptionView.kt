/*
 * Shows at most one live-stream exception banner at a time inside this LinearLayout, and reports
 * show, dismiss and refresh events to a LiveExceptionListener. The presenter drives it through the
 * set… callbacks. Each callback switches to the UI thread with AsyncTaskRunner, notifies the
 * listener and passes a LiveExceptionData to showLiveException. showLiveException remembers the
 * displayed exception in currentExceptionData, rejects duplicates and entries whose priority
 * number is larger, then hides every panel and shows the one matching the new type. release
 * unregisters the presenter and cancels any pending broadcaster-join timer.
 */
package com.quavivik.ralnotor.module.tgroup.live.exception

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.AsyncTaskRunner
import io.reactivex.disposables.CompositeDisposable
import app.proto.LiveExceptionContract
import app.proto.LiveExceptionData
import app.proto.LiveExceptionPresenter
import app.proto.Logger4
import app.proto.MainThreadScheduler
import com.quavivik.ralnotor.live.R
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class LiveExceptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, LiveExceptionContract.View2 {

    /*
        网络弱引导布局
     */
    private lateinit var mAudienceNetworkUnstableView: View
    private lateinit var mAudienceNetworkUnavailableView: View
    private lateinit var mBroadcastNetworkUnstableView: View
    private lateinit var mNetworkErrorView: View
    /**
     * Text for both the audience-unstable and audience-connecting states, which share one panel
     * and differ only in this string.
     */
    private lateinit var mTvAudienceTips: TextView
    /**
     * Text for the broadcaster unstable, offline and join states, all shown in
     * mBroadcastNetworkUnstableView.
     */
    private lateinit var mTvBroadcasterTips: TextView

    private var liveExceptionListener: LiveExceptionListener? = null

    /**
     * Taken from mIvLoading's drawable, and null if that drawable is not an AnimationDrawable, in
     * which case every start and stop call is skipped; release also sets it to null.
     */
    private var loadingAnimation: AnimationDrawable? = null

    private lateinit var mIvLoading: ImageView

    /**
     * Holds the 3-second broadcaster-join timers so that release can cancel any that are still
     * pending.
     */
    private var compositeDisposable = CompositeDisposable()

    private lateinit var mRefreshView: View

    /**
     * Set when the broadcaster goes offline; setBroadcasterJoin acts only while it is set and
     * resets it, so a join with no earlier offline shows nothing.
     */
    private var broadcasterOfflineFlag = false

    /**
     * The exception now on screen; while null, the next exception is accepted without any priority
     * check.
     */
    private var currentExceptionData: LiveExceptionData? = null

    private var presenter: LiveExceptionContract.Presenter? = null

    init {
        // Views are built first so the lateinit fields are set before the presenter is created and
        // registered with this view.
        initViews(context)
        presenter = LiveExceptionPresenter(this)
        presenter?.register()
    }

    private fun initViews(context: Context) {
        // Inflated with a null root, so the layout's own root parameters are ignored; the explicit
        // MATCH_PARENT params passed to addView below make it fill this view.
        val view = LayoutInflater.from(context).inflate(R.layout.live_exception_view, null)

        mAudienceNetworkUnstableView = view.findViewById<View>(R.id.ll_audience_network_unstable)!!
        mTvAudienceTips = mAudienceNetworkUnstableView.findViewById<TextView>(R.id.tv_audience_tips)!!
        mIvLoading = mAudienceNetworkUnstableView.findViewById<ImageView>(R.id.iv_network_unstable)!!
        loadingAnimation = mIvLoading.drawable as? AnimationDrawable

        mBroadcastNetworkUnstableView = view.findViewById<View>(R.id.ll_broadcaster_network_unstable)!!
        mTvBroadcasterTips = mBroadcastNetworkUnstableView.findViewById<TextView>(R.id.tv_boradcaster_tips)!!

        mAudienceNetworkUnavailableView = view.findViewById<View>(R.id.ll_audience_network_unavailable)!!

        mRefreshView = view.findViewById<View>(R.id.refresh_view)!!
        mRefreshView.setOnClickListener(this)

        mNetworkErrorView = view.findViewById<View>(R.id.ll_network_error)!!

        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Called before each new state is shown, so at most one panel stays visible; it also stops the
     * loading animation, which only the audience-unstable and connecting states restart.
     */
    private fun hideAllStates() {
        mAudienceNetworkUnstableView.visibility = View.GONE
        mAudienceNetworkUnavailableView.visibility = View.GONE
        mBroadcastNetworkUnstableView.visibility = View.GONE
        mNetworkErrorView.visibility = View.GONE
        loadingAnimation?.stop()
    }

    fun setLiveExceptionListener(listener: LiveExceptionListener) {
        this.liveExceptionListener = listener
    }

    /**
     * 观众网络质量差
     */
    private fun showAudienceNetworkUnstable() {
        mTvAudienceTips.text = context.resources.getString(R.string.live_exception_network_unstable)
        mAudienceNetworkUnstableView.visibility = View.VISIBLE
        loadingAnimation?.start()
    }

    /**
     * 观众网络重连
     */
    private fun showAudienceNetworkConnecting() {
        mTvAudienceTips.text = context.resources.getString(R.string.live_exception_network_connnecting)
        mAudienceNetworkUnstableView.visibility = View.VISIBLE
        loadingAnimation?.start()
    }

    /**
     * 观众网络断开
     */
    private fun showAudienceNetworkUnavailable() {
        mAudienceNetworkUnavailableView.visibility = View.VISIBLE
    }

    /**
     * 主播网络质量差
     */
    private fun showBroadcasterNetworkUnstable() {
        mTvBroadcasterTips.text = context.resources.getString(R.string.live_exception_broadcaster_network_unstable)
        mBroadcastNetworkUnstableView.visibility = View.VISIBLE
    }

    /**
     * 主播下线
     */
    private fun showBroadcasterOffline() {
        mTvBroadcasterTips.text = context.resources.getString(R.string.live_exception_broadcaster_offline)
        mBroadcastNetworkUnstableView.visibility = View.VISIBLE
    }

    /**
     * 主播上线
     */
    private fun showBroadcasterJoin() {
        mTvBroadcasterTips.text = context.resources.getString(R.string.live_exception_broadcaster_join)
        mBroadcastNetworkUnstableView.visibility = View.VISIBLE

        // After 3 seconds on the main thread, the join banner is hidden, but only if no other
        // exception has replaced it in the meantime.
        val disposable = Observable.timer(3, TimeUnit.SECONDS).subscribeOn(MainThreadScheduler.instance())
                .observeOn(MainThreadScheduler.instance())
                .subscribe {
                    if (currentExceptionData?.liveExceptionType == LiveExceptionType.BROADCASTER_JOIN) {
                        mBroadcastNetworkUnstableView.visibility = View.GONE
                    }
                    // The listener is told of dismissal even when the banner is left showing
                    // because a newer exception took over.
                    liveExceptionListener?.onExceptionDismissed()
                }
        compositeDisposable.add(disposable)
    }
    
    /**
     * 主播下线
     */
    override fun setBroadcasterOffline() {
        AsyncTaskRunner.runOnUiThread {
            broadcasterOfflineFlag = true
            liveExceptionListener?.onExceptionShown()
            showLiveException(LiveExceptionData(LiveExceptionType.BROADCASTER_OFFLINE))
        }
    }
    
    /**
     * 主播上线
     */
    override fun setBroadcasterJoin() {
        AsyncTaskRunner.runOnUiThread {
            if (broadcasterOfflineFlag) {
                broadcasterOfflineFlag = false
                liveExceptionListener?.onExceptionShown()
                showLiveException(LiveExceptionData(LiveExceptionType.BROADCASTER_JOIN))
            }
        }
    }
    
    /**
     * 设置引擎类型
     */
    fun setEngineType(type: Int) {
        presenter?.setEngineType(type)
    }

    private fun showNetworkError() {
        mNetworkErrorView.visibility = View.VISIBLE
    }

    override fun setPresenter(presenter: LiveExceptionContract.Presenter) {
        this.presenter = presenter
    }
    
    /**
     * 观众网络质量差
     */
    override fun setAudienceNetworkUnstable() {
        AsyncTaskRunner.runOnUiThread {
            liveExceptionListener?.onExceptionShown()
            showLiveException(LiveExceptionData(LiveExceptionType.AUDIENCE_NETWORK_UNSTABLE))
        }
    }
    
    /**
     * 观众网络重连
     */
    override fun setAudienceNetworkConnecting() {
        AsyncTaskRunner.runOnUiThread {
            liveExceptionListener?.onExceptionShown()
            showLiveException(LiveExceptionData(LiveExceptionType.AUDIENCE_NETWORK_CONNECTING))
        }
    }

    /**
     * 观众网络中断
     */
    override fun setAudienceNetworkUnavailable() {
        AsyncTaskRunner.runOnUiThread {
            // HIGH priority is passed here, while every other caller uses the data's default
            // priority.
            showLiveException(LiveExceptionData(LiveExceptionType.AUDIENCE_NETWORK_BROKEN, LiveExceptionPriority.HIGH))
            liveExceptionListener?.onExceptionShown()
        }
    }

    /**
     * 网络质量良好
     */
    override fun setNetworkQualityGood() {
        // Only the two unstable states are cleared by good quality; a broken link, offline
        // broadcaster or media error stays up. The UI-thread switch happens inside
        // setConnectionSuccess.
        if (currentExceptionData?.liveExceptionType == LiveExceptionType.BROADCASTER_NETWORK_UNSTABLE
            || currentExceptionData?.liveExceptionType == LiveExceptionType.AUDIENCE_NETWORK_UNSTABLE) {
            setConnectionSuccess()
        }
    }

    /**
     * 主播网络质量差
     */
    override fun setBroadcasterNetworkUnstable() {
        AsyncTaskRunner.runOnUiThread {
            showLiveException(LiveExceptionData(LiveExceptionType.BROADCASTER_NETWORK_UNSTABLE))
            liveExceptionListener?.onExceptionShown()
        }
    }

    /**
     * 播放器播放错误
     */
    override fun setMediaError() {
        AsyncTaskRunner.runOnUiThread {
            showLiveException(LiveExceptionData(LiveExceptionType.MEDIA_ERROR))
            liveExceptionListener?.onExceptionShown()
        }
    }

    /**
     * 网络连接成功
     */
    override fun setConnectionSuccess() {
        AsyncTaskRunner.runOnUiThread {
            // Clearing first ensures the success entry is always accepted. Its type matches no
            // branch in showLiveException, so it only hides every panel, and it then becomes the
            // current entry against which later exceptions are compared.
            clearCurrentExceptionData()
            showLiveException(LiveExceptionData(LiveExceptionType.NETWORK_CONNECT_SUCCESS))
            liveExceptionListener?.onExceptionDismissed()
        }
    }

    private fun clearCurrentExceptionData() {
        currentExceptionData = null
    }

    /**
     * Public entry for all states. The listener callbacks happen in the callers, so they fire even
     * when this method rejects the new data.
     */
    fun showLiveException(liveExceptionData: LiveExceptionData) {
        if (currentExceptionData == null) {
            currentExceptionData = liveExceptionData
        } else {
            // A missing priority on the current data counts as NORMAL.
            val currentPriority = currentExceptionData?.liveExceptionPriority ?: LiveExceptionPriority.NORMAL
            val currentPriority2 = currentPriority.priority
            val showPriority = liveExceptionData.liveExceptionPriority.priority

            // 优先级和类型都相同时不重复显示
            if (currentExceptionData?.liveExceptionPriority == liveExceptionData.liveExceptionPriority
                    && currentExceptionData?.liveExceptionType == liveExceptionData.liveExceptionType) {
                return
            }

            // A larger number loses. For example, if the current number is 1, new data with number
            // 2 is dropped, while new data with number 1 and a different type replaces it.
            if (currentPriority2 < showPriority) {
                return
            }

            currentExceptionData = liveExceptionData
        }

        // Reached for accepted data only; rejected data leaves the current panel untouched.
        hideAllStates()
        when (liveExceptionData.liveExceptionType) {
            LiveExceptionType.AUDIENCE_NETWORK_BROKEN -> showAudienceNetworkUnavailable()
            LiveExceptionType.AUDIENCE_NETWORK_UNSTABLE -> showAudienceNetworkUnstable()
            LiveExceptionType.AUDIENCE_NETWORK_CONNECTING -> showAudienceNetworkConnecting()
            LiveExceptionType.BROADCASTER_NETWORK_UNSTABLE -> showBroadcasterNetworkUnstable()
            LiveExceptionType.BROADCASTER_OFFLINE -> showBroadcasterOffline()
            LiveExceptionType.BROADCASTER_JOIN -> showBroadcasterJoin()
            // A player error shows the generic network-error panel; NETWORK_CONNECT_SUCCESS and
            // any other type fall to the empty branch.
            LiveExceptionType.MEDIA_ERROR -> showNetworkError()
            else -> {
            }
        }
    }

    fun release() {
        presenter?.unregister()
        // Cancels pending join timers so their callbacks cannot touch the view or the listener
        // after release.
        compositeDisposable.clear()
        loadingAnimation?.stop()
        loadingAnimation = null
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.refresh_view) {
            // The refresh button stays disabled until a caller re-enables it with
            // setRefreshViewEnable(true), which blocks repeated requests.
            setRefreshViewEnable(false)
            liveExceptionListener?.onRefreshRequested()
        }
    }

    fun setConnectingView() {
        // Clearing first makes the connecting state show regardless of priority. Unlike the
        // presenter callbacks, this method does not switch threads, so it must be called on the UI
        // thread.
        clearCurrentExceptionData()
        liveExceptionListener?.onExceptionShown()
        showLiveException(LiveExceptionData(LiveExceptionType.AUDIENCE_NETWORK_CONNECTING))
    }

    fun setRefreshViewEnable(enable: Boolean) {
        this.mRefreshView.isEnabled = enable
    }

    fun setConnectBrokenView() {
        // A null presenter gives null here, which falls to the else branch and shows the
        // network-unavailable state.
        when (presenter?.getConnectStatus()) {
            EngineConnectStatus.CONNECT_SUCCESS -> {

            }
            else -> {
                Logger4.d("Live_Exception", "setConnectBrokenView")
                setAudienceNetworkUnavailable()
            }
        }
    }

    interface LiveExceptionListener {
        fun onExceptionShown()
        fun onExceptionDismissed()
        fun onRefreshRequested()
    }
}
