package app.proto;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the running app is a debuggable build; a null context counts as not debuggable.
 */
public final class DebugFlags {

    private DebugFlags() {
    }

    public static boolean isDebugEnabled(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The legacy media-style switch of the media notification (API 21/22 workaround); no build of
     * this app turns it on.
     */
    public static boolean isLegacyMediaStyle() {
        return false;
    }
}
