/*
 * Callback that receives a single int value whenever it changes.
 */
package app.proto;

public interface IntValueListener {
    void onValueChanged(int value);
}
