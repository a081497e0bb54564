package app.proto;

/**
 * Told when the user sends props (flowers) in the live room: the count sent, or the result code of
 * the send.
 */
public interface OnAddGroupListener {
    void onValueChanged(int value);
}
