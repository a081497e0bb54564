/*
 * Cuts a media log file down to its last 500 KiB, waits, and then posts the trimmed copy to a log
 * server. A caller constructs it with a context, a log path and a delay, then calls start(), which
 * hands run() to MainScheduler. run() first calls truncateLogFile, which writes the tail to a .log
 * path and deletes the original. It then sleeps for the delay and calls uploadLogFile, which sends
 * the .log file and JSON common data as a multipart POST. On success the .log file is deleted and
 * the original path is removed from MediaLogStore; on failure the result is only logged and the
 * .log file stays on disk.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.restvolley.upload.RestVolleyUpload;
import com.quavivik.restvolley.webapi.request.PostRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

/**
 * 截取媒体日志文件的末尾部分，延迟后上传。
 */
public class MediaLogFileProcessor implements LogFileTask, Runnable {

    /**
     * 日志文件保留的最大字节数。
     */
    private static final int MAX_LOG_BYTES = 500 * 1024;

    /**
     * 上传日志文件前的延迟时间
     */
    private long delayMillis = 0l;

    /**
     * 日志文件路径
     */
    private String filePath;

    /**
     * Used to build the request engine, to collect the BI common data and to update MediaLogStore.
     */
    private final Context context;

    /** The app config (AppConfig2) that holds the log upload address; absent, the release one. */
    public static final String LOG_UPLOAD_CONFIG = "media_log_upload_url";

    public MediaLogFileProcessor(Context context, String filePath, long delayMillis) {
        this.context = context;
        this.filePath = filePath;
        this.delayMillis = delayMillis;
    }

    @Override
    public void start() {
        // Because run() sleeps for delayMillis, whichever thread MainScheduler.executeCommon runs
        // this on stays busy for at least that long.
        MainScheduler.getInstance().executeCommon(this);
    }

    @Override
    public void run() {

        if (!TextUtils.isEmpty(filePath)) {

            // Truncation happens before the delay, so the original file is already gone while the
            // sleep runs. A null result means opening, reading or writing failed, and then both
            // the sleep and the upload are skipped.
            String logFilePath = truncateLogFile(filePath);
            if (!TextUtils.isEmpty(logFilePath)) {

                try {
                    // A negative delay makes Thread.sleep throw IllegalArgumentException, and an
                    // interrupt throws InterruptedException. Either is caught below, so no upload
                    // is made and the .log file remains.
                    Thread.sleep(delayMillis);
                    Logger.d("MediaLogFileProcessor", "upload path :: " + logFilePath);
                    uploadLogFile(logFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void uploadLogFile(final String logPath) {

        File logFile = new File(logPath);
        RestVolleyUpload restVolleyUpload = new RestVolleyUpload(context);
        ((PostRequest) ((PostRequest) restVolleyUpload.setRequestEngine(RequestEngineProvider.create(context))
                .url(AppConfig2.getInstance().getConfigOrDefault(LOG_UPLOAD_CONFIG, "https://logs.example/uploadLogFile"))
                .addParams("content", JsonUtils2.toJson(BIDispatcher.getApi().getCommonData(context)))
                .addParams("logfile", logFile)).paramsToMultipartEntity()).execute(BIResponse.class, new RequestCallback2<BIResponse>() {
            @Override
            public void onSuccess(int statusCode, BIResponse bideResult, Map<String, String> headers, boolean isCache, long costMs, String message) {
                BILogger.logInfo("upload ctlogfile: " + ", success, " + "code: " + statusCode + "message: " + message + "," + "data: " + bideResult.toString());

                File logFile = new File(logPath);
                if (logFile.exists()) {
                    logFile.delete();
                }
                // This uses the field filePath, the path given to the constructor, not the .log
                // path, so the store entry is removed under the name it was registered with.
                MediaLogStore.INSTANCE.removeLogFile(context, filePath);
            }

            @Override
            public void onFail(int statusCode, BIResponse response, Map<String, String> rawHeaders, boolean isCache, long costMs, String message) {
                // Only logged: the .log file is neither deleted nor retried here.
                BILogger.logError("upload ctlogfile: " + ", fail, " + "code: " + statusCode + "message: " + message + "," + "data: " + response.toString());
            }
        });
    }

    /**
     * 将日志文件末尾最多 MAX_LOG_BYTES 字节复制到同名的 .log 文件，并删除原文件。
     * 打开、读取或写入失败时返回 null，否则返回 .log 文件路径。
     */
    private String truncateLogFile(String filePath) {

        RandomAccessFile in = null;
        String dstFilePath = null;

        try {
            in = new RandomAccessFile(filePath, "r");
            long fileSize = in.length();

            File file = new File(filePath);
            // String.replace swaps every occurrence of ".txt", so "/a/m.txt" becomes "/a/m.log".
            dstFilePath = filePath.replace(".txt", ".log");
            File dstFile = new File(dstFilePath);
            byte[] buffer = null;

            // For a 100-byte file the whole file is copied. For a 716800-byte file the read starts
            // at 716800 - 512000 = 204800, so only the last 512000 bytes are kept.
            if (fileSize <= MAX_LOG_BYTES) {
                in.seek(0);
                // The cast cannot overflow because this branch runs only when fileSize is at most
                // MAX_LOG_BYTES.
                buffer = new byte[(int) fileSize];
                in.read(buffer);
            } else {
                in.seek(fileSize - MAX_LOG_BYTES);
                buffer = new byte[MAX_LOG_BYTES];
                in.read(buffer);
            }

            FileOutputStream fos = new FileOutputStream(dstFile);
            try {
                fos.write(buffer);
                fos.flush();
            } finally {
                fos.close();
            }

            // The original is deleted only after the copy has been written and closed, so an
            // IOException earlier leaves it untouched.
            if (file.exists()) {
                file.delete();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Null is what tells run() to skip the upload.
            dstFilePath = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null is returned when reading or writing failed.
        return dstFilePath;
    }
}
