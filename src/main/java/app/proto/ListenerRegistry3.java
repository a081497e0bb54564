package app.proto;

/**
 * 描述: 监听注册
 */
public interface ListenerRegistry3 {

    /**
     * Registers a listener for later notifyListeners calls.
     */
    void addListener(ChangeListener listener);

    void removeListener(ChangeListener listener);

    /**
     * Calls onChanged on registered listeners.
     */
    void notifyListeners();

}
