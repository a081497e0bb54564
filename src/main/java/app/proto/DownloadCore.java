/*
 * Downloads a URL to a file on a fixed thread pool, streaming one HTTP connection per task.
 * download records a DownloadTask2 under the caller's key and submits fetch, which writes into the
 * save directory and updates the task's status, sizes and progress while calling the listener.
 * pause and cancel both interrupt the running Future; fetch then checks the cancelled map to tell
 * a pause (file kept) from a cancel (file and task removed). init must run before download,
 * because the executor is only created there.
 */
package app.proto;

import android.content.Context;

import com.aspsine.multithreaddownload.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The file download engine under DownloadManager3: each download runs on a pool of
 * {@link DownloadConfig2#getMaxRunningTasks()} threads, keyed by the caller's key (the url), and
 * reports to its listener; the tasks stay known until deleted.
 */
public class DownloadCore {
    private static final DownloadCore INSTANCE = new DownloadCore();

    /**
     * tasks holds each known task until it is cancelled or deleted. running holds only keys with a
     * live Future. cancelled marks keys whose stop was requested as a cancel rather than a pause.
     */
    private final Map<String, DownloadTask2> tasks = new ConcurrentHashMap<>();
    private final Map<String, Future<?>> running = new ConcurrentHashMap<>();
    private final Map<String, Boolean> cancelled = new ConcurrentHashMap<>();
    private DownloadConfig2 config = new DownloadConfig2();
    private ExecutorService executor;

    public static DownloadCore getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, DownloadConfig2 config) {
        this.config = config;
        // The pool size caps how many downloads run at once; further submissions wait in the
        // pool's queue.
        executor = Executors.newFixedThreadPool(config.getMaxRunningTasks());
    }

    public DownloadConfig2 getConfig() {
        return config;
    }

    public List<DownloadTask2> getAllTasks() {
        return new ArrayList<>(tasks.values());
    }

    public DownloadTask2 getTask(String key) {
        return tasks.get(key);
    }

    /**
     * Ids are matched through String.valueOf, so a Long 42 finds the task stored under "42".
     * Unknown ids are skipped.
     */
    public List<DownloadTask2> getTasksByIds(List ids) {
        List<DownloadTask2> list = new ArrayList<>();
        for (Object id : ids) {
            DownloadTask2 task = tasks.get(String.valueOf(id));
            if (task != null) {
                list.add(task);
            }
        }
        return list;
    }

    public void download(final DownloadRequest request, final String key, final DownloadTaskListener listener) {
        final DownloadTask2 task = new DownloadTask2(request.getUrl(), request.getName(), request.getDownloadDir());
        // Reusing a key replaces the old task entry and clears any leftover cancel mark.
        tasks.put(key, task);
        cancelled.remove(key);
        running.put(key, executor.submit(new Runnable() {
            @Override
            public void run() {
                fetch(key, task, listener);
            }
        }));
    }

    private void fetch(String key, DownloadTask2 task, DownloadTaskListener listener) {
        task.setStatus(1);
        listener.onStart();
        File file = new File(task.getSaveDir(), task.getName());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            // Any status outside 200–299 fails with a DownloadException; for example 404 / 100 =
            // 4, which is not 2.
            if (connection.getResponseCode() / 100 != 2) {
                throw new DownloadException("http " + connection.getResponseCode());
            }
            long length = connection.getContentLength();
            file.getParentFile().mkdirs();
            long finished = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    finished += read;
                    // The multiplication happens in long before the division. For example, 512000
                    // of 2048000 bytes gives 51200000 / 2048000 = 25. A length of -1 (no
                    // Content-Length header) keeps progress at 0.
                    int progress = length > 0 ? (int) (finished * 100 / length) : 0;
                    task.setSizes(finished, length);
                    task.setProgress(progress);
                    task.setStatus(3);
                    listener.onProgress(finished, length, progress);
                }
            }
            // The loop leaves on interrupt without throwing, so the flag is checked again to tell
            // a stop from a finished stream.
            if (Thread.currentThread().isInterrupted()) {
                stopped(key, task, file, listener);
                return;
            }
            // The total is set to the bytes actually received, so a stream with no declared length
            // still ends with matching sizes.
            task.setSizes(finished, finished);
            task.setProgress(100);
            task.setStatus(6);
            listener.onComplete();
        } catch (DownloadException e) {
            task.setStatus(5);
            listener.onError(e);
        } catch (Exception e) {
            // An interrupt can also surface as an exception from the connection or stream.
            // Checking the flag here sends it to the pause/cancel path instead of onError.
            if (Thread.currentThread().isInterrupted()) {
                stopped(key, task, file, listener);
            } else {
                task.setStatus(5);
                listener.onError(new DownloadException(String.valueOf(e.getMessage()), e));
            }
        } finally {
            // Runs on every outcome, so a key stays in running only while its fetch is active.
            running.remove(key);
        }
    }

    private void stopped(String key, DownloadTask2 task, File file, DownloadTaskListener listener) {
        // remove both reads and clears the mark, so each cancel is consumed once. Without a mark
        // the stop counts as a pause: status 4, and the partial file stays.
        if (cancelled.remove(key) != null) {
            file.delete();
            tasks.remove(key);
            listener.onCancel();
        } else {
            task.setStatus(4);
            listener.onPause();
        }
    }

    public void pause(String key) {
        Future<?> future = running.get(key);
        if (future != null) {
            future.cancel(true);
        }
    }

    public void pauseAll() {
        for (String key : new ArrayList<>(running.keySet())) {
            pause(key);
        }
    }

    public void cancel(String key) {
        cancelled.put(key, true);
        Future<?> future = running.get(key);
        // If there is no running Future, or it can no longer be cancelled, fetch will not reach
        // stopped. The mark and the task are therefore dropped here directly.
        if (future == null || !future.cancel(true)) {
            cancelled.remove(key);
            tasks.remove(key);
        }
    }

    public void cancelAll() {
        for (String key : new ArrayList<>(tasks.keySet())) {
            cancel(key);
        }
    }

    public void deleteByUrl(String url) {
        // Only the task map is changed; a running download for that URL keeps its Future.
        // ConcurrentHashMap allows removal during this iteration.
        for (Map.Entry<String, DownloadTask2> entry : tasks.entrySet()) {
            if (entry.getValue().getUrl().equals(url)) {
                tasks.remove(entry.getKey());
            }
        }
    }

    public void deleteByUrls(List<String> urls) {
        for (String url : urls) {
            deleteByUrl(url);
        }
    }
}
