/*
 * Parameterless callback that MediaEngine registers, queues, checks and cancels.
 */
package app.proto;

public interface Callback2 {

    void invoke();
}
