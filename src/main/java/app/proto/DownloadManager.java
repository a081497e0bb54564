/*
 * Keeps a database of download records and drives a download engine from those records, so that
 * stored status and byte counts follow what the engine reports. Public calls such as enqueue,
 * pause, resume, delete and the queries do their database work in a background task, then enqueue
 * to or remove from the engine and report to callbacks in the foreground step. The engine reports
 * back through one shared listener, which rewrites the stored row's status, byte counts and error
 * code and then calls notifyTaskUpdate. notifyTaskUpdate posts work that renames a finished temp
 * file and hands the record to the inherited dispatch. Downloads are written to a path ending in
 * "." + TEMP_SUFFIX and renamed without it once the byte counts match and, when the record carries
 * a hash, the file verifies. New tasks go through checkAndEnqueue before insertion, and the query
 * calls first run a one-time recovery of rows left mid-download.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.quavivik.download.DownloadDBHelper;
import com.quavivik.download.DownloadEngine;
import com.quavivik.download.model.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton; the engine, database helper, mode, overwrite flag, checker and progress
 * throttle fields are shared by every caller and by the engine listener.
 */
public class DownloadManager extends Callbacks {

    /**
     * Log tag used by renameCompletedFile.
     */
    private static final String TAG = "DownloadManager";

    /**
     * Only checked against MODE_PARALLEL in checkAndEnqueue, so this value simply means the
     * duplicate-URL pass is skipped.
     */
    @Deprecated
    public static final int MODE_SERIAL = 0x1;

    /**
     * Selects the extra background pass in checkAndEnqueue that looks up stored rows with the same
     * task_url before enqueueing.
     */
    @Deprecated
    public static final int MODE_PARALLEL = 0x2;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object; close
     * sets it back to null, and buildFilePath reads overwrite through it.
     */
    private static volatile DownloadManager instance;

    /**
     * Runs the transfers; every enqueue passes downloadListener, and close sets this to null after
     * stopAll.
     */
    private DownloadEngine engine;

    /**
     * Source of truth for task state; every listener callback and public operation reads or writes
     * rows through it.
     */
    private DownloadDBHelper dbHelper;

    /**
     * With its dot this is three characters, which is why several places strip exactly the last
     * three characters of a path to get the final name.
     */
    public static final String TEMP_SUFFIX = "dl";

    /**
     * Milliseconds between broadcasts of the running-task list from onProgress.
     */
    private static final long DEFAULT_UPDATE_INTERVAL = 1000;

    /**
     * Used by checkAndEnqueue whenever a call passes null options.
     */
    private int mode = MODE_SERIAL;

    /**
     * Set after the first recoverTasks call so later queries skip the status reset and file-length
     * resync.
     */
    private boolean recovered = false;

    /**
     * When true, buildFilePath deletes an existing target and temp file instead of choosing a "_n"
     * name, and the parallel duplicate pass also deletes an existing target file.
     */
    private boolean overwrite;

    /**
     * Used by validateFileName only when a record has a non-empty hash; setFileChecker ignores
     * null so this is never null.
     */
    private HashVerifier fileChecker = Md5Verifier.create();

    /**
     * Continuation for checkAndEnqueue; the code in this class only ever calls it with true, and a
     * failed check is signalled by never calling it.
     */
    public interface CheckCallback {
        void onChecked(boolean noDupl);
    }

    /**
     * Minimum gap in milliseconds between list broadcasts; setUpdateInterval accepts only positive
     * values.
     */
    private long updateInterval = DEFAULT_UPDATE_INTERVAL;

    /**
     * Starts at 0, so the first progress event always broadcasts; written from whatever thread
     * delivers onProgress.
     */
    private long lastUpdateTime = 0;

    /**
     * Routes the inherited dispatch through notifyTaskUpdate so the rename step runs first;
     * notifyTaskUpdate calls super.dispatchTask directly, because calling this method there would
     * loop back into notifyTaskUpdate.
     */
    @Override
    protected void dispatchTask(Object task) {
        notifyTaskUpdate((DownloadInfo) task);
    }

    /**
     * The task must be a DownloadInfo, otherwise the cast throws ClassCastException.
     */
    @Override
    public void enqueue(Object task, DownloadStatusCallback callback) {
        enqueueSingleTask((DownloadInfo) task, callback);
    }

    /**
     * The array itself must have runtime type DownloadInfo[]; an Object[] holding DownloadInfo
     * elements still fails the cast.
     */
    @Override
    public void enqueueTasks(DownloadStatusCallback callback, Object[] tasks) {
        enqueueInfos(callback, (DownloadInfo[]) tasks);
    }

