/*
 * Hosts a web fragment under a header bar with close and share buttons, and lets subclasses supply
 * the URL and options before the fragment is built. onCreate runs view setup, the onDataInit hook,
 * fragment creation and listener registration in that order, so url and options must be set by
 * onDataInit to take effect. A share click falls back to capturing a screenshot on a background
 * scheduler and passing it to a share callback, unless the subclass handles sharing itself.
 * setImmersive switches the header between transparent and white and animates the content frame's
 * top margin, and the frame's tag records the current mode.
 */
package com.quavivik.ralnotor.browser.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.browser.ShareInstance
import com.quavivik.browser.X5WebBrowserOptions
import com.quavivik.browser.fragment.X5JSWebViewFragment
import com.quavivik.browser.model.ShareInfo
import com.quavivik.browser.util.ScreenShotUtil
import com.quavivik.ralnotor.browser.R
import com.quavivik.ralnotor.common.rxjava.exception.RxException
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.js.model.NavigatorActionData

import app.proto.ActionBarNotifier
import app.proto.BrowserApi
import app.proto.BrowserLauncher
import app.proto.BrowserLifeCycleCallback
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Action
import app.proto.ExecutorManager
import app.proto.FileNameUtils
import app.proto.JsEventBridge
import app.proto.LoadingDialog
import app.proto.MainThreadScheduler
import app.proto.NetworkUtils
import io.reactivex.Observable
import app.proto.SchemeManager
import app.proto.ScreenUtils
import app.proto.StoragePaths
import app.proto.ToastUtils
import app.proto.WebHeaderCallback
import app.proto.ImmersiveCallback

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 抽象的自定义头部Web容器
 */
