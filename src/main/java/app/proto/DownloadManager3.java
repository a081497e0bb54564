/*
 * Keeps a singleton download queue on top of DownloadCore, limiting running downloads to the
 * core's max task count and holding the rest in a first-in-first-out pending list. addDownload
 * runs checkDownloadable, which reports problems to the caller's filter as numeric codes, then
 * either starts the request or queues it. Each started request gets a DownloadVoListener that
 * writes status into its DownloadVo and notifies observers. When a download completes, pauses, is
 * cancelled or fails, the listener frees its slot and starts the next queued item. The fetch
 * methods drop and delete stored tasks whose file is missing and append the queued items. init
 * must run before any download is added.
 */
package app.proto;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.aspsine.multithreaddownload.DownloadException;
import com.quavivik.ralnotor.download.vo.DownloadVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unused")
public class DownloadManager3 extends BaseObservable<DownloadVo, BaseObservable.DataObserver<DownloadVo>> {

    private static final String TAG = DownloadManager3.class.toString();

    /**
     * Monitor for the lazy creation in getInstance; the zero-length array serves only as a lock
     * object.
     */
    private static byte[] LOCK = new byte[0];
    private static DownloadManager3 instance;
    /**
     * Items handed to DownloadCore and not yet ended; its size is compared with the max running
     * tasks. Copy-on-write lets callers iterate over a snapshot while listener callbacks add or
     * remove items.
     */
    private List<DownloadVo> downloadingList = new CopyOnWriteArrayList<>();
    /**
     * Items waiting for a free slot, in arrival order; startNextPending takes index 0 first. The
     * fetch methods also append this list to their results.
     */
    private List<DownloadVo> pendingList = new CopyOnWriteArrayList<>();
    private DownloadConfig2 downloadConfig;
    private DownloadCore downloadCore;
    private Context context;
    /**
     * Fixed Download folder on external storage; every request, file path and missing-file check
     * uses it.
     */
    private File downloadDir;

    private DownloadManager3() {
        downloadCore = DownloadCore.getInstance();
        downloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
    }

    /**
     * Must be called before addDownload: checkDownloadable needs context and the slot check needs
     * downloadConfig, and both are null until here.
     */
    public void init(Context context) {
        this.context = context;
        initDownloadCore(context);
        this.downloadConfig = downloadCore.getConfig();
    }

    private void initDownloadCore(Context context) {
        DownloadConfig2 config = new DownloadConfig2();
        // Allows three downloads at once, each on a single thread; addDownload and
        // startNextPending compare against this limit through the config read back in init.
        config.setMaxRunningTasks(3);
        config.setThreadsPerTask(1);

        DownloadCore.getInstance().init(context, config);
    }

