package app.proto;

/**
 * 动作回掉接口
 */
public interface ActionListener {
    
    /**
     * 当动作触发时
     */
    public void onAction();
    
}
