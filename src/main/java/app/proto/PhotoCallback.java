package app.proto;

/**
 * onCancel is optional to override; by default it does nothing.
 */
public abstract class PhotoCallback {
    /**
     * 返回用户选择图片文件路径
     * @param filePath
     */
    public abstract void onSuccess(String filePath);

    /**
     * 取消选择图片
     */
    public void onCancel(){
    }

    /**
     * 处理失败
     * @param errorMsg
     */
    public abstract void onError(String errorMsg);
}