    /**
     * Single listener shared by every engine task, keyed by row id. Most callbacks post their
     * read-modify-write to executor, so those updates run one after another on that thread;
     * onProgress instead writes directly on the engine's calling thread.
     */
    private DownloadTask.DownloadListener2 downloadListener = new DownloadTask.DownloadListener2() {

        @Override
        public void onError(final long taskId, final int httpStatus, final int errorCode, final String errorMessage) {
            executor.post(new Runnable() {

                @Override
                public void run() {
                    DownloadInfo info = dbHelper.queryById(taskId);
                    if (info != null) {
                        int old = info.getStatus();
                        info.setStatus(196);
                        info.setErrorCode(errorCode);
                        info.setHttpStatus(httpStatus);
                        dbHelper.update(info);
                        // Status was just set to 196, so this reduces to the old status being 196:
                        // a repeated error is saved but not announced again.
                        if (old == 196 && info.getStatus() == 196) {
                            return;
                        }
                        notifyTaskUpdate(info);
                    }
                }
            });
        }

        // Writes by column values without reading the row first, keeping this frequent path to one
        // update. Status becomes 192 while completed is below total and 197 otherwise: 500 of 1000
        // gives 192, 1000 of 1000 gives 197, and an unknown total of -1 with 100 bytes also gives
        // 197.
        @MethodFlag
        @Override
        public void onProgress(long taskId, long completedBytes, long totalBytes) {
            ContentValues values = new ContentValues();
            values.put("_id", taskId);
            values.put("downloaded_bytes", completedBytes);
            values.put("total_bytes", totalBytes);
            values.put("task_modify_time", System.currentTimeMillis());
            values.put("error_code", 0);
            values.put("http_status", 200);
            // @formatter:off
            values.put("task_status",
                    completedBytes < totalBytes ? 192 : 197);
            // @formatter:on
            dbHelper.updateByValues(values);

            // Observers receive every progress event unthrottled; only the list broadcast below is
            // rate-limited.
            notifyObservers(taskId, completedBytes, totalBytes);

            long currentTimeMillis = System.currentTimeMillis();
            // With the default 1000 ms, events at t and t+400 broadcast once and t+1000 broadcasts
            // again; each broadcast re-reads all rows with status 192 so listeners see every
            // running task together.
            if (currentTimeMillis - lastUpdateTime >= updateInterval) {
                QueryBuilder2 q = new QueryBuilder2();
                q.where(new QueryBuilder().whereInt("task_status", SqlArgs.equal(), 192));
                DownloadInfo[] infos = dbHelper.query(q);
                notifyListeners(infos);
                // Stamped after the query, so time spent querying counts toward the next interval.
                lastUpdateTime = System.currentTimeMillis();
            }
        }

        // Each registered observer must be a DownloadObserver or the cast throws.
        private void notifyObservers(long taskId, long completedBytes, long totalBytes) {
            for (Object observer : observers) {
                ((DownloadObserver) observer).onProgress(taskId, completedBytes, totalBytes);
            }
        }

        @Override
        public void onPause(final long taskId, final long completedBytes, final long totalBytes) {
            executor.post(new Runnable() {

                @Override
                public void run() {
                    DownloadInfo info = dbHelper.queryById(taskId);
                    // Rows with no known total are ignored entirely, so their status and bytes
                    // stay as they were.
                    if (info != null && totalBytes > 0) {
                        int old = info.getStatus();
                        if (completedBytes == totalBytes) {
                            // Verification passes automatically when the stored hash is empty; see
                            // validateFileName.
                            if (validateFileName(info.getMd5(), info.getFilePath())) {
                                File file = new File(info.getFilePath());
                                info.setStatus(197);
                                info.setErrorCode(0);
                                // strip the ".dl" suffix
                                String re = info.getFilePath().substring(0, info.getFilePath().length() - 3);
                                boolean renameTo = file.renameTo(new File(re));
                                // If the rename fails the row keeps the temp path with status 197,
                                // and renameCompletedFile tries the rename again when the update
                                // is dispatched.
                                if (renameTo) {
                                    info.setFilePath(re);
                                }
                            } else {
                                // A completed file that fails verification is stored as status 196
                                // with error code 14.
                                info.setStatus(196);
                                info.setErrorCode(14);
                            }

                        } else {
                            info.setStatus(193);
                        }
                        // Byte counts are stored even when the status did not change, so the early
                        // returns below still leave the row current.
                        info.setDownloadedBytes(completedBytes);
                        info.setTotalBytes(totalBytes);
                        dbHelper.update(info);
                        // Same-status pauses for 193, 196 or 197 are saved but not announced,
                        // which suppresses duplicate notifications when the engine pauses a task
                        // more than once.
                        if (old == 193 && info.getStatus() == 193) {
                            return;
                        }
                        if (old == 196 && info.getStatus() == 196) {
                            return;
                        }
                        if (old == 197 && info.getStatus() == 197) {
                            return;
                        }
                        notifyTaskUpdate(info);
                    }
                }
            });
        }

        @Override
        public void onResume(final long taskId, final long completedBytes, final long totalBytes) {
            executor.post(new Runnable() {

                @Override
                public void run() {
                    DownloadInfo info = dbHelper.queryById(taskId);
                    if (info != null) {
                        info.setStatus(192);
                        info.setErrorCode(0);
                        info.setHttpStatus(200);
                        info.setDownloadedBytes(completedBytes);
                        info.setTotalBytes(totalBytes);
                        info.setModifyTime(System.currentTimeMillis());
                        dbHelper.update(info);
                        notifyTaskUpdate(info);
                    }
                }
            });
        }

        @Override
        public void onComplete(final long taskId, final long completedBytes, final long totalBytes) {
            executor.post(new Runnable() {

                @Override
                public void run() {
                    DownloadInfo info = dbHelper.queryById(taskId);
                    if (info != null) {
                        int old = info.getStatus();
                        info.setDownloadedBytes(completedBytes);
                        info.setTotalBytes(totalBytes);
                        if (totalBytes <= 0) {
                            info.setStatus(196);
                            info.setErrorCode(1);
                        } else if (info.getStatus() == 192 || info.getStatus() == 197) {
                            // Equal counts mean finished and go through verification; fewer bytes,
                            // e.g. 900 of 1000, leave the row at 193.
                            if (completedBytes == totalBytes) {
                                File file = new File(info.getFilePath());
                                if (validateFileName(info.getMd5(), info.getFilePath())) {
                                    info.setStatus(197);
                                    // strip the ".dl" suffix
                                    if (info.getFilePath().endsWith("." + TEMP_SUFFIX)) {
                                        String re = info.getFilePath().substring(0, info.getFilePath().length() - 3);
                                        boolean renameTo = file.renameTo(new File(re));
                                        if (renameTo) {
                                            info.setFilePath(re);
                                        }
                                    }
                                } else {
                                    info.setStatus(196);
                                    info.setErrorCode(14);
                                }
                            } else {
                                info.setStatus(193);
                            }
                        }
                        dbHelper.update(info);
                        // Repeated 193 or 196 results are saved but not announced; a repeated 197
                        // is still announced here.
                        if (old == 193 && info.getStatus() == 193) {
                            return;
                        }
                        if (old == 196 && info.getStatus() == 196) {
                            return;
                        }
                        notifyTaskUpdate(info);
                    }
                }
            });
        }

        @Override
        public void onStart(final long taskId) {
            executor.post(new Runnable() {

                @Override
                public void run() {
                    DownloadInfo info = dbHelper.queryById(taskId);
                    if (info != null) {
                        info.setStatus(191);
                        dbHelper.update(info);
                        notifyTaskUpdate(info);
                    }
                }
            });
        }

        @Override
        public void onCancel(long taskId) {
            // NOTE 此处不做任何处理
        }

    };

