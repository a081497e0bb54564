/*
 * Callback with one method, onDone, that takes no arguments and returns nothing.
 */
package app.proto;

public interface DoneListener {
    public void onDone();
}
