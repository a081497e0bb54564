/*
 * Shows a web page full screen in an X5JSWebViewFragment, using the URL handed to start(). start()
 * puts the URL in the intent, and onCreate reads it back. If the URL is present, onCreate sets up
 * the close button, attaches the fragment and subscribes zoneNotifyListener to ZoneUiNotifier, so
 * that notifications can show or hide the close button. onDestroy calls the shared companion
 * onCloseListener, clears it and passes the listener to subscribeDefaultType12, while
 * onActivityResult forwards results to the fragment.
 */
package com.quavivik.ralnotor.group.space.ui.homework

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.proto.ActivityNavigator
import app.proto.BrowserApi
import app.proto.BrowserLifeCycleCallback
import app.proto.ConcurrentPublisher
import app.proto.JsEventBridge
import app.proto.ScreenUtils
import app.proto.ZoneUiNotifier
import com.quavivik.browser.fragment.X5JSWebViewFragment
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO
import com.quavivik.ralnotor.uikit.AbstractActivity

class TestPaperWebActivity :AbstractActivity(), View.OnClickListener{
    private var webFragment: X5JSWebViewFragment? = null
    private var url: String? = null
    private var closeView: TextView? = null
    companion object{
        /**
         * Both start() and onCreate use this key, so changing it keeps the two sides matched.
         */
        private var urlExtraKey: String = "url"
        /**
         * It lives in the companion, so every instance shares one listener. onDestroy calls it and
         * then nulls it, so each assignment fires at most once.
         */
        var onCloseListener: OnCloseListener? = null
        fun start(context: Context, url: String){
            val intent = Intent(context, TestPaperWebActivity::class.java)
            intent.putExtra(TestPaperWebActivity.urlExtraKey,url)
            context.startActivity(intent)
            // The open transition applies only when the caller is an Activity; any other context
            // starts the screen without it.
            if(context is Activity){
                ActivityNavigator.openTransition(context)
            }
        }
    }

    override fun shouldShowTitleBar(): Boolean {
        return false
    }

    override fun shouldShowStatusBar(): Boolean {
        return false
    }



    /**
     * Only closeView registers this listener, so any click here closes the screen with the close
     * transition.
     */
    override fun onClick(v: View?) {
        finish()
        ActivityNavigator.closeWithTransition(this@TestPaperWebActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_space_activity_test_paper_web)
        url = intent.getStringExtra(urlExtraKey)
        // Both a missing and an empty URL end the screen before any view or fragment is set up.
        if (TextUtils.isEmpty(url)){
            finish()
            ActivityNavigator.closeWithTransition(this@TestPaperWebActivity)
            // Returning skips initCloseView, loadWebFragment and the subscription, so none of them
            // runs without a URL.
            return
        }
        initCloseView()
        loadWebFragment()
        ZoneUiNotifier.getInstance().subscribeType12(zoneNotifyListener)
    }

    private fun initCloseView() {
        closeView = findViewById<View>(R.id.tv_close) as TextView
        closeView?.setOnClickListener(this)
        // On notched screens the status bar height is added to the button's top margin, so it
        // moves below the notch. For example, a 20px margin with an 80px status bar becomes 100px.
        if (ScreenUtils.hasNotch(this)){
            val statusHeight = ScreenUtils.getStatusBarHeight(this@TestPaperWebActivity)
            // This cast requires the close view's parent in the layout to be a FrameLayout.
            val layoutParams = closeView?.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin + statusHeight,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
        }
    }

    private fun loadWebFragment() {
        // An existing fragment is reused, so calling this again only re-runs the replace
        // transaction.
        if (webFragment == null) {
            val builder = BrowserApi.getInstance().getX5Options(this@TestPaperWebActivity)
                    .setWebBrowserLifeCycleCallback(BrowserLifeCycleCallback(null))

            //设置JSWebViewFragment打开参数
            val options = builder.build()
            webFragment = X5JSWebViewFragment.newInstanse(url, JsEventBridge(), options)
        }
        // commitAllowingStateLoss still commits if the state was already saved, but the
        // transaction can then be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, webFragment!!).commitAllowingStateLoss()
    }

    /**
     * 监听空间通知：makeType 为 0 时隐藏关闭按钮，否则显示
     */
    val zoneNotifyListener = object : ConcurrentPublisher.MessageObserver<ZoneNotifyVO> {

        // A null message, or any makeType other than 0, shows the button.
        override fun onMessage(message: ZoneNotifyVO?) {
            if (message != null && message.getMakeType() == 0) {
                hideCloseView()
            } else {
                showCloseView()
            }
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so the web content does not shift.
     */
    fun hideCloseView() {
        closeView?.visibility = View.INVISIBLE
    }

    fun showCloseView() {
        closeView?.visibility = View.VISIBLE
    }

    /**
     * The single callback stored in the companion's onCloseListener, invoked from onDestroy.
     */
    interface OnCloseListener{
        fun onClose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (webFragment != null) {
            webFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // The listener fires before the notifier call and before super.onDestroy, while the
        // activity is still valid.
        onCloseListener?.onClose()
        onCloseListener = null
        ZoneUiNotifier.getInstance().subscribeDefaultType12(zoneNotifyListener)
        super.onDestroy()

    }

}
