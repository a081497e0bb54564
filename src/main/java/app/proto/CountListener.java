/*
 * Callback pair for the count values and resets sent by CountNotifier.
 */
package app.proto;

public interface CountListener {

    void onCountReset();

    void onCount(int count);
}
