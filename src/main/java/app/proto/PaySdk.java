/*
 * Static entry point of the payment SDK. init registers the browser JS event and the business
 * listener, and registerWeChat stores and registers the WeChat app id. startPayCash and
 * startMiniPayCash open the cashier screens, and each payBy or H5 method starts one payment. Every
 * payBy and H5 method first replaces the single static PaySession with one for its order, which
 * other code reads through getSession until clearSession. getDomain and getVersion supply a header
 * in PayRequestHeaders and a parameter in PayApi.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.pay.api.model.alipay.AliPayOrderInfo;
import com.quavivik.pay.api.model.h5.H5ImmediatelyOrderInfo;
import com.quavivik.pay.api.model.h5.H5OrderInfo;
import com.quavivik.pay.api.model.sdk.req.BaseInfo;
import com.quavivik.pay.api.model.sdk.result.data.PayCashData;
import com.quavivik.pay.api.model.weixin.WeiXinOrderInfo;
import com.quavivik.pay.base.PaySession;
import com.quavivik.pay.base.model.OrderInfo;
import com.quavivik.pay.ui.MiniPayCashActivity;
import com.quavivik.pay.ui.PayCashActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PaySdk {


    public static final int RESULT_CODE_1 = 1;

    public static final int RESULT_CODE_2 = 2;

    public static final int RESULT_CODE_3 = 3;

    public static final int RESULT_CODE_4 = 4;

    public static final int RESULT_CODE_5 = 5;

    public static final int RESULT_CODE_6 = 6;

    public static final int RESULT_CODE_7 = 7;

    public static final int RESULT_CODE_8 = 8;

    public static final int RESULT_CODE_9 = 9;

    public static final int RESULT_CODE_9999 = 9999;


    /**
     * Intent extra name of PayCash result data {@link Integer}
     */
    public static final String EXTRA_PAY_RESULT_CODE = "extra_pay_result_code";


    /**
     * Intent extra name of PayCash result message
     */
    public static final String EXTRA_PAY_RESULT_MESSAGE = "extra_pay_result_message";


    /**
     * Intent extra name of pay order info data
     */
    public static final String EXTRA_PAY_ORDER_INFO = "extra_pay_order_info";


    /**
     * Intent action of pay result
     */
    public static final String ACTION_PAY_RESULT = "com.quavivik.paysdk.pay_result";


    /**
     * Only one session exists at a time; starting any payment overwrites the previous one without
     * clearing it first.
     */
    private static PaySession currentSession = null;

    /**
     * Null until setDomain is called; getDomain substitutes hj when it is null or empty.
     */
    private static String domain;

    /**
     * init cash pay sdk
     *
     * @param context any context
     */

    public static void init(Context context) {

        HJWebBrowserSDK.getInstance().registerBusinessJSEvent("HJApp_PaySDK", null);
        BusinessRegistry.getInstance().addListener(new PayBusinessHandler());

    }

    /**
     * 保存微信 app id 并向微信注册
     *
     * @param context any context
     */

    public static void registerWeChat(Context context, String appID) {
        // The id is saved under wx_app_key, the preference PayApi.immediatelyPay reads to add
        // appId for WX orders, and is then registered with the WeChat API.
        PreferenceHelper.getInstance(context).putString("wx_app_key", appID);
        WXAPIFactory.createWXAPI(context, null).registerApp(appID);
    }

    /**
     * 是否支持
     *
     * @return 是否支持
     */
    public static
    final boolean isSupported() {
        return true;
    }

    /**
     * 开始收银台流程
     *
     * @param <T>         基础数据对象
     */
    public static <T extends BaseInfo> void startPayCash(Context context, T baseRequest) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application; baseRequest travels under the extra_info key.
        Intent intent = new Intent(context, PayCashActivity.class);
        intent.putExtra("extra_info", baseRequest);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 开始迷你收银台流程
     *
     * @param <T>         基础数据对象
     */
    public static <T extends BaseInfo> void startMiniPayCash(Context context, T baseRequest) {
        // Same launch as startPayCash, but opens MiniPayCashActivity.
        Intent intent = new Intent(context, MiniPayCashActivity.class);
        intent.putExtra("extra_info", baseRequest);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 支付宝支付
     */
    public static void payByAliPay(@NonNull Activity activity, @NonNull AliPayOrderInfo orderInfo, @NonNull PayCashData.NormalChannelInfo aliAppPayChannel) {
        // The session is set before the channel starts, so getSession returns this order while the
        // channel runs. A null listener is passed to startPay.
        PaySession currentSession = new PaySession(orderInfo);
        PaySdk.currentSession = currentSession;
        AliPayChannelHandler aliPay = new AliPayChannelHandler();
        aliPay.startPay(activity, orderInfo, aliAppPayChannel, null);
    }

    /**
     * 微信支付
     */
    public static void payByWeiXin(@NonNull Activity activity, @NonNull WeiXinOrderInfo weiXinOrderInfo, @NonNull PayCashData.NormalChannelInfo weiXinPayChannel) {
        PaySession currentSession = new PaySession(weiXinOrderInfo);
        PaySdk.currentSession = currentSession;
        WeiXinPayChannel weiXinPay = new WeiXinPayChannel();
        weiXinPay.startPay(activity, weiXinOrderInfo, weiXinPayChannel, null);
    }

    /**
     * 余额支付
     */
    public static void payByBalance(@NonNull Activity activity, @NonNull OrderInfo normalOrderInfo, @NonNull PayCashData.BalanceChannelInfo balanceChannelInfo) {
        PaySession currentSession = new PaySession(normalOrderInfo);
        PaySdk.currentSession = currentSession;
        BalanceChannelHandler handler = new BalanceChannelHandler();
        // The cast gives the null argument the raw PayResultListener type.
        handler.startPay(activity, normalOrderInfo, balanceChannelInfo, (PayResultListener) null);
    }

    /**
     * 开始H5支付流程
     */
    public static void startH5Pay(@NonNull Context context, @NonNull H5OrderInfo h5OrderInfo) {
        // Same session handling as the payBy methods; the browser then opens the order's own
        // redirect url.
        PaySession currentSession = new PaySession(h5OrderInfo);

        PaySdk.currentSession = currentSession;
        HJWebBrowserSDK.getInstance().start(context, h5OrderInfo.getRedirectUrl());
    }

    /**
     * 在浏览器中打开跳转页开始H5立即支付
     */
    public static void startH5ImmediatelyPay(Context context, H5ImmediatelyOrderInfo h5OrderInfo) {
        PaySession currentSession = new PaySession(h5OrderInfo);

        PaySdk.currentSession = currentSession;
        // Unlike startH5Pay, the page opened is /app/redirect.html on getBaseUrl's host, so it
        // follows the same environment and package choice as the API calls.
        HJWebBrowserSDK.getInstance().start(context, PayApi.getInstance().getBaseUrl() + "/app/redirect.html");
    }



    /**
     * 获取当前pay session
     *
     * @return 当前session, 可能为null
     */
    public static PaySession getSession() {
        return currentSession;
    }


    /**
     * 清除session
     */
    public static void clearSession() {
        // After this, getSession returns null until the next payment sets a new session.
        currentSession = null;
    }

    /**
     * 获取域名type，未设置时为 hj
     */
    public static String getDomain() {
        // For example, a null or empty domain gives hj, while any non-empty value, even
        // whitespace, is returned as is.
        return TextUtils.isEmpty(domain) ? "hj" : domain;
    }

    /**
     * 设置接口域名type
     *
     * @param domain 域名type
     */
    public static void setDomain(String domain) {
        PaySdk.domain = domain;
    }


    public static String getVersion() {
        // Fixed SDK version string, sent as the version parameter by PayApi.appPayClosed.
        return "2.0.0";
    }

}
