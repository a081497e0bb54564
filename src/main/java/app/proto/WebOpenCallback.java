/*
 * Deprecated callback that receives the context and the result of opening a web page.
 */
package app.proto;

import android.content.Context;
import android.support.annotation.NonNull;

@Deprecated
public interface WebOpenCallback {
    void onResult(@NonNull Context context, @NonNull WebOpenResult result);
}
