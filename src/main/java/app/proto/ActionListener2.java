/*
 * Callback with one method, onAction, that takes no arguments and returns nothing.
 */
package app.proto;

public interface ActionListener2 {
    public void onAction();
}
