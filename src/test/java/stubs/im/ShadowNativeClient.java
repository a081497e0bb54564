package stubs.im;

import app.proto.NativeMessage;

import com.quavivik.raltedor.NativeClient;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the IM relay library ("talk") behind NativeClient: init gives a handle, and each
 * request the send thread hands down is kept in SENT, as the relay would put it on the wire.
 * Answers come back the way the library delivers them, through NativeClient.onNativeContent: the
 * relay stand-in (StandInRelay) answers what it serves from the world a test gave it (ImWorld).
 */
@Implements(value = NativeClient.class, isInAndroidSdk = false)
public class ShadowNativeClient {
    public static final BlockingQueue<NativeMessage> SENT = new LinkedBlockingQueue<>();

    @Implementation
    protected int nativeInit(String host, String port, String uid, String token, String deviceId, String appKey,
                             int type, String channel, Object context) {
        return 1;
    }

    @Implementation protected void nativeDestroy(int handle) { }

    @Implementation protected int nativeSocketRead(int handle, byte[] data, int len) { return len; }

    @Implementation
    protected int nativeSendRequest(int handle, int sid, int cmd, byte[] content, int len, int seq) {
        NativeMessage request = new NativeMessage(sid, cmd, seq, content, len);
        SENT.add(request);
        StandInRelay.answer(request);
        return 0;
    }
}
