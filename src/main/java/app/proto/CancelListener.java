/*
 * Declares one no-argument callback, onCancel, that implementers supply to react.
 */
package app.proto;

public interface CancelListener {
    void onCancel();
}
