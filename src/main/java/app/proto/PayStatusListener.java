/*
 * Callbacks for a payment's checked result, or for an error with a message.
 */
package app.proto;

/**
 * 监听支付状态
 *
 */
public interface PayStatusListener {
    /**
     * 支付结果
     */
    void onPayResult(int payCheckResult, String message);

    void onPayError(int errorCode, String e);
}
