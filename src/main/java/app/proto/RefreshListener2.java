/*
 * Callback with one method, onRefresh, that takes no arguments and returns nothing.
 */
package app.proto;

public interface RefreshListener2 {
    public void onRefresh();
}
