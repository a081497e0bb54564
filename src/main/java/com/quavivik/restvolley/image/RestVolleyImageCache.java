/*
 * Backs Volley's ImageLoader with two levels. getBitmap tries the byte-sized memory LRU first,
 * then a file in the cache directory, and lifts a decoded file back into memory. putBitmap writes
 * both levels and then trims the directory by age. The file name is built by fileOf from the url
 * part of the key, which lets remove find every size of a url by name prefix without decoding
 * keys.
 */
package com.quavivik.restvolley.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

import app.proto.Md5Util;

/**
 * RestVolley's image cache: decoded bitmaps in memory (up to a byte size) and their PNGs on disk
 * (oldest dropped past the disk size). A file is named after its url, so all sizes of one url are
 * removed together.
 */
public class RestVolleyImageCache implements ImageLoader.ImageCache {
    private static final String DEFAULT_DIR = "restvolley_image";
    private static final int DEFAULT_DISK_SIZE = 50 * 1024 * 1024;

    private final LruCache<String, Bitmap> memory;
    private final File dir;
    private final long diskSize;

    public RestVolleyImageCache(Context context) {
        // The memory budget is one eighth of the heap limit in bytes, cast to int; a 256 MB heap
        // gives 32 MB.
        this(context, (int) (Runtime.getRuntime().maxMemory() / 8), null, DEFAULT_DISK_SIZE);
    }

    public RestVolleyImageCache(Context context, int memoryCacheSize, String diskCacheDir, int diskCacheSize) {
        memory = new LruCache<String, Bitmap>(memoryCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Measuring entries in bytes makes the LruCache capacity a byte count; a 100x100
                // ARGB_8888 bitmap counts 40,000.
                return value.getByteCount();
            }
        };
        // With no directory given, files go in a fixed subfolder of the application's cache
        // directory.
        dir = diskCacheDir != null ? new File(diskCacheDir) : new File(context.getApplicationContext().getCacheDir(), DEFAULT_DIR);
        diskSize = diskCacheSize;
    }

    @Override
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = memory.get(key);
        if (bitmap == null) {
            File file = fileOf(key);
            if (file.exists()) {
                // The PNG already holds the scaled image for this key, so it is decoded at its own
                // size and cached in memory for the next hit.
                bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    memory.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        memory.put(key, bitmap);
        // The directory is recreated on each write because it may not exist yet.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(fileOf(key))) {
            // PNG is lossless, so the quality argument has no effect and the file decodes back to
            // the same pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged; the memory entry stays and the trim still runs.
            e.printStackTrace();
        }
        trimDisk();
    }

    /** The file of the image cached under the key, or null when none is on disk. */
    public String getCachePath(String key) {
        File file = fileOf(key);
        return file.exists() ? file.getPath() : null;
    }

    /** Forgets every size of the url's image. */
    public void remove(String url) {
        // Iterating a snapshot lets entries be removed from the live cache inside the loop.
        for (String key : memory.snapshot().keySet()) {
            if (urlOf(key).equals(url)) {
                memory.remove(key);
            }
        }
        File[] files = dir.listFiles();
        if (files != null) {
            // This prefix is the first half of every name fileOf builds for the url.
            String prefix = Md5Util.md5(url) + "_";
            for (File file : files) {
                if (file.getName().startsWith(prefix)) {
                    file.delete();
                }
            }
        }
    }

    public void clearMemory() {
        memory.evictAll();
    }

    public void clearDisk() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public File getCacheDir() {
        return dir;
    }

    public String getCacheDirName() {
        return dir.getName();
    }

    private File fileOf(String key) {
        // For key "#W100#H80#S3u" the name is md5("u") + "_" + md5("#W100#H80#S3u"), so sizes of
        // one url share a prefix but never a name.
        return new File(dir, Md5Util.md5(urlOf(key)) + "_" + Md5Util.md5(key));
    }

    /** The url in an image loader cache key ("#W<w>#H<h>#S<scale><url>"); a plain url as it is. */
    private static String urlOf(String key) {
        // The pattern is anchored at the start, so a key without the size prefix comes back
        // unchanged.
        return key.replaceFirst("^#W\\d+#H\\d+#S\\d+", "");
    }

    private void trimDisk() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorting by modification time puts the oldest files first for deletion.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // Deletes oldest files until the total is within the limit: 52 MB against 50 MB with a 3
        // MB oldest file stops at 49 MB.
        for (int i = 0; i < files.length && total > diskSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
