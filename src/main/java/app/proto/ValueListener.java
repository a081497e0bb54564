package app.proto;

/**
 * Value Listener.
 */
public interface ValueListener {
    /**
     * value change notify
     *
     * @param value the new value
     */
    void onValueChanged(int value);
}
