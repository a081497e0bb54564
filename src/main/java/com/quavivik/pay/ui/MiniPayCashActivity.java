/*
 * Mini cashier for rewards. It obtains a payment id and token, shows the order amount and a list
 * of channel names, and on a tap asks PayApi for that channel's pay data and hands it to the
 * matching PaySdk path. The intent extra decides how it starts: a PreOrderInfo is pre-ordered
 * through PayCashHelper, while an ImmediatelyOrderInfo already carries payId and token. The public
 * setters and showChannels are the hooks for that helper work. showChannels needs setPayCashResult
 * first, because it reads the result.
 */
package com.quavivik.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavivik.pay.R;
import com.quavivik.pay.api.model.alipay.AliPayOrderInfo;
import com.quavivik.pay.api.model.h5.H5OrderInfo;
import com.quavivik.pay.api.model.sdk.BaseResult;
import com.quavivik.pay.api.model.sdk.req.BaseInfo;
import com.quavivik.pay.api.model.sdk.req.ImmediatelyOrderInfo;
import com.quavivik.pay.api.model.sdk.req.PreOrderInfo;
import com.quavivik.pay.api.model.sdk.result.ImmediatelyPayResult;
import com.quavivik.pay.api.model.sdk.result.MiniPayCashResult;
import com.quavivik.pay.api.model.sdk.result.data.ChannelInfo;
import com.quavivik.pay.api.model.sdk.result.data.ImmediatelyPayData;
import com.quavivik.pay.api.model.sdk.result.data.MiniPayCashData;
import com.quavivik.pay.api.model.sdk.result.data.PayCashData;
import com.quavivik.pay.api.model.weixin.WeiXinOrderInfo;
import com.quavivik.pay.base.model.OrderInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.proto.CashierEventReporter;
import app.proto.PayApi;
import app.proto.PayCashHelper;
import app.proto.PayResultCallback;
import app.proto.PaySdk;
import app.proto.PayStatusListener;
import app.proto.ToastUtils;

import org.aspectj.lang.JoinPoint;

/**
 * 迷你收银台（打赏）：预下单后列出渠道，点选渠道即发起支付
 */
