package app.proto;

/**
 * An event from the native core: a code (connected, connection broken...) and its raw data, which
 * for the connection events holds a little-endian int.
 */
public class NativeEventWithCode extends NativeEvent {
    public final int code;
    public final byte[] data;

    public NativeEventWithCode(int code, byte[] data) {
        super(TYPE_EVENT);
        this.code = code;
        this.data = data;
    }

    public int getEventCode() {
        return code;
    }

    @Override
    public String toString() {
        return "NativeEventWithCode[code=" + code + ", data=" + (data == null ? 0 : data.length) + " bytes]";
    }
}
