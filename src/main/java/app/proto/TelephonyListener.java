/*
 * Callbacks for the idle, off-hook and ringing call states.
 */
package app.proto;

public interface TelephonyListener {

    void onCallIdle();

    void onCallOffhook();

    void onCallRinging();

}
