/*
 * Builds and sends the legacy account-service requests: third-party binding, finance status,
 * security info, auth-cookie conversion, guest account, and image-code fetch and verify. The base
 * host depends on the AccountRunTime environment: alpha and beta map to fixed constants, and other
 * environments read an AppConfig2 key that falls back to the release constant. getURL switches to
 * the CDN hosts only while openCDN is set. Most public entry points resolve the host through
 * getURL and pass a CDNCallback or RestVolleyCDNCallback, holding a Runnable built from the same
 * arguments, to an overload that takes the URL explicitly. The image-code calls use their own
 * captcha hosts and never go through getURL.
 */
package com.quavivik.account.api

import com.quavivik.account.AccountManager
import com.quavivik.account.AccountRunTime
import com.quavivik.account.api.model.APICallbackWithRequest
import com.quavivik.account.api.model.FinanceStatusResult
import com.quavivik.account.api.model.MaskCode
import com.quavivik.account.api.model.SecurityResult
import com.quavivik.account.api.model.UserInfoResult
import com.quavivik.framework.env.HJEnvironment
import com.quavivik.restvolley.webapi.request.GetRequest

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import app.proto.ApiTransport
import app.proto.GetApiRequest
import app.proto.LegacyApiCallback
import app.proto.Logger
import app.proto.LegacyHttp
import app.proto.PostApiRequest
import app.proto.PutApiRequest
import app.proto.RequestCallback
import app.proto.RequestCallback2
import app.proto.AppConfig5
import app.proto.AppConfig2

/**
 * Has no instance members; every call goes through the companion object, so callers never need an
 * instance.
 */
@Deprecated("废弃使用，由AccountSDKAPI替换，ImageCodeAPI和ImageAvatarAPI组合补充")
class AccountAPI {

