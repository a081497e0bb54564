package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.business.tgroup.reward.object.PayOrderParamVo;

/**
 * Payment entry points; the pay-closed query reports through the callback.
 */
public interface PayModule {
    public void initPaySdk(Context context);

    public void startPayCashActivity(Context context, PayOrderParamVo payOrderParamVo);

    public void isPayClosed(Context context, String scenario, ResultCallback<Boolean> callback);
}
