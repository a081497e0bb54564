package app.proto;

/**
 * 提示框监听器
 */
public interface ConfirmListener {
    /**
     * 确认按钮
     */
    void onConfirm();

    /**
     * 取消按钮
     */
    void onCancel();

}
