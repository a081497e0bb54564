/*
 * Singleton that forwards every sharing call unchanged to one ShareHandler installed through
 * setShareApi. Nothing is checked, cached or transformed here, so behaviour, threading and result
 * reporting all come from that handler.
 */
package app.proto

import android.app.Activity
import android.content.Context
import com.quavivik.hsibusiness.share.model.HSShareChannel
import com.quavivik.hsibusiness.share.model.HSShareConfig
import com.quavivik.hsibusiness.share.model.HSShareModel

object ShareFacade : ShareHandler {

  /**
   * Uninitialised until setShareApi runs; calling any share method earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mIHSShare: ShareHandler

  fun setShareApi(iHSShare: ShareHandler) {
    this.mIHSShare = iHSShare
  }

  /**
   * 分享图片
   */
  override fun shareImage(
    context: Context,
    qqKey: String?,
    qqScope: String?,
    qIcon: String?,
    weixinKey: String?,
    weixinScope: String?,
    weiboKey: String?
  ) {
    // Platform keys and scopes pass through as given, nulls included.
    mIHSShare.shareImage(context, qqKey, qqScope, qIcon, weixinKey, weixinScope, weiboKey)
  }

  /**
   * 分享Url
   */
  override fun shareLink(
    activity: Activity,
    halfPanelTitle: String,
    qqKey: String?,
    qqScope: String?,
    qIcon: String?,
    weixinKey: String?,
    weixinScope: String?,
    weiboKey: String?
  ) {
    // Same as shareImage but needs an Activity and a title for the half-height panel.
    mIHSShare.shareLink(activity, halfPanelTitle, qqKey, qqScope, qIcon, weixinKey, weixinScope, weiboKey)
  }

  /**
   * 配置Key CFG
   */
  override fun init(context: Context, appKey: String?, platformKey: String?, scope: String?, url: String?, config: HSShareConfig?) {
    // Passes all six values, any of which may be null except the context.
    mIHSShare.init(context, appKey, platformKey, scope, url, config)
  }

  /**
   * 分享
   */
  override fun share(activity: Activity, platform: HSShareChannel, shareModel: HSShareModel) {
    // One share request for a single channel; results arrive through the listener set by
    // setShareListener.
    mIHSShare.share(activity, platform, shareModel)
  }

  /**
   * 注册结果回调
   */
  override fun setShareListener(hsShareListener: ShareListener) {
    // Replaces or adds a listener according to the handler's own rules.
    mIHSShare.setShareListener(hsShareListener)
  }

  /**
   * 配置QQ Key
   */
  override fun event_click(
    qqKey: String,
    qqScope: String
  ) {
    // Chosen over the other event_click by argument count: two strings here.
    mIHSShare.event_click(qqKey, qqScope)
  }

  /**
   * 配置微博 Key
   */
  override fun event_click(
    weiboKey: String,
    weiboScope: String,
    weiboUrl: String
  ) {
    // Three strings select this overload rather than the two-argument one.
    mIHSShare.event_click(weiboKey, weiboScope, weiboUrl)
  }

  /**
   * 配置微信 Key
   */
  override fun event_shareResult(
    weixinKey: String,
    weixinScope: String,
    weixinSecret: String
  ) {
    // Takes the key, scope and secret in that order.
    mIHSShare.event_shareResult(weixinKey, weixinScope, weixinSecret)
  }

  /**
   * 配置的Key
   */
  override fun config(registry: Map<String, String>) {
    // The whole map is handed over as is.
    mIHSShare.config(registry)
  }
}
