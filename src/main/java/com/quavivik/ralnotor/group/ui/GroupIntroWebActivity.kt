/*
 * Shows a group's introduction page in a web fragment. The page URL comes from intent extras, and
 * a promotion request decides the share icon and the share parameters. onDataInit reads the
 * extras, maps the URL through HostMapper, appends the extra query parameters and starts the
 * promotion request; onNewIntent does the same and then swaps in a new fragment. Login updates
 * from ListenerRegistry4 and LiveStatusObservable notifications both reload the web view. These
 * listeners are added in onViewCreated and removed in onViewDestroyed.
 */
package com.quavivik.ralnotor.group.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.quavivik.browser.fragment.X5JSWebViewFragment
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.api.promote.model.PromoteContentType
import com.quavivik.ralnotor.api.promote.model.PromoteInfoVo
import com.quavivik.ralnotor.browser.activity.AbstractTransparentHeaderWebActivity
import com.quavivik.ralnotor.business.group.`object`.SerializableMap
import com.quavivik.ralnotor.group.R
import app.proto.AccountLoginListener
import app.proto.ActivityNavigator
import app.proto.AppConfig2
import app.proto.ApiFactory
import app.proto.BrowserApi
import app.proto.BrowserLifeCycleCallback
import app.proto.BrowserLauncher
import io.reactivex.functions.Consumer
import app.proto.GroupShareManager
import app.proto.GroupShareVo
import app.proto.HostMapper
import app.proto.JsEventBridge
import app.proto.ListenerRegistry4
import app.proto.LiveStatusObservable
import app.proto.Logger4
import app.proto.PromoteApi
import app.proto.ProxyFactory
import app.proto.SchedulerProvider
import app.proto.addDisposable
import java.util.Observable
import java.util.Observer

class GroupIntroWebActivity : AbstractTransparentHeaderWebActivity(), Observer {

    /**
     * Query parameters from the serialized extra map; when this is null or empty, buildUrl returns
     * the URL unchanged.
     */
    private var extraMap: Map<String, String>? = null

    private var hideOperationBtn: Boolean = false

    /**
     * Stays -1 when the intent has no group id, and that value still goes into the default URL and
     * the promotion request.
     */
    private var groupId: Long = -1

    /**
     * Null until the promotion request succeeds and reset on every reload; while null, onDoShare
     * uses no auto-close, score 0.0 and share source 0.
     */
    private var promoteInfo: PromoteInfoVo? = null

    private val promoteApi: PromoteApi

    private val refreshListener: AccountLoginListener

    /**
     * Reads the extra on each access; a missing extra gives null, and a value of another type
     * throws ClassCastException, which is caught and also gives null.
     */
    private val parseExtraMap: Map<String, String>?
        get() {
            var param: Map<String, String>? = null
            try {
                val map = if (intent.getSerializableExtra(extraMapExtraKey) != null) intent.getSerializableExtra(extraMapExtraKey) as SerializableMap else null
                param = map?.map
            } catch (e: Exception) {
                e.printStackTrace()
                param = null
            }

            return param
        }

    init {
        this.promoteApi = ApiFactory.createServiceWithDefaults(PromoteApi::class.java)
        // Registered at the lowest priority; only onUpdate acts, reloading the web view when the
        // fragment exists.
        this.refreshListener = object : AccountLoginListener(ListenerPriority.LOWEST) {

            override fun onStart() {

            }

            override fun onStop() {

            }

            override fun onUpdate() {
                if (web_view_fragment != null) {
                    web_view_fragment!!.refreshWebView()
                }
            }
        }
    }

    override fun onDataInit() {
        loadIntentArguments()
    }

