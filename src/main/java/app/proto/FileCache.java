/*
 * Caches downloaded text and files on local storage, keyed by the URL's file name without
 * extension. CacheRecord holds two values for each name: a "cacheComplete" flag and a
 * "lastModifiedTime". A cache hit needs a non-empty file and the flag "1". The text-fetching
 * overloads all end in the six-argument fetchResource2, which reads the cache or fetches through
 * RestHelper, writes fresh text back and reports through an optional BitmapCallback. ensureCached
 * does the same for whole-file downloads. Default paths depend on the current player item's lesson
 * id and online flag.
 */
package app.proto;

import android.os.Environment;
import android.text.TextUtils;

import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.restvolley.download.RestVolleyDownload;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.util.Map;

/**
 * 下载工具
 */

public class FileCache {


    /**
     * Uses no headers, no parameters and no callback, skips the update check, and writes to the
     * default cache path.
     */
    public static final String fetchResource2(String url) throws Exception {


        return fetchResource2(url, null, null);


    }

    /**
     * 访问网络资源
     * 成功时返回文件缓存的本地路径
     *
     * @param url:         资源url
     * @param httpHeaders: 请求的头
     */
    public static final String fetchResource(String url,
                                             Map<String, String> httpHeaders)
            throws Exception {


        return fetchResource2(url, httpHeaders, null);
    }

    /**
     * 访问网络资源
     *
     * @param url:         资源url
     * @param httpHeaders: 请求的头
     * @param params:      请求的参数
     */
    public static final String fetchResource2(String url,
                                              Map<String, String> httpHeaders,
                                              Map<String, String> params) throws Exception {

        return fetchResource2(url, httpHeaders, params, null, false, null);
    }


    /**
     * 访问网络资源
     *
     * @param url:         资源url
     * @param httpHeaders: 请求的头
     * @param httpParams:  请求的参数
     * @param callback:    请求结果回调
     * @param checkUpdate: 是否检测资源更新
     */
    public static final String fetchResourceWithCallback(String url,
                                                         Map<String, String> httpHeaders,
                                                         Map<String, String> httpParams,
                                                         BitmapCallback callback,
                                                         boolean checkUpdate) throws Exception {

        return fetchResource2(url,
                httpHeaders, httpParams,
                callback,
                checkUpdate, null);


    }

