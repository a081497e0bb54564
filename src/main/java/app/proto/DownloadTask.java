/*
 * Downloads one URL into a file with resume support, reporting to a DownloadListener2 mostly on
 * the main thread. The constructor validates its arguments and configures a RestVolleyDownload
 * with proxy, timeouts, user agent and a Range header built from the offset already downloaded;
 * start then posts onStart, clears the cancel flag, rebuilds the Range header and hands the shared
 * callback to the downloader. The callback streams the response body into storePath in BUFFER_SIZE
 * reads, advancing downloadedOffset so a later start resumes where this one stopped, while cancel
 * only raises a volatile flag that the read loop checks.
 */
package app.proto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivik.download.Journal;
import com.quavivik.restvolley.download.RestVolleyDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 可断点下载的下载任务
 */
public class DownloadTask {

    /**
     * 读取流的缓冲大小
     */
    public static final int BUFFER_SIZE = 10240;

    /**
     * 进度调用的间隔时间 100 ms
     */
    public static final long PROGRESS_INTERVAL_MS = 100L;

    /**
     * 日志 TAG
     */
    private static final String TAG = "DownloadTask";

    /**
     * 主线程 handler，用于把回调抛到主线程执行
     */
    private static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 任务 id，表示任务唯一性
     */
    private long taskId;

    /**
     * 下载的数据源地址
     */
    private String url;

    /**
     * 下载的文件存储路径
     */
    private String storePath;

    /**
     * RestVolley 下载资源
     */
    private RestVolleyDownload downloader;

    /**
     * 此下载任务内的下载文件总大小，单位字节
     */
    private long totalBytes;

    /**
     * 当前下载任务内已下载文件大小，单位字节
     */
    private long currentBytes;

    /**
     * 当前下载任务内可恢复下载大小，单位字节
     */
    private long downloadedOffset;

    /**
     * 进度回调时间，每隔一定时间回调一次本地任务进度
     */
    private long lastProgressTime = 0L;

    /**
     * 下载回调
     */
    private DownloadListener2 listener;

    /**
     * 取消任务标志
     */
    private volatile boolean cancelled = false;

