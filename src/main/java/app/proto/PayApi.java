/*
 * Singleton client for the payment backend. Each request method builds a GET or POST request
 * against the host chosen by getBaseUrl and attaches parameters or a string body. It then wraps
 * the request in PayRequestHeaders with AppConfig5's access token and executes it, so the parsed
 * result class reaches the caller's RequestCallback2. Form-style calls share postRequest and
 * getRequest, which add a PayApiActions code as the opt parameter when one is given and then copy
 * a parameter map. prePay, preMiniPay, getAppCashBaseInfo and getSmsCode build their requests
 * inline instead.
 */
package app.proto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.pay.api.model.sdk.req.PreOrderInfo;
import com.quavivik.pay.api.model.sdk.result.AppPayClosedResult;
import com.quavivik.pay.api.model.sdk.result.GetSmsCodeResult;
import com.quavivik.pay.api.model.sdk.result.ImmediatelyPayResult;
import com.quavivik.pay.api.model.sdk.result.MiniPayCashResult;
import com.quavivik.pay.api.model.sdk.result.PayBalanceResult;
import com.quavivik.pay.api.model.sdk.result.PayCashResult;
import com.quavivik.pay.api.model.sdk.result.PayNoticeBoardResult;
import com.quavivik.pay.api.model.sdk.result.PreMiniPayResult;
import com.quavivik.pay.api.model.sdk.result.PrePayResult;
import com.quavivik.pay.api.model.sdk.result.data.ChannelInfo;
import com.quavivik.restvolley.webapi.request.GetRequest;
import com.quavivik.restvolley.webapi.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class PayApi {

    public static final String HJCLASS_PACKAGE = "com.quavivik.hjclass";

    /**
     * getBaseUrl compares the running application's package name with this value to choose the
     * secondary hosts.
     */
    public static final String RALNOTOR_PACKAGE = "com.quavivik.ralnotor";

    /** The app config (AppConfig2) that holds the release cashier host; absent, the release host. */
    public static final String PAY_HOST_CONFIG = "pay_cashier_url";

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static PayApi INSTANCE = new PayApi();

    private PayApi() {
    }

    public static PayApi getInstance() {
        return INSTANCE;
    }

    /**
     * 统一预下单方法
     *
     * @param preOrderInfo preOrderInfo  base info
     */
    public void prePay(@NonNull Context context, @NonNull PreOrderInfo preOrderInfo, final RequestCallback2<PrePayResult> requestCallback) {

        // Sends preOrderInfo's data, turned into a string with toString, as the raw request body
        // instead of form parameters.
        PostRequest request = new PostRequest(context);

        request.url(getBaseUrl(), "/api/payment/front/preorder");

        request.setBody(preOrderInfo.getData().toString());

        // Headers are added to this same request object, so getRequest hands back the request
        // built above for execution.
        new PayRequestHeaders(AppConfig5.getInstance().getAccessToken(), request).getRequest().execute(PrePayResult.class, requestCallback);

    }

    public void preMiniPay(@NonNull Context context, @NonNull PreOrderInfo preOrderInfo, final RequestCallback2<PreMiniPayResult> requestCallback) {

        // Overrides toString only, so the log line below prints the url and the parameter list.
        PostRequest request = new PostRequest(context) {
            @Override
            public String toString() {
                //方便查看参数。
                return "$classname{url : " + getUrl() + ", paramslist : " + getParamsList().toString() + "}";
            }
        };

        request.url(getBaseUrl(), "/cashier/reward/place");

        request.setBody(preOrderInfo.getData().toString());

        Logger.e("postRequest -- " + request.toString());

        new PayRequestHeaders(AppConfig5.getInstance().getAccessToken(), request).getRequest().execute(PreMiniPayResult.class, requestCallback);

    }


    /**
     * 获取收银台基础信息
     */
    public void getAppCashBaseInfo(Context context, String payId, String token, final RequestCallback2<PayCashResult> requestCallback) {

        // If either value is null or empty, the method logs and returns without sending a request
        // or calling requestCallback.
        if (TextUtils.isEmpty(payId) || TextUtils.isEmpty(token)) {
            Logger.e("The param 'payId' or 'token' is null.");
            return;
        }

        GetRequest request = new GetRequest(context);
        // opt selects the server operation at the shared /api/v4.ashx path; here it is the app
        // cashier base info.
        request.url(getBaseUrl(), "/api/v4.ashx").addParams(PayParams.OPT, PayApiActions.APP_CASH_BASE_INFO)
                .addParams(PayParams.PAY_ID, payId)
                .addParams(PayParams.TOKEN, token);
        // The access token is read from AppConfig5 at call time, so a token changed later affects
        // only later requests.
        new PayRequestHeaders(AppConfig5.getInstance().getAccessToken(), request).getRequest().execute(PayCashResult.class, requestCallback);

    }

    public void getMiniCashBaseInfo(Context context, String payId, String token, final RequestCallback2<MiniPayCashResult> requestCallback) {

        // Unlike getAppCashBaseInfo, payId and token are not checked for emptiness before the
        // request is built.
        Map<String, Object> paramters = new HashMap<>(4);
        paramters.put(PayParams.PAY_ID, payId);
        paramters.put(PayParams.TOKEN, token);

        getRequest(context, "/api/cashier.json", PayApiActions.MINI_CASH_BASE_INFO, MiniPayCashResult.class, requestCallback, paramters);
    }


    /**
     * 立即支付
     */
    public void immediatelyPay(Context context, String payId, String token, ChannelInfo channelInfo, final RequestCallback2<ImmediatelyPayResult> callback) {

        // payId is sent twice, as payId and as payNum, and bankCode always goes as an empty
        // string. The remaining channel fields come straight from channelInfo.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(PayParams.PAY_ID, payId);
        parameters.put(PayParams.TOKEN, token);
        parameters.put("platformCode", channelInfo.getPlatformCode());
        parameters.put("payNum", payId);
        parameters.put("bankCode", "");
        parameters.put("directType", channelInfo.getDirectType());
        parameters.put("channelType", channelInfo.getChannelType());
        parameters.put("channelId", channelInfo.getChannelId());
        parameters.put("cardType", channelInfo.getCardType());
        parameters.put("userAgentType", "app");

        // appId is added only when the platform code is WX. It is read from the wx_app_key
        // preference that PaySdk.registerWeChat stores; if none was stored, the error is logged
        // and the request still goes out without appId.
        if (channelInfo.getPlatformCode().equals("WX")) {
            String key = PreferenceHelper.getInstance(context).getString("wx_app_key", "");
            Logger.e("" + key);
            if (TextUtils.isEmpty(key)) {
                Logger.e("wx_app_key is null !!!! 无法完成支付，微信Key未被注入。");
            } else {
                parameters.put("appId", key);
            }
        }

        // opt is null, so postRequest adds no opt parameter for this /app path.
        postRequest(context, "/app/pay.json", null, ImmediatelyPayResult.class, callback, parameters);
    }

    public void getNoticeBoard(Context context, final RequestCallback2<PayNoticeBoardResult> requestCallback) {

        Map<String, Object> parameters = new HashMap<>();
        // type is always sent as the string 3.
        parameters.put("type", "3");
        // Same v4 path as several other calls; only the opt value differs.
        getRequest(context, "/api/v4.ashx", PayApiActions.NOTICE_BOARD, PayNoticeBoardResult.class, requestCallback, parameters);
    }

    public void getPayRecord(Context context, String ordernum, final RequestCallback2<PayNoticeBoardResult> requestCallback) {
        HashMap<String, Object> paramters = new HashMap<>(2);
        paramters.put("payNum", ordernum);
        // The result is parsed as PayNoticeBoardResult, the same type getNoticeBoard uses.
        getRequest(context, "/api/v4.ashx", PayApiActions.PAY_RECORD, PayNoticeBoardResult.class, requestCallback, paramters);
    }


    /**
     * 无免密规则时，执行支付接口
     */
    public void balancePayLessRule(@NonNull Context context, @NonNull String payNum, @NonNull String payWord, final RequestCallback2<PayBalanceResult> callback) {

        // Password-only balance payment. balancePayMoreRule adds the sms code and uses a different
        // opt action.
        Map<String, Object> paramters = new HashMap<>();
        paramters.put("payNum", payNum);
        paramters.put("pwd", payWord);

        postRequest(context, "/api/v4.ashx", PayApiActions.BALANCE_PWD_LESS_RULE, PayBalanceResult.class, callback, paramters);
    }

    public void balancePayMoreRule(@NonNull Context context, @NonNull String payNum, @NonNull String payWord, @NonNull String smsCode, final RequestCallback2<PayBalanceResult> callback) {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("payNum", payNum);
        parameters.put("pwd", payWord);
        parameters.put("sms", smsCode);

        postRequest(context, "/api/v4.ashx", PayApiActions.BALANCE_ALL_MORE_RULE, PayBalanceResult.class, callback, parameters);
    }


    public void appPayClosed(Context context, String appId, final RequestCallback2<AppPayClosedResult> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("appId", appId);
        // deviceId is the literal string android; the device id itself travels in the Device-Id
        // header set by PayRequestHeaders.
        parameters.put("deviceId", "android");
        // PaySdk.getVersion returns the fixed string 2.0.0.
        parameters.put("version", PaySdk.getVersion());

        postRequest(context, "/app/cashier/closed", null, AppPayClosedResult.class, callback, parameters);
    }


    /**
     * 获取短信验证码
     */
    public void getSmsCode(Context context, String cellphone, final RequestCallback2<GetSmsCodeResult> callback) {

        // Built inline like getAppCashBaseInfo, but without any check on cellphone.
        GetRequest request = new GetRequest(context);
        request.url(getBaseUrl(), "/api/v4.ashx").addParams(PayParams.OPT, PayApiActions.SMS_CODE)
                .addParams("cellphone", cellphone);
        new PayRequestHeaders(AppConfig5.getInstance().getAccessToken(), request).getRequest().execute(GetSmsCodeResult.class, callback);

    }


    /**
     * Shared POST builder. It takes the path under getBaseUrl, adds the optional opt action, then
     * adds every map entry as a parameter, then sets headers and executes. tClass tells the
     * request layer which result type to parse for callback.
     */
    private <T> void postRequest(Context context,
                                 String path,
                                 String opt,
                                 final Class<T> tClass,
                                 final RequestCallback2<T> callback,
                                 Map<String, Object> parameters) {

        PostRequest request = new PostRequest(context) {
            @Override
            public String toString() {
                // parameters may hold tokens, so only the url is shown
                return "$classname{url : " + getUrl() + "}";
            }
        };

        request.url(getBaseUrl(), path);

        // A null or empty opt adds no opt parameter at all, which is how the /app paths are
        // called.
        if (!TextUtils.isEmpty(opt)) {
            request.addParams(PayParams.OPT, opt);
        }

        // parameters may be null. Entries are added in HashMap iteration order, which is not the
        // order in which they were put.
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                request.addParams(key, parameters.get(key));
            }
        }

        Logger.e("postRequest -- " + request.toString());

        new PayRequestHeaders(AppConfig5.getInstance().getAccessToken(), request).getRequest().execute(tClass, callback);

    }

    /**
     * GET counterpart of postRequest, with the same steps and the same null handling of opt and
     * parameters.
     */
    private <T> void getRequest(Context context,
                                String path,
                                String opt,
                                final Class<T> tClass,
                                final RequestCallback2<T> callback,
                                Map<String, Object> parameters) {
        GetRequest request = new GetRequest(context) {
            @Override
            public String toString() {
                // parameters may hold tokens, so only the url is shown
                StringBuffer sb = new StringBuffer("$classname{");
                sb.append("url : ").append(getUrl());
                sb.append('}');
                return sb.toString();
            }
        };
        request.url(getBaseUrl(), path);

        if (!TextUtils.isEmpty(opt)) {
            request.addParams(PayParams.OPT, opt);
        }

        if (parameters != null) {
            for (String key : parameters.keySet()) {
                request.addParams(key, parameters.get(key));
            }
        }
        Logger.e("getRequest -- " + request.toString());
        new PayRequestHeaders(AppConfig5.getInstance().getAccessToken(), request).getRequest().execute(tClass, callback);
    }

    /**
     * The host depends on environment and on whether the running app is the RALNOTOR_PACKAGE app;
     * any other environment uses the production hosts.
     */
    public String getBaseUrl() {
        String value;
        switch (AppConfig5.getInstance().getEnvironment()) {
            // Each case evaluates the package check on its own. For example, package
            // com.quavivik.ralnotor under ENV_BETA yields the beta secondary host, and any other
            // package gets the beta primary host.
            case ENV_ALPHA:
                value = RALNOTOR_PACKAGE.equals(AppConfig5.getInstance().getApplication().getPackageName())
                        ? "https://qapay.secondary.example"
                        : "https://qapay.primary.example";
                break;
            case ENV_BETA:
                value = RALNOTOR_PACKAGE.equals(AppConfig5.getInstance().getApplication().getPackageName())
                        ? "https://yzpay.secondary.example"
                        : "https://yzpay.primary.example";
                break;
            // Only the RALNOTOR_PACKAGE branch consults AppConfig2, so the configured value
            // affects only that app; every other package always gets the fixed primary release
            // host.
            default:
                value = RALNOTOR_PACKAGE.equals(AppConfig5.getInstance().getApplication().getPackageName())
                        ? AppConfig2.getInstance().getConfigOrDefault(PAY_HOST_CONFIG, "https://pay.secondary.example")
                        : "https://pay.primary.example";
                break;
        }
        return value;
    }

}
