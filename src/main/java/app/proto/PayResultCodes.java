package app.proto;

/**
 * 支付结果通知Code
 */
public class PayResultCodes implements PayResultCode {
  /**
   * 支付结果成功
   */
  public static final int SUCCESS = 0;

  /**
   * 支付结果取消
   */
  public static final int CANCELLED = -2;

  /**
   * 支付结果错误
   */
  public static final int ERROR = -1;
}
