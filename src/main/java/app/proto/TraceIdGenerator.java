package app.proto;

import android.content.Context;

import java.util.UUID;

/**
 * Trace numbers that tie a request or a log record to the server side: 32 hex digits, new on
 * every call.
 */
public class TraceIdGenerator {

    public static String generate(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
