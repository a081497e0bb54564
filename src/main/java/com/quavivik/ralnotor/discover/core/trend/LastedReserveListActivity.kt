/*
 * Shows the reserved-live list as two pager tabs under a title bar with an image, and walks the
 * user through turning on a reminder for a reserved item. onCreate wires up the bar, the top-image
 * observer, the pager and the indicator, and it needs the floorId that start() supplies. When
 * onImageUrlChanged fires, an alert leads to getWechatConfig, going through login first if needed.
 * The reply from getWechatConfig picks either subscribeLive or openMiniProgram, and a successful
 * subscription opens a second dialog. Both dialogs share the single dialog field, and
 * dismissDialog runs before each one replaces it and again in onDestroy.
 */
package com.quavivik.ralnotor.discover.core.trend

import net.lucode.hackware.magicindicator.ViewPagerHelper

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import app.proto.UserManager
import app.proto.BoldChannelTitleAdapter
import app.proto.CellActionListener
import app.proto.ChannelTab
import app.proto.ConfirmDialog
import app.proto.EventTracker
import app.proto.FloorTopImage
import app.proto.ImageAlertDialog
import app.proto.ImageUrlCallback
import app.proto.BackgroundBottomLineIndicatorCreator
import app.proto.LoginCallback2
import app.proto.ServiceLocator2
import app.proto.ServiceRegistry
import app.proto.TitleAdapter
import app.proto.ToastUtils
import app.proto.ActivityLauncher
import app.proto.WechatConstants
import app.proto.WechatListener
import app.proto.WxAuthApi
import com.quavivik.ralnotor.bridge.service.wx.model.WXBindConfigModel
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.BaseFragmentActivity
import com.quavivik.ralnotor.discover.core.common.widget.CommonImageNavigateBar
import com.quavivik.ralnotor.discover.core.trend.adapter.LastedPagerAdapter
import com.quavivik.ralnotor.discover.core.trend.viewmodel.FloorContentListPageViewModel
import com.quavivik.social.sdk.SocialSDK
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 预约直播列表
 */
class LastedReserveListActivity : BaseFragmentActivity(), ImageUrlCallback {

    private var navigateBar: CommonImageNavigateBar? = null

    private lateinit var mViewPager: ViewPager

    private var magicIndicator: MagicIndicator? = null

    private var navigator: CommonNavigator? = null

    /**
     * Built from tabs in the same order, so indicator title i labels pager page i.
     */
    private val tabTitles = ArrayList<String>()

    private lateinit var mBillboardPagerAdapter: LastedPagerAdapter

    /**
     * Holds whichever dialog was shown last, either the reminder alert or the WeChat service
     * dialog, so a new one replaces the old.
     */
    private var dialog: Dialog? = null

    private lateinit var tabs: List<ChannelTab>

