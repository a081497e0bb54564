package app.proto;

/**
 * Result of a WeChat page opened by an ActivityLauncher (subscribe message, follow): true when the
 * user completed it.
 */
public interface WechatListener {
    void onResult(boolean result);
}
