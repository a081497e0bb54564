package app.proto;

import android.content.Context;

import java.util.UUID;

/**
 * A new trace number for each request or journal record: the device id, the time and a random
 * part, so the server can follow one record through its logs.
 */
public class TraceIdGenerator {
    public static String generate(Context context) {
        return DeviceInfo4.getDeviceId(context) + "-" + System.currentTimeMillis() + "-"
                + UUID.randomUUID().toString().substring(0, 8);
    }
}
