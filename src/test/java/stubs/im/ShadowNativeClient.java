package stubs.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.proto.NativeMessage;

import com.quavivik.raltedor.NativeClient;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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

    /** Empties SENT once the requests queued so far (the start's, after a sign-in) have gone out: none for 200 ms. */
    public static void clearSent() throws InterruptedException {
        do {
            SENT.clear();
            shadowOf(Looper.getMainLooper()).idle();
        } while (SENT.poll(200, TimeUnit.MILLISECONDS) != null);
    }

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
