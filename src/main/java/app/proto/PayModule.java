package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.business.tgroup.reward.object.PayOrderParamVo;

/**
 * Payment entry points; the password check reports through the callback.
 */
public interface PayModule {
    public void init(Context context);

    public void requestPayment(Context context, PayOrderParamVo payOrderParamVo);

    public void checkPayPassword(Context context, String password, ResultCallback<Boolean> callback);
}