    /**
     * Shared by every start of this task; all notices except progress are posted to the main
     * thread, and progress is reported on whatever thread runs onResponse.
     */
    private Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // A transport failure has no HTTP status, so -1 is passed as the code with reason 2,
            // the same reason used for statuses of 300 and above.
            notifyError(taskId, -1, 2, e != null ? e.toString() : "network error");
        }

        @Override
        public void onResponse(Call call, Response response2) {
            if (null != response2) {
                // Redirects count as failures too: any status of 300 or more, e.g. 302 or 404,
                // reports an error and only closes the body, so nothing is written and
                // downloadedOffset is unchanged.
                if (response2.code() >= 300) {
                    notifyError(taskId, response2.code(), 2, "network error");
                    if (null != response2.body()) {
                        try {
                            response2.body().close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    FileOutputStream fos = null;
                    InputStream is = null;
                    // Writing continues from the offset left by the previous run, or from the
                    // constructor value on a first run.
                    long offset = downloadedOffset;
                    // A server that ignores the Range answers 200 with the whole file, so writing
                    // then starts again from byte 0.
                    boolean restart = offset > 0 && response2.code() != 206;
                    if (restart) {
                        offset = 0;
                    }
                    boolean failed = false;

                    try {
                        is = response2.body().byteStream();
                        // ResponseBody.contentLength is the length of this body, or -1 when
                        // unknown, so the total adds the bytes already on disk. Example: offset
                        // 5000 and a 206 carrying 3000 bytes gives 8000; offset 0 with an unknown
                        // length gives max(0, -1) = 0, and totalBytes then falls back to the
                        // running offset.
                        long fileLength = Math.max(0, offset + response2.body().contentLength());
                        // onResume is posted for every response that reaches this branch, a fresh
                        // download included, before the file is opened.
                        notifyResume(taskId, offset, fileLength);

                        File file = new File(storePath);
                        if (!file.exists()) {
                            ImageFileUtils.ensureFile(file.getAbsolutePath());
                        }
                        // The second argument picks append or overwrite mode, as the downloader
                        // decides, unless the whole file is sent again; appending is what lets
                        // resumed bytes land after the existing ones.
                        fos = new FileOutputStream(file, downloader.isAppend() && !restart);

                        if (null != is) {
                            byte[] buffer = new byte[BUFFER_SIZE];
                            int bytesRead;

                            while (true) {
                                // 在取消下载或者停止下载之后清空缓存
                                if (Thread.currentThread().isInterrupted()) {
                                    fos.flush();
                                    break;
                                }

                                // Checked before every read, so cancel takes effect after at most
                                // one more buffer; downloadedOffset keeps the bytes written so
                                // far, so the next start asks only for the rest.
                                if (cancelled) {
                                    downloader.cancel();
                                    fos.flush();
                                    break;
                                }

                                // Blocks until data arrives; -1 marks the end of the body, the
                                // only way out of the loop besides cancel, interrupt or an
                                // exception.
                                bytesRead = is.read(buffer);
                                if (bytesRead == -1) {
                                    fos.flush();
                                    break;
                                }

                                offset += bytesRead;
                                fos.write(buffer, 0, bytesRead);

                                // 文件流回调进度
                                totalBytes = fileLength > 0 ? fileLength : offset;
                                currentBytes = offset;
                                // Updated after every buffer, not only at the end, so a cancel, an
                                // interrupt or an exception leaves the resume point at the last
                                // counted byte.
                                downloadedOffset = offset;

                                // Throttled to one call per PROGRESS_INTERVAL_MS; lastProgressTime
                                // starts at 0, so the first buffer is always reported. Example:
                                // buffers every 30 ms are reported at 0, 120 and 240 ms, so bytes
                                // read after the last report reach the listener only through
                                // onComplete.
                                if ((System.currentTimeMillis() - lastProgressTime) >= PROGRESS_INTERVAL_MS) {
                                    notifyProgress(taskId, offset, totalBytes);
                                    lastProgressTime = System.currentTimeMillis();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Set before the error notice so that the finally block skips onComplete
                        // for this run.
                        failed = true;
                        // Reason 3 marks a failure while opening or streaming the file, sent with
                        // this response's HTTP status.
                        notifyError(taskId, response2.code(), 3, e.getMessage());
                        e.printStackTrace();
                    } finally {
                        try {
                            // Runs on every path, errors included, so the body and the file stream
                            // are closed before completion is posted.
                            if (null != response2.body()) {
                                response2.body().close();
                            }
                            if (null != fos) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Completion is posted from finally, so it follows every path through this
                        // branch but an error: normal end, cancel and interrupt.
                        if (!failed) {
                            // Reports the final offset; if no bytes were read, totalBytes still
                            // holds its value from an earlier run, or 0 on the first.
                            notifyComplete(taskId, offset, totalBytes);
                        }
                    }
                }
            }
        }
    };

    /**
     * 构造下载任务
     *
     * @param taskId     任务唯一标识符
     * @param url        下载数据源
     * @param storePath  存储路径
     * @param downloaded 已下载量
     * @param listener   下载回调
     */
    public DownloadTask(Context context, long taskId, String url, String storePath, long downloaded, DownloadListener2 listener) {
        // Null and empty strings both throw here, before any state is set; a negative downloaded
        // value is clamped to 0 rather than rejected.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is null");
        }

        if (TextUtils.isEmpty(storePath)) {
            throw new IllegalArgumentException("storePath is null");
        }

        if (downloaded < 0L) {
            downloaded = 0L;
        }

        this.downloadedOffset = downloaded;

        this.taskId = taskId;
        this.url = url;
        this.storePath = storePath;
        this.listener = listener;

        ImageFileUtils.ensureFile(storePath);
        downloader = new RestVolleyDownload(context);
        // A proxy is applied only when a non-empty host and a positive port are both configured.
        if (!TextUtils.isEmpty(NetworkConfig.getProxyHost()) && NetworkConfig.getProxyPort() > 0) {
            downloader.setProxy(NetworkConfig.getProxyHost(), NetworkConfig.getProxyPort());
        }
        downloader.setConnectTimeout(NetworkConfig.getTimeout());
        downloader.setReadTimeout(NetworkConfig.getReadTimeout());
        downloader.setWriteTimeout(NetworkConfig.getTimeout());
        String ua = NetworkConfig.getUserAgent();
        if (TextUtils.isEmpty(ua)) {
            //没有自定义的UA的时候，自带默认App UA，有自定义的就不带了
            if (null != AppConfig5.getInstance().getAppInfo()) {
                ua = AppConfig5.getInstance().getDefaultUserAgent();
            }
        }
        // The header is added only when a custom agent or the app default was found; with neither,
        // this request gets no User-Agent from here.
        if (!TextUtils.isEmpty(ua)) {
            downloader.addHeader("User-Agent", ua);
        }
        // The Range header is set here from the constructor's offset. Example: downloaded 5000
        // sends "bytes=5000-"; start sets it again from the bytes saved so far.
        downloader.setUrl(this.url).setTag(this.taskId).setAppend(true).addHeader("Range", "bytes=" + this.downloadedOffset + "-");
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public String getStorePath() {
        return storePath;
    }

    /**
     * 下载任务开始传递本地下载信息
     */
    public void start() {
        // onStart is posted before the flag is cleared, so the listener hears it even if the
        // request then fails at once. Clearing the flag lets a cancelled task be started again,
        // and it also discards a cancel made before start. Example: after a cancel at 12000 bytes,
        // start sends bytes=12000-.
        notifyStart(taskId);
        cancelled = false;
        downloader.addHeader("Range", "bytes=" + downloadedOffset + "-");
        downloader.download(storePath, callback);
    }

    /**
     * 取消下载任务
     */
    public void cancel() {
        // Only raises the flag; the read loop stops at its next check, and this method sends no
        // onCancel notice.
        cancelled = true;
    }

    /**
     * 获得任务 id
     *
     * @return 任务 id
     */
    public long getTaskId() {
        return taskId;
    }

    /**
     * 下载任务错误
     */
    private void notifyError(final long taskId, final int code, final int reason, final String message) {
        // The listener is taken when the notice is posted, so a later setListener does not change
        // who is told.
        final DownloadListener2 l = listener;
        // The event is recorded through Journal on the calling thread, whether or not a listener
        // is set.
        if (null != l) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    l.onError(taskId, code, reason, message);
                }
            });
        }
        // 打入日志
        Journal.reportEvent(code, reason, url, message);
    }

    /**
     * 下载进度通知，直接在下载线程回调
     *
     * @param taskId     任务 id
     * @param downloaded 已下载文件大小
     * @param fileSize   文件大小
     */
    private void notifyProgress(final long taskId, final long downloaded, final long fileSize) {
        // Unlike the other notices, this reads the listener field at call time and runs on the
        // download thread, so it can reach the listener before an onResume posted earlier has run
        // on the main thread.
        if (null != listener) {
            listener.onProgress(taskId, downloaded, fileSize);
        }
    }

    private void notifyPause(final long taskId, final long downloaded, final long fileSize) {
        final DownloadListener2 l = listener;
        if (null != l) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    l.onPause(taskId, downloaded, fileSize);
                }
            });
        }
    }

    private void notifyResume(final long taskId, final long downloaded, final long fileSize) {
        final DownloadListener2 l = listener;
        if (null != l) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    l.onResume(taskId, downloaded, fileSize);
                }
            });
        }
    }

    /**
     * Follows the same pattern as the other notices: posts run on the main looper in the order
     * they were queued, so onStart, onResume and onComplete for one run arrive in that order.
     */
    private void notifyComplete(final long taskId, final long downloaded, final long fileSize) {
        final DownloadListener2 l = listener;
        if (null != l) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    l.onComplete(taskId, downloaded, fileSize);
                }
            });
        }
    }

    private void notifyStart(final long taskId) {
        final DownloadListener2 l = listener;
        if (null != l) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    l.onStart(taskId);
                }
            });
        }
    }

    private void notifyCancel(final long taskId) {
        final DownloadListener2 l = listener;
        if (null != l) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    l.onCancel(taskId);
                }
            });
        }
    }

    /**
     * 下载状态回调接口
     */
    public interface DownloadListener2 {

        /**
         * 下载进度
         *
         * @param taskId     任务 id
         * @param downloaded 已下载
         * @param fileSize   文件大小
         */
        @MethodFlag
        void onProgress(long taskId, long downloaded, long fileSize);

        /**
         * 下载错误
         *
         * @param taskId 任务 id
         * @param code   错误码
         * @param reason 错误类型
         * @param msg    错误信息
         */
        @MethodMarker
        void onError(long taskId, int code, int reason, String msg);

        /**
         * 下载开始
         *
         * @param taskId 任务 id
         */
        @MethodMarker
        void onStart(long taskId);

        /**
         * 下载结束
         *
         * @param taskId     任务 id
         * @param downloaded 已下载
         * @param fileSize   文件大小
         */
        @MethodMarker
        void onComplete(long taskId, long downloaded, long fileSize);

        /**
         * 下载任务取消
         *
         * @param taskId 任务 id
         */
        @MethodMarker
        void onCancel(long taskId);

        /**
         * 下载任务暂停
         *
         * @param taskId     任务 id
         * @param downloaded 已下载
         * @param fileSize   文件大小
         */
        @MethodMarker
        void onPause(long taskId, long downloaded, long fileSize);

        /**
         * 下载任务恢复
         * @param taskId     任务 id
         * @param downloaded 已下载
         * @param fileSize   文件大小
         */
        @MethodMarker
        void onResume(long taskId, long downloaded, long fileSize);
    }
}
