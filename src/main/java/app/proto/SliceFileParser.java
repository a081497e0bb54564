/*
 * Turns slice list files into SliceDownloadInfo lists, one entry per line written as
 * comma-separated URL, size and an optional third field. URLs that are not http get the media host
 * prepended. parseSliceFileAsync parses on TaskExecutor and hands the list to a callback, while
 * parseSliceFile blocks the caller and also rewrites full URLs on the first ralnotor host. Both
 * delete the list file once it has been read. The download methods first fetch the list file into
 * the configured or default storage directory and then pass it to the matching parser; the
 * blocking one reports failures and moves to another ralnotor host.
 */
package app.proto;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.ocs.constant.HostType;
import com.quavivik.ocs.slice.download.model.SliceDownloadInfo;
import com.quavivik.restvolley.download.RestVolleyDownload;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SliceFileParser {
    private static final String LOG_TAG = "SliceFileParse";

    /**
     * Receives the parsed list; parseSliceFileAsync calls it on its worker thread.
     */
    public interface SliceParseCallback<Data> {
        void onSlicesParsed(List<Data> parsedSlices);
    }

    public static void parseSliceFileAsync(final String sliceFilePath, final SliceParseCallback<SliceDownloadInfo> callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final long startTs = System.currentTimeMillis();
                InputStreamReader reader = null;
                BufferedReader bf = null;
                String line;
                List<SliceDownloadInfo> sliceDownloadInfos = new ArrayList<>();
                try {
                    File sliceFile = new File(sliceFilePath);
                    // A missing path or a directory gives an empty list, which is still passed to
                    // the callback.
                    if (sliceFile.exists() && sliceFile.isFile()) {
                        reader = new InputStreamReader(new FileInputStream(sliceFile));
                        bf = new BufferedReader(reader);
                        while ((line = bf.readLine()) != null) {
                            // Example: "/v/1.ts,2048,abc" becomes media host + "/v/1.ts" with size
                            // 2048 and "abc"; "/v/1.ts,2048" gets "" as third field; a line
                            // without a comma is skipped.
                            String[] info = line.split(",");
                            String url = info[0];
                            if (!UrlUtils.isHttpUrl(url)) {
                                url = CdnHostResolver.getHost(HostType.MEDIA) + info[0];
                            }
                            if (info.length > 2) {
                                SliceDownloadInfo sliceDownloadInfo = new SliceDownloadInfo(url, Long.valueOf(info[1]), info[2]);
                                sliceDownloadInfos.add(sliceDownloadInfo);
                            } else if (info.length > 1) {
                                SliceDownloadInfo sliceDownloadInfo = new SliceDownloadInfo(url, Long.valueOf(info[1]), "");
                                sliceDownloadInfos.add(sliceDownloadInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric size makes Long.valueOf throw, which ends the loop here, so
                    // only entries from earlier lines are delivered.
                    e.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                        if (bf != null) {
                            bf.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Log.d(LOG_TAG, "Parse resource file time:" + (System.currentTimeMillis() - startTs));
                // Called whether or not parsing failed, with a possibly empty list, and before the
                // file is deleted.
                callback.onSlicesParsed(sliceDownloadInfos);
                TaskScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Deletion runs as a separate task on TaskScheduler after the callback has
                        // returned.
                        FileUtils2.deleteFolder(sliceFilePath);
                    }
                });
            }
        });
    }

    /**
     * Same line format as the async parser, but it blocks and returns the list itself; the result
     * is empty, never null, when the file is missing or parsing fails on the first line.
     */
    public static List<SliceDownloadInfo> parseSliceFile(String sliceFilePath) {
        final long startTs = System.currentTimeMillis();
        InputStreamReader reader = null;
        BufferedReader bf = null;
        String line;
        List<SliceDownloadInfo> sliceDownloadInfos = new ArrayList<>();
        try {
            File sliceFile = new File(sliceFilePath);
            if (sliceFile.exists() && sliceFile.isFile()) {
                reader = new InputStreamReader(new FileInputStream(sliceFile));
                bf = new BufferedReader(reader);
                while ((line = bf.readLine()) != null) {
                    String[] info = line.split(",");
                    String url;
                    // Paths that are not http get the media host; full URLs keep their path and
                    // only have their host swapped, as the comment below says.
                    if (!UrlUtils.isHttpUrl(info[0])) {
                        url = CdnHostResolver.getHost(HostType.MEDIA) + info[0];
                    } else {
                        // 将CCTALK_HOSTS[0]替换为当前的HOST
                        OcsHostManager.getInstance();
                        // Full URLs on the first ralnotor host are rewritten to the host currently
                        // in use, so a host switch applies to cached lists.
                        url = info[0].replace(OcsHostManager.RALNOTOR_HOSTS[0], OcsHostManager.getInstance().getRalnotorHost());
                    }

                    if (info.length > 2) {
                        SliceDownloadInfo sliceDownloadInfo = new SliceDownloadInfo(url, Long.valueOf(info[1]), info[2]);
                        sliceDownloadInfos.add(sliceDownloadInfo);
                    } else if (info.length > 1) {
                        SliceDownloadInfo sliceDownloadInfo = new SliceDownloadInfo(url, Long.valueOf(info[1]), "");
                        sliceDownloadInfos.add(sliceDownloadInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // In finally, after the streams close, so the list file is removed even when parsing
            // throws.
            FileUtils2.deleteFolder(sliceFilePath);
        }
        Log.d(LOG_TAG, "Parse resource file time:" + (System.currentTimeMillis() - startTs));
        return sliceDownloadInfos;
    }

    @Deprecated
    public static void downloadSliceFile(final String url, final SliceParseCallback<SliceDownloadInfo> callback) {
        // The "download_store_dir" preference chooses the directory; an empty value falls back to
        // the default storage dir.
        String storageDir = PreferenceHelper.getInstance(AppContextHolder2.getInstance().getContext()).getString("download_store_dir", "");
        if (TextUtils.isEmpty(storageDir)) {
            storageDir = StorageUtils.getDefaultStorageDir(AppContextHolder2.getInstance().getContext());
        }
        String fileName = StringUtils2.toFileName(url);
        final String filePath = storageDir + "/" + fileName;
        File file = new File(filePath);
        // A previous file at the same path is deleted first so the download writes a fresh copy.
        if (file.exists()) {
            FileUtils2.deleteFolder(filePath);
        }
        RestVolleyDownload.download(AppContextHolder2.getInstance().getContext(), url, filePath, new RestVolleyDownload.OnDownloadListener() {
            @Override
            public void onDownloadStart(final String downloadUrl) {

            }

            @Override
            public void onDownloadSuccess(final String downloadUrl, final File destination, int httpCode, DownloadInfo2 downloadInfo) {
                Log.d(LOG_TAG, "Slice file download success !!!");
                // Parsing and the callback happen only on success.
                parseSliceFileAsync(destination.getPath(), callback);
            }

            @Override
            public void onDownloadFailure(final String downloadUrl, final Exception error, int httpCode, DownloadInfo2 downloadInfo) {
                // On failure the callback is never invoked; the error is only logged.
                Log.d(LOG_TAG, "Slice file download fail:" + error.getMessage() + "  url:" + downloadUrl + "  httpCode:" + httpCode);
            }

            @Override
            public void onDownloadProgress(final String downloadUrl, final long downloadSize, final long totalSize, final File destination, int httpCode, DownloadInfo2 downloadInfo) {

            }
        });
    }

    /**
     * Blocking: returns the parsed list for a 2xx response and null otherwise, so null means the
     * download failed while an empty list means nothing was parsed.
     */
    public static List<SliceDownloadInfo> downloadSliceFileSync(long requestId, String url) {
        String storageDir = PreferenceHelper.getInstance(AppContextHolder2.getInstance().getContext()).getString("download_store_dir", "");
        if (TextUtils.isEmpty(storageDir)) {
            storageDir = StorageUtils.getDefaultStorageDir(AppContextHolder2.getInstance().getContext());
        }
        String fileName = StringUtils2.toFileName(url);
        final String filePath = storageDir + "/" + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            FileUtils2.deleteFolder(filePath);
        }
        RestVolleyDownload.DownloadResponse response = RestVolleyDownload.downloadSync(AppContextHolder2.getInstance().getContext(), url, filePath);
        // e.g. 200 or 206 leads to parsing; 304, 404 or a null response lead to the failure
        // branch.
        if (response != null && response.statusCode >= 200 && response.statusCode < 300) {
            return parseSliceFile(response.file.getPath());
        } else {
            // The failure is reported under requestId as a string, with the download module code.
            OcsConfig.getInstance().reportContent(requestId + "", OcsConfig.ServerCodes.ServerDownloadCodes.getDownloadModule(), "");
            if (NetworkUtils.isNetworkAvailable(AppContextHolder2.getInstance().getContext())) {
                // The host moves to the next ralnotor host only while the network is available,
                // passing the base URL of the failed url.
                OcsHostManager.getInstance().nextRalnotorHost(OcsHostManager.getBaseUrl(url));
            }
            return null;
        }
    }

    /**
     * Broadcasts the text under the "log" extra, only when debug flags are on and a context
     * exists.
     */
    private static void sendDownloadLog(String log) {
        if (DebugFlags.isDebugEnabled(AppContextHolder2.getInstance().getContext())) {
            Intent intent = new Intent();
            intent.setAction("com.quavivik.ocs.download.log");
            intent.putExtra("log", log);
            if (AppContextHolder2.getInstance().getContext() != null) {
                AppContextHolder2.getInstance().getContext().getApplicationContext().sendBroadcast(intent);
            }

        }

    }
}
