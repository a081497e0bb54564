/*
 * One callback taking a boolean flag, passed alongside each scroll change notification.
 */
package app.proto;

public interface ScrollListener {
    void onScrollChanged(boolean initialized);
}