    companion object {
        @Deprecated("已废弃，被AccountSDKAPI替换", ReplaceWith("", ""), level = DeprecationLevel.WARNING)
        private const val ACCOUNT_URL_RELEASE = "https://account-api.example/v1.1"
        @Deprecated("已废弃，被AccountSDKAPI替换", ReplaceWith("", ""), level = DeprecationLevel.WARNING)
        private const val ACCOUNT_URL_BETA = "http://beta.account-api.example/v1.1"
        @Deprecated("已废弃，被AccountSDKAPI替换", ReplaceWith("", ""), level = DeprecationLevel.WARNING)
        private const val ACCOUNT_URL_ALPHA = "http://qa.account-api.example/v1.1"

        @Deprecated("已废弃，被AccountSDKAPI替换", ReplaceWith("", ""), level = DeprecationLevel.WARNING)
        private const val CDN_ACCOUNT_URL_RELEASE = "https://cdn.account-api.example/v1.1"
        @Deprecated("已废弃，被AccountSDKAPI替换", ReplaceWith("", ""), level = DeprecationLevel.WARNING)
        private const val CDN_ACCOUNT_URL_BETA = "http://beta-cdn.account-api.example/v1.1"
        @Deprecated("已废弃，被AccountSDKAPI替换", ReplaceWith("", ""), level = DeprecationLevel.WARNING)
        private const val CDN_ACCOUNT_URL_ALPHA = "http://qa-cdn.account-api.example/v1.1"

        /**
         * Picks the non-CDN base URL. For example, ENV_BETA always yields the beta constant
         * without consulting config. Any environment other than alpha or beta uses
         * "account_api_url" from AppConfig2, with the release constant as its default.
         */
        internal fun getNormalURL(): String {
            return when (AccountRunTime.instance().environment) {
                HJEnvironment.ENV_ALPHA -> ACCOUNT_URL_ALPHA
                HJEnvironment.ENV_BETA -> ACCOUNT_URL_BETA
                else -> AppConfig2.getInstance().getConfigOrDefault("account_api_url", ACCOUNT_URL_RELEASE)
            }
        }

        /**
         * Unlike getNormalURL, the CDN release branch has no config override, so setting
         * "account_api_url" does not affect requests while openCDN is true.
         */
        private fun getURL(): String {
            // With openCDN false this returns exactly getNormalURL(), including its config lookup.
            if (!openCDN) {
                return AccountAPI.getNormalURL()
            }
            return when (AccountRunTime.instance().environment) {
                HJEnvironment.ENV_ALPHA -> CDN_ACCOUNT_URL_ALPHA
                HJEnvironment.ENV_BETA -> CDN_ACCOUNT_URL_BETA
                else -> CDN_ACCOUNT_URL_RELEASE
            }
        }

        /**
         * Follows the same environment switch as getNormalURL, but uses the "account_captcha_url"
         * key. The beta and release constants hold the same string, so the two environments differ
         * only when the config key is set in release.
         */
        @Deprecated("已废弃，被ImageCodeAPI替换", ReplaceWith(""))
        /**
         * 获取图片码地址
         */
        private fun getImageCodeUrl(): String {
            return when (AccountRunTime.instance().environment) {
                HJEnvironment.ENV_ALPHA -> ACCOUNT_IMAGE_CODE_ALPHA
                HJEnvironment.ENV_BETA -> ACCOUNT_IMAGE_CODE_BETA
                else -> AppConfig2.getInstance().getConfigOrDefault("account_captcha_url", ACCOUNT_IMAGE_CODE_RELEASE)
            }
        }

        /**
         * Resolves the captcha verification endpoint the same way, using the
         * "account_captcha_verify_url" key.
         */
        @Deprecated("已废弃，被ImageCodeAPI替换", ReplaceWith(""))
        /**
         * 校验图片码地址
         */
        private fun getVerifyImageCodeUrl(): String {
            return when (AccountRunTime.instance().environment) {
                HJEnvironment.ENV_ALPHA -> VERIFY_MASK_CODE_ALPHA
                HJEnvironment.ENV_BETA -> VERIFY_MASK_CODE_BETA
                else -> AppConfig2.getInstance().getConfigOrDefault("account_captcha_verify_url", VERIFY_MASK_CODE_RELEASE)
            }
        }

        @Deprecated("已废弃，被ImageCodeAPI替换", ReplaceWith(""))
        private const val ACCOUNT_IMAGE_CODE_RELEASE = "https://captcha-api.example/api_v2"
        @Deprecated("已废弃，被ImageCodeAPI替换", ReplaceWith(""))
        private const val ACCOUNT_IMAGE_CODE_BETA = "https://captcha-api.example/api_v2"
        @Deprecated("已废弃，被ImageCodeAPI替换", ReplaceWith(""))
        private const val ACCOUNT_IMAGE_CODE_ALPHA = "https://qa.captcha-api.example/api_v2"
        @Deprecated("已废弃，被ImageCodeAPI替换", ReplaceWith(""))
        private const val VERIFY_MASK_CODE_RELEASE = "https://captcha-api.example/verify.php"
        @Deprecated("已废弃，被ImageCodeAPI替换", ReplaceWith(""))
        private const val VERIFY_MASK_CODE_BETA = "https://captcha-api.example/verify.php"
        @Deprecated("已废弃，被ImageCodeAPI替换", ReplaceWith(""))
        private const val VERIFY_MASK_CODE_ALPHA = "https://qa.captcha-api.example/verify.php"

        private const val CONTENT_TYPE_JSON = "application/json"

        @Deprecated("已废弃，被ImageAvatarAPI替换", ReplaceWith("", ""), level = DeprecationLevel.WARNING)
        @JvmField
        var openCDN = false
        /**
         * 绑定第三方登录
         *
         * @param type        第三方登录类型
         * @param openId      第三方登录openid
         * @param token       第三方访问授权令牌
         * @param accessToken 访问令牌
         * @param callback    回调
         * */
        @Deprecated("该方法已被替换", ReplaceWith(""), level = DeprecationLevel.ERROR)
        @JvmStatic
        fun bindThirdPart(type: Int,
                          openId: String?,
                          token: String?,
                          accessToken: String?,
                          callback: LegacyApiCallback<BaseAccountModel>) {
            // Starts on the CDN host when openCDN is set; CDNCallback gets a Runnable that repeats
            // the same call against getNormalURL() with the caller's own callback, so a second
            // failure reaches the caller directly instead of looping.
            // Uses the unwrapped callback so the retry never schedules another fallback.
            bindThirdPart(getURL(), type, openId, token, accessToken, CDNCallback(callback,
                    BindThirdPartRunnable(type, openId, token, accessToken, callback)))
        }

        /**
         * Takes the base URL as a parameter, so the same PUT can be built against either the CDN
         * host or the normal host.
         */
        @Deprecated("该方法已被替换", ReplaceWith(""))
        internal fun bindThirdPart(url: String,
                                  type: Int,
                                  openId: String?,
                                  token: String?,
                                  accessToken: String?,
                                  callback: LegacyApiCallback<BaseAccountModel>) {
            // Note the parameter mapping: accessToken is sent as access_token, and token is sent
            // as third_party_access_token. Swapping them sends the third-party token where the
            // account token belongs. The type argument is sent as the integer third_party.
            val wrappedRequest = AccountRequestWrapper(PutApiRequest(url, "/thirdparty/bind").addParam("access_token", accessToken)
                    .addParam("third_party", type)
                    .addParam("open_id", openId)
                    .addParam("third_party_access_token", token)).wrappedRequest
            // LegacyHttp parses the response into BaseAccountModel and hands it to whichever
            // callback was passed in, wrapped or not.
            LegacyHttp.execute(wrappedRequest, BaseAccountModel::class.java, callback)
        }

        /**
         * 获取mask图片码
         */
        @Deprecated("已废弃，被ImageCodeAPI替换", ReplaceWith(""))
        @JvmStatic
        fun getMaskCode(callback: RequestCallback2<MaskCode>): Unit {
            // Uses the Volley-based GetRequest with the context from AppConfig5, not
            // AccountRequestWrapper or LegacyHttp. As a result, the account request wrapping is
            // not applied to this call.
            val config = AppConfig5.instance()
            // captchaVersion goes out as the string "2" here, while verifyMaskCode passes the
            // integer 2.
            GetRequest(config.context)
                    .url(getImageCodeUrl())
                    .addParams("format", "json")
                    .addParams("captchaVersion", "2")
                    .execute(MaskCode::class.java, callback)
        }

        /**
         * 请求用户财务状态
         *
         * @param accessToken 访问令牌
         * @param callback    回调
         */
        @Deprecated("该方法已被废除", ReplaceWith(""), level = DeprecationLevel.ERROR)
        @JvmStatic
        fun requestFinanceStatus(accessToken: String?, callback: LegacyApiCallback<FinanceStatusResult>) {
            requestFinanceStatus(getURL(), accessToken, CDNCallback(callback, RequestFinanceStatusRunnable(accessToken, callback)))
        }

        @Deprecated("该方法已被废除", ReplaceWith(""))
        internal fun requestFinanceStatus(url: String, accessToken: String?, callback: LegacyApiCallback<FinanceStatusResult>) {
            // A GET whose only parameter is the caller-supplied access_token, which is passed
            // through even when null.
            val wrappedRequest = AccountRequestWrapper(GetApiRequest(url, "/user/finace/status")
                    .addParam("access_token", accessToken))
                    .wrappedRequest
            LegacyHttp.execute(wrappedRequest, FinanceStatusResult::class.java, callback)
        }

        /**
         * 请求用户安全信息
         *
         * @param callback 回调
         */
        @Deprecated("该方法已被废除", ReplaceWith(""), level = DeprecationLevel.ERROR)
        @JvmStatic
        fun requestUserSecurityInfo(callback: LegacyApiCallback<SecurityResult>) {
            // Takes no token. The URL overload reads the current user token itself.
            requestUserSecurityInfo(getURL(), CDNCallback(callback, RequestUserSecurityInfoRunnable(callback)))
        }

        /**
         * 请求用户安全信息
         *
         * @param url      地址
         * @param callback 回调
         */
        @Deprecated("该方法已被废除", ReplaceWith(""))
        fun requestUserSecurityInfo(url: String, callback: LegacyApiCallback<SecurityResult>): Unit {
            // The token is read from AccountManager when this runs, not when the public call was
            // made. Any repeat of the request therefore sends whatever token is current at that
            // moment.
            val request = GetApiRequest(url, "/user/security").addParam("access_token", AccountManager.instance().userToken)
            val wrappedRequest = AccountRequestWrapper(request).wrappedRequest
            LegacyHttp.execute(wrappedRequest, SecurityResult::class.java, callback)
        }

        /**
         * 请求用户信息根据auth_cookie，使用Volley进行网络请求
         *
         * @param callback 回调
         */
        @Deprecated("该方法已被废除", ReplaceWith(""), level = DeprecationLevel.ERROR)
        @JvmStatic
        fun requestUserInfoByAuthCookieVolley(auth_cookie: String?, callback: APICallbackWithRequest<UserInfoResult>) {
            // The callback type here is APICallbackWithRequest, so it is wrapped in
            // RestVolleyCDNCallback rather than CDNCallback.
            val runnable = RequestUserInfoByAuthCookieVolleyRunnable(auth_cookie, callback)
            val cdnCallback = RestVolleyCDNCallback(callback, runnable)
            requestUserInfoByAuthCookieVolley(getURL(), auth_cookie, cdnCallback)
        }

        /**
         * 请求用户信息根据auth_cookie，使用Volley进行网络请求
         *
         * @param accountBaseURL 地址
         * @param auth_cookie    cookie
         * @param request        回调
         */
        @Deprecated("该方法已被废除", ReplaceWith(""))
        internal fun requestUserInfoByAuthCookieVolley(accountBaseURL: String, auth_cookie: String?, request: APICallbackWithRequest<UserInfoResult>): Unit {
            // The auth cookie is sent as a form item in the body. createBody can return null,
            // which the next lines handle.
            val body = HttpEntityUtils.KHttpEntity().addItem("club_auth_cookie", auth_cookie).createBody()
            val apiRequest = PostApiRequest(accountBaseURL, "/access_token/convert/")
            // When no body is produced, the POST is sent without an entity.
            if (body != null) apiRequest.entity = body
            //注意此时不需要access_token
            val extraHeaders = HashMap<String, Any?>()
            // The cookie is also sent as a header. The headers are built directly by
            // buildAccountAPIRequestHeaders, not through AccountRequestWrapper.wrappedRequest as
            // in the other calls.
            extraHeaders["club_auth_cookie"] = auth_cookie
            // The log line prints only a mask, so the cookie value never reaches the log.
            Logger.d("CLUB_AUTH_COOKIE: ***")
            AccountRequestWrapper.buildAccountAPIRequestHeaders(apiRequest, extraHeaders)
            // The request object is attached to the callback before execute, so it is already in
            // place when the response is delivered.
            request.request = apiRequest
            // Unlike the other account calls, the unwrapped PostApiRequest is executed, with only
            // the headers added above.
            LegacyHttp.execute(apiRequest, UserInfoResult::class.java, request)
        }

        /**
         * 请求游客账号
         *
         * @param callback 回调
         */
        @Deprecated("该方法已被废除", ReplaceWith(""), level = DeprecationLevel.ERROR)
        @JvmStatic
        fun requestGuestAccount(callback: LegacyApiCallback<UserInfoResult>) {
            // The guest request needs no token, so the Runnable captures only the callback.
            requestGuestAccount(getURL(), CDNCallback(callback, RequestGuestAccountRunnable(callback)))
        }

        @Deprecated("该方法已被废除", ReplaceWith(""))
        internal fun requestGuestAccount(url: String, callback: LegacyApiCallback<UserInfoResult>) {
            // POSTs to /Anonymous with the app source from AccountRunTime as its only parameter.
            val wrappedRequest = AccountRequestWrapper(
                    PostApiRequest(url, "/Anonymous").addParam("source", AccountRunTime.instance().appSource))
                    .wrappedRequest
            LegacyHttp.execute(wrappedRequest, UserInfoResult::class.java, callback)
        }

        @Deprecated("已废弃，被ImageCodeAPI替换", ReplaceWith(""))
        @JvmStatic
        fun verifyMaskCode(code: String,
                           token: String?,
                           callback: RequestCallback) {
            // The path is empty, so the request goes to the verify URL itself. captchaVersion is
            // sent as the integer 2, and the user-entered code and token come from the caller.
            val wrappedRequest = AccountRequestWrapper(GetApiRequest(getVerifyImageCodeUrl(), "").addParam("ip", "")
                    .addParam("code", code)
                    .addParam("token", token)
                    .addParam("captchaVersion", 2)).wrappedRequest
            // Runs through ApiTransport with a plain RequestCallback. There is no response model
            // class and no CDN wrapper, so the callback receives the transport's raw result.
            ApiTransport.execute(wrappedRequest, callback)
        }

    }

}
