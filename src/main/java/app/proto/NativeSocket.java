package app.proto;

/** Where NativeClient hands the bytes the native core wants written to the server socket. */
public interface NativeSocket {
    void write(byte[] data, int len);
}
