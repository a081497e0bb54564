/*
 * Base for courseware download managers: subclasses implement the queries, downloads, pause/resume
 * and delete, and report changes through notifyChanged and notifyBatchChanged. Those two post each
 * event to the main thread and hand it to every registered listener there. Listeners may register
 * from any thread, but the calls they receive always run on the main looper, in registration
 * order.
 */
package app.proto;

import android.os.Handler;
import android.os.Looper;

import com.quavivik.ocs.download.OCSDownloadInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The courseware download manager as its screens see it: queries, pause/resume/delete by id, new
 * downloads, and listeners told on the main thread of progress (a batch of rows) and of each row's
 * status change.
 */
public abstract class AbstractDownloadManager {

    public interface DownloadStateListener<T> {
        void onDownloadProgress(Object[] items);

        void onUpdateDownloadStatus(T info);
    }

    /**
     * Bound to the main looper, so posted notifications run on the UI thread whichever thread the
     * subclass calls from.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write, so the loop in a posted runnable walks a snapshot: a listener that adds or
     * removes listeners during its callback causes no ConcurrentModificationException.
     */
    private final List<DownloadStateListener<OCSDownloadInfo>> listeners =
            new CopyOnWriteArrayList<DownloadStateListener<OCSDownloadInfo>>();

    public void addDownloadListener(DownloadStateListener<OCSDownloadInfo> listener) {
        // Null and already-registered listeners are ignored, so a listener gets each event once
        // however often it registers.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadStateListener<OCSDownloadInfo> listener) {
        listeners.remove(listener);
    }

    /**
     * Events already posted but not yet run then reach no listener, because the list is read only
     * when each runnable runs.
     */
    protected void clearListeners() {
        listeners.clear();
    }

    /**
     * One row's status changed.
     */
    protected void notifyChanged(final OCSDownloadInfo info) {
        // Posting defers delivery: the list is read when the runnable runs, so a listener removed
        // in between is skipped and one added in between is called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadStateListener<OCSDownloadInfo> listener : listeners) {
                    listener.onUpdateDownloadStatus(info);
                }
            }
        });
    }

    /**
     * Progress of a batch of rows; listeners get the OCSDownloadInfo[] itself.
     */
    protected void notifyBatchChanged(final OCSDownloadInfo[] infos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadStateListener<OCSDownloadInfo> listener : listeners) {
                    listener.onDownloadProgress(infos);
                }
            }
        });
    }

    public abstract void queryDownloading(Callbacks.ListCallback<OCSDownloadInfo> callback);

    public abstract void queryByFilter(QueryBuilder2 where, Callbacks.ListCallback<OCSDownloadInfo> callback);

    public abstract void queryFinished(Callbacks.ListCallback<OCSDownloadInfo> callback);

    public abstract void queryAll(Callbacks.ListCallback<OCSDownloadInfo> callback);

    public abstract void queryById(long id, Callbacks.OperationCallback<OCSDownloadInfo> callback);

    public abstract void deleteByIds(Callbacks.OperationCallback<OCSDownloadInfo> callback, long... ids);

    public abstract void download(OCSDownloadInfo info, Callbacks.DownloadStatusCallback<OCSDownloadInfo> callback);

    public abstract void downloadBatch(Callbacks.DownloadStatusCallback<OCSDownloadInfo> callback, OCSDownloadInfo... infos);

    public abstract void pause(long id);

    public abstract void pauseAll();

    public abstract void resume(long id);

    public abstract void resumeAll();

    public abstract void close();
}
