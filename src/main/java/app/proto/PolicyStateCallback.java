package app.proto;

/**
 * 隐私协议回调，返回对协议更新的结果。
 */
public interface PolicyStateCallback {

    /** 返回用户是否同意，以及当前步骤 */
    void onResult(boolean success, int showDialogStep);

    /** 出错时回调错误代码 */
    void onStep(int code);
}
