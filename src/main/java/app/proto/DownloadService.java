package app.proto;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface DownloadService {
    /**
     * Options and tag are optional; the tag is what cancel later matches against.
     */
    void startDownload(@NonNull String url, @NonNull String destFileName, @NonNull DownloadListener2 listener, @Nullable RequestOptions options, @Nullable Object tag);

    void cancel(Object tag);
}
