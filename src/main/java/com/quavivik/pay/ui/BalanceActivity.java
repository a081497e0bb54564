/*
 * Balance payment screen. It reads the balance channel and the order from intent extras, shows the
 * amount and the available balance, and on the pay button sends the order's pay number with the
 * typed password to PayApi. On success it sends a pay-result broadcast through PayCashHelper and
 * closes.
 */
package com.quavivik.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.pay.R;
import com.quavivik.pay.api.model.sdk.result.PayBalanceResult;
import com.quavivik.pay.api.model.sdk.result.data.PayCashData;
import com.quavivik.pay.base.model.OrderInfo;

import app.proto.PayApi;
import app.proto.PayCashHelper;
import app.proto.PayResultCallback;
import app.proto.PaySdk;
import app.proto.ToastUtils;

import org.aspectj.lang.JoinPoint;

/**
 * 余额支付：输入支付密码，由服务器扣款；结果以支付结果广播发出
 */
public class BalanceActivity extends Activity {

    private OrderInfo orderInfo;
    private PayCashData.BalanceChannelInfo channelInfo;
    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs in a static method that takes the activity; the JoinPoint argument is null
        // here.
        _onCreate(this, savedInstanceState, null);
    }

    /**
     * Precondition: the intent carries both extras, because the amount and the balance are read
     * from them immediately.
     */
    public static void _onCreate(final BalanceActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.setContentView(R.layout.paysdk_activity_balance);
        // The casts require the sender to have put a BalanceChannelInfo and an OrderInfo under
        // these two keys.
        activity.channelInfo = (PayCashData.BalanceChannelInfo) activity.getIntent().getSerializableExtra("extra_balance_channel_info");
        activity.orderInfo = (OrderInfo) activity.getIntent().getSerializableExtra("extra_balance_order_info");
        TextView priceView = (TextView) activity.findViewById(R.id.paycash_content_price);
        // The format string receives the BigDecimal amount, for example 12.50, as its argument.
        priceView.setText(String.format(activity.getString(R.string.paycash_activity_content_price),
                activity.orderInfo.getBillAmount()));
        TextView balanceView = (TextView) activity.findViewById(R.id.paycash_channel_remark);
        // The balance's toString is appended to the label, so 30.00 shows as the label followed by
        // 30.00.
        balanceView.setText(activity.getString(R.string.paysdk_paycash_balance_remark_available)
                + activity.channelInfo.getBalance());
        activity.passwordView = (EditText) activity.findViewById(R.id.paysdk_balance_password);
        // The anonymous listener uses the final activity parameter to reach the private pay().
        activity.findViewById(R.id.button_paycash_immediately).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pay();
            }
        });
    }

    /**
     * An empty password sends nothing. A success status broadcasts code 1 and closes the page;
     * any other status is toasted by PayResultCallback and the page stays for another try.
     */
    private void pay() {
        String payWord = passwordView.getText().toString();
        if (TextUtils.isEmpty(payWord)) {
            ToastUtils.show(this, getString(R.string.paysdk_balance_password_hint));
            return;
        }
        // Only the pay number and the password are sent; the amount shown on screen is not part of
        // the request.
        PayApi.getInstance().balancePayLessRule(getApplicationContext(), orderInfo.getPayNum(), payWord,
                new PayResultCallback<PayBalanceResult>() {
                    @Override
                    public boolean shouldHandleSuccess(PayBalanceResult result) {
                        // The broadcast is sent before finish(), so the result goes out before the
                        // page closes.
                        PayCashHelper.getInstance().sendPayResultBroadcast(PaySdk.RESULT_CODE_1,
                                getString(R.string.pay_msg_order_pay_successed));
                        finish();
                        return true;
                    }
                });
    }
}