    /**
     * 访问网络资源
     *
     * @param url:         资源url
     * @param httpHeaders: 请求的头
     * @param httpParams:  请求的参数
     * @param callback:    请求结果回调
     * @param checkUpdate: 是否检测资源更新
     * @param fileName:    本地缓存文件路径
     */
    public static final String fetchResource2(String url, Map<String, String> httpHeaders,
                                              Map<String, String> httpParams,
                                              BitmapCallback callback,
                                              boolean checkUpdate,
                                              String fileName) throws Exception {

        FileInputStream in = null;

        try {
            // cachedFileHead is the CacheRecord key; the file path is fileName when one is given,
            // otherwise the path derived from the URL.
            String cachedFileHead = getFileName(url);
            String path;
            if (TextUtils.isEmpty(fileName)) {
                path = getCachePath(url);// 获取缓存文件路径
            } else {
                path = fileName;
            }
            // A missing or zero-length file counts as not cached, even when the record says it is
            // complete.
            boolean exist = FileUtils2.getFileLength(path) > 0;
            boolean isComplete = "1".equals(CacheRecord.get(cachedFileHead, "cacheComplete"));
            boolean useCache = exist && isComplete;//缓存记录或缓存文件是否存在
            String cacheComletePath = null;
            String lastModifiedTime = null;

            // With checkUpdate on a cache hit, a null header map aborts with ConnectException. The
            // cache is kept only when the server's Last-Modified is present and equals the stored
            // value; a missing header or a mismatch forces a refetch.
            if (useCache && checkUpdate) {
                Map<String, String> headers2 = RestHelper.fetchHeaders(
                        url, httpHeaders, httpParams);
                if (headers2 == null) {
                    throw new ConnectException();
                }
                lastModifiedTime = headers2
                        .get("Last-Modified");
                if (!TextUtils.isEmpty(lastModifiedTime)) {
                    // load cache lastModifiedTime
                    String cached = CacheRecord.get(cachedFileHead,
                            "lastModifiedTime");
                    if (cached == null || !cached.equals(lastModifiedTime)) {
                        useCache = false;
                    }
                } else {
                    useCache = false;
                }
            }

            String content = null;
            // On a miss, in stays null, so the finally block has nothing to close; readStream
            // closes the stream itself on a hit.
            if (useCache) {
                in = new FileInputStream(path);
                content = readStream(in);
            } else {
                content = RestHelper.fetchString(url, httpHeaders, httpParams);//下载数据
                in = null;
            }

            // write cache to local file
            if (content != null) {
                // Only freshly fetched text is written. The flag becomes "1" only if the write
                // succeeded. lastModifiedTime is stored as null unless this call compared headers,
                // so a later checkUpdate call with that null record always refetches.
                if (!useCache) {
                    boolean write = FileUtils2.writeStringToFile(content, path);
                    CacheRecord
                            .put(cachedFileHead,
                                    "cacheComplete", write ? "1"
                                            : "0");
                    CacheRecord.put(cachedFileHead,
                            "lastModifiedTime",
                            lastModifiedTime);
                }
                // The returned path stays null when the fetch gave no content.
                cacheComletePath = path;
            }

            // The callback receives 1 with the text on success, or 0 with null when no content
            // came back.
            if (callback != null) {
                callback.onResult(content == null ? 0 : 1, content);
            }
            return cacheComletePath;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Like fetchResource2, the download goes to fileName when given, otherwise to the path derived
     * from the url.
     */
    public static final String ensureCached(String url, String fileName) throws Exception {

        // Returns the path at once when the file is non-empty and marked complete. Otherwise it
        // downloads into that path and sets the flag to "1" for a 2xx status, or "0" for any other
        // status or a null response. The same path is returned either way.
        String cachedFileHead = getFileName(url);
        String path;
        if (TextUtils.isEmpty(fileName)) {
            path = getCachePath(url);// 获取缓存文件路径
        } else {
            path = fileName;
        }
        boolean exist = FileUtils2.getFileLength(path) > 0;
        boolean isComplete = "1".equals(CacheRecord.get(cachedFileHead, "cacheComplete"));
        if (exist && isComplete) {
            return path;
        }
        RestVolleyDownload.DownloadResponse res = RestHelper.download(url, null, path);//下载文件

        //update cache info
        if (res != null && res.statusCode >= 200 && res.statusCode < 300) {
            CacheRecord.put(cachedFileHead, "cacheComplete", "1");

        } else {
            CacheRecord.put(cachedFileHead, "cacheComplete", "0");
            fileName = path;
        }
        return path;
    }

    /**
     * 判断指定url对应的文件是否已被缓存
     */
    public static boolean isCached(String url) {
        // An empty URL, or a URL whose derived name is empty, is never cached. The length check
        // reads the file at the URL string itself, not the derived cache path.
        String cachedFileHead = getFileName(url);
        final boolean isURL = (!TextUtils.isEmpty(url)) && !TextUtils.isEmpty(cachedFileHead);
        if (!isURL) {
            return false;
        }
        boolean exist = FileUtils2.getFileLength(url) > 0;
        boolean isComplete = "1".equals(CacheRecord.get(cachedFileHead, "cacheComplete"));
        return exist && isComplete;
    }

    /**
     * Reads the whole stream as text, keeping line terminators.
     */
    private static String readStream(InputStream in) throws Exception {
        // Reads 4096-character chunks with the platform default charset, keeping the text as-is,
        // and closes the reader, the underlying reader and the stream.
        StringBuffer buffer = new StringBuffer();
        if (in != null) {
            BufferedReader reader = null;
            InputStreamReader fr = null;
            try {
                fr = new InputStreamReader(in);
                reader = new BufferedReader(fr);
                char[] chars = new char[4096];
                int n;
                while ((n = reader.read(chars)) != -1) {
                    buffer.append(chars, 0, n);
                }
            } finally {
                if (reader != null)
                    reader.close();
                if (fr != null)
                    fr.close();
                in.close();
            }
        }
        return buffer.toString();
    }

    /**
     * 通过url获取本地缓存文件路径
     */
    public static String getCachePath(String url) {
        // getCacheDir2 already ends with a separator, so the file name is appended directly.
        String path = getCacheDir2() + getFileName(url);
        Logger.d("path:" + path);
        return path;
    }

    /**
     * 获取缓存根路径
     * 优先选择外部存储设备路径
     */
    public static String getCacheRoot() {
        // Uses the external cache directory when external storage is mounted, and the internal
        // cache directory otherwise.
        File cacheFile = null;
        boolean hasSDCard = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
        if (hasSDCard) {
            cacheFile = AppContextHolder2.getInstance().getContext()
                    .getExternalCacheDir();
        } else {
            cacheFile = AppContextHolder2.getInstance().getContext().getCacheDir();
        }
        return cacheFile.getPath();
    }

    /**
     * 缓存课件根路径
     * 优先选择外部存储设备路径
     */
    public static String getCacheDir2() {
        // Uses the files directories rather than the cache directories, with a per-lesson "online"
        // or "offline" subfolder, so it needs OcsPlayerModel to have a current item.
        File cacheFile = null;
        boolean hasSDCard = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
        if (hasSDCard) {
            cacheFile = AppContextHolder2.getInstance().getContext()
                    .getExternalFilesDir(null);
        } else {
            cacheFile = AppContextHolder2.getInstance().getContext().getFilesDir();
        }
        String path = cacheFile.getPath();

        OCSItemEntity currentItem = OcsPlayerModel.getInstance().getCurrentItem();
        boolean isOnline = currentItem.mIsOnline;
        path = path + File.separator + currentItem.mLessonID + File.separator + (isOnline ? "online" : "offline") + File.separator;
        return path;
    }

    /**
     * 通过网址获取本地存储的缓存文件名
     */
    public static String getFileName(String url) {

        String name = FileUtils2.getFileNameNoExtension(url);
        Logger.d("download file name:" + name);
        return name;
    }
}
