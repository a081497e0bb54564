package app.proto;

import com.quavivik.pay.base.model.OrderInfoAdapter;

/**
 * 支付结果监听器
 */
public interface PayResultListener<T extends OrderInfoAdapter> {

    /**
     * 支付结果返回
     */
    void onPayResult(T data, int code, String msg);
}
