/*
 * Single no-argument callback, onFinish2, for implementers to receive a finish signal.
 */
package app.proto;

public interface FinishListener {
    void onFinish2();
}
