/*
 * Callback handed a ControlListener2 when a barrage is to be sent.
 */
package app.proto;

public interface BarrageSendListener {
    public void onBarrageSend(ControlListener2 controlListener);
}
