/*
 * Bridges PayModule calls to the payment SDK: setting up the SDK, asking whether in-app payment is
 * closed, and launching the cash payment screen for an order. The closed query always answers
 * through onSuccess and falls back to true whenever the result is missing or the request fails.
 */
package app.proto;

import android.content.Context;
import android.content.Intent;

import com.quavivik.ralnotor.business.tgroup.reward.object.PayOrderParamVo;
import com.quavivik.pay.api.model.sdk.BaseResult;
import com.quavivik.pay.api.model.sdk.req.PreOrderInfo;
import com.quavivik.pay.api.model.sdk.result.AppPayClosedResult;
import com.quavivik.pay.ui.MiniPayCashActivity;

import java.io.Serializable;

public class PayModuleBridge implements PayModule {
    /**
     * Initialises the SDK, registers the WeChat key read from the config entry HJ_WEIXIN_KEY, sets
     * the domain "cc", and logs the total elapsed milliseconds.
     */
    @Override public void initPaySdk(Context context) {
        long now = System.currentTimeMillis();
        Logger4.d("CCModuleBridge", "initPaySDK initTask start1");
        PaySdk.init(context);
        Logger4.d("CCModuleBridge", "initPaySDK initTask start2");
        PaySdk.registerWeChat(context, ConfigReader.getString(context, "HJ_WEIXIN_KEY"));
        Logger4.d("CCModuleBridge", "initPaySDK initTask start3");
        PaySdk.setDomain("cc");
        Logger4.d("CCModuleBridge", String.format("initPaySDK initTaskz use time:[%d]", System.currentTimeMillis() - now));
    }

    @Override public void isPayClosed(Context context, String scenario, final ResultCallback<Boolean> resultCallback) {
        // Queries with the fixed code "1003"; resultCallback never receives onFailure.
        PayApi.getInstance().appPayClosed(context, "1003", new PayResultCallback() {
            @Override protected boolean shouldShowFailToast(BaseResult result) {
                return handleFailResult((AppPayClosedResult) result);
            }

            @Override public boolean shouldHandleSuccess(BaseResult result) {
                return handleSuccessResult((AppPayClosedResult) result);
            }

            // The base handler runs first and its result is discarded; isClosed is reported from
            // the data, or true when the result or its data is null.
            protected boolean handleSuccessResult(AppPayClosedResult result) {
                super.shouldHandleSuccess(result);
                if (result != null && result.getData() != null) {
                    resultCallback.onSuccess(result.getData().isClosed());
                } else {
                    resultCallback.onSuccess(true);
                }
                return false;
            }

            protected boolean handleFailResult(AppPayClosedResult result) {
                // A failed request is reported as payment closed.
                resultCallback.onSuccess(true);
                return false;
            }
        });
    }

    @Override public void startPayCashActivity(Context context, PayOrderParamVo payOrderParamVo) {
        // The order parameters are wrapped in a PreOrderInfo and passed as a Serializable extra
        // under the key "extra_info".
        PreOrderInfo mPreOrderInfo = new PreOrderInfo();
        Intent intent = new Intent(context, MiniPayCashActivity.class);
        mPreOrderInfo.setData(payOrderParamVo.getOrderParam());
        intent.putExtra("extra_info", (Serializable) mPreOrderInfo);
        context.startActivity(intent);
    }
}