    public static DownloadManager3 getInstance() {
        // Double-checked creation: once the instance exists, the outer null test skips the lock.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DownloadManager3();
                }
                return instance;
            }
        }
        return instance;
    }

    @Override
    public void updateItem(ItemFilter<DownloadVo> filter, DownloadVo value) {
        // An update is treated as a new add, so it goes through the same checks, duplicate test
        // and queueing.
        addDownload(filter, value);
    }

    @Override
    public void fetchList(ListFilter<DownloadVo> call) {
        // Tasks whose file no longer exists are reset, taken out of the result and deleted from
        // the core before conversion. For example, three stored tasks with one file missing yield
        // two items plus any queued ones.
        List<DownloadTask2> result = DownloadCore.getInstance().getAllTasks();

        resetDirectory(result);

        List<DownloadTask2> unfinishedTasks = findUnfinished(result);
        if (result != null && unfinishedTasks != null) {
            result.removeAll(unfinishedTasks);
        }
        deleteTasks(unfinishedTasks);

        List<DownloadVo> downloadList = DownloadVoConverter.toDownloadVos(result);
        // When the converter returns null, no queued items are added and the callback receives
        // null.
        if (downloadList != null) {
            downloadList.addAll(pendingList);
        }

        if (call != null) {
            call.test(0, downloadList);
        }
    }

    @Override
    public void fetchListByKey(String key, ListFilter<DownloadVo> call) {
        // Applies the same missing-file rule to one key: a task whose file is gone is reset,
        // deleted from the core and reported as null, and otherwise the callback gets a one-item
        // list. Queued items are not included here.
        DownloadTask2 result = DownloadCore.getInstance().getTask(key);
        if (result != null) {
            result.setDownloadDir(downloadDir);
            DownloadTask2 resetResult = resetTask(result);
            // deleteTask ignores null, so this only deletes when the file was missing.
            deleteTask(resetResult);
            if (resetResult != null) {
                if (call != null) {
                    call.test(0, null);
                }
                return;
            } else {
                DownloadVo vo = DownloadVoConverter.toDownloadVo(result);
                List<DownloadVo> list = new ArrayList<>();
                list.add(vo);
                if (call != null) {
                    call.test(0, list);
                }
            }
        } else {
            if (call != null) {
                call.test(0, null);
            }
        }
    }

    @Override
    public void fetchListByIds(List<String> ids, ListFilter<DownloadVo> call) {
        // Same flow as fetchList, limited to the given ids.
        List<DownloadTask2> downloads = DownloadCore.getInstance().getTasksByIds(ids);

        resetDirectory(downloads);

        List<DownloadTask2> unfinishedTasks = findUnfinished(downloads);
        if (downloads != null && unfinishedTasks != null) {
            downloads.removeAll(unfinishedTasks);
        }
        deleteTasks(unfinishedTasks);

        List<DownloadVo> downloadList = DownloadVoConverter.toDownloadVos(downloads);
        if (downloadList != null) {
            downloadList.addAll(pendingList);
        }

        if (call != null) {
            call.test(0, downloadList);
        }
    }

    private void resetDirectory(List<DownloadTask2> downloadTasks) {
        if (downloadTasks == null || downloadTasks.size() == 0) return;
        int size = downloadTasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask2 task = downloadTasks.get(i);
            task.setDownloadDir(downloadDir);
        }
    }

    public void addDownload(ItemFilter<DownloadVo> callback, final DownloadVo vo) {
        // A null vo is ignored without calling the callback; the add itself happens only if
        // checkDownloadable reaches onResult(true).
        if (vo == null) return;

        checkDownloadable(callback, new AddCallback() {
            @Override
            public void onResult(boolean downloadable) {
                if (!downloadable) {
                    return;
                }
                // A new item starts directly only when a slot is free and nothing is queued, so it
                // never overtakes a queued one. With the limit of 3 and three running, a fourth
                // item goes to the queue.
                if (downloadingList.size() < downloadConfig.getMaxRunningTasks()
                        && pendingList.size() <= 0) {
                    StringBuffer filePath = new StringBuffer()
                            .append(downloadDir)
                            .append(File.separator)
                            .append(vo.getName());
                    vo.setFilePath(filePath.toString());
                    // Counted as running before download is called, so the slot is taken even if
                    // listener callbacks arrive at once.
                    downloadingList.add(vo);
                    DownloadRequest rq = new DownloadRequest.Builder().
                            setName(vo.getName()).
                            setUrl(vo.getUrl()).
                            setDownloadDir(downloadDir).
                            build();


                    downloadCore.download(rq, vo.getUrl(),
                            new DownloadVoListener(vo));

                    if (callback != null) {
                        callback.test(0, vo);
                    }
                } else {
                    Log.d(TAG, String.format("download_add_pending:%s,download:%d,path:%s",
                            vo.getName(), vo.getProgress(), vo.getFilePath()));
                    // A queued item gets status 8 and no filter callback; observers learn of it
                    // through notifyErrorObservers instead.
                    vo.setStatus(8);
                    pendingList.add(vo);
                    notifyErrorObservers(vo);
                }
            }
        }, vo);
    }

    /**
     * Runs the checks in order and reports each failed one to filter with a code: 2 for no
     * network, 15 for a non-Wi-Fi active network, 8 for unmounted storage, 9 for low space, 10 for
     * a non-HTTP URL, 6 for a URL already running or queued. For every code except 15, a filter
     * that returns true stops the add here; a false return or a null filter lets it go on.
     */
    private void checkDownloadable(ItemFilter<DownloadVo> filter,
                                   AddCallback callback,
                                   DownloadVo vo) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (filter != null && filter.test(2, vo)) {
                return;
            }
        } else {
            NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo2(context);
            // The filter's return value is ignored here, so a non-Wi-Fi connection only informs
            // the caller and never blocks the add.
            if (networkInfo != null && !NetworkUtils.isWifi(networkInfo)) {
                if (filter != null) {
                    filter.test(15, vo);
                }
            }
        }

        if (!FileUtils4.isStorageMounted()) {
            if (filter != null && filter.test(8, vo)) {
                return;
            }
        }

        // Space is checked on the parent of the target file, which is downloadDir itself unless
        // the name contains separators.
        String path = new File(downloadDir, vo.getName()).getParent();
        if (FileUtils4.isPathLowOnSpace(path)) {
            if (filter != null && filter.test(9, vo)) {
                return;
            }
        }

        if (!UrlUtils.isHttpUrl(vo.getUrl())) {
            if (filter != null && filter.test(10, vo)) {
                return;
            }
        }

        // Duplicates are found by URL equality across both lists, so items with a null URL never
        // count as duplicates.
        boolean isExist = false;
        for (DownloadVo d : downloadingList) {
            if (d.getUrl() != null && vo.getUrl() != null && d.getUrl().equals(vo.getUrl())) {
                isExist = true;
                break;
            }
        }

        boolean pendingExist = false;
        for (DownloadVo v : pendingList) {
            if (v.getUrl() != null && vo.getUrl() != null && v.getUrl().equals(vo.getUrl())) {
                pendingExist = true;
                break;
            }
        }

        if ((isExist || pendingExist) && filter != null && filter.test(6, vo)) {
            Log.d(TAG, String.format("duplicate:%s,download:%d,path:%s", vo.getName(), vo.getProgress(), vo.getFilePath()));
            return;
        }

        if (callback != null) {
            callback.onResult(true);
        }
    }

    /**
     * List.remove matches by equals, so removal relies on the listener passing back the same vo
     * that was added.
     */
    private void removeDownloading(DownloadVo vo) {
        if (downloadingList.size() > 0) {

            Log.d(TAG, String.format("download_remove_downloading:%s,download:%d,path:%s",
                    vo.getName(), vo.getProgress(), vo.getFilePath()));
            downloadingList.remove(vo);
        }
    }

    /**
     * Called after each running download ends. Each call starts at most one queued item, the
     * oldest, and only if a slot is free.
     */
    private void startNextPending() {
        if (pendingList.size() > 0 && downloadingList.size() < downloadConfig.getMaxRunningTasks()) {
            DownloadVo vo = pendingList.remove(0);

            Log.d(TAG, String.format("download_pending_start:%s,download:%d,path:%s",
                    vo.getName(), vo.getProgress(), vo.getFilePath()));
            vo.setFilePath(new StringBuffer().append(downloadDir)
                    .append(File.separator).append(vo.getName()).toString());
            downloadingList.add(vo);
            DownloadRequest rq = new DownloadRequest.Builder().
                    setName(vo.getName()).
                    setUrl(vo.getUrl()).
                    setDownloadDir(downloadDir).
                    build();
            downloadCore.download(rq, vo.getUrl(), new DownloadVoListener(vo));
        }
    }

    @Override
    public void deleteByKey(String key, IndexFilter filter) {
        // The key is used as the core's task key for cancel and also as the URL to drop from the
        // queue.
        downloadCore.cancel(key);
        Log.d(TAG, String.format("cancel:%s", key));
        removePendingByUrl(key);

        if (filter != null) {
            filter.test(0);
        }
    }

    @Override
    public void deleteItem(IndexFilter filter) {
        downloadCore.cancelAll();
        clearPending();

        if (filter != null) {
            filter.test(0);
        }
    }

    /**
     * Pauses the key in the core and, if an item with that URL is queued, takes it off the queue,
     * sets status 4 and reports it to the callback and observers; nothing is reported here for an
     * item that was not queued.
     */
    @Override
    public void fetchItemByKey(String key, ValueCallback2<DownloadVo> callback) {
        downloadCore.pause(key);

        DownloadVo vo = removePendingByUrl(key);
        if (callback != null && vo != null) {
            vo.setStatus(4);
            callback.onValue(vo);
            notifyErrorObservers(vo);
        }
    }

    @Override
    public void fetchItem(ValueCallback2<DownloadVo> callback) {
        downloadCore.pauseAll();
        clearPending();
    }

    /**
     * Matches by URL; a queued item with a null URL never matches.
     */
    private DownloadVo removePendingByUrl(String url) {
        // Holding the list's monitor keeps the search and the removal together with respect to
        // clearPending, which locks the same object.
        synchronized (pendingList) {
            int removeIndex = -1;
            int size = pendingList.size();
            for (int i = 0; i < size; i++) {
                DownloadVo item = pendingList.get(i);
                if (item.getUrl() != null && item.getUrl().equals(url)) {
                    removeIndex = i;
                    break;
                }
            }
            if (removeIndex != -1) {
                return pendingList.remove(removeIndex);
            }
            return null;
        }
    }

    private void clearPending() {
        synchronized (pendingList) {
            pendingList.clear();
        }
    }

    /**
     * Collects the URLs first so the core deletes them all in one batch call.
     */
    private void deleteTasks(List<DownloadTask2> tasks) {
        if (tasks == null || tasks.size() == 0) return;
        int size = tasks.size();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            DownloadTask2 task = tasks.get(i);
            urls.add(task.getUrl());
        }
        downloadCore.deleteByUrls(urls);
    }

    private void deleteTask(DownloadTask2 task) {
        if (task == null) {
            return;
        }
        downloadCore.deleteByUrl(task.getUrl());
    }

    /**
     * Returns null for empty input but an empty list when every file exists. Matching tasks are
     * reset in place, so the same objects lose their status and progress.
     */
    private List<DownloadTask2> findUnfinished(List<DownloadTask2> tasks) {
        if (tasks == null || tasks.size() == 0) return null;
        int size = tasks.size();
        List<DownloadTask2> unfinished = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            DownloadTask2 task = tasks.get(i);
            File file = new File(downloadDir, task.getName());
            if (!file.exists()) {
                task.setStatus(0);
                task.setProgress(0);
                unfinished.add(task);
            }
        }
        return unfinished;
    }

    /**
     * Returns the task, reset, only when its file is missing; a present file gives null, which
     * fetchListByKey reads as keep.
     */
    private DownloadTask2 resetTask(DownloadTask2 task) {
        if (task == null) return null;
        File file = new File(downloadDir, task.getName());
        if (!file.exists()) {
            task.setStatus(0);
            task.setProgress(0);
            return task;
        }
        return null;
    }

    /**
     * One listener per started item. It writes status and progress into that DownloadVo and
     * reports through the singleton, and each of the four ending callbacks frees the slot and
     * starts the next queued item.
     */
    public static class DownloadVoListener implements DownloadTaskListener {
        private DownloadVo vo;
        private long lastUpdateTime;
        private static final int PROGRESS_INTERVAL_MS = 100;

        public DownloadVoListener(DownloadVo vo) {
            this.vo = vo;
        }

        @Override
        public void onStart() {
            vo.setStatus(1);
            DownloadManager3.getInstance().notifyErrorObservers(vo);
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onWait(long retryCount, boolean isCanceled) {

        }

        @Override
        public void onProgress(long finished, long length, int progress) {
            // Progress is stored on every call but published only after a gap of more than 100 ms.
            // The first call just starts the clock, so calls at 0, 50 and 120 ms notify once, at
            // 120 ms.
            if (lastUpdateTime == 0) lastUpdateTime = System.currentTimeMillis();
            vo.setStatus(3);
            vo.setProgress(progress);
            vo.setDownloadPerSize(SpeedCalculator.formatProgress(finished, length));
            vo.setFinishedSize(finished);
            vo.setTotalSize(length);
            long now = System.currentTimeMillis();
            if ((now - lastUpdateTime) > PROGRESS_INTERVAL_MS) {
                getInstance().notifyDataObservers(vo);
                lastUpdateTime = now;
            }
        }

        @Override
        public void onComplete() {
            Log.d(TAG, String.format("download_complete:%s,download:%d,path:%s",
                    vo.getName(), vo.getProgress(), vo.getFilePath()));

            vo.setStatus(6);
            // Progress is set to 100 even if the last onProgress reported less.
            vo.setProgress(100);
            getInstance().notifyErrorObservers(vo);
            getInstance().removeDownloading(vo);
            getInstance().startNextPending();
        }

        @Override
        public void onPause() {
            Log.d(TAG, String.format("download_pause:%s,download:%d,path:%s",
                    vo.getName(), vo.getProgress(), vo.getFilePath()));

            vo.setStatus(4);
            getInstance().notifyErrorObservers(vo);
            getInstance().removeDownloading(vo);
            getInstance().startNextPending();
        }

        @Override
        public void onCancel() {
            Log.d(TAG, String.format("download_cancel:%s,download:%d,path:%s",
                    vo.getName(), vo.getProgress(), vo.getFilePath()));

            // Status, progress and per-size text are all reset so the item appears unstarted.
            vo.setStatus(0);
            vo.setProgress(0);
            vo.setDownloadPerSize("");
            getInstance().notifyErrorObservers(vo);
            getInstance().removeDownloading(vo);
            getInstance().startNextPending();
        }

        @Override
        public void onError(DownloadException error) {
            Log.d(TAG, String.format("download_error:%s,download:%d,path:%s",
                    vo.getName(), vo.getProgress(), vo.getFilePath()));
            vo.setStatus(5);
            getInstance().notifyErrorObservers(vo);
            getInstance().removeDownloading(vo);
            getInstance().startNextPending();
        }
    }


    /**
     * checkDownloadable calls onResult only with true, and only after no blocking check has
     * stopped the add.
     */
    public interface AddCallback {

        void onResult(boolean downloadable);

    }

}