    /**
     * Set from the launch intent in onCreate. It is read later by the right-button click and by
     * the top-image observer to match events for this floor.
     */
    private var floorId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.discover_activity_lasted_reserve_list)

        navigateBar = findViewById<View>(R.id.content_bar) as CommonImageNavigateBar
        navigateBar?.let {
            it.callback = object : CommonImageNavigateBar.ImageNavigateCallback {
                override fun onBackClick(view: View) {
                    this@LastedReserveListActivity.finish()
                }

                override fun onRightClick(view: View) {
                    // The link is stored as a tag on the tapped view. A non-String tag skips both
                    // the link and the tracking, while an empty String skips only the link and the
                    // click is still recorded.
                    val ropenUrl = view.getTag(R.id.im_dy)
                    if (ropenUrl is String) {
                        if (!TextUtils.isEmpty(ropenUrl)) {
                            ServiceRegistry.instance.get(CellActionListener::class.java)?.openLink(this@LastedReserveListActivity, ropenUrl)
                        }
                        EventTracker.trackMoreDetailsClick(this@LastedReserveListActivity, floorId, "ranking", "3")
                    }
                }
            }
        }

        navigateBar?.setBarTitleImage(R.drawable.discover_title_img_reserve)

        // The !! throws if the intent has no floorId. start() always puts it, so launch through
        // start() or set this extra yourself.
        floorId = intent.getStringExtra("floorId")!!

        // The view model obtained with key "0" may deliver images meant for other screens or
        // floors. Only an event whose ref equals this activity's hashCode and whose floorId
        // matches is applied, and nothing is applied once the activity is finishing.
        FloorContentListPageViewModel.obtain(this, "0").dataForTopImageMutableLiveData.observe(this, object : Observer<FloorTopImage> {
            override fun onChanged(t: FloorTopImage?) {
                t?.let {
                    if (!this@LastedReserveListActivity.isFinishing) {
                        if (it.ref ==  this@LastedReserveListActivity.hashCode()) {
                            if (it.floorId.equals(this@LastedReserveListActivity.floorId)) {
                                navigateBar?.setRightImage(it)
                            }
                        }
                    }
                }
            }
        })

        mViewPager = findViewById<View>(R.id.viewpager) as ViewPager
        // Tab codes "0" and "1" go to the pager adapter with their index. Titles are derived from
        // this list, so list order decides both page and title order.
        tabs = listOf(
                ChannelTab(title = getString(R.string.discover_tab_reserve_public), code = "0", index = 0),
                ChannelTab(title = getString(R.string.discover_tab_reserve_all), code = "1", index = 1))
        tabTitles.addAll(tabs.map { it.title })
        // The whole intent extras go to the adapter, including floorId, floorType and ruleType
        // from start().
        mBillboardPagerAdapter = LastedPagerAdapter(supportFragmentManager, tabs, intent.extras)
        mViewPager.adapter = mBillboardPagerAdapter
        magicIndicator = findViewById<View>(R.id.magic_indicator) as MagicIndicator
        initNavigator()
        // Reports tab 0, the page the pager shows first.
        EventTracker.trackContentRankingTab(this@LastedReserveListActivity, 0)
    }

    /**
     * Must run after mViewPager and tabTitles are set, because the title adapter and the bind call
     * use both. bind keeps the indicator in step with the pager's scrolling and selection.
     */
    private fun initNavigator() {
        navigator = CommonNavigator(this)
        navigator?.setAdapter(TitleAdapter(tabTitles,
                BackgroundBottomLineIndicatorCreator(R.drawable.discover_bottom_line_pager_reserve),
                BoldChannelTitleAdapter(
                        channels = tabTitles,
                        viewPager = mViewPager,
                        hasPadding = true,
                        normalColor = R.color.discover_lasted_indicator_normal_color,
                        selectedColor = R.color.discover_lasted_indicator_select_color
                )))
        magicIndicator?.setNavigator(navigator)
        ViewPagerHelper.bind(magicIndicator, mViewPager)
    }

    companion object {

        fun start(context: Context, floorId: String) {
            val intent = Intent(context, LastedReserveListActivity::class.java)
            intent.putExtra("floorId", floorId)
            // floorType "1" and ruleType "3" are fixed for this screen and only travel inside the
            // extras handed to the pager adapter.
            intent.putExtra("floorType", "1")
            intent.putExtra("ruleType", "3")
            context.startActivity(intent)
        }

    }

    /**
     * Called with the id of a reserved content item and shows an alert offering a reminder.
     * Confirming while logged in goes straight to getWechatConfig. Otherwise login runs first, and
     * the config is fetched only on success; a login error is dropped with no message. The alert
     * closes on either button.
     */
    override fun onImageUrlChanged(contentId: String) {
        ImageAlertDialog.ImageAlertBuilder().let {
            it.setListener(object : ImageAlertDialog.ImageAlertListener {
                override fun onSureClick(dialog: DialogInterface) {
                    if (UserManager.getInstance().hasLoginToken()) {
                        getWechatConfig(contentId, WXBindConfigModel.SCENE_TRAILER)
                    } else {
                        UserManager.getInstance().login(this@LastedReserveListActivity, false,
                                object : LoginCallback2.SimpleLoginCallback() {
                                    override fun onSuccess() {
                                        getWechatConfig(contentId, WXBindConfigModel.SCENE_TRAILER)
                                    }

                                    override fun onError(code: Int, message: String?) {
                                    }
                                })
                    }
                    dialog.dismiss()
                }

                override fun onCancelClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }

            })
            // Closes any earlier dialog before the field is overwritten, so it is not left on
            // screen without a reference.
            dismissDialog()
            dialog = it.setCancelText(getString(R.string.cc_content_not_open_right_now))
                    .setTitleImage(R.drawable.cc_icon_calendar)
                    .setSureText(getString(R.string.cc_content_open_alarm))
                    .setSureColor(R.color.cc_uikit_white)
                    .setMessage(getString(R.string.cc_content_reverse_live_success))
                    .setContent(getString(R.string.cc_content_reverse_tips))
                    .create(this)
            dialog?.show()
        }
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog's window from outliving its
        // activity.
        dismissDialog()
        super.onDestroy()
    }

    private fun openMiniProgram(originId: String, url: String) {
        ServiceLocator2.getInstance().get(ActivityLauncher::class.java)?.launch(this, originId, url)
    }

    /**
     * Asks WxAuthApi for the bind config of the given scene. A mini-program subscribe type opens
     * the mini program at the returned account id and page path, while the WeChat type and any
     * other value go to subscribeLive. A failed request shows a toast. With no WxAuthApi
     * registered, nothing happens and no feedback is shown.
     */
    private fun getWechatConfig(contentId: String, scene: Int) {
        ServiceLocator2.getInstance().get(WxAuthApi::class.java)?.requestBindConfig(this,
                scene, { wxBindConfigModel ->
            if (wxBindConfigModel.subscribeType == WXBindConfigModel.SUBSCRIBE_TYPE_WECHAT) {
                subscribeLive(contentId)
            } else if (wxBindConfigModel.subscribeType == WXBindConfigModel.SUBSCRIBE_TYPE_MINI_PROGRAM) {
                openMiniProgram(wxBindConfigModel.miniAccountId, wxBindConfigModel.pagePath)
            } else {
                subscribeLive(contentId)
            }
        }, {
            ToastUtils.showShortRes(this@LastedReserveListActivity, R.string.cc_uikit_app_wechat_config_error_text)
        })
    }

    private fun subscribeLive(contentId: String) {
        // When no ActivityLauncher is registered, the subscription is skipped without notice.
        val launcher: ActivityLauncher? = ServiceLocator2.getInstance().get(ActivityLauncher::class.java)
        if (launcher != null) {
            // The listener is set before open so the launch result comes back here. Only success
            // shows the service dialog, and failure does nothing.
            launcher.setListener(object : WechatListener {
                override fun onResult(success: Boolean) {
                    if (success) {
                        showWechatServiceDialog()
                    }
                }
            })
            val originId  =  WechatConstants.companion.getAppId()
            launcher.open(this@LastedReserveListActivity, LastedReserveListActivity::class.java, contentId, WechatConstants.companion.getSubscribePath(), originId)
        }
    }

    /**
     * Replaces the current dialog with one prompting the user to open WeChat. Its sure button
     * closes it and then launches the WeChat app.
     */
    private fun showWechatServiceDialog() {
        val builder: ConfirmDialog.ConfirmBuilder = ConfirmDialog.ConfirmBuilder()
        builder.setListener(object : ConfirmDialog.ConfirmListener {
            override fun onSureClick(dialog: DialogInterface) {
                dialog.dismiss()
                SocialSDK.getWXAPI(this@LastedReserveListActivity).openWXApp()
            }
        })
        dismissDialog()
        dialog = builder.setTitleImage(R.drawable.cc_icon_service)
                .setLeftButtonImage(R.drawable.cc_icon_wechat)
                .setSureText(getString(R.string.cc_content_wx_receive))
                .setSureColor(R.color.cc_uikit_white)
                .setMessage(getString(R.string.cc_content_receive_wx_alarm))
                .setContent(getString(R.string.cc_content_receive_wx_message))
                .create(this)
        dialog?.show()
    }

    /**
     * Clears the field only when the dialog is showing. A dialog already closed by its own buttons
     * stays referenced until the next assignment replaces it.
     */
    private fun dismissDialog() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
                dialog = null
            }
        }
    }
}
