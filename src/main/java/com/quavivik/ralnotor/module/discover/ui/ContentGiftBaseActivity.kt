package com.quavivik.ralnotor.module.discover.ui

import android.app.AppOpsManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationManagerCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.proto.AbstractErrorHandler
import app.proto.ActivityNavigator
import app.proto.AlertDialog2
import app.proto.AppConfig2
import app.proto.BiEventBuilder
import app.proto.BrowserApi
import app.proto.UserManager
import app.proto.BrowserLauncher
import app.proto.Callback3
import app.proto.ChatService
import app.proto.FastClickChecker
import io.reactivex.functions.Consumer
import app.proto.GiftListAdapter
import app.proto.ContentGiftApi
import app.proto.CourseNavigator
import app.proto.DensityUtils
import app.proto.ItemSpacingDecoration
import app.proto.JsEventBridge
import app.proto.LiveIdObservable
import app.proto.ProxyFactory
import app.proto.RemoteErrorConsumer
import app.proto.ApiConfigHolder
import app.proto.ServiceLocator2
import app.proto.SpeakerObservable
import app.proto.ToastUtils
import app.proto.TrackingKeys
import app.proto.ApiFactory
import app.proto.addDisposable
import app.proto.filterSingle
import app.proto.loadObjectDefault
import com.quavivik.browser.X5HJWebBrowserSDK
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.business.introandinterestgudie.NotifyDataForUserTags
import com.quavivik.ralnotor.http.model.BooleanResponseData
import com.quavivik.ralnotor.module.discover.remote.ContentGiftVO
import com.quavivik.ralnotor.uikit.AbstractActivity
import java.util.Observable
import java.util.Observer

open class ContentGiftBaseActivity : AbstractActivity(), GiftListAdapter.OnGiftActionListener {
    private lateinit var linearLayoutManager: LinearLayoutManager
    protected lateinit var loadingView: View
    private lateinit var placeHolderView: View
    protected lateinit var contentRootView: View
    private lateinit var themeHeadImage: ImageView
    private lateinit var contentHintText: TextView
    protected lateinit var recyclerView: RecyclerView
    private lateinit var adapter: GiftListAdapter
    private lateinit var requestLoadingView: View
    protected var giftData: ContentGiftVO? = null