    override fun onDoShare(): Boolean {
        val shareVo = GroupShareVo(groupId.toInt())
        shareVo.activity = this
        // The extras are appended to an empty string with "&" as the separator, so {a=1} gives the
        // URL parameter "&a=1".
        shareVo.urlParam = buildUrl(true, "")
        shareVo.autoClose = if (promoteInfo != null) promoteInfo!!.hasPromotePower() else false
        shareVo.score = if (promoteInfo != null) promoteInfo!!.promoteEarnPrice else 0.0
        shareVo.shareSource = if (promoteInfo != null) promoteInfo!!.distributionType else 0
        shareVo.shareStyle = 5
        shareVo.includeMini = true
        GroupShareManager.publish(shareVo)
        return true
    }

    override fun onViewCreated() {
        Logger4.d("injectInitView")
        registerObserver()
    }

    override fun onViewDestroyed() {
        unregisterObserver()
    }

    /**
     * Called from onViewCreated and undone by unregisterObserver in onViewDestroyed, so each
     * registration has a matching removal.
     */
    private fun registerObserver() {
        ListenerRegistry4.getInstance().addSimpleListener(refreshListener)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.silentState.addObserver(this)
    }

    private fun unregisterObserver() {
        ListenerRegistry4.getInstance().removeSimpleListener(refreshListener)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.silentState.deleteObserver(this)
    }

    /**
     * Reads every value from the current intent, which is why onNewIntent calls setIntent first.
     */
    private fun loadIntentArguments() {
        url = intent.getStringExtra(urlExtraKey)
        groupId = intent.getLongExtra(groupIdExtraKey, -1)
        hideOperationBtn = intent.getBooleanExtra(hideOperationBtnExtraKey, false)
        extraMap = parseExtraMap
        // With no url extra, the page is built from the ct_web_browser_url_v6 config; for group 42
        // it ends in "m/group/42".
        if (url.isNullOrEmpty()) {
            url = HostMapper.mapUrl(AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")) + String.format("m/group/%s", groupId)
        } else {
            url = HostMapper.mapUrl(url)
        }

        // When this query is added, hideOperationBtn is also passed as hasParam, so buildUrl joins
        // with "&": {a=1} gives "...?from=groupDetail&a=1".
        if (hideOperationBtn) {
            url += "?from=groupDetail"
        }
        url = buildUrl(hideOperationBtn, url ?: "")
        loadPromoteInfo()
    }

    private fun loadPromoteInfo() {
        // Cleared first, so a share made before the response arrives uses the fallback values.
        promoteInfo = null
        val disposable = promoteApi.fetchPromotePower(
                PromoteContentType.GROUP.value, groupId)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(Consumer { response ->
                    if (isDestroyed || isFinishing) {
                        // The response can arrive while the activity is closing, and its views are
                        // then left untouched.
                        return@Consumer
                    }
                    // The promote icon is used only when hasPromotePower is true; the icon is made
                    // visible in every case, including the error path below.
                    promoteInfo = response.data
                    if (promoteInfo != null && promoteInfo!!.hasPromotePower()) {
                        if (mIvShare != null) {
                            mIvShare!!.setImageResource(R.drawable.cc_icon_share_promote)
                        }
                    } else {
                        if (mIvShare != null) {
                            mIvShare!!.setImageResource(R.drawable.cc_icon_share_normal)
                        }
                    }
                    if (mIvShare != null) {
                        mIvShare!!.visibility = View.VISIBLE
                    }
                }, Consumer { throwable ->
                    if (isDestroyed || isFinishing) {
                        return@Consumer
                    }
                    if (mIvShare != null) {
                        mIvShare!!.setImageResource(R.drawable.cc_icon_share_normal)
                        mIvShare!!.visibility = View.VISIBLE
                    }
                })
        addDisposable(this, disposable)
    }

    /**
     * hasParam tells whether url already has a query string, which chooses "&" or "?" before the
     * first extra.
     */
    private fun buildUrl(hasParam: Boolean, url: String): String {
        if (extraMap == null || extraMap!!.isEmpty()) {
            return url
        }
        val builder = StringBuilder(url)
        var size = extraMap!!.size
        if (hasParam) {
            builder.append("&")
        } else {
            builder.append("?")
        }
        val iterator = extraMap!!.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val value = entry.value
            // The pre-decrement makes the last entry the only one without a trailing "&". With
            // {a=1, b=2} and hasParam false, "x" becomes "x?a=1&b=2". Keys are appended as given
            // and values are URL-encoded.
            if (--size == 0) {
                builder.append(key)
                        .append("=")
                        .append(Uri.encode(value))
            } else {
                builder.append(key)
                        .append("=")
                        .append(Uri.encode(value)).append("&")
            }
        }
        return builder.toString()

    }

