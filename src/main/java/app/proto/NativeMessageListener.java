package app.proto;

/** Receives every message and event that NativeClient takes from the native core. */
public interface NativeMessageListener {
    void onNativeMessage(NativeEvent nativeEvent);
}
