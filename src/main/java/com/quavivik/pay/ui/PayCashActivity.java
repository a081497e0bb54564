/*
 * Runs the payment cashier screen: it lays out the order summary and channel list, lets the user
 * pick a payment channel, and starts payment for that channel. onCreate does not run its own
 * setup; it packs the activity, bundle and join point into a closure for
 * AspectManager.aroundOnCreate, and onCreateBody holds the setup that reads the order from the
 * launching Intent and asks PayCashHelper for channel data. Public setters and refreshPayInfo take
 * the fetched data and redraw the list. Alipay, WX and Balance are paid through
 * PayApi.immediatelyPay and then handlePayResult, while any other platform code opens an H5 page.
 * Results reach the screen through the PayStatusListener callbacks or the static status field,
 * which onResume reads and onDestroy resets.
 */
package com.quavivik.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.pay.R;
import com.quavivik.pay.api.model.alipay.AliPayOrderInfo;
import com.quavivik.pay.api.model.h5.H5ImmediatelyOrderInfo;
import com.quavivik.pay.api.model.h5.H5OrderInfo;
import com.quavivik.pay.api.model.sdk.BaseResult;
import com.quavivik.pay.api.model.sdk.req.BaseInfo;
import com.quavivik.pay.api.model.sdk.req.ImmediatelyOrderInfo;
import com.quavivik.pay.api.model.sdk.req.PreOrderInfo;
import com.quavivik.pay.api.model.sdk.result.ImmediatelyPayResult;
import com.quavivik.pay.api.model.sdk.result.PayCashResult;
import com.quavivik.pay.api.model.sdk.result.data.ChannelInfo;
import com.quavivik.pay.api.model.sdk.result.data.ImmediatelyPayData;
import com.quavivik.pay.api.model.sdk.result.data.PayCashData;
import com.quavivik.pay.api.model.weixin.WeiXinOrderInfo;
import com.quavivik.pay.base.model.OrderInfo;
import com.quavivik.pay.ui.adapter.PayCashChannelsListAdapter;
import com.quavivik.pay.ui.view.MarqueeText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.proto.AppConfig;
import app.proto.AppConfig5;
import app.proto.AspectManager;
import app.proto.CashierEventReporter;
import app.proto.Logger;
import app.proto.PayApi;
import app.proto.PayCashActivityClosure;
import app.proto.PayCashHelper;
import app.proto.PayResultCallback;
import app.proto.PaySdk;
import app.proto.PayStatusListener;
import app.proto.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Describe: 支付通道统一处理Activity
 */