abstract class AbstractTransparentHeaderWebActivity : AbstractActivity(), View.OnClickListener,
        ActionBarNotifier.ActionBarListener, WebHeaderCallback, ImmersiveCallback {
    /**
     * Read by initWebFragment when it builds the fragment; it stays null unless onDataInit sets
     * it.
     */
    var url: String? = null
    /**
     * If this is already non-null when initWebFragment runs, that fragment is reused instead of a
     * new one being built.
     */
    var web_view_fragment: X5JSWebViewFragment? = null
    var options: X5WebBrowserOptions? = null

    private lateinit var mIvClose: ImageView
    lateinit var mIvShare: ImageView
    private lateinit var mFrameLayout: FrameLayout
    private lateinit var mHeaderView: View
    private lateinit var mTvTitle: TextView
    /**
     * A value of -1 means not measured yet; setImmersive fills this and header_height on first
     * use.
     */
    private var status_bar_height = -1
    private var header_height = -1

    /**
     * Holds the screenshot subscriptions and is cleared in onDestroy, so pending capture results
     * do not reach a finished activity.
     */
    private var mDisposable = CompositeDisposable()
    /**
     * 分享超时间隔
     */
    private val SHARE_TIME_OUT = 300L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transparent_web)
        // initViews runs before onDataInit, so isShareButtonHidden and onViewCreated cannot rely
        // on url or options.
        initViews()
        onDataInit()
        // This runs after onDataInit, so a url or options set there are used; options that are
        // still null are replaced with defaults.
        initWebFragment()
        registerEventBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        mDisposable.clear()
        onViewDestroyed()
    }

    private fun initViews() {
        mIvClose = findViewById<ImageView>(R.id.iv_close)!!
        mIvClose.setOnClickListener(this)
        mIvShare = findViewById<ImageView>(R.id.iv_share)!!
        mIvShare.setOnClickListener(this)
        if (isShareButtonHidden()) {
            mIvShare.visibility = View.GONE
        }
        mHeaderView = findViewById<View>(R.id.header_bar)!!
        mFrameLayout = findViewById<FrameLayout>(R.id.fl_content)!!
        mTvTitle = findViewById<TextView>(R.id.tv_title)!!
        mTvTitle.visibility = View.GONE
        onViewCreated()
        // In immersive mode the tag starts as true, so a first setImmersive(true) skips the
        // animation. The close button, share button and title are pushed below the status bar, so
        // a topMargin of 10 with a status bar of 72 becomes 82.
        if (ScreenUtils.isEnabled()) {
            mFrameLayout.setTag(R.id.cc_browser_show_immersive, true)
            status_bar_height = ScreenUtils.getStatusBarHeight(this@AbstractTransparentHeaderWebActivity)
            var layoutParams = mIvClose.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + status_bar_height, layoutParams.rightMargin, layoutParams.bottomMargin)
            layoutParams = mIvShare.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + status_bar_height, layoutParams.rightMargin, layoutParams.bottomMargin)
            layoutParams = mTvTitle.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + status_bar_height, layoutParams.rightMargin, layoutParams.bottomMargin)
        }
    }

    private fun initWebFragment() {
        if (options == null) {
            // The default options turn on the share menu and send links to SchemeManager.
            options = BrowserApi.getInstance().getX5Options(this)
                    .setWebBrowserLifeCycleCallback(BrowserLifeCycleCallback(null))
                    .setIsShareDefaultMenu(true)
                    .setShareCallback(BrowserLauncher.getInstance().shareCallback)
                    .setWebViewCallback { view, s ->
                        SchemeManager.getInstance().handleLink(view.context, s,
                                false, false)
                    }
                    .build()
        }
        if (web_view_fragment == null) {
            web_view_fragment = X5JSWebViewFragment.newInstanse(url, JsEventBridge(), options)
        }
        // replace swaps out any fragment already in fl_content, and commitAllowingStateLoss still
        // commits after the state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, web_view_fragment!!)
                .commitAllowingStateLoss()
    }

    /**
     * 子类在此可以修改初始化参数 也可以不做任何修改
     */
    abstract fun onDataInit()

    /**
     * 加载完视图之后做的一些事情
     */
    abstract fun onViewCreated()

    abstract fun onViewDestroyed()

    /**
     * 是否隐藏分享按钮
     * @return true 隐藏
     */
    protected open fun isShareButtonHidden(): Boolean {
        return false
    }

    /**
     * 分享按钮点击回调
     */
    abstract fun onDoShare(): Boolean

    private fun registerEventBus() {
        ActionBarNotifier.getInstance().addListener(this)
    }

    private fun unregisterEventBus() {
        ActionBarNotifier.getInstance().removeListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //关闭
            R.id.iv_close -> {
                // The close button goes through the fragment's onBackPressed and does not finish
                // the activity directly.
                web_view_fragment?.onBackPressed()
            }
            //分享
            R.id.iv_share -> {
                // If onDoShare returns true, the subclass has handled the share; false starts the
                // screenshot fallback, after a network check.
                if (!onDoShare()) {
                    //判断网络
                    if (this?.let { NetworkUtils.isNetworkAvailable(it) } == false) {
                        ToastUtils.show(this!!, "没有网络，请检查网络设置")
                        return
                    }
                    // Skipped when the fragment, its webView or the current URL is null.
                    web_view_fragment?.webView?.url?.let { takeScreenshotAndShare(this, it) }
                }
            }
        }
    }

    /**
     * Shows a toast and the loading dialog, then writes a JPG into the image directory on the
     * common scheduler and handles the result on the main thread. If the capture takes longer than
     * SHARE_TIME_OUT, 300 ms, the stream ends with an error.
     */
    private fun takeScreenshotAndShare(activity: Activity, url: String) {
        ToastUtils.show(activity, activity.getString(com.quavivik.commbrowser.R.string.screen_shot_share_ing))
        LoadingDialog.getInstance().show(activity)
        val disposable = Observable.create<String> { emitter ->
            val path = StoragePaths.getImageDirPath(activity) + File.separator + FileNameUtils.generateName() + ".jpg"
            val file = File(path)
            // On failure this emits an RxException, but only while the subscription is still live.
            if (ScreenShotUtil.takeScreenShotToMemory(activity, file)) {
                emitter.onNext(file.absolutePath)
                emitter.onComplete()
            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(RxException(-1, "takeScreenShotToMemory fail"))
                }
            }
        }.timeout(SHARE_TIME_OUT, TimeUnit.MILLISECONDS)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(Consumer { imagePath ->
                    LoadingDialog.getInstance().dismiss()
                    // Share info registered for this URL takes precedence, and then the screenshot
                    // path goes unused; the path is used only in the fallback info built when
                    // there is none.
                    var shareInfo = ShareInstance.getInstance().getShareInfo(activity, url)
                    val shareJsCallBack = ShareInstance.getInstance().getShareJsCallBack(activity)
                    if (shareInfo == null) {
                        shareInfo = ShareInfo()
                        shareInfo.title = activity.title.toString()
                        shareInfo.description = url
                        shareInfo.link = url
                        shareInfo.imageUrl = imagePath
                    }
                    // With no share callback nothing is shared, although the dialog has already
                    // been dismissed.
                    if (ShareInstance.getInstance().getShareCallback(activity) != null) {
                        ShareInstance.getInstance().getShareCallback(activity).onShare(activity, shareInfo, shareJsCallBack)
                    }
                }, Consumer {
                    // The loading dialog is dismissed on any error, the timeout included.
                    LoadingDialog.getInstance().dismiss()
                }, Action { })
        mDisposable.add(disposable)
    }

    override fun setHeaderVisible(visible: Boolean) {
        mHeaderView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The offset is the header height while the header is visible, otherwise the status bar
     * height. Entering full screen animates the frame's top margin from offset-1 to 0, and leaving
     * animates it from 0 to offset-1 over 200 ms; with a 150 px header, leaving goes from 0 to
     * 149.
     */
    override fun setImmersive(isFullScreen: Boolean) {
        if (status_bar_height == -1) {
            status_bar_height = ScreenUtils.getStatusBarHeight(this@AbstractTransparentHeaderWebActivity)
        }
        if (header_height == -1) {
            // Cached after the first call, so later changes to the header height are not picked
            // up.
            header_height = mHeaderView.height
        }
        val invisibleMoveOffset = if (mHeaderView.visibility == View.VISIBLE) header_height else status_bar_height
        // The title and background are updated on every call, even when the mode does not change;
        // the tag check below only skips the animation.
        if (isFullScreen) {
            mTvTitle.visibility = View.GONE
            mHeaderView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            mTvTitle.visibility = View.VISIBLE
            mHeaderView.setBackgroundColor(resources.getColor(R.color.white))
        }
        // The tag is absent when immersive mode was not enabled in initViews, so in that case the
        // first call always animates.
        if (mFrameLayout.getTag(R.id.cc_browser_show_immersive) == isFullScreen) {
            return
        }
        val valueAnimator = if (isFullScreen) ValueAnimator.ofInt(invisibleMoveOffset - 1, 0) else ValueAnimator.ofInt(0, invisibleMoveOffset - 1)
        valueAnimator.addUpdateListener { animation ->
            val marginTop = animation.animatedValue as Int
            val layoutParams = mFrameLayout.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = marginTop
                mFrameLayout.layoutParams = layoutParams
            }
        }
        valueAnimator.duration = 200
        // The tag is set before the animation starts, so a repeated call with the same mode during
        // the animation returns early.
        mFrameLayout.setTag(R.id.cc_browser_show_immersive, isFullScreen)
        valueAnimator.setTarget(mFrameLayout)
        valueAnimator.start()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only a back key-down is sent to the fragment's back() and consumed; key-up and all other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                web_view_fragment?.back()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActionBarTitleChanged(title: String?) {
        // Posted with runOnUiThread so the TextView is updated on the main thread, whichever
        // thread sends the notification.
        runOnUiThread {
            mTvTitle.text = title
        }
    }

    override fun onActionBarActionChanged(actionData: NavigatorActionData?) {
    }

    override fun isTitleHandled(): Boolean {
        return false
    }

    override fun isActionHandled(): Boolean {
        return false
    }
}