public class MiniPayCashActivity extends Activity implements AdapterView.OnItemClickListener,
        PayStatusListener {

    private ListView channelList;
    private TextView priceView;

    /**
     * Mirrors the list rows: row i in the ListView is channels.get(i), which onItemClick relies
     * on.
     */
    private final List<ChannelInfo> channels = new ArrayList<ChannelInfo>();

    /**
     * Read by showChannels and by the balance branch of handlePayResult, so it must be set before
     * either runs.
     */
    private MiniPayCashResult payCashResult;

    /**
     * Identify the payment for immediatelyPay; they come from the intent or from the setters.
     */
    private String payId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs in a static method that takes the activity; the JoinPoint argument is null
        // here.
        _onCreate(this, savedInstanceState, null);
    }

    public static void _onCreate(MiniPayCashActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.setContentView(R.layout.paysdk_activity_minipaycash);
        // Reports the page load before any data is fetched.
        CashierEventReporter.getInstance().reportRewardLoad(activity);
        activity.priceView = (TextView) activity.findViewById(R.id.paycash_content_price);
        activity.channelList = (ListView) activity.findViewById(R.id.paycash_platform_list);
        // The activity itself handles row taps through onItemClick.
        activity.channelList.setOnItemClickListener(activity);

        // The extra's runtime type selects the start path; a null extra or any other type falls to
        // the last branch.
        BaseInfo orderInfo = (BaseInfo) activity.getIntent().getSerializableExtra(PayCashActivity.EXTRA_INFO);
        if (orderInfo instanceof PreOrderInfo) {
            // The helper gets a weak reference, so a pending request does not keep a closed page
            // alive.
            PayCashHelper.getInstance().prePayMiniCash(new WeakReference<MiniPayCashActivity>(activity), (PreOrderInfo) orderInfo, activity);
        } else if (orderInfo instanceof ImmediatelyOrderInfo) {
            ImmediatelyOrderInfo imme = (ImmediatelyOrderInfo) orderInfo;
            // On the immediate path, payId and token are known up front, so they are stored before
            // the cashier info is fetched.
            activity.payId = imme.getPayId();
            activity.token = imme.getToken();
            PayCashHelper.getInstance().fetchMiniPayCashInfo(new WeakReference<MiniPayCashActivity>(activity), imme, activity);
        } else {
            // With no usable order info, the page shows a message and closes, as the true flag
            // asks.
            activity.showToast("\u83b7\u53d6\u652f\u4ed8\u4fe1\u606f\u5931\u8d25\uff01", true);
        }
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPayCashResult(MiniPayCashResult payCashResult) {
        this.payCashResult = payCashResult;
    }

    /**
     * The balance channel, when the result has one, comes after the normal channels.
     */
    public void showChannels() {
        // The order info in data supplies the amount shown above the list.
        MiniPayCashData data = payCashResult.getData();
        priceView.setText(String.format(getString(R.string.paycash_activity_content_price),
                data.getOrderInfo().getBillAmount()));
        // Clearing first lets this method run again without duplicating rows.
        channels.clear();
        // Two normal channels plus a balance channel give [normal1, normal2, balance], so tapping
        // row 2 picks the balance channel.
        channels.addAll(data.getChannels());
        if (data.getBalanceChannelInfo() != null) {
            channels.add(data.getBalanceChannelInfo());
        }
        // Rows show only channel names; the ChannelInfo behind a row is found by its position in
        // channels.
        List<String> names = new ArrayList<String>();
        for (ChannelInfo channel : channels) {
            names.add(channel.getChannelName());
        }
        channelList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Shows the message and, when asked, closes the cashier.
     */
    public void showToast(String message, boolean finish) {
        ToastUtils.show(this, message);
        if (finish) {
            finish();
        }
    }

    @Override
    public void onPayResult(int resultCode, String message) {
        // Payment results and payment errors both end the cashier after a toast.
        showToast(message, true);
    }

    @Override
    public void onPayError(int errorCode, String message) {
        showToast(message, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes channels, which is valid because the adapter was built from the
        // same list in the same order.
        final ChannelInfo channel = channels.get(position);
        // Reports the chosen channel before the request is sent.
        CashierEventReporter.getInstance().reportPay(this, channel);
        // Sends payId, token and the channel; the raw PayResultCallback hands over a BaseResult,
        // which is cast to ImmediatelyPayResult on success.
        PayApi.getInstance().immediatelyPay(getApplicationContext(), payId, token, channel,
                new PayResultCallback() {
                    @Override
                    public boolean shouldHandleSuccess(BaseResult baseResult) {
                        handlePayResult(channel, (ImmediatelyPayResult) baseResult);
                        return true;
                    }
                });
    }

    /**
     * Dispatches on the channel's platform code; finish() after the switch closes the cashier once
     * payment has been handed off.
     */
    private void handlePayResult(ChannelInfo channel, ImmediatelyPayResult payResult) {
        switch (channel.getPlatformCode()) {
            case ChannelInfo.PLATFORM_CODE_ALIPAY:
                // For Alipay, the reply's url is wrapped by AliPayOrderInfo; the cast requires
                // Alipay channels to be NormalChannelInfo.
                PaySdk.payByAliPay(this, AliPayOrderInfo.newInstance(payResult.getData().getUrl()),
                        (PayCashData.NormalChannelInfo) channel);
                break;
            case ChannelInfo.PLATFORM_CODE_WEIXIN:
                // For WeChat, the url field holds JSON, which Gson parses into the WeiXinOrderInfo
                // parameters.
                WeiXinOrderInfo weiXinOrderInfo = new Gson().fromJson(payResult.getData().getUrl(), WeiXinOrderInfo.class);
                PaySdk.payByWeiXin(this, weiXinOrderInfo, (PayCashData.NormalChannelInfo) channel);
                break;
            case ChannelInfo.PLATFORM_CODE_BALANCE:
                // Balance pay uses no reply data. It builds an OrderInfo from the cached cashier
                // result (pay number, amount, cellphone) and passes the channel cast to
                // BalanceChannelInfo.
                MiniPayCashData data = payCashResult.getData();
                PaySdk.payByBalance(this,
                        OrderInfo.newBuilder(data.getOrderInfo().getPayNum(),
                                data.getOrderInfo().getBillAmount(),
                                data.getCustomer().getCellphone()).build(),
                        (PayCashData.BalanceChannelInfo) channel);
                break;
            default:
                // Any other code goes to H5 pay, using the url, form data and redirect url from
                // the reply; the cast requires the data to be ImmediatelyPayData.
                H5OrderInfo h5Order = new H5OrderInfo.Builder(payResult.getData().getUrl())
                        .setFormData(((ImmediatelyPayData) payResult.getData()).getFormData())
                        .setRedirectUrl(payResult.getData().getRedirectUrl())
                        .build();
                // Uses the application context, because this activity finishes right after.
                PaySdk.startH5Pay(getApplicationContext(), h5Order);
                break;
        }
        finish();
    }
}
