package app.proto;

/**
 * 完成通知接口
 */
public interface CompleteListener {
    
    /**
     * 当完成时执行
     */
    public void onComplete();
    
}
