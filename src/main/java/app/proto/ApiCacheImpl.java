/*
 * Caches API response text as files in an ApiCache storage folder, with one table row per file
 * keyed by URL and a hash of URL plus parameters. store writes the file, upserts the row, then
 * schedules a size-triggered trim. getValue returns the file text only while its row's expires
 * time, in seconds, is still ahead of now. getTimestamp reports the folder size in bytes.
 */
package app.proto;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;

/**
 * Api 数据缓存实现
 */

public class ApiCacheImpl implements JournalStore {

    /**
     * Static, so all instances share the database created by the latest constructor call, and the
     * trim task uses it too.
     */
    private static CacheDatabase cacheDb;


    public ApiCacheImpl() {
        cacheDb = new CacheDatabase();
    }

    @Override
    public void store(GetApiRequest request, String value) {
        if (request == null) {
            return;
        }
        // The file name hashes the URL followed by the parameters' toString form, so one URL with
        // different parameters gets separate files and rows; getValue builds the same key to find
        // them.
        writeCache(request.getUrl(), CryptoHelper.hash(request.getUrl() + request.getParams().toString()), EXPIRE_SECONDS, value);
    }

    @Override
    public String getValue(GetApiRequest request) {
        return readCache(request.getUrl(), CryptoHelper.hash(request.getUrl() + request.getParams().toString()));
    }

    @Override
    public void clear() {
        cacheDb.delete(ApiCacheColumns.TABLE_NAME, null, null);
        FileUtils2.deleteRecursively(getKey());
    }

    @Override
    public String getKey() {

        // All cache files sit directly in this folder, and reads, writes and clear all build their
        // paths from it.
        return StorageUtils.getStorageDir(AppConfig5.getInstance().getContext()) + File.separator + "ApiCache";
    }

    @Override
    public long getTimestamp() {
        long ret = 0;
        String cacheDir = getKey();
        if (!TextUtils.isEmpty(cacheDir)) {
            ret += FileUtils2.getFolderSize(new File(cacheDir));
        }
        return ret;
    }

    private static final String TAG = "ApiCacheImpl";

    //过期时间(秒)
    private static final long EXPIRE_SECONDS = 365 * 24 * 60 * 60;
    //缓存容量
    private static final long MAX_CACHE_SIZE = 500 * 1024 * 1024;

    /**
     * 方法描述：写入缓存
     *
     * @param url      地址
     * @param filePath 本地文件名
     * @param lifetime 有效期
     * @param ret      返回的内容
     */
    private void writeCache(String url, String filePath, long lifetime, String ret) {
        try {
            String cachePath = getKey();
            if (TextUtils.isEmpty(cachePath)) {
                Logger.e(TAG, "cachePath is null unexcept !!! ");
                return;
            }
            // 缓存到internal storage
            FileUtils2.writeText(new StringBuilder(cachePath).append(File.separator).append(filePath).toString(), ret);
            // 写数据库
            upsertRecord(url, filePath, lifetime, ret);
            // 定期清除缓存
            trimCache();
        } catch (Exception e) {
            // Failures in the file write, the upsert or trim scheduling stop here, so store never
            // throws; if the file write fails, no row is written.
            Logger.e(TAG, "write cache failed ...");
        }
    }

    /**
     * 方法描述：定期清除缓存
     */
    private void trimCache() {

        TaskScheduler.execute(new Runnable() {

            @Override
            public void run() {

                // 判断缓存容量是否已经超过MAX_CACHE_SIZE
                if (getTimestamp() < MAX_CACHE_SIZE) {
                    // Below 500 MiB (524,288,000 bytes) of folder size, the trim does nothing.
                    return;
                }
                // 删除缓存文件
                FileHelper.deleteFilesOlderThan(new File(ApiCacheProvider.INSTANCE.getKey()), EXPIRE_SECONDS * 1000);
                // 删除缓存中的数据
                String selection = ApiCacheColumns.COLUMN_LAST_MODIFY + " < ? ";
                // Rows are aged by lastmodify, in seconds: at now 40,000,000 the cutoff is
                // 40,000,000 - 31,536,000 = 8,464,000, the same one-year age passed above in
                // milliseconds for files.
                long oldTime = System.currentTimeMillis() / 1000 - EXPIRE_SECONDS;
                String[] selectionArgs = new String[]{String.valueOf(oldTime)};
                cacheDb.delete(ApiCacheColumns.TABLE_NAME, selection, selectionArgs);
            }
        });
    }

    /**
     * 方法描述：读缓存
     *
     * @param url      地址
     * @param filePath 本地文件名
     * @return 读取到的内容
     */
    private String readCache(String url, String filePath) {
        // A hit needs the URL, the file name and an expires value later than now in seconds; an
        // expired row yields null even if its file remains.
        String selection = ApiCacheColumns.COLUMN_URL + " = ? AND " + ApiCacheColumns.COLUMN_FILE_PATH + " = ? AND "
                + ApiCacheColumns.COLUMN_EXPIRES + " > ? ";
        long now = System.currentTimeMillis() / 1000;
        String[] selectionArgs = new String[]{url, filePath, String.valueOf(now)};
        Cursor cursor = cacheDb.query(ApiCacheColumns.TABLE_NAME, null, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }

        String retStr = null;

        if (cursor.getCount() > 0) {
            StringBuilder ret;
            try {
                ret = FileUtils2.readString(new StringBuilder(getKey()).append(File.separator).append(filePath)
                        .toString(), "UTF-8");
                if (ret != null) {
                    retStr = ret.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        return retStr;
    }

    /**
     * 方法描述：写数据库
     *
     * @param url      地址
     * @param filePath 本地文件名
     * @param lifetime 有效期
     * @param ret      返回的内容
     */
    public void upsertRecord(String url, String filePath, long lifetime, String ret) {

        // Checks for an existing row to choose update over insert; a null cursor returns without
        // writing anything.
        boolean isNew = true;
        String[] selectionArgs = new String[]{url, filePath};
        Cursor cursor = cacheDb.query(ApiCacheColumns.TABLE_NAME, null, ApiCacheColumns.COLUMN_URL
                + " = ? AND " + ApiCacheColumns.COLUMN_FILE_PATH + " = ?", selectionArgs, null);
        if (cursor == null) {
            return;
        }
        if (cursor.getCount() > 0) {
            isNew = false;
        }
        cursor.close();

        ContentValues values = new ContentValues();
        values.put(ApiCacheColumns.COLUMN_URL, url);
        values.put(ApiCacheColumns.COLUMN_FILE_PATH, filePath);
        // With the one-year lifetime from store, a row written at 1,000 s gets expires 31,537,000
        // s.
        values.put(ApiCacheColumns.COLUMN_LAST_MODIFY, System.currentTimeMillis() / 1000);

        values.put(ApiCacheColumns.COLUMN_EXPIRES, System.currentTimeMillis() / 1000 + lifetime);
        values.put(ApiCacheColumns.COLUMN_CONTENT_LENGTH, ret.length());
        if (isNew) {
            cacheDb.insert(ApiCacheColumns.TABLE_NAME, values);
        } else {
            cacheDb.update(ApiCacheColumns.TABLE_NAME, values, ApiCacheColumns.COLUMN_URL
                    + " = ? AND " + ApiCacheColumns.COLUMN_FILE_PATH + " = ?", selectionArgs);
        }

    }
}
