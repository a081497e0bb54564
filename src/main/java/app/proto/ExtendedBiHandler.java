package app.proto;

import android.content.Context;

/**
 * A BiBackend with the extra reports some callers make when the installed backend has them
 * (ListenerRegistry5.reportExtra, BiEventBuilder.reportStringValue/reportLongValue).
 */
public interface ExtendedBiHandler extends BiBackend {

    void trackExtra(String msg);

    void trackStringValue(Context context, String key, String value);

    void trackLongValue(Context context, String key, long value);
}
