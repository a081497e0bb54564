package app.proto;

/**
 * Something queued between the app and the native IM core (libtalk) by NativeClient: either a
 * content message (type 1, NativeMessage) or a connection event (type 2, NativeEventWithCode).
 */
public abstract class NativeEvent {
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_EVENT = 2;

    private final int type;

    protected NativeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