    /**
     * Needs AppConfig5 to hold a context before the first getInstance call, because both the
     * engine and the database helper are built from it here.
     */
    private DownloadManager() {
        Context context = AppConfig5.getInstance().getContext();
        engine = new DownloadEngine(context);
        dbHelper = new DownloadDBHelper(context);
    }

    /**
     * Double-checked locking: the unlocked read avoids synchronizing on every call, and the second
     * check stops two racing threads from both constructing.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passed straight to the engine as its concurrency limit.
     */
    public void setThreadCount(int count) {
        engine.setMaxConcurrent(count);
    }

    /**
     * A null checker is ignored so validateFileName can always call fileChecker.
     */
    public void setFileChecker(HashVerifier checker) {
        if (checker != null) {
            fileChecker = checker;
        }
    }

    /**
     * Values other than the two mode constants are ignored, leaving the current mode.
     */
    @Deprecated
    public void setMode(int mode) {
        if (mode == MODE_PARALLEL || mode == MODE_SERIAL) {
            this.mode = mode;
        }
    }

    /**
     * Rows left at status 192, 191, 188 or 190, for example after the process was killed
     * mid-transfer, are all reset to 193 so nothing claims to be running. Then every row's
     * downloaded bytes are resynced from its file on disk; a missing file sets 0 bytes and status
     * 193, even for a row that was at 197.
     */
    private void recoverTasks() {
        if (!recovered) {
            QueryBuilder2 queryBuilder = new QueryBuilder2();
            queryBuilder.where(new QueryBuilder().whereInt("task_status", SqlArgs.equal(), 192)
                    .or().whereInt("task_status", SqlArgs.equal(), 191)
                    .or().whereInt("task_status", SqlArgs.equal(), 188)
                    .or().whereInt("task_status", SqlArgs.equal(), 190));
            ContentValues values = new ContentValues();
            values.put("task_status", 193);
            // Bulk update by condition, so the reset costs one statement whatever the row count.
            dbHelper.update(values, queryBuilder);
            DownloadInfo[] infos = dbHelper.queryAll();
            if (!CollectionUtils.isEmpty(infos)) {
                for (DownloadInfo info : infos) {
                    File file = new File(info.getFilePath());
                    if (file.exists()) {
                        info.setDownloadedBytes(file.length());
                    } else {
                        info.setDownloadedBytes(0);
                        info.setStatus(193);
                    }
                }
                // Writes back every row, including those whose values did not change.
                dbHelper.updateAll(infos);
            }
        }
        // Set outside the if, so it is also set on the path where recovery already ran.
        recovered = true;
    }

