/*
 * Caches API response bodies as files in a cache folder and keeps a SQLite row per file with its
 * url, file name, write time and expiry time. put and getResponse both hash the url joined with
 * params.toString() with MD5, so a request is found again only when its url and its map's string
 * form match. A write stores the file, then upserts its row, then schedules a background pass.
 * Once the folder reaches the size cap, that pass deletes files and rows last written more than
 * the expiry window ago. A read returns file contents only while a matching row's expiry lies in
 * the future.
 */
package com.quavivik.ralnotor.support.http.apicache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.quavivik.ralnotor.support.http.apicache.database.ApiCacheContentProvider;

import java.io.File;
import java.util.HashMap;

import app.proto.ApiCache;
import app.proto.CryptoHelper;
import app.proto.FileUtils2;
import app.proto.Logger;
import app.proto.StorageUtils;
import app.proto.TaskScheduler;

public class ApiCacheImpl implements ApiCache {

    private static final String LOG_TAG = "ApiCacheImpl";

    private Context context;

    // 设置缓存文件夹占用最大值。
    private static final long MAX_CACHE_SIZE = 500 * 1024 * 1024;

    // 设置缓存过期时间（秒）。
    private static final long DEFAULT_EXPIRE_SECONDS = 365 * 24 * 60 * 60;

    /**
     * Static, so each new ApiCacheImpl replaces the provider used by every instance.
     */
    private static ApiCacheContentProvider cacheProvider;

    public ApiCacheImpl(Context ctx) {
        // The application context is kept rather than the caller's, so the cache does not hold on
        // to a shorter-lived context such as an Activity.
        context = ctx.getApplicationContext();
        cacheProvider = new ApiCacheContentProvider(ctx);
    }

    @Override
    public void put(String url, HashMap<String, Object> params, String content) {
        // For url "a" and a map holding x=1 the hashed string is "a{x=1}"; a null params map
        // throws here, before any cache work.
        String key = url + params.toString();
        String cacheKey = CryptoHelper.md5(key);
        writeCache(url, cacheKey, DEFAULT_EXPIRE_SECONDS, content);
    }

    @Override
    public String getResponse(String url, HashMap<String, Object> params) {
        String key = url + params.toString();
        String cacheKey = CryptoHelper.md5(key);
        return readCache(url, cacheKey);
    }

    @Override
    public void clear() {
        // clear db.
        cacheProvider.delete("ApiCache", null, null);

        // delete files.
        String cachePath = getName();
        FileUtils2.deleteRecursively(cachePath);
    }

    @Override
    public String getName() {
        String cachePath = StorageUtils.getCacheDir(context) + File.separator + "ApiCache";
        return cachePath;
    }

    @Override
    public long getExpiration() {
        long expiresize = 0;
        String cachePath = getName();
        File cacheFolder;
        if (!TextUtils.isEmpty(cachePath)) {
            cacheFolder = new File(cachePath);
            expiresize += FileUtils2.getFolderSize(cacheFolder);
        }
        return expiresize;
    }

    private void writeCache(String url, String key, long expiresSeconds, String content) {
        try {
            String cachePath = getName();

            // With no cache directory nothing is written and no row is recorded.
            if (TextUtils.isEmpty(cachePath)) {
                Logger.e(LOG_TAG, "cachePath is null unexcept !!! ");
                return;
            }

            StringBuilder cacheFile = new StringBuilder(cachePath);
            cacheFile.append(File.separator).append(key);

            // The file is written before the row, so if writing throws, the catch below skips both
            // the row update and the eviction pass.
            FileUtils2.writeText(cacheFile.toString(), content);

            upsertRecord(url, key, expiresSeconds, content);

            // check all.
            evictExpired();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "write cache failed ...");
        }

    }

    /**
     * Runs on TaskScheduler and does nothing until the folder holds at least 524,288,000 bytes.
     * For now = 1,700,000,000 s the cutoff is 1,700,000,000 − 31,536,000 = 1,668,464,000, and
     * every row with an older lastmodify loses both its file and its row.
     */
    private void evictExpired() {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                long expiresize = getExpiration();
                if (expiresize < MAX_CACHE_SIZE) {
                    return;
                }

                long nNow = System.currentTimeMillis() / 1000;
                nNow -= DEFAULT_EXPIRE_SECONDS;
                String[] selectionArgs = { String.valueOf(nNow) };
                Cursor cursor = cacheProvider.query("ApiCache", null, "lastmodify < ? ", selectionArgs, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(cursor.getColumnIndex("filepath"));
                        // The filepath column holds only the hashed key, so the full path is
                        // rebuilt from the cache folder.
                        new File(getName() + File.separator + key).delete();
                    }
                    cursor.close();
                }
                // Uses the same cutoff argument as the query above, so the rows removed match the
                // files just deleted.
                cacheProvider.delete("ApiCache", "lastmodify < ? ", selectionArgs);
            }
        });
    }

    private String readCache(String url, String key) {
        String content = null;
        try {

            // The third argument is the current time in seconds, so only rows with expires greater
            // than now count as hits.
            String[] selectionArgs = {url, key, String.valueOf(System.currentTimeMillis() / 1000)};
            Cursor cursor = cacheProvider.query("ApiCache", null,
                            "url = ? AND filepath = ? AND expires > ? ", selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            // The file is read only when a live row matched; a missing file or a read error leaves
            // content null.
            if (cursor.getCount() > 0) {
                try {
                    StringBuilder stringBuilder = FileUtils2.readString(new StringBuilder(getName()).append(File.separator).append(key).toString(), "UTF-8");
                    if (null != stringBuilder) {
                        content = stringBuilder.toString();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Inserts a row for url and key, or refreshes the existing row. If the query returns null,
     * nothing is recorded.
     */
    public void upsertRecord(String url, String key, long expiresSeconds, String content) {
        try {
            String[] selectionArgs = {url, key};
            Cursor cursor = cacheProvider.query("ApiCache", null,
                            "url = ? AND filepath = ?", selectionArgs,
                            null);

            if (cursor == null) {
                return;
            }

            // A row is inserted only when no row already has this exact url and key pair.
            boolean isInsert = cursor.getCount() <= 0;

            cursor.close();

            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("filepath", key);
            // Both timestamps are in seconds: lastmodify is now, and expires is now plus
            // expiresSeconds.
            values.put("lastmodify", System.currentTimeMillis() / 1000);
            values.put("expires", System.currentTimeMillis() / 1000 + expiresSeconds);
            // This stores the character count, not the byte count; a null content throws here and
            // the catch leaves the row unchanged.
            values.put("contentlength", content.length());

            if (isInsert) {
                cacheProvider.insert("ApiCache", values);
            } else {
                cacheProvider.update("ApiCache", values,
                                "url = ? AND filepath = ?", selectionArgs);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
