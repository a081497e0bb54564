package app.proto;

/**
 * 支付结果（各渠道的结果类与结果码表实现它）
 */
public interface PayResultCode {
}