    override fun isShareButtonHidden(): Boolean {
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without this, loadIntentArguments would read the extras that first started the activity
        // instead of the new ones.
        setIntent(intent)
        try {
            // The old fragment is destroyed before it is replaced; an exception here is printed
            // and the reload goes on.
            if (web_view_fragment != null && web_view_fragment!!.isAdded) {
                web_view_fragment!!.onDestroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        loadIntentArguments()
        // The options are rebuilt with ShouldOverrideUrlCallback, so link loads in the new page go
        // through SchemeManager.
        val options = BrowserApi.getInstance().getX5Options(this)
                .setWebBrowserLifeCycleCallback(BrowserLifeCycleCallback(null))
                .setIsShareDefaultMenu(true)
                .setShareCallback(BrowserLauncher.getInstance().shareCallback)
                .setWebViewCallback(ShouldOverrideUrlCallback)
                .build()

        this.options = options
        web_view_fragment = X5JSWebViewFragment.newInstanse(url, JsEventBridge(), options)
        // commitAllowingStateLoss lets the swap go ahead even if the new intent arrives after the
        // activity state has been saved.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, web_view_fragment!!)
                .commitAllowingStateLoss()

    }

    override fun update(observable: Observable?, o: Any?) {
        // Observers may be notified off the main thread, so the refresh is posted to the UI
        // thread; only LiveStatusObservable notifications trigger it.
        runOnUiThread {
            if (observable is LiveStatusObservable) {
                if (web_view_fragment != null) {
                    web_view_fragment!!.refreshWebView()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results are forwarded only to the web fragment and are dropped when it is null.
        if (web_view_fragment != null) {
            web_view_fragment!!.onActivityResult(requestCode, resultCode, intent)
        }
    }

    companion object {

        private val urlExtraKey = "url"

        private val extraMapExtraKey = "extra_map"

        private val groupIdExtraKey = "group_id"

        private val hideOperationBtnExtraKey = "hide_operation_btn"

        fun getUrlKey(): String {
            return urlExtraKey
        }

        fun getGroupIdKey(): String {
            return groupIdExtraKey
        }

        fun getHideOperationBtnKey(): String {
            return hideOperationBtnExtraKey
        }

        fun getExtraMapKey(): String {
            return extraMapExtraKey
        }

        /**
         * After launching, a calling Activity is passed to ActivityNavigator.close; a plain
         * Context is not.
         */
        fun startActivityWithExtra(context: Context, url: String, groupId: Long, hideOperationBtn: Boolean, extraData: SerializableMap) {
            val intent = Intent(context, GroupIntroWebActivity::class.java)
            intent.putExtra(urlExtraKey, url)
            intent.putExtra(groupIdExtraKey, groupId)
            intent.putExtra(hideOperationBtnExtraKey, hideOperationBtn)
            intent.putExtra(extraMapExtraKey, extraData)
            context.startActivity(intent)
            if (context is Activity) {
                ActivityNavigator.close(context)
            }
        }

        /**
         * Sends no hide flag or extra map, so the page opens with hideOperationBtn false and no
         * extra parameters.
         */
        fun startActivity(context: Context, url: String, groupId: Long) {
            val intent = Intent(context, GroupIntroWebActivity::class.java)
            intent.putExtra(urlExtraKey, url)
            intent.putExtra(groupIdExtraKey, groupId)
            context.startActivity(intent)
            if (context is Activity) {
                ActivityNavigator.close(context)
            }
        }
    }
}
