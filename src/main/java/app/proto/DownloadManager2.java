/*
 * Eagerly created singleton that forwards every DownloadService call to a service injected with
 * setService. setService must be called first, or every forwarded call throws
 * NullPointerException. The two shorter startDownload overloads fill in null options and then a
 * null tag before reaching the full overload.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class DownloadManager2 implements DownloadService {

    private volatile static DownloadManager2 INSTANCE = new DownloadManager2();
    private DownloadService service;

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    private DownloadManager2() {
    }

    /**
     * Replaces the backing service; downloads started afterwards, and cancels, go to the new one.
     */
    public void setService(DownloadService service) {
        this.service = service;
    }

    public void startDownload(@NonNull String url, @NonNull String destFileName, @NonNull DownloadListener2 listener) {
        startDownload(url, destFileName, listener, null);
    }

    public void startDownload(@NonNull String url, @NonNull String destFileName, @NonNull DownloadListener2 listener, @Nullable RequestOptions options) {
        startDownload(url, destFileName, listener, options, null);
    }

    @Override
    public void startDownload(@NonNull String url, @NonNull String destFileName, @NonNull DownloadListener2 listener, @Nullable RequestOptions options, @Nullable Object tag) {
        service.startDownload(url, destFileName, listener, options, tag);
    }

    @Override
    public void cancel(Object tag) {
        service.cancel(tag);
    }

    @Override
    public void addVideoIds(long seriesId, List<Long> videoIds) {
        service.addVideoIds(seriesId, videoIds);
    }
}
