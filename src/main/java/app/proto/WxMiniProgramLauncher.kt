/*
 * Implements ActivityLauncher with the WeChat Open SDK. open, reset and setListener delegate to
 * static members of WXEntryActivity. launch starts a WeChat mini program after checking that
 * WeChat is installed and supports the needed API level.
 */
package app.proto

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.quavivik.ralnotor.R
import com.quavivik.social.sdk.SocialSDK
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.valrolia.company.wxapi.WXEntryActivity

class WxMiniProgramLauncher : ActivityLauncher {

    override fun open(activity: Activity, clz: Class<out Activity>?, appId: String?, fromIdentity: String, sceneType: String): Boolean {
        return WXEntryActivity.startWXSubscribe(activity, clz, appId, fromIdentity, sceneType)
    }

    override fun reset() {
        WXEntryActivity.clearCallback()
    }

    override fun setListener(onWechatListener: WechatListener) {
        WXEntryActivity.setCallback(onWechatListener)
    }

    override fun launch(context: Context, userName: String?, path: String?) {
        // The app id passed to the SDK comes from SocialSDK.getWeixinKey.
        val wxApi = WXAPIFactory.createWXAPI(context, SocialSDK.getWeixinKey(context))
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.showShortRes(context, R.string.cc_uikit_space_not_installed_wx)
        } else if (wxApi.wxAppSupportAPI < 620756993) {
            ToastUtils.showShortRes(context, R.string.cc_uikit_space_nonsupport_api)
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName
            // A null or empty path leaves the request's path unset.
            if (!TextUtils.isEmpty(path)) req.path = path
            // Always targets the release build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            wxApi.sendReq(req)
        }
    }
}
