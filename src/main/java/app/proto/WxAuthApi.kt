package app.proto

import android.app.Activity

import com.quavivik.ralnotor.bridge.service.wx.model.WXBindConfigModel
import com.quavivik.ralnotor.bridge.service.wx.model.WXCustomStatusModel

/**
 * Callbacks report results; type is 0 login, 1 bind, 2 unbind for the config requests.
 */
interface WxAuthApi {

    /**
     * 请求 微信授权 需要的配置 信息
     * type  0 登录  1 绑定  2 解绑
     */
    fun requestBindConfig(activity: Activity, type: Int, onSuccess: (WXBindConfigModel) -> Unit, onFail: () -> Unit)

    /**
     * 请求 对应 业务的 配置信息
     *  type  0 登录  1 绑定  2 解绑
     */
    fun requestCustomStatus(activity: Activity, appId: Long, force: Boolean, type: Int, onSuccess: (WXCustomStatusModel) -> Unit, onFail: () -> Unit)

    /**
     * 查询用户 微信绑定信息
     */
    fun queryBindStatus(activity: Activity, onSuccess: (Boolean, Boolean) -> Unit, onFail: () -> Unit)

    /**
     * 查询用户 微信授权状态
     */
    fun queryAuthStatus(activity: Activity, onSuccess: (Boolean, Boolean) -> Unit, onFail: () -> Unit)

}
