/*
 * Persists objects to files with Java serialization, with a soft-reference memory cache in front.
 * Writes run on one HandlerThread and reads on another, so writes are applied in posting order,
 * and disk results are delivered on the main looper. The *ToFile methods treat the key as a full
 * file path, while the *ToCache methods treat it as a file name under cacheDir, which init must
 * set first. Saves update the memory cache at once, so a load right after a save can be served
 * from memory before the file is written.
 */
package app.proto;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 把Java对象保存到本地文件，或者读取本地文件，为避免多线程同时读写文件，需要使用单线程来处理读写，
 * 另外，这里维护了一个缓存，如果需要读取的key已经存在于缓存中，直接把该对象返回。
 */
public class ObjectDiskCache {

    private static volatile ObjectDiskCache instance;
    /**
     * Keyed by the same string used on disk. Soft references let the garbage collector drop values
     * under memory pressure, after which a load falls back to the file. Access is guarded by
     * locking the map itself.
     */
    private HashMap<String, SoftReference<Object>> memoryCache = new HashMap<>();
    private File cacheDir;
    private Handler saveHandler;
    private Handler loadHandler;
    /**
     * Both threads are started in the constructor, so their loopers exist when the handlers are
     * created lazily.
     */
    private HandlerThread saveThread = new HandlerThread("save_thread");
    private HandlerThread loadThread = new HandlerThread("load_thread");
    /**
     * The load thread posts every disk result here, so those callbacks run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ObjectDiskCache() {
        saveThread.start();
        loadThread.start();
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static ObjectDiskCache getInstance() {
        if (instance == null) {
            synchronized (ObjectDiskCache.class) {
                if (instance == null) {
                    instance = new ObjectDiskCache();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Must run before saveToCache or loadFromCache, because getCachePath dereferences
        // cacheDir.
        cacheDir = StorageUtils.getObjectDir(context);
    }

    public boolean isInitialized() {
        return cacheDir != null;
    }

    private String getCachePath(String fileName) {
        return cacheDir.getAbsolutePath() + File.separator + fileName;
    }

    public boolean trySaveToFile(final String key, final Object value) {
        // Only the external storage mount state is checked. When storage is not mounted, nothing
        // is cached, in memory or on disk, and false is returned.
        boolean ableToWrite = StorageUtils2.isExternalStorageMounted();
        if (ableToWrite) {
            saveToFile(key, value);
        }
        return ableToWrite;
    }

    // key 即文件的完整路径
    public void saveToFile(final String key, final Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (memoryCache) {
            // The memory entry is replaced before the disk write is queued, so loads see the new
            // value immediately.
            memoryCache.put(key, new SoftReference<>(value));
            if (saveHandler == null) {
                // Created lazily inside the lock; getLooper waits until the thread's looper is
                // ready.
                saveHandler = new Handler(saveThread.getLooper());
            }

            saveHandler.post(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fos = null;
                    ObjectOutputStream oos = null;
                    try {
                        File cacheFile = new File(key);
                        // The old file is deleted and recreated so each write starts empty.
                        // Setting the last-modified time records when the write happened.
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        cacheFile.createNewFile();

                        fos = new FileOutputStream(cacheFile);
                        oos = new ObjectOutputStream(fos);
                        // The value and everything it references must be Serializable, or
                        // writeObject throws and the error is only logged.
                        oos.writeObject(value);
                        cacheFile.setLastModified(System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fos.close();
                            oos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public interface LoadCallback<D> {
        void onLoaded(D data);
    }

    /**
     * 缓存取不到数据，则回调cacheCallback的onLoaded(null)
     * @param key 文件的完整路径
     * @param cacheCallback 缓存回调，不允许为null
     */
    public <D> void loadFromFile(final String key, final LoadCallback<D> cacheCallback) {
        if (cacheCallback == null) {
            throw new IllegalArgumentException("cacheCallback should not be null");
        }
        SoftReference<Object> softValue;
        synchronized (memoryCache) {
            softValue = memoryCache.get(key);
        }
        // A reference the collector has cleared yields null here and is treated as a miss.
        final Object cachedValue = softValue != null ? softValue.get() : null;
        if (cachedValue != null) {
            try {
                // A memory hit calls back synchronously on the caller's thread, unlike a disk hit.
                // The cast is unchecked, so a type mismatch surfaces as a ClassCastException
                // inside the callback; it is caught and the lookup falls through to disk.
                cacheCallback.onLoaded((D) cachedValue);
                return;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        if (loadHandler == null) {
            loadHandler = new Handler(loadThread.getLooper());
        }
        loadHandler.post(new Runnable() {
            @Override
            public void run() {
                final File cacheFile = new File(key);
                if (cacheFile.exists()) {
                    FileInputStream fis = null;
                    ObjectInputStream ois = null;
                    try {
                        fis = new FileInputStream(cacheFile);
                        ois = new ObjectInputStream(fis);
                        // The freshly read object replaces the memory entry, so later loads skip
                        // the disk.
                        final Object value = ois.readObject();
                        synchronized (memoryCache) {
                            memoryCache.put(key, new SoftReference<>(value));
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cacheCallback.onLoaded((D) value);
                            }
                        });
                        // Returning here skips the null callback below; the finally block still
                        // runs.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fis.close();
                            ois.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reached when the file is missing or reading failed, so each disk lookup ends
                // with one callback.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cacheCallback.onLoaded(null);
                    }
                });
            }
        });
    }

    /**
     * 保存到缓存目录下以key为文件名的文件中
     * @param key 缓存目录下的文件名
     * @return 存储是否可写，不可写时不保存
     */
    public boolean trySaveToCache(final String key, final Object value) {
        boolean ableToWrite = StorageUtils2.isExternalStorageMounted();
        if (ableToWrite) {
            saveToCache(key, value);
        }
        return ableToWrite;
    }

    public void saveToCache(final String key, final Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (memoryCache) {
            memoryCache.put(key, new SoftReference<>(value));
            if (saveHandler == null) {
                saveHandler = new Handler(saveThread.getLooper());
            }

            saveHandler.post(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fos = null;
                    ObjectOutputStream oos = null;
                    try {
                        // Same as saveToFile, but the key is resolved under cacheDir: key "user"
                        // becomes cacheDir's absolute path, then File.separator, then "user".
                        File cacheFile = new File(getCachePath(key));
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        cacheFile.createNewFile();

                        fos = new FileOutputStream(cacheFile);
                        oos = new ObjectOutputStream(fos);
                        oos.writeObject(value);
                        cacheFile.setLastModified(System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fos.close();
                            oos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 缓存取不到数据，则回调cacheCallback的onLoaded(null)
     * @param key 缓存目录下的文件名
     * @param cacheCallback 缓存回调，不允许为null
     */
    public <D> void loadFromCache(final String key, final LoadCallback<D> cacheCallback) {
        if (cacheCallback == null) {
            throw new IllegalArgumentException("cacheCallback should not be null");
        }
        SoftReference<Object> softValue;
        synchronized (memoryCache) {
            softValue = memoryCache.get(key);
        }
        final Object cachedValue = softValue != null ? softValue.get() : null;
        if (cachedValue != null) {
            try {
                cacheCallback.onLoaded((D) cachedValue);
                return;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        if (loadHandler == null) {
            loadHandler = new Handler(loadThread.getLooper());
        }
        loadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same resolution under cacheDir as saveToCache, so a value saved with a key is
                // loaded with that same key.
                final File cacheFile = new File(getCachePath(key));
                if (cacheFile.exists()) {
                    FileInputStream fis = null;
                    ObjectInputStream ois = null;
                    try {
                        fis = new FileInputStream(cacheFile);
                        ois = new ObjectInputStream(fis);
                        final Object value = ois.readObject();
                        synchronized (memoryCache) {
                            memoryCache.put(key, new SoftReference<>(value));
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cacheCallback.onLoaded((D) value);
                            }
                        });
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fis.close();
                            ois.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cacheCallback.onLoaded(null);
                    }
                });
            }
        });
    }
}
