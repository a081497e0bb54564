/*
 * Implements WxAuthApi on top of WechatApi calls for the current user, passing results to caller
 * callbacks and registering each subscription with addDisposable on the given activity. A
 * successful queryBindStatus stores its result in bindModel. queryAuthStatus then answers from
 * that value without another request. Nothing in this class resets it, so it lasts as long as the
 * instance.
 */
package app.proto

import android.app.Activity
import android.util.Log
import com.quavivik.ralnotor.bridge.service.wx.model.WXBindConfigModel
import com.quavivik.ralnotor.bridge.service.wx.model.WXCustomStatusModel
import com.quavivik.ralnotor.wxapi.service.remote.WXBindModel

class WxBindServiceImpl : WxAuthApi {

    /**
     * Holds the last successful bind-status result, and null until one arrives.
     */
    private var bindModel: WXBindModel? = null

    override fun queryBindStatus(activity: Activity, callback: (isBind: Boolean, isFollow: Boolean) -> Unit, failCallBack: () -> Unit) {
        val subscribe = ApiFactory.createServiceWithDefaults(WechatApi::class.java)
                .checkBindWechat(UserManager.getInstance().currentUid.toLong())
                .filterSingle()
                .subscribe({
                    Log.d("CCWXServiceImpl", it.toString())
                    // Stored before the callback runs. A failed request leaves any earlier value
                    // in place.
                    bindModel = it
                    callback(it.isBind(), it.isFollowed())
                }, {
                    Log.d("CCWXServiceImpl", it.message.toString())
                    failCallBack()
                })
        subscribe.addDisposable(activity)
    }

    /**
     * Answers from the cached bind state when present, otherwise queries it.
     */
    override fun queryAuthStatus(activity: Activity, callback: (isBind: Boolean, isFollow: Boolean) -> Unit, failCallBack: () -> Unit) {
        if (bindModel == null) {
            queryBindStatus(activity, callback, failCallBack)
        } else {
            // Bind or follow changes made after the first successful query are not seen through
            // this path.
            bindModel?.let { callback(it.isBind(), it.isFollowed()) }
        }
    }

    override fun requestBindConfig(activity: Activity, sceneId: Int, callback: (config: WXBindConfigModel) -> Unit, failCallBack: () -> Unit) {
        val subscribe = ApiFactory.createServiceWithDefaults(WechatApi::class.java)
                .getSceneConfig(sceneId)
                .filterSingle()
                .subscribe({
                    callback(it)
                }, {
                    // The error itself is dropped, and the failure callback takes no arguments.
                    failCallBack()
                })
        subscribe.addDisposable(activity)
    }

    override fun requestCustomStatus(activity: Activity, businessId: Long, isGetScore: Boolean, sceneId: Int, callback: (statusModel: WXCustomStatusModel) -> Unit, failCallBack: () -> Unit) {
        val subscribe = ApiFactory.createServiceWithDefaults(WechatApi::class.java)
                .getCustomStatus(businessId, isGetScore, sceneId)
                .filterSingle()
                .subscribe({
                    callback(it)
                }, {
                    // As in requestBindConfig, failures reach the caller only as a no-argument
                    // callback.
                    failCallBack()
                })
        subscribe.addDisposable(activity)
    }
}