    @Override
    public void queryDownloading(final ListCallback callback) {
        TaskExecutor.submitTask(new BackgroundTask(null) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load(param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                // Runs in the foreground step; the callback always receives result code 0, and the
                // array may be empty or whatever queryAll returns for no rows.
                deliver((DownloadInfo[]) param);
            }

            protected DownloadInfo[] load(Object param) {
                recoverTasks();
                return dbHelper.queryAll();
            }

            protected void deliver(DownloadInfo[] infos) {
                if (callback != null) {
                    callback.onResult(0, infos);
                }
            }
        });
    }

    @Override
    public void queryAll(final ListCallback callback) {
        TaskExecutor.submitTask(new BackgroundTask(null) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load(param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo[]) param);
            }

            protected DownloadInfo[] load(Object param) {
                recoverTasks();
                return dbHelper.queryAll();
            }

            protected void deliver(DownloadInfo[] infos) {
                if (callback != null) {
                    callback.onResult(0, infos);
                }
            }
        });
    }

    @Override
    public void queryCompleted(final ListCallback callback) {
        TaskExecutor.submitTask(new BackgroundTask(null) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load(param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo[]) param);
            }

            protected DownloadInfo[] load(Object param) {
                recoverTasks();
                return dbHelper.queryFinished();
            }

            protected void deliver(DownloadInfo[] infos) {
                if (callback != null) {
                    callback.onResult(0, infos);
                }
            }
        });
    }

    @Override
    public void queryByCondition(QueryBuilder2 condition, final ListCallback callback) {
        TaskExecutor.submitTask(new BackgroundTask(condition) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load((QueryBuilder2) param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo[]) param);
            }

            protected DownloadInfo[] load(QueryBuilder2 param) {
                recoverTasks();
                return dbHelper.query(param);
            }

            protected void deliver(DownloadInfo[] infos) {
                if (callback != null) {
                    callback.onResult(0, infos);
                }
            }
        });
    }

    /**
     * Delivers a one-element array for a found row and null, not an empty array, when the id has
     * no row.
     */
    public void queryById(final long taskId, final ListCallback<DownloadInfo> callback) {
        TaskExecutor.submitTask(new BackgroundTask(null) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load(param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo) param);
            }

            protected DownloadInfo load(Object param) {
                recoverTasks();
                return dbHelper.queryById(taskId);
            }

            protected void deliver(DownloadInfo info) {
                if (callback != null) {
                    callback.onResult(0, info == null ? null : new DownloadInfo[] {info});
                }
            }
        });
    }

    @Override
    public void pauseAll() {
        TaskExecutor.submitTask(new BackgroundTask(null) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load(param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo[]) param);
            }

            protected DownloadInfo[] load(Object param) {
                QueryBuilder2 queryBuilder = new QueryBuilder2();
                String[] conditions = new String[] { AndroidSdkNames.getName(188),
                        AndroidSdkNames.getName(191),
                        AndroidSdkNames.getName(190),
                        AndroidSdkNames.getName(192) };
                // inList is sized to the four condition strings, so the placeholder count always
                // matches the argument count.
                queryBuilder.where(new QueryBuilder().whereStrings("task_status", SqlArgs.inList(conditions.length), conditions));
                DownloadInfo[] infos = dbHelper.query(queryBuilder);
                // update db
                if (!CollectionUtils.isEmpty(infos)) {
                    for (DownloadInfo info : infos) {
                        info.setStatus(193);
                    }
                    dbHelper.updateAll(infos);
                }
                return infos;
            }

            protected void deliver(DownloadInfo[] infos) {
                if (!CollectionUtils.isEmpty(infos)) {
                    // pause request in download engine.
                    for (DownloadInfo info : infos) {
                        engine.remove(info.getRowId());
                        notifyTaskUpdate(info);
                    }
                }
            }
        });
    }

    @Override
    public void pauseByCondition(QueryBuilder2 condition) {
        TaskExecutor.submitTask(new BackgroundTask(condition) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load((QueryBuilder2) param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo[]) param);
            }

            protected DownloadInfo[] load(QueryBuilder2 param) {
                DownloadInfo[] infos = dbHelper.query(param);
                if (!CollectionUtils.isEmpty(infos)) {
                    for (DownloadInfo info : infos) {
                        info.setStatus(193);
                    }
                    dbHelper.updateAll(infos);
                }
                return infos;
            }

            protected void deliver(DownloadInfo[] infos) {
                if (!CollectionUtils.isEmpty(infos)) {
                    for (DownloadInfo info : infos) {
                        engine.remove(info.getRowId());
                        notifyTaskUpdate(info);
                    }
                }
            }
        });
    }

    @Override
    public void pause(long taskId) {
        // Fire-and-forget pause with no result callback.
        pauseTask(taskId, null);
    }

    /**
     * The status update is written by id even when no row was found, and the callback then gets an
     * empty array rather than null.
     */
    private void pauseTask(final long taskId, final ArrayCallback<DownloadInfo> callback) {
        TaskExecutor.submitTask(new BackgroundTask(taskId) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load((Long) param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo) param);
            }

            // The in-memory status is set too, so the record notified in deliver already reads
            // 193.
            protected DownloadInfo load(Long param) {
                DownloadInfo info = dbHelper.queryById(taskId);
                if (info != null) {
                    info.setStatus(193);
                }

                ContentValues values = new ContentValues();
                values.put("_id", taskId);
                values.put("task_status", 193);
                dbHelper.updateByValues(values);
                return info;
            }

            protected void deliver(DownloadInfo info) {
                if (info != null) {
                    engine.remove(info.getRowId());
                    notifyTaskUpdate(info);
                }
                if (callback != null) {
                    callback.onResult(info == null ? new DownloadInfo[0] : new DownloadInfo[] { info });
                }
            }
        });
    }

    @Override
    public void resumeAll() {
        TaskExecutor.submitTask(new BackgroundTask(null) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load(param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo[]) param);
            }

            protected DownloadInfo[] load(Object param) {
                DownloadInfo[] infos = dbHelper.queryUnfinished();
                if (!CollectionUtils.isEmpty(infos)) {
                    for (DownloadInfo info : infos) {
                        File file = new File(info.getFilePath());
                        if (file.exists()) {
                            info.setDownloadedBytes(file.length());
                        }
                        // isDownloadComplete decides this from the freshly read file length, so a
                        // file that finished while the app was away is not downloaded again.
                        info.setStatus(isDownloadComplete(info) ? 197 : 190);
                    }
                    dbHelper.updateAll(infos);
                }
                return infos;
            }

            protected void deliver(DownloadInfo[] infos) {
                if (!CollectionUtils.isEmpty(infos)) {
                    for (DownloadInfo info : infos) {
                        if (!isDownloadComplete(info)) {
                            File file = new File(info.getFilePath());
                            // When the file has vanished the engine starts from 0 even though the
                            // stored downloaded bytes keep their old value.
                            long completedBytes = file.exists() ? info.getDownloadedBytes() : 0;
                            engine.enqueue(info.getRowId(), info.getTaskUrl(), info.getFilePath(), completedBytes, downloadListener);
                        }
                        notifyTaskUpdate(info);
                    }
                }
            }
        });
    }

    @Override
    public void resumeByCondition(QueryBuilder2 condition) {
        TaskExecutor.submitTask(new BackgroundTask(condition) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load((QueryBuilder2) param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo[]) param);
            }

            protected DownloadInfo[] load(QueryBuilder2 param) {
                DownloadInfo[] infos = dbHelper.query(param);
                if (!CollectionUtils.isEmpty(infos)) {
                    for (DownloadInfo info : infos) {
                        File file = new File(info.getFilePath());
                        if (file.exists()) {
                            info.setDownloadedBytes(file.length());
                        }
                        info.setStatus(isDownloadComplete(info) ? 197 : 190);
                    }
                    dbHelper.updateAll(infos);
                }
                return infos;
            }

            protected void deliver(DownloadInfo[] infos) {
                if (!CollectionUtils.isEmpty(infos)) {
                    for (DownloadInfo info : infos) {
                        if (!isDownloadComplete(info)) {
                            File file = new File(info.getFilePath());
                            long completedBytes = file.exists() ? info.getDownloadedBytes() : 0;
                            engine.enqueue(info.getRowId(), info.getTaskUrl(), info.getFilePath(), completedBytes, downloadListener);
                        }
                        notifyTaskUpdate(info);
                    }
                }
            }
        });
    }

    @Override
    public void resume(long taskId) {
        resumeTask(taskId, null);
    }

    /**
     * Public so retryTask-style callers can learn when the resume has been applied; the callback
     * gets an empty array when the id has no row.
     */
    public void resumeTask(long taskId, final ArrayCallback<DownloadInfo> callback) {
        TaskExecutor.submitTask(new BackgroundTask(taskId) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load((Long) param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo) param);
            }

            protected DownloadInfo load(Long param) {
                // Reads by the boxed parameter, which carries the same id as taskId.
                DownloadInfo info = dbHelper.queryById(param);
                if (info != null) {
                    File file = new File(info.getFilePath());
                    if (file.exists()) {
                        info.setDownloadedBytes(file.length());
                    }
                    info.setStatus(isDownloadComplete(info) ? 197 : 190);
                    dbHelper.update(info);
                }
                return info;
            }

            protected void deliver(DownloadInfo info) {
                if (info != null) {
                    if (!isDownloadComplete(info)) {
                        File file = new File(info.getFilePath());
                        long completedBytes = file.exists() ? info.getDownloadedBytes() : 0;
                        engine.enqueue(info.getRowId(), info.getTaskUrl(), info.getFilePath(), completedBytes, downloadListener);
                    }
                    notifyTaskUpdate(info);
                }
                if (callback != null) {
                    callback.onResult(info == null ? new DownloadInfo[0] : new DownloadInfo[] { info });
                }
            }
        });
    }

    /**
     * True only when the total is non-zero and downloaded equals total: 0 of 0 gives false, 999 of
     * 1000 false, 1000 of 1000 true.
     */
    private boolean isDownloadComplete(DownloadInfo info) {
        // NOTE 需要增加一个判断是否下载完成的判断
        if (info == null) {
            return false;
        }
        return !(info.getTotalBytes() == 0 || info.getDownloadedBytes() != info.getTotalBytes());
    }

    /**
     * The row and its file are removed in the background; the file removed is whatever path is
     * stored, which is the temp path until the finished rename has happened.
     */
    @Override
    public void deleteTask(final long taskId, final OperationCallback callback) {
        TaskExecutor.submitTask(new BackgroundTask(taskId) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load((Long) param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo) param);
            }

            protected DownloadInfo load(Long param) {
                DownloadInfo info = dbHelper.queryById(param);
                if (info != null) {
                    dbHelper.deleteById(param);
                    File file = new File(info.getFilePath());
                    file.delete();
                }
                return info;
            }

            protected void deliver(DownloadInfo info) {
                // The engine removal runs even when no row existed, so an id known only to the
                // engine is still stopped.
                engine.remove(taskId);
                if (callback != null) {
                    // Delivers null rather than an empty array when the id had no row.
                    callback.onResult(0, info == null ? null : new DownloadInfo[] { info });
                }
            }
        });
    }

    /**
     * Same as deleteTask, except keepFile true leaves the file on disk and removes only the row
     * and the engine task.
     */
    public void deleteTaskWithOption(final boolean keepFile, final long taskId, final OperationCallback<DownloadInfo> callback) {
        TaskExecutor.submitTask(new BackgroundTask(taskId) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load((Long) param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo) param);
            }

            protected DownloadInfo load(Long param) {
                DownloadInfo info = dbHelper.queryById(param);
                if (info != null) {
                    dbHelper.deleteById(param);
                    if (!keepFile) {
                        new File(info.getFilePath()).delete();
                    }
                }
                return info;
            }

            protected void deliver(DownloadInfo info) {
                engine.remove(taskId);
                if (callback != null) {
                    callback.onResult(0, info == null ? null : new DownloadInfo[] { info });
                }
            }
        });
    }

    @Override
    public void deleteTasks(OperationCallback callback, long... taskIds) {
        deleteTasksWithOption(false, callback, taskIds);
    }

    /**
     * With no ids the method returns at once and the callback is never called.
     */
    public void deleteTasksWithOption(final boolean keepFile, final OperationCallback<DownloadInfo> callback, final long... taskIds) {
        if (taskIds == null || taskIds.length == 0) {
            return;
        }
        TaskExecutor.submitTask(new BackgroundTask(null) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load(param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo[]) param);
            }

            protected DownloadInfo[] load(Object param) {
                // Files are looked up row by row before the bulk delete, since their paths are
                // only known from the rows.
                if (!keepFile) {
                    for (long id : taskIds) {
                        DownloadInfo info = dbHelper.queryById(id);
                        if (info != null) {
                            new File(info.getFilePath()).delete();
                        }
                    }
                }
                dbHelper.deleteByIds(taskIds);
                // The callback always receives an empty array here, not the deleted records.
                return new DownloadInfo[0];
            }

            protected void deliver(DownloadInfo[] infos) {
                for (long id : taskIds) {
                    engine.remove(id);
                }
                if (callback != null) {
                    callback.onResult(0, infos);
                }
            }
        });
    }

    @Override
    public void deleteByCondition(QueryBuilder2 condition, OperationCallback callback) {
        deleteByConditionWithOption(false, condition, callback);
    }

    public void deleteByConditionWithOption(final boolean keepFile, final QueryBuilder2 condition, final OperationCallback<DownloadInfo> callback) {
        TaskExecutor.submitTask(new BackgroundTask(condition) {

            @Override
            protected Object onDoInBackground(Object param) {
                return load((QueryBuilder2) param);
            }

            @Override
            protected void onPostExecuteForeground(Object param) {
                deliver((DownloadInfo[]) param);
            }

            protected DownloadInfo[] load(QueryBuilder2 param) {
                // Uses the captured condition, which is the same object passed as param.
                DownloadInfo[] infos = dbHelper.query(condition);
                if (!CollectionUtils.isEmpty(infos)) {
                    if (!keepFile) {
                        for (DownloadInfo info : infos) {
                            new File(info.getFilePath()).delete();
                        }
                    }
                    // Ids are gathered from the matched rows so the delete removes exactly what
                    // was read, even if the condition would match differently later.
                    long[] ids = new long[infos.length];
                    for (int i = 0; i < infos.length; i++) {
                        ids[i] = infos[i].getRowId();
                    }
                    dbHelper.deleteByIds(ids);
                }
                return infos;
            }

            protected void deliver(DownloadInfo[] infos) {
                // When nothing matched, the callback is never called.
                if (!CollectionUtils.isEmpty(infos)) {
                    for (DownloadInfo info : infos) {
                        engine.remove(info.getRowId());
                    }
                    if (callback != null) {
                        callback.onResult(0, infos);
                    }
                }
            }
        });
    }

    /**
     * Empty or null input returns with no callback. After checkAndEnqueue passes, each record's
     * path is replaced in place by a free temp path from buildFilePath, so the caller's objects
     * change; the rows are inserted together and each returned record is enqueued from its stored
     * downloaded bytes.
     */
    public void enqueueTasksWithPolicy(final DownloadStatusCallback<DownloadInfo> callback,
            final TaskOptions options, final DownloadInfo... infos) {
        if (CollectionUtils.isEmpty(infos)) {
            return;
        }
        checkAndEnqueue(new CheckCallback() {

            @Override
            public void onChecked(boolean passed) {
                if (passed) {
                    TaskExecutor.submitTask(new BackgroundTask(infos) {

                        @Override
                        protected Object onDoInBackground(Object param) {
                            return load((DownloadInfo[]) param);
                        }

                        @Override
                        protected void onPostExecuteForeground(Object param) {
                            deliver((DownloadInfo[]) param);
                        }

                        protected DownloadInfo[] load(DownloadInfo[] param) {
                            for (DownloadInfo info : param) {
                                info.setFilePath(buildFilePath(info.getFilePath(), TEMP_SUFFIX));
                            }
                            return dbHelper.insertAll(param);
                        }

                        protected void deliver(DownloadInfo[] infos) {
                            if (infos != null && infos.length > 0) {
                                for (DownloadInfo info : infos) {
                                    engine.enqueue(info.getRowId(), info.getTaskUrl(), info.getFilePath(), info.getDownloadedBytes(),
                                            downloadListener);
                                }
                            }
                            if (callback != null) {
                                // Reports code 0 with what insertAll returned, whether or not any
                                // row was inserted.
                                callback.onResult(0, infos);
                            }
                        }
                    });
                }
            }
        }, options, callback, infos);
    }

    /**
     * Batch enqueue using the manager's current mode.
     */
    public void enqueueInfos(final DownloadStatusCallback<DownloadInfo> callback, final DownloadInfo... infos) {
        enqueueTasksWithPolicy(callback, null, infos);
    }

    /**
     * Single-record version of enqueueTasksWithPolicy; a null record returns with no callback, and
     * a failed insert delivers null.
     */
    public void enqueueTask(final DownloadInfo info, final TaskOptions options, final DownloadStatusCallback<DownloadInfo> callback) {
        if (info == null) {
            return;
        }
        checkAndEnqueue(new CheckCallback() {

            @Override
            public void onChecked(boolean passed) {
                if (passed) {
                    TaskExecutor.submitTask(new BackgroundTask(info) {

                        @Override
                        protected Object onDoInBackground(Object param) {
                            return load((DownloadInfo) param);
                        }

                        @Override
                        protected void onPostExecuteForeground(Object param) {
                            deliver((DownloadInfo) param);
                        }

                        protected DownloadInfo load(DownloadInfo param) {
                            // Rewrites the caller's record to the temp path before insertion, so
                            // the stored and enqueued path both end with the temp suffix.
                            param.setFilePath(buildFilePath(param.getFilePath(), TEMP_SUFFIX));
                            return dbHelper.insert(param);
                        }

                        protected void deliver(DownloadInfo result) {
                            if (result != null) {
                                engine.enqueue(result.getRowId(), result.getTaskUrl(), result.getFilePath(), result.getDownloadedBytes(),
                                        downloadListener);
                            }
                            if (callback != null) {
                                callback.onResult(0, result == null ? null : new DownloadInfo[] { result });
                            }
                        }
                    });
                }
            }
        }, options, callback, info);
    }

    /**
     * The record built here, with status 190, only feeds the pre-checks; the row is created by
     * dbHelper.addTask from the raw arguments, with filePath turned into a free temp path.
     */
    public void addTask(final String taskId, final String taskUrl, final String filePath, final String targetName, final String mimeType,
            final TaskOptions options, final DownloadStatusCallback<DownloadInfo> callback) {
        final DownloadInfo info = new DownloadInfo();
        info.setTaskId(taskId);
        info.setTaskUrl(taskUrl);
        info.setFilePath(filePath);
        info.setTargetName(targetName);
        info.setMimeType(mimeType);
        info.setStatus(190);
        checkAndEnqueue(new CheckCallback() {

            @Override
            public void onChecked(boolean passed) {
                if (passed) {
                    TaskExecutor.submitTask(new BackgroundTask(null) {

                        @Override
                        protected Object onDoInBackground(Object param) {
                            return load(param);
                        }

                        @Override
                        protected void onPostExecuteForeground(Object param) {
                            deliver((DownloadInfo) param);
                        }

                        protected DownloadInfo load(Object param) {
                            String filePath2 = buildFilePath(filePath, TEMP_SUFFIX);
                            return dbHelper.addTask(taskId, taskUrl, filePath2, targetName, mimeType);
                        }

                        protected void deliver(DownloadInfo result) {
                            if (result != null) {
                                engine.enqueue(result.getRowId(), result.getTaskUrl(), result.getFilePath(), result.getDownloadedBytes(),
                                        downloadListener);
                            }
                            if (callback != null) {
                                callback.onResult(0, result == null ? null : new DownloadInfo[] { result });
                            }
                        }
                    });
                }
            }
        }, options, callback, info);
    }

    public void enqueueSingleTask(final DownloadInfo info, DownloadStatusCallback<DownloadInfo> callback) {
        // Single enqueue using the manager's current mode.
        enqueueTask(info, null, callback);
    }

    /**
     * addTask with null options, so the manager's mode decides whether duplicates are looked up.
     */
    public void addTaskWithDefaults(final String taskId, final String taskUrl, final String filePath, final String targetName, final String mimeType,
            final DownloadStatusCallback<DownloadInfo> callback) {
        addTask(taskId, taskUrl, filePath, targetName, mimeType, null, callback);
    }

    /**
     * Runs on a TaskExecutor thread. Each failed check calls the callback with a code (2 for no
     * network, 8 for storage not mounted, 9 for low space, 10 for non-HTTP URLs) and a true result
     * aborts, while false lets checking continue. Without a callback none of these checks stop the
     * enqueue.
     */
    private void checkAndEnqueue(final CheckCallback checkCallback, final TaskOptions options,
            final DownloadStatusCallback<DownloadInfo> callback, final DownloadInfo... infos) {
        // Java assertions only run when enabled, so empty input is kept out by each caller's own
        // early return.
        assert (infos != null && infos.length > 0);
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {

                if (!NetworkUtils.isNetworkAvailable(AppConfig5.getInstance().getApplication())) {
                    if (callback != null) {
                        if (callback.onResult(2, infos)) {
                            return;
                        }
                    }
                }

                if (!StorageUtils2.isExternalStorageMounted()) {
                    if (callback != null) {
                        if (callback.onResult(8, infos)) {
                            return;
                        }
                    }
                }

                // Free space is checked only for the parent directory of the first record, on the
                // assumption the batch shares a directory.
                String path = new File(infos[0].getFilePath()).getParent();
                if (StorageUtils2.isPathLowOnSpace(path)) {
                    if (callback != null) {
                        if (callback.onResult(9, infos)) {
                            return;
                        }
                    }
                }

                List<DownloadInfo> invalidFileNames = new ArrayList<DownloadInfo>();
                DownloadInfo[] infoList = infos;
                for (DownloadInfo info : infoList) {
                    // Only the records whose URL fails the HTTP test are reported with code 10; if
                    // the callback returns false the whole batch continues, those records
                    // included.
                    if (!FileNameValidator.isHttpUrl(info.getTaskUrl())) {
                        invalidFileNames.add(info);
                    }
                }
                if (!invalidFileNames.isEmpty() && callback != null) {
                    DownloadInfo[] illegalInfos = new DownloadInfo[invalidFileNames.size()];
                    invalidFileNames.toArray(illegalInfos);
                    if (callback.onResult(10, illegalInfos)) {
                        return;
                    }
                }

                // Per-call options override the manager's mode.
                int pMode = options == null ? mode : options.getMode();
                if (MODE_PARALLEL == pMode) {
                    // Duplicate lookup runs in a further background task and hands its result to
                    // the main thread, so onChecked arrives on the main thread in parallel mode
                    // but on this worker thread in serial mode.
                    TaskExecutor.execute(new Runnable() {

                        @Override
                        public void run() {
                            final List<DownloadInfo> duplicatedInfos = new ArrayList<DownloadInfo>();
                            for (DownloadInfo info : infos) {
                                QueryBuilder2 queryBuilder = new QueryBuilder2();
                                queryBuilder
                                        .where(new QueryBuilder().whereString("task_url", SqlArgs.equal(), info.getTaskUrl()));
                                // A row with the same task_url counts as a duplicate whatever its
                                // status.
                                DownloadInfo[] duplicatedList = dbHelper.query(queryBuilder);
                                if (duplicatedList != null && duplicatedList.length > 0) {
                                    duplicatedInfos.add(info);
                                } else {
                                    // clear exist file
                                    String tempFilePath = info.getFilePath() + "." + TEMP_SUFFIX;
                                    File file = new File(info.getFilePath());
                                    if (overwrite && file.exists()) {
                                        file.delete();
                                    }
                                    // clear temp file
                                    file = new File(tempFilePath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                            mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // Duplicates pass only when a callback exists and returns
                                    // false for code 6; the whole batch, duplicates included, then
                                    // continues to onChecked.
                                    if (duplicatedInfos != null && !duplicatedInfos.isEmpty()) {
                                        if (callback != null) {
                                            DownloadInfo[] duplicatedTasks = new DownloadInfo[duplicatedInfos.size()];
                                            duplicatedInfos.toArray(duplicatedTasks);
                                            if (!callback.onResult(6, duplicatedTasks)) {
                                                if (checkCallback != null) {
                                                    checkCallback.onChecked(true);
                                                }
                                            }
                                        }
                                    } else {
                                        if (checkCallback != null) {
                                            checkCallback.onChecked(true);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    if (checkCallback != null) {
                        checkCallback.onChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Appends "_1", "_2" and so on to the stripped name, rebuilding the path from the parent
     * directory and extension each time, until no file exists at that path.
     */
    private static String getUniqueFilePath(String filePath) {
        String basePath = FileUtils2.getParentDirectory(filePath);
        String baseName = FileUtils2.stripExtension(filePath);
        String extension = FileUtils2.getFileExtension(filePath);
        File file = new File(filePath);
        int dulSuffix = 0;
        while (file.exists()) {
            dulSuffix++;
            filePath = basePath + File.separator + baseName + "_" + dulSuffix + "." + extension;
            file = new File(filePath);
        }
        return filePath;
    }

    /**
     * The temp path is the original name plus "." and tmpSuffix, e.g. "a.apk" gives "a.apk.dl" and
     * a name with no extension gives "a.dl". With overwrite on, any existing target and temp file
     * are deleted and that path is returned; otherwise "_n" is added until neither exists, e.g.
     * with "a.apk" present it tries "a_1.apk" and "a_1.apk.dl". Reads overwrite through the
     * singleton field.
     */
    private static String buildFilePath(String filePath, String tmpSuffix) {
        String basePath = FileUtils2.getParentDirectory(filePath);
        String baseName = FileUtils2.stripExtension(filePath);
        String extension = FileUtils2.getFileExtension(filePath);
        if (!TextUtils.isEmpty(extension)) {
            tmpSuffix = extension + "." + tmpSuffix;
        }
        String tempFilePath = basePath + File.separator + baseName + "." + tmpSuffix;

        File rawFile = new File(filePath);
        File tempFile = new File(tempFilePath);

        if (instance.overwrite) {
            if (rawFile.exists()) {
                rawFile.delete();
            }
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } else {
            // append "_n" until neither the target nor its temp file exists
            int dulSuffix = 0;
            // Both files are checked so a new task can neither overwrite a finished file nor
            // collide with another task's partial file.
            while (rawFile.exists()
                    || tempFile.exists()) {
                dulSuffix++;
                filePath = basePath + File.separator + baseName + "_" + dulSuffix + "." + extension;
                tempFilePath = basePath + File.separator + baseName + "_" + dulSuffix + "." + tmpSuffix;
                rawFile = new File(filePath);
                tempFile = new File(tempFilePath);
            }
        }

        // Only the temp path is returned; the final name is recovered later by dropping the
        // suffix.
        return tempFilePath;
    }

    /**
     * Stops all transfers, closes the database and drops registered callbacks; clearing the
     * singleton makes the next getInstance build a fresh manager with a new engine and helper.
     */
    @Override
    public void close() {
        engine.stopAll();
        dbHelper.close();
        clearCallbacks();
        engine = null;
        dbHelper = null;
        instance = null;
    }

    /**
     * An empty hash skips verification and counts as valid; otherwise the configured checker
     * compares the file's digest to the value.
     */
    private boolean validateFileName(String md5Value, String fileName) {
        boolean validate = true;
        if (!TextUtils.isEmpty(md5Value)) {
            validate = fileChecker.verifyFile(md5Value, new File(fileName));
        }
        return validate;
    }

    /**
     * Zero or negative values are ignored, leaving the current interval.
     */
    public void setUpdateInterval(long updateInterval) {
        if (updateInterval > 0) {
            this.updateInterval = updateInterval;
        }
    }

    /**
     * Moves taskId to the engine's front, then takes the first row with status 192, whichever task
     * that is, pauses it, and 250 ms after the pause is applied resumes it and moves that row to
     * the front. The pause and resume make the engine re-schedule with the new order.
     */
    public void retryTask(final long taskId) {
        engine.moveToFront(taskId);
        QueryBuilder2 query = new QueryBuilder2();
        query.where(new QueryBuilder().whereInt("task_status", SqlArgs.equal(), 192));
        queryByCondition(query, new ListCallback<DownloadInfo>() {

            @Override
            public boolean onResult(int status, DownloadInfo[] infos) {
                if (!CollectionUtils.isEmpty(infos)) {
                    final long firstId = infos[0].getRowId();
                    pauseTask(firstId, new ArrayCallback<DownloadInfo>() {

                        @Override
                        public void onResult(DownloadInfo[] infos) {
                            mainHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    resumeTask(firstId, new ArrayCallback<DownloadInfo>() {

                                        @Override
                                        public void onResult(DownloadInfo[] infos) {
                                            engine.moveToFront(firstId);
                                        }

                                    });
                                }
                            }, 250);
                        }
                    });
                }
                return true;
            }
        });
    }

    /**
     * Posts to executor so the rename and dispatch run after the database writes already queued
     * there; dispatch goes to the superclass directly because the override would send it back
     * here.
     */
    protected void notifyTaskUpdate(final DownloadInfo info) {
        executor.post(new Runnable() {

            @Override
            public void run() {
                renameCompletedFile(info);
                DownloadManager.super.dispatchTask(info);
            }
        });
    }

    /**
     * 完成后重命名文件 改名为本身的名称
     */
    private void renameCompletedFile(final DownloadInfo info) {
        // Only status 197 records are renamed. When the target name differs from the file name in
        // the path and the path ends with ".dl", the last three characters are dropped, the file
        // is renamed, and the new path is stored; a failed rename is only logged. Any exception,
        // such as a null target name or a path shorter than three characters, is caught and
        // printed.
        if (info.getStatus() != 197) {
            return;
        }
        try {
            String taskFileName = info.getTargetName();
            int len = info.getFilePath().length();
            String pathFileName = FileUtils2.getFileName(info.getFilePath());
            if (!taskFileName.equals(pathFileName)) {
                // Compares the final three characters with "." plus TEMP_SUFFIX, the same width
                // that is stripped below.
                if (("." + TEMP_SUFFIX).equals(info.getFilePath().substring(len - 3, len))) {
                    File file = new File(info.getFilePath());

                    String re = info.getFilePath().substring(0, len - 3);
                    String logInfo = "rename taskFileName :" + taskFileName + "--->pathFileName :" + pathFileName;
                    Logger.d(TAG, logInfo);
                    if (file.renameTo(new File(re))) {
                        info.setFilePath(re);
                        dbHelper.update(info);
                    } else {
                        Logger.d(TAG, "rename error");
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Affects later calls only: buildFilePath and the parallel duplicate pass read it when they
     * run.
     */
    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