    private lateinit var contentHintView: View
    /**
     * Subclasses must call this after initViews, because uiObserver reads adapter, which initViews
     * creates. onDestroy removes the same three registrations.
     */
    protected fun registerObservers() {
        ProxyFactory.getInstance().courseManager.fetchUserTags(giftProxyObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.infoState.addObserver(uiObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.giftState.addObserver(uiObserver)
    }


    /**
     * One observer serves both notifiers. The SpeakerObservable branch marks the matching item as
     * received, and the LiveIdObservable branch clears that mark. In both cases data must be a
     * Long item id.
     */
    private val uiObserver = object : Observer {
        override fun update(observable: Observable?, data: Any?) {
            when (observable) {
                is SpeakerObservable -> {
                    val itemId = data as Long
                    // Every item with a matching id is updated, not just the first one. Each
                    // change is refreshed by index.
                    adapter.items.forEachIndexed { index, item ->
                        if (itemId == item.itemId) {
                            item.isReceived = true
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
                is LiveIdObservable -> {
                    val itemId = data as Long
                    adapter.items.forEachIndexed { index, item ->
                        if (itemId == item.itemId) {
                            item.isReceived = false
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    protected var requestType: Int = 0

    protected fun initViews() {
        contentRootView = findViewById(R.id.contentView)
        loadingView = findViewById(R.id.contentLoadingView)
        themeHeadImage = findViewById(R.id.themeHeadImage)
        placeHolderView = findViewById(R.id.content_placeholder)
        recyclerView = findViewById(R.id.recyclerView)
        contentHintView = findViewById(R.id.contentHintView)
        contentHintText = findViewById(R.id.contentHintTv)
        requestLoadingView = findViewById(R.id.LoadingView)
        // swallow touches while a request is running
        requestLoadingView.setOnTouchListener { _, _ -> true }
        setupRecyclerView()
    }


    private fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        // A change duration of 0 stops the change animation from flashing when a single item is
        // re-bound through notifyItemChanged.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.addItemDecoration(
            ItemSpacingDecoration(
                DensityUtils.dipToPx(
                    this,
                    8F
                )
            )
        )
        recyclerView.setHasFixedSize(true)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // requestType is read at this point. Subclasses must set it before calling initViews, or
        // the adapter keeps the default 0.
        this.adapter = GiftListAdapter(this, requestType, this)
        recyclerView.adapter = this.adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        ProxyFactory.getInstance().courseManager.fetchTagHistory(giftProxyObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.infoState.deleteObserver(uiObserver)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.giftState.deleteObserver(uiObserver)

    }

    open fun onLoadError() {

    }

    /**
     * When user tags change, gifts are reloaded silently, without the full loading view, and only
     * for logged-in users.
     */
    private val giftProxyObserver = object : Callback3<NotifyDataForUserTags> {
        override fun onResult(tags: NotifyDataForUserTags?) {
            if (UserManager.getInstance().hasLoginToken()) {
                loadGifts(false)
            }
        }
    }

    private val discoverRemoteApi: ContentGiftApi =
        ApiFactory.createServiceWithInterceptors(
            ContentGiftApi::class.java,
            ApiConfigHolder.getConfig().createNetworkInterceptor()
        )

    protected fun loadGifts(showLoading: Boolean) {
        if (showLoading) {
            showLoadingView()
        }
        addDisposable(this, discoverRemoteApi.getRecommendGift(requestType).filterSingle().subscribe(
            Consumer {
                // The content view is shown before giftData is assigned and the hooks run.
                // onDataLoaded and onThemeChanged therefore see the content root already visible.
                showContentView()
                // giftData is replaced as a whole. Positions used by the click handlers and by
                // receiveGift/remindGift callbacks index into the new itemList after a reload.
                giftData = it
                onDataLoaded()
                applyTheme(
                    giftData?.theme?.backgroundImageUrl,
                    giftData?.theme?.backgroundColor,
                    giftData?.theme?.bottomTips,
                    giftData?.theme?.bottomTipsColor
                )
                onThemeChanged(giftData?.theme)
                // The adapter keeps its own item list. refreshItemList copies giftData.itemList
                // into it, and positions are assumed to match giftData.itemList.
                refreshItemList()
                onMarqueeChanged(giftData?.marqueeInfo)
            },
            object : RemoteErrorConsumer() {
                override fun showError(errorCode: Int, message: String?) {
                    // Only this one error code is handled here. It shows the "over" toast, lets
                    // subclasses react in onLoadError, and closes the page. All other errors leave
                    // the current view unchanged.
                    if (errorCode == -3150106) {
                        ToastUtils.showLong(this@ContentGiftBaseActivity, getString(R.string.cc_content_gift_over_text))
                        onLoadError()
                        finish()
                        // finish() runs first. ActivityNavigator.closeActivity is called as well,
                        // so the navigator's own record of this activity is also cleared.
                        ActivityNavigator.closeActivity(this@ContentGiftBaseActivity)
                    }
                }
            }
        ))
    }


    open fun onMarqueeChanged(list: List<String>?) {

    }

    open fun onThemeChanged(theme: ContentGiftVO.ThemeBean?) {

    }

    open fun onDataLoaded() {

    }

    private fun applyTheme(headUrl: String?, backgroundColor: String?, hintText: String?, bottomTipsColor: String?) {
        themeHeadImage.loadObjectDefault(headUrl)
        val drawable = GradientDrawable()
        // Color.parseColor throws IllegalArgumentException on a null or malformed value. The theme
        // colors must therefore be present and valid, for example "#FFAA00".
        drawable.setColor(Color.parseColor(backgroundColor))
        if (requestType == TYPE_ROUNDED) {
            val radius = DensityUtils.dipToPx(this, 10F).toFloat()
            // The radii run in pairs for top-left, top-right, bottom-right and bottom-left. Only
            // the bottom two corners are rounded, by 10dp each.
            drawable.cornerRadii = floatArrayOf(0F, 0F, 0F, 0F, radius, radius, radius, radius)
        }
        recyclerView.background = drawable
        contentHintText.text = hintText
        contentHintText.setTextColor(Color.parseColor(bottomTipsColor))
        // 0 is fully transparent, so the recycler's themed background shows through behind the
        // hint.
        contentHintView.setBackgroundColor(0)
        placeHolderView.setBackgroundColor(Color.parseColor(backgroundColor))
    }

    private fun refreshItemList() {
        adapter.items.clear()
        adapter.items.addAll(giftData?.itemList ?: ArrayList())
        adapter.notifyDataSetChanged()
    }

    private fun showLoadingView() {
        loadingView.visibility = View.VISIBLE
        contentRootView.visibility = View.GONE
    }

    private fun showContentView() {
        loadingView.visibility = View.GONE
        contentRootView.visibility = View.VISIBLE
    }

    private fun showRequestLoading() {
        requestLoadingView.visibility = View.VISIBLE
    }

    private fun hideRequestLoading() {
        requestLoadingView.visibility = View.GONE
    }

    override fun onItemClick(position: Int) {
        if (FastClickChecker.isFastClick()) {
            return
        }
        // get(position) throws if the position is beyond the current itemList. The elvis only
        // covers missing data.
        val item = giftData?.itemList?.get(position) ?: return
        if (item.isSoldOut) {
            return
        }
        when (item.itemType) {
            1 -> {
                openLinkOrGift(item.linkUrl, item.itemId)
            }
            2 -> {
                openLesson(item.itemId, 0L)
            }
            3 -> {
                openTopicPage(item.itemId)
            }
            // For type 4 items, a logged-in user claims the gift. A guest is sent to the link or
            // content page instead of the login screen.
            4 -> {
                if (UserManager.getInstance().hasLoginToken()) {
                    claimGiftAt(position)
                } else {
                    openLinkOrGift(item.linkUrl, item.itemId)
                }
            }
        }
    }

    private fun openLinkOrGift(linkUrl: String?, itemId: Long) {
        if (!TextUtils.isEmpty(linkUrl)) {
            BrowserLauncher.getInstance().openUrl(this, "", linkUrl)
        } else {
            ServiceLocator2.getInstance().getService(ChatService::class.java)?.let {
                it.openContent(this, itemId.toString())
            }
        }
    }

    private fun openLesson(itemId: Long, lessonId: Long) {
        ServiceLocator2.getInstance().getService(CourseNavigator::class.java)?.apply {
            // A lessonId of 0 or less means no lesson was chosen, so the item page opens.
            // onItemClick always passes 0, while onStudyClick passes firstLessonId.
            if (lessonId > 0) {
                this.openCourseStudy(this@ContentGiftBaseActivity, itemId)
            } else {
                this.openCourseDetail(this@ContentGiftBaseActivity, itemId)
            }
        }
    }

    private fun openTopicPage(itemId: Long) {
        // The configured base URL must end with a slash, because "m/zhuanti/" is appended
        // directly. For example, base + "m/zhuanti/42".
        val webUrl = "${AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")}m/zhuanti/$itemId"
        val builder = BrowserApi.getInstance().getX5Options(this)
        builder.setIsShareDefaultMenu(false)
            .setIsShowActionBar(true)
            .setIsShowLoadingProgressBar(true)
            .setActionBarOptions(BrowserApi.getInstance().getActionBarOptions(this))
            .setShareCallback(BrowserLauncher.getInstance().shareCallback)
            .setWebViewCallback(X5HJWebBrowserSDK.WebViewCallback { _, _ -> false })
        BrowserLauncher.getInstance().open(
            this,
            webUrl,
            JsEventBridge(),
            builder,
            null
        )
    }

    override fun onSaleClick(position: Int) {
        if (FastClickChecker.isFastClick()) {
            return
        }
        if (UserManager.getInstance().hasLoginToken()) {
            claimGiftAt(position)
        } else {
            UserManager.getInstance().login(this, false, null)
        }
    }

    private fun claimGiftAt(position: Int) {
        // The login is checked again here because onItemClick and onGetClick both route to this
        // method.
        if (UserManager.getInstance().hasLoginToken()) {
            val item = giftData?.itemList?.get(position) ?: return
            receiveGift(item.itemId, item.itemType, position)
            BiEventBuilder.getInstance().begin(applicationContext, "gift_getbtn_click")
                .addParam("modal", giftData?.theme?.let { TrackingKeys.getFilterName(it.themeType) })
                .addParam("gifttype", TrackingKeys.getGroupTypeName(item.itemType))
                .addParam("giftID", item.itemId)
                .addParam("count", item.remainQuantity)
                .addParam("tagid", giftData?.userTagList)
                .addParam("type", giftData?.let { TrackingKeys.getTagByType(it.popUpReason) })
                .commit()
        }
    }

    private fun receiveGift(itemId: Long, itemType: Int, position: Int) {
        val params = mapOf("itemId" to itemId, "itemType" to itemType)
        showRequestLoading()
        addDisposable(this, discoverRemoteApi.receiveGift(params).filterSingle().subscribe(
            Consumer<HashMap<String, Int>> {
                hideRequestLoading()
                it["receiveResult"]?.apply {
                    // The item is looked up again by position when the response arrives. If
                    // giftData was reloaded in the meantime, the update lands on whatever item now
                    // sits at that position.
                    val targetItem = giftData?.itemList?.get(position)
                    // A receiveResult of 1 means success: the item animates, and type 4 items open
                    // their target. A result of -1 means sold out, so the remaining count is
                    // forced to 0. Other values only trigger a re-bind.
                    if (this == 1) {
                        targetItem?.isAnim = true
                        if (itemType == 4 && targetItem != null) {
                            openLinkOrGift(targetItem.linkUrl, targetItem.itemId)
                        }
                    } else if (this == -1) {
                        targetItem?.remainQuantity = 0
                        ToastUtils.showShort(this@ContentGiftBaseActivity, "啊！已经抢完啦")
                    }
                    adapter.notifyItemChanged(position)
                }
            },
            object : AbstractErrorHandler(applicationContext, "") {
                override fun handleErrorCode(errorCode: Int, errorMessage: String?): Boolean {
                    hideRequestLoading()
                    // The loading overlay is always hidden. Returning false leaves any further
                    // error handling to AbstractErrorHandler.
                    return false
                }
            }))
    }

    override fun onAlreadySaleClick(position: Int) {
        if (FastClickChecker.isFastClick()) {
            return
        }
        if (UserManager.getInstance().hasLoginToken()) {
            val item = giftData?.itemList?.get(position) ?: return
            when (item.itemType) {
                1 -> {
                    openLinkOrGift(item.linkUrl, item.itemId)
                }
                2 -> {
                    openLesson(item.itemId, item.firstLessonId)
                }
                3 -> {
                    openTopicPage(item.itemId)
                }
                4 -> {
                    openLinkOrGift(item.linkUrl, item.itemId)
                }
            }
            BiEventBuilder.getInstance().begin(applicationContext, "gift_studybtn_click")
                .addParam("modal", giftData?.theme?.let { TrackingKeys.getFilterName(it.themeType) })
                .addParam("gifttype", TrackingKeys.getGroupTypeName(item.itemType))
                .addParam("giftID", item.itemId)
                .addParam("studyword", item.studyTips)
                .addParam("tagid", giftData?.userTagList)
                .addParam("type", giftData?.let { TrackingKeys.getTagByType(it.popUpReason) })
                .commit()
        } else {
            UserManager.getInstance().login(this, false, null)
        }
    }

    override fun onRemindClick(position: Int, isReminded: Boolean) {
        if (FastClickChecker.isFastClick()) {
            return
        }
        // An item that has already been reminded is ignored, so no duplicate request is sent.
        if (isReminded) {
            return
        }
        if (UserManager.getInstance().hasLoginToken()) {
            if (areNotificationsEnabled2()) {
                giftData?.itemList?.get(position)?.apply {
                    remindGift(this.itemId, this.itemType, position)
                }
            } else {
                AlertDialog2.AlertBuilder()
                    .setCancelText(getString(R.string.cc_content_gift_settings_no))
                    .setSureText(getString(R.string.cc_content_gift_settings_pass))
                    .setSureColor(R.color.cc_richtext_business_base_app_color)
                    .setListener(object : AlertDialog2.AlertListener {
                        // The reminder request is sent right after the settings screen opens. It
                        // does not wait to see whether the user actually enables notifications.
                        override fun onSureClick(dialog: DialogInterface) {
                            dialog.dismiss()
                            openNotificationSettings()
                            giftData?.itemList?.get(position)?.apply {
                                remindGift(this.itemId, this.itemType, position)
                            }
                            BiEventBuilder.getInstance()
                                .begin(this@ContentGiftBaseActivity.applicationContext, "apppush_tosetupbtn_click")
                                .commit()
                        }

                        override fun onCancelClick(dialog: DialogInterface) {
                            dialog.dismiss()
                            BiEventBuilder.getInstance()
                                .begin(this@ContentGiftBaseActivity.applicationContext, "apppush_noallowbtn_click")
                                .commit()
                        }

                    })
                    .setContent(getString(R.string.cc_content_gift_settings_text))
                    .setMessage(title)
                    .create(this)
                    .show()
                BiEventBuilder.getInstance().begin(applicationContext, "apppush_pop_show").commit()
            }
            BiEventBuilder.getInstance().begin(applicationContext, "gift_remindbtr_click")
                .addParam(
                    "modal",
                    giftData?.theme?.let { TrackingKeys.getFilterName(it.themeType) }
                ).addParam("gifttype", TrackingKeys.getGroupTypeName(giftData?.itemList?.get(position)?.itemType ?: 0))
                .addParam("giftID", giftData?.itemList?.get(position)?.itemId ?: 0)
                .addParam("tagid", giftData?.userTagList)
                .addParam("type", giftData?.let { TrackingKeys.getTagByType(it.popUpReason) })
                .commit()
            // Returning here keeps the login prompt below for guests only.
            return
        }
        UserManager.getInstance().login(this, false, null)
    }

    private fun remindGift(itemId: Long, itemType: Int, position: Int) {
        val params = mapOf("itemId" to itemId, "itemType" to itemType)
        showRequestLoading()
        addDisposable(
            this, discoverRemoteApi.remindGift(params).filterSingle()
                .subscribe(Consumer<BooleanResponseData> {
                    hideRequestLoading()
                    // hasRemind is set only when the server reports success. On failure the button
                    // state stays unchanged.
                    if (it.isSuccess()) {
                        giftData?.itemList?.get(position)?.apply {
                            isHasRemind = true
                        }
                        adapter.notifyItemChanged(position)
                    }
                }, object : AbstractErrorHandler(applicationContext, "") {
                    override fun handleErrorCode(errorCode: Int, errorMessage: String?): Boolean {
                        hideRequestLoading()
                        return false
                    }
                })
        )
    }

    private fun areNotificationsEnabled2(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return NotificationManagerCompat.from(this).areNotificationsEnabled()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val mAppOps = this.getSystemService(Context.APP_OPS_SERVICE)
                val appInfo = this.applicationInfo
                val pkg = this.applicationContext.packageName
                val uid = appInfo.uid
                var appOpsClass: Class<*>? = null
                try {
                    // AppOpsManager.checkOpNoThrow and OP_POST_NOTIFICATION are reached by
                    // reflection. Any missing member or invoke failure lands in the catch, and
                    // then false is returned.
                    appOpsClass = Class.forName(AppOpsManager::class.java.name)
                    val checkOpNoThrowMethod =
                        appOpsClass!!.getMethod(
                            "checkOpNoThrow",
                            Integer.TYPE,
                            Integer.TYPE,
                            String::class.java
                        )
                    val opPostNotificationValue = appOpsClass!!.getDeclaredField("OP_POST_NOTIFICATION")
                    // OP_POST_NOTIFICATION is a static field, so the argument to get is ignored.
                    val value = opPostNotificationValue.get(Int::class.java) as Int
                    // Only MODE_ALLOWED counts as enabled. Any other mode, such as ignored or
                    // errored, reports notifications as off.
                    return checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return false
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent()
        //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用

        }
        // The three version branches do not overlap, so exactly one sets the action. On O and
        // later only the first branch applies, and the "app_package"/"app_uid" extras are left
        // off.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.N_MR1) {

            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

            intent.putExtra("app_package", packageName)

            intent.putExtra("app_uid", applicationInfo.uid)

        }
        // 这种方案适用于 API 21 以下
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"

            intent.data = Uri.fromParts("package", packageName, null)

        }
        // NEW_TASK is set so the settings screen opens as its own task, separate from this
        // activity's back stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        this.startActivity(intent)
    }

    companion object {
        const val TYPE_PLAIN = 0
        const val TYPE_ROUNDED = 1
        const val TYPE_BANNER = 2
    }


}
