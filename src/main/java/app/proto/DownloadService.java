/*
 * Download backend contract: fetch a url into destFileName while reporting to a listener, with
 * optional options and tag; cancel by tag; add video ids under a series id.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public interface DownloadService {
    void startDownload(@NonNull String url, @NonNull String destFileName, @NonNull DownloadListener2 listener, @Nullable RequestOptions options, @Nullable Object tag);

    void cancel(Object tag);

    /**
     * Queues the videos of a series for caching.
     */
    void addVideoIds(long seriesId, List<Long> videoIds);
}