public class PayCashActivity extends Activity implements AdapterView.OnItemClickListener,
        PayStatusListener {
    /**
     * Intent key for the order; onCreateBody reads the same literal and expects a Serializable
     * BaseInfo, either ImmediatelyOrderInfo or PreOrderInfo.
     */
    public static final String EXTRA_INFO = "extra_info";

    private ListView channelList;
    private TextView subjectView;
    private TextView priceView;
    private Button submitButton;
    private TextView broadcastView;
    private RelativeLayout statusLayout;
    private TextView expireTipsView;

    /**
     * Null until onItemClick sets it or mergeChannelList picks a default; onImmediatelyPay refuses
     * to pay while it is null, and handlePayResult casts it to a subtype chosen by its platform
     * code.
     */
    private ChannelInfo selectedChannel; //用户最终选择的支付通道

    /**
     * payId and token are set by the ImmediatelyOrderInfo branch of onCreateBody or by the public
     * setters; onImmediatelyPay stops with a toast if either is empty.
     */
    private String payId;
    private String token;

    /**
     * Debounce flag: set by onSuccessResultJumpImmediately and cleared by a worker thread 500 ms
     * later.
     */
    private boolean jumpScheduled; // 是否已经定时

    /**
     * Created while the activity is constructed on the main thread, so runnables that the
     * countdown thread posts here run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Null until setPayCashResult; initViews treats null as the loading state, while
     * refreshPayInfo and the Balance branch of handlePayResult dereference it.
     */
    private PayCashResult payCashResult;

    /**
     * DEFAULT_STATUS is neither pending nor failed; status is static, so it is shared by every
     * instance and outlives any one activity.
     */
    public static final StatusData DEFAULT_STATUS;
    public static StatusData status;

    @Override
    protected void onResume() {
        super.onResume();

        CashierEventReporter.getInstance().reportSdkStart(this);

        // Runs on every resume, so a button disabled by onImmediatelyPay becomes usable again when
        // the screen comes back.
        setSubmitEnabled(true);

        // A pending status shows its message, with status.failed passed as showResult's flag. It
        // then reports and broadcasts: code 1 in the failed branch and 3 otherwise. Status is not
        // cleared here, so each resume repeats this until onDestroy resets it.
        if (status.isPending()) {
            Logger.d(status.code + " -" + status.message);
            showResult(status.message, status.failed);
            if (status.failed) {
                CashierEventReporter.getInstance().reportFailed(this);
                // send broadcast
                String message = AppConfig5.getInstance().getContext().getResources()
                        .getString(R.string.pay_msg_order_pay_failed);
                PayCashHelper.getInstance().sendPayResultBroadcast(1, message);
            } else {
                CashierEventReporter.getInstance().reportSucceed(this);
                // send broadcast
                String message = AppConfig5.getInstance().getContext().getResources()
                        .getString(R.string.pay_msg_order_pay_failed);
                PayCashHelper.getInstance().sendPayResultBroadcast(3, message);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with reportSdkStart in onResume.
        CashierEventReporter.getInstance().reportSdkStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Puts the shared status back to the default so the next instance does not replay this
        // result.
        status = DEFAULT_STATUS;
    }

    @Override
    public void onPayResult(int resultCode, String message) {
        // Both listener callbacks go to showResult with a fixed flag; resultCode and errorCode are
        // not used.
        showResult(message, false);
    }

    @Override
    public void onPayError(int errorCode, String message) {
        showResult(message, true);
    }

    /**
     * Must run after setContentView. It binds the views, blanks the texts and formats the price
     * template with "0" until real data arrives.
     */
    protected void initViews(Context context) {
        broadcastView = (MarqueeText) findViewById(R.id.paycash_boardcast);
        broadcastView.setSelected(true);
        broadcastView.setVisibility(View.GONE);

        expireTipsView = (TextView) findViewById(R.id.paycash_content_expire_tips);
        expireTipsView.setText("");

        subjectView = (TextView) findViewById(R.id.paycash_content_subject);
        subjectView.setText("");

        priceView = (TextView) findViewById(R.id.paycash_content_price);
        priceView.setText(String.format(getResources().getString(R.string.paycash_activity_content_price),
                "0"));

        channelList = (ListView) findViewById(R.id.paycash_platform_list);
        channelList.setOnItemClickListener(this);
        channelList.setBackgroundColor(Color.TRANSPARENT);

        statusLayout = (RelativeLayout) findViewById(R.id.paycash_status);

        // Without data, an empty adapter is installed and the status layout is shown in place of
        // the list; refreshPayInfo later swaps these.
        if (payCashResult == null) {
            channelList.setAdapter(new PayCashChannelsListAdapter(context));
            channelList.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
        } else {
            List<? extends ChannelInfo> mergedChannels = mergeChannelList(
                    payCashResult.getData().getNormalChannels(),
                    payCashResult.getData().getBalanceChannel(),
                    payCashResult.getData().getYouPayChannel());

            channelList.setAdapter(new PayCashChannelsListAdapter(context, mergedChannels, -1));
            statusLayout.setVisibility(View.GONE);
            channelList.setVisibility(View.VISIBLE);
        }


        // setSubmitEnabled and showResult use submitButton, so initViews has to run before
        // onResume; onCreateBody does this.
        submitButton = (Button) findViewById(R.id.button_paycash_immediately);
    }

    /**
     * Requires payCashResult to be set and initViews to be done, because the adapter is cast to
     * PayCashChannelsListAdapter. It also requires selectedChannel to be non-null after the merge.
     * The expire date is formatted into an HTML string resource and set as spanned text.
     */
    public void refreshPayInfo() {
        PayCashHelper.getInstance().setSpannedText(
                expireTipsView,
                Html.fromHtml(String.format(getResources().getString(R.string.paycash_activity_content_expire_tips),
                        payCashResult.getData().getOrder().getExpireDate()))
        );
        PayCashHelper.getInstance().setTextSafely(subjectView,
                payCashResult.getData().getOrder().getSubject());
        PayCashHelper.getInstance().setTextSafely(
                priceView,
                String.format(getResources().getString(R.string.paycash_activity_content_price),
                        payCashResult.getData().getOrder().getBillAmount())
        );

        // Merging again may also fill selectedChannel with the server's default choice when the
        // user has not picked one.
        List<? extends ChannelInfo> mergedChannels = mergeChannelList(
                payCashResult.getData().getNormalChannels(),
                payCashResult.getData().getBalanceChannel(),
                payCashResult.getData().getYouPayChannel());

        ((PayCashChannelsListAdapter) channelList.getAdapter()).setChannels(mergedChannels, selectedChannel.getChannelId());

        statusLayout.setVisibility(View.GONE);
        channelList.setVisibility(View.VISIBLE);

        // Hides any earlier result screen so the list is what remains visible.
        findViewById(R.id.paycash_result_image).setVisibility(View.GONE);
        findViewById(R.id.paycash_result_content).setVisibility(View.GONE);
        findViewById(R.id.paycash_result_content).setVisibility(View.GONE);
        findViewById(R.id.paycash_result_count_down).setVisibility(View.GONE);
        findViewById(R.id.paycash_result_count_down_immediately).setVisibility(View.GONE);
    }

    /**
     * 合并通道列表
     *
     * @param normal  普通通道列表 - 必须
     * @param balance 余额通道 - 可空
     * @param youPay  有钱花通道 - 可空
     */
    private List<? extends ChannelInfo> mergeChannelList(
            List<PayCashData.NormalChannelInfo> normal,
            PayCashData.BalanceChannelInfo balance,
            PayCashData.YouPayChannelInfo youPay) {
        // A user's earlier pick is kept. Otherwise the priority is: balance if chosen, then youPay
        // if chosen, then the first chosen normal channel. If none is chosen, selectedChannel
        // stays null.
        List<ChannelInfo> merged = new ArrayList<ChannelInfo>(8);

        if (selectedChannel == null) {
            if (balance != null && balance.isChosen()) {
                // Reads payCashResult rather than the parameter; both callers pass fields of that
                // same payCashResult.
                selectedChannel = payCashResult.getData().getBalanceChannel();
            } else if (youPay != null && youPay.isChosen()) {
                selectedChannel = payCashResult.getData().getYouPayChannel();
            } else {
                // normal must be non-null, since it is iterated here and added below.
                for (PayCashData.NormalChannelInfo info : normal) {
                    if (info.isChosen()) {
                        selectedChannel = info;
                        break;
                    }
                }
            }
        }

        // compareTo >= 0 means the balance covers the bill. With normal [A,B], balance 50 and bill
        // 30, the list is [balance,A,B]; with a bill of 80 it is [A,B,balance].
        if (balance != null && balance.getBalance().compareTo(payCashResult.getData().getOrder().getBillAmount()) >= 0) {
            // 余额足够
            if (null == youPay) {
                merged.add(0, balance);
                merged.addAll(1, normal);
            } else {
                // youPay, when present, always takes index 0 ahead of both orderings.
                merged.add(0, youPay);
                merged.add(1, balance);
                merged.addAll(2, normal);
            }
        } else {
            // 余额不足
            if (null == youPay) {
                merged.addAll(0, normal);
                if (balance != null) {
                    // Index normal.size() is the end of the list, so an insufficient balance goes
                    // last.
                    merged.add(normal.size(), balance);
                }
            } else {
                merged.add(0, youPay);
                merged.addAll(1, normal);
                if (balance != null) {
                    // The +1 skips youPay at index 0: with youPay Y, normal [A,B] and a short
                    // balance, the list is [Y,A,B,balance].
                    merged.add(normal.size() + 1, balance);
                }
            }
        }

        return merged;
    }

    /**
     * Only clickability changes, not the enabled state; the green or gray background shows the
     * state. API 23+ uses the theme-aware getColor with a fresh empty theme.
     */
    private void setSubmitEnabled(boolean enabled) {
        submitButton.setClickable(enabled);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (enabled) {
                submitButton.setBackgroundColor(getResources().getColor(R.color.paysdk_paycash_button_submit_background_color_hj_green, getResources().newTheme()));
            } else {
                submitButton.setBackgroundColor(getResources().getColor(android.R.color.darker_gray, getResources().newTheme()));
            }
        } else {
            if (enabled) {
                submitButton.setBackgroundColor(getResources().getColor(R.color.paysdk_paycash_button_submit_background_color_hj_green));
            } else {
                submitButton.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            }
        }
    }

    /**
     * Hides the order content, list, status layout and button. The flag picks the success or error
     * image and decides whether the countdown and the jump banner appear.
     */
    public void showResult(String message, boolean isSuccess) {
        broadcastView.setVisibility(View.GONE);
        findViewById(R.id.paycash_content).setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);
        channelList.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        if (isSuccess) {
            ImageView statusImage = (ImageView) findViewById(R.id.paycash_result_image);
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.paysdk_result_image_success);
        } else {
            ImageView statusImage = (ImageView) findViewById(R.id.paycash_result_image);
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.paysdk_result_image_error);
        }

        TextView statusText = (TextView) findViewById(R.id.paycash_result_content);
        statusText.setVisibility(View.VISIBLE);
        PayCashHelper.getInstance().setTextSafely(statusText, message);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Context.getColor exists only from API 23, so older devices use Color.WHITE.
            findViewById(R.id.paycash_root_view).setBackgroundColor(getColor(R.color.white));
        } else {
            findViewById(R.id.paycash_root_view).setBackgroundColor(Color.WHITE);
        }

        if (isSuccess) {
            TextView statusTextCount = (TextView) findViewById(R.id.paycash_result_count_down);
            statusTextCount.setVisibility(View.VISIBLE);
            // Each call with a true flag starts another countdown thread. The jumpScheduled guard
            // in onSuccessResultJumpImmediately drops calls arriving within 500 ms of one that got
            // through.
            new Thread(new CountdownRunnable(statusTextCount)).start();

            View statusTextBanner = findViewById(R.id.paycash_result_count_down_immediately);
            statusTextBanner.setVisibility(View.VISIBLE);
        }
    }

    /***********************************************************************************************
     * Event Callbacks.                                                                            *
     **********************************************************************************************/

    public void onImmediatelyPay(View v) { //点击立即支付触发的函数
        if (null == selectedChannel) {
            ToastUtils.showRes(this, R.string.toast_no_select_pay_channel);
            return;
        }

        // Both values are needed by the SDK and H5 routes below.
        if (TextUtils.isEmpty(payId) || TextUtils.isEmpty(token)) {
            ToastUtils.show(this, "\u83b7\u53d6\u4fe1\u606f\u5931\u8d25\uff0c\u9519\u8bef\uff01\uff01\uff01");
            return;
        }

        // Blocks repeated submits until onResume or onItemClick re-enables the button.
        setSubmitEnabled(false);

        CashierEventReporter.getInstance().reportPay(this, selectedChannel);

        ChannelInfo channel = selectedChannel;
        // Platform codes are matched case-sensitively; any unlisted code falls into the H5 branch.
        switch (channel.getPlatformCode()) {
            case "Alipay":
            case "WX":
            case "Balance":
                // SDK支付
                PayApi.getInstance().immediatelyPay (
                        getApplicationContext(), payId, token, selectedChannel,
                        new PayResultCallback() {
                            // The cast assumes PayApi delivers an ImmediatelyPayResult for
                            // immediatelyPay calls.
                            @Override
                            public boolean shouldHandleSuccess(BaseResult baseResult) {
                                // 根据平台来返回对应类型的结果
                                return handleImmediatelyResult((ImmediatelyPayResult) baseResult);
                            }

                            // Starts the platform payment first, then returns whatever the base
                            // callback decides.
                            protected boolean handleImmediatelyResult(ImmediatelyPayResult baseResult) {
                                PayCashActivity.this.handlePayResult(baseResult);
                                return super.shouldHandleSuccess(baseResult);
                            }
                        }
                );
                break;
            default:
                // H5网页支付
                H5ImmediatelyOrderInfo h5Order = H5ImmediatelyOrderInfo.newInstance(
                        payId, token, selectedChannel);
                PaySdk.startH5ImmediatelyPay(getApplicationContext(), h5Order);
                break;
        }
    }

    /**
     * 来自预下单的方式返回的ImmediatelyPayResult
     */
    private void handlePayResult(ImmediatelyPayResult payResult) {
        // Each branch casts selectedChannel to the subtype its PaySdk method takes: normal
        // channels for Alipay and WX, the balance channel for Balance.
        switch (selectedChannel.getPlatformCode()) {
            case "Alipay":
                // 预下单的时候Url处已经是订单串了
                AliPayOrderInfo orderInfo = AliPayOrderInfo.newInstance(payResult.getData().getUrl());
                PaySdk.payByAliPay(this, orderInfo, (PayCashData.NormalChannelInfo) selectedChannel);
                break;
            case "WX":
                // A null URL does nothing, and the button stays disabled until a resume or a new
                // channel click.
                if (payResult.getData().getUrl() != null) {
                    if (payResult.getData().getUrl().startsWith("weixin://")) {
                        // 服务器错误
                        ToastUtils.show(this, "\u670d\u52a1\u5668\u9519\u8bef\uff01\uff01\uff01");
                        break;
                    }

                    // Gson throws JsonSyntaxException if the text is not valid JSON.
                    WeiXinOrderInfo wexinOrderInfo = new Gson().fromJson(
                            payResult.getData().getUrl(),
                            WeiXinOrderInfo.class);

                    // 防止开发者用错了支付ID
                    if (!wexinOrderInfo.getAppId().equals(PreferenceHelper
                            .getInstance(this)
                            .getString("wx_app_key", ""))) {
                        // A mismatch with the stored wx_app_key only shows a toast; payment still
                        // proceeds below.
                        ToastUtils.show(this, "\u9884\u652f\u4ed8\u7ed9\u5230\u7684AppId\u548c\u5f53\u524d\u5e94\u7528\u7684\u4e0d\u4e00\u81f4");
                    }

                    Logger.e("" + wexinOrderInfo.toString());
                    PaySdk.payByWeiXin(this, wexinOrderInfo, (PayCashData.NormalChannelInfo) selectedChannel);
                }
                break;
            case "Balance":
                // Builds the order from the loaded payCashResult: pay number, bill amount and the
                // user's cellphone.
                PaySdk.payByBalance(
                        this,
                        OrderInfo.newBuilder (
                                payCashResult.getData().getOrder().getPayNum(),
                                payCashResult.getData().getOrder().getBillAmount(),
                                payCashResult.getData().getUserInfo().getCellphone()
                        )
                                .build(),
                        (PayCashData.BalanceChannelInfo) selectedChannel);
                break;
            default:
                // getData() is cast to ImmediatelyPayData to reach the form data, which is posted
                // to the URL together with the redirect URL.
                H5OrderInfo h5Order = new H5OrderInfo.Builder(payResult.getData().getUrl())
                        .setFormData(((ImmediatelyPayData) payResult.getData()).getFormData())
                        .setRedirectUrl(payResult.getData().getRedirectUrl())
                        .build();
                PaySdk.startH5Pay(getApplicationContext(), h5Order);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every adapter item must be a ChannelInfo for this cast.
        selectedChannel = (ChannelInfo) parent.getAdapter().getItem(position);
        Logger.e(selectedChannel.toString());
        ((PayCashChannelsListAdapter) channelList.getAdapter()).setSelectedId(selectedChannel.getChannelId());
        setSubmitEnabled(true);
    }

    public void onBackClicked(View v) {
        finish();
    }

    public void onBoardCastShow(View v) {
        // Non-TextView senders are ignored; the dialog shows the marquee's current text.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            PayCashHelper.getInstance().showPayDialog(this, tv.getText().toString());
        }
    }

    public void onSuccessResultJumpImmediately(View view) {
        // Both the countdown's last tick and a tap on the banner end here, so the guard keeps a
        // quick second call from calling finish again.
        if (jumpScheduled) {
            return;
        }

        jumpScheduled = true;
        // Clears the flag after 500 ms; an interrupt just logs and clears it early.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                jumpScheduled = false;
            }
        }).start();

        CashierEventReporter.getInstance().reportSucceedJump(this);

        finish();
    }

    public void setPayCashResult(PayCashResult payCashResult) {
        this.payCashResult = payCashResult;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /***********************************************************************************************
     * Internal Classes.                                                                           *
     **********************************************************************************************/

    class CountdownRunnable implements Runnable {
        /**
         * With 5, the view shows 5, 4, 3, 2 and 1, one second apart, before the exit.
         */
        private final int initialSeconds = 5; // 支付成功后自动跳转页面的倒计时秒数

        private int remainingSeconds = initialSeconds;

        private TextView countdownView;

        public CountdownRunnable(TextView countdownView) {
            this.countdownView = countdownView;
        }

        @Override
        public void run() {
            // Runs on a worker thread, so the text is set through the main-thread handler. Each
            // posted runnable reads remainingSeconds when it runs.
            while (remainingSeconds > 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        countdownView.setClickable(false);
                        countdownView.setText(remainingSeconds + "\u79d2\u540e\u7acb\u5373\u8df3\u8f6c");
                    }
                });

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                remainingSeconds--;
            }

            // The final post clears the text and exits through onSuccessResultJumpImmediately,
            // sharing its debounce.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    countdownView.setText("");
                    onSuccessResultJumpImmediately(countdownView);
                }
            });

            // Restoring the start value lets the same runnable be run again.
            remainingSeconds = initialSeconds; // reset remaining seconds to default.
        }
    }

    /***********************************************************************************************
     * Inner Class.                                                                                *
     **********************************************************************************************/

    public static class StatusData implements Parcelable {
        /**
         * Holds the outcome that onResume shows: code, message, whether a result is pending, and
         * whether it failed.
         */
        private String code;
        private String message;
        private boolean pending;
        private boolean failed;

        public StatusData(String code, String message, boolean pending, boolean failed) {
            this.code = code;
            this.message = message;
            this.pending = pending;
            this.failed = failed;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isPending() {
            return pending;
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }

        public boolean isFailed() {
            return failed;
        }

        public void setFailed(boolean failed) {
            this.failed = failed;
        }

        /*******************************************************************************************
         * Parcelable composite.                                                                   *
         ******************************************************************************************/
        @Override
        public int describeContents() {
            // No file descriptors are written, so no flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (code, message, pending, failed) must match the read order in the
            // Parcel constructor.
            dest.writeString(this.code);
            dest.writeString(this.message);
            dest.writeByte(this.pending ? (byte) 1 : (byte) 0);
            dest.writeByte(this.failed ? (byte) 1 : (byte) 0);
        }

        protected StatusData(Parcel in) {
            this.code = in.readString();
            this.message = in.readString();
            // Each boolean is one byte; any non-zero byte reads as true.
            this.pending = in.readByte() != 0;
            this.failed = in.readByte() != 0;
        }

        /**
         * Android uses this static CREATOR to rebuild StatusData from a Parcel.
         */
        public static final Parcelable.Creator<StatusData> CREATOR = new Parcelable.Creator<StatusData>() {
            @Override
            public StatusData createFromParcel(Parcel source) {
                return new StatusData(source);
            }

            @Override
            public StatusData[] newArray(int size) {
                return new StatusData[size];
            }
        };
    }

    // 对象切面AspectJ
    private static JoinPoint.StaticPart onCreateStaticPart;

    static {
        // The join point is prepared first; status then starts at the default, so onResume shows
        // nothing until a pending status is set.
        initJoinPoints();
        DEFAULT_STATUS = new StatusData("0", "", false, false);
        status = DEFAULT_STATUS;
    }
    // 对象切面AspectJ
    private static void initJoinPoints() {
        // Builds the static description of onCreate's signature, which onCreate combines with each
        // call's arguments through Factory.makeJP.
        Factory factory = new Factory("PayCashActivity.java", PayCashActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.quavivik.pay.ui.PayCashActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 130);
    }

    // 对象切面AspectJ：onCreate 的实际内容，由切面闭包回调
    public static final void onCreateBody(PayCashActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // super.onCreate must come first, and requestWindowFeature has to precede setContentView,
        // which in turn must precede initViews.
        activity.superOnCreate(savedInstanceState);
        activity.requestWindowFeature(1);
        activity.setContentView(R.layout.paysdk_activity_paycash);
        CashierEventReporter.getInstance().reportLoadSdk(activity);
        // In a fresh activity payCashResult is still null here, so this shows the loading state.
        activity.initViews(activity);
        // Same literal as EXTRA_INFO; a missing extra gives null and leads to the failure screen
        // below.
        BaseInfo orderInfo = (BaseInfo) activity.getIntent().getSerializableExtra("extra_info");
        if (null != orderInfo) {
            if (orderInfo instanceof ImmediatelyOrderInfo) {
                Logger.e("\u6536\u94f6\u53f0\u7acb\u5373\u652f\u4ed8\u903b\u8f91\u5df2\u7ecf\u5e9f\u5f03\uff0c\u9700\u8981\u4f7f\u7528\u9884\u4e0b\u5355\u6a21\u5f0f\uff01\uff01\uff01");
                ImmediatelyOrderInfo imme = (ImmediatelyOrderInfo) orderInfo;
                // Only this branch fills payId and token here; the helper gets a WeakReference to
                // the activity and the activity itself as the third argument.
                activity.payId = imme.getPayId();
                activity.token = imme.getToken();
                PayCashHelper.getInstance().fetchPayCashInfo(new WeakReference<PayCashActivity>(activity), imme, activity);
            } else if (orderInfo instanceof PreOrderInfo) {
                // This branch sets neither payId nor token, so onImmediatelyPay needs setPayId and
                // setToken to have run before submit.
                PayCashHelper.getInstance().prePayCash(new WeakReference<PayCashActivity>(activity), (PreOrderInfo) orderInfo, activity);
            } else {
                // Any other BaseInfo subtype shows the failure screen with a false flag.
                activity.showResult("\u83b7\u53d6\u652f\u4ed8\u4fe1\u606f\u5931\u8d25\uff01", false);
            }
        } else {
            // 订单参数异常
            activity.showResult("\u83b7\u53d6\u652f\u4ed8\u4fe1\u606f\u5931\u8d25\uff01", false);
        }

        // The notice board is requested in every case, including after a failure result.
        PayCashHelper.getInstance().showNoticeBoard(activity, activity.broadcastView);
    }
    // 对象切面AspectJ
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // A fresh join point is built per call, and the activity, bundle and join point travel
            // in an Object array inside PayCashActivityClosure to AspectManager.aroundOnCreate.
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] args = new Object[]{this, savedInstanceState, joinPoint};
            aspect.aroundOnCreate((new PayCashActivityClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice is rethrown unchanged, without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // 静态方法无法直接调用 super，借此转发
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original Throwable passes through as is.
        // The caller's throw keyword tells the compiler that this path ends.
        throw (T) thrown;
    }
}
