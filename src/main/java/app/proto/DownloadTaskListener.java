package app.proto;

import com.aspsine.multithreaddownload.DownloadException;

/**
 * Progress of one download of {@link DownloadCore}, called on the engine's worker thread.
 */
public interface DownloadTaskListener {
    void onStart();

    void onWaiting();

    void onWait(long retryCount, boolean isCanceled);

    void onProgress(long finished, long length, int progress);

    void onComplete();

    void onPause();

    void onCancel();

    void onError(DownloadException error);
}
