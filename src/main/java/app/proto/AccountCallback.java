package app.proto;

/**
 * Each attempt receives exactly one of these three calls.
 */
public interface AccountCallback {
    /**
     * 登录成功
     * @param token 当前用户的 token
     */
    void onSuccess(String token);

    /**
     * 当登录出错
     * @param msg 错误信息
     */
    void onFailure(String msg);

    /**
     * 登录被取消
     */
    void onCancel();
}
