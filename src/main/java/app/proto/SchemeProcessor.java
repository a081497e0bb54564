/*
 * Handles one routed link and returns whether it was handled; false makes SchemeHandler report
 * failure, so the manager tries the next handler.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;

/**
 * 内部参数处理器
 */
public interface SchemeProcessor {
    boolean process(Context context, Uri uri, boolean isStartApp);
}
