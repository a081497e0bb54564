package app.proto;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A cache of {@link LoadPath}s keyed by data, resource and transcode {@link Class}es.
 */
public class LoadPathCache {
  /**
   * Stored when put receives null, so a cached "no path" can be told apart from a miss, which
   * makes get return null. isEmptyPath tests for it.
   */
  private static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH =
      new LoadPath<Object, Object, Object>(Object.class, Object.class, Object.class,
          Collections.singletonList(new DecodePath<Object, Object, Object>(Object.class, Object.class,
              Object.class, Collections.emptyList(),
              new Pool<>(), null)),
          null);

  private final ArrayMap<CacheKey, LoadPath<?, ?, ?>> loadPathMap = new ArrayMap<>();
  /**
   * Holds one spare key that is reused, so get does not allocate a key on every lookup.
   */
  private final AtomicReference<CacheKey> lastKey = new AtomicReference<>();

  public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> path) {
    return EMPTY_LOAD_PATH.equals(path);
  }

  /**
   * Returns the cached {@link LoadPath} or null if no such {@link LoadPath} has been cached.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    CacheKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    LoadPath<Data, TResource, Transcode> result;
    synchronized (loadPathMap) {
      result = (LoadPath<Data, TResource, Transcode>) loadPathMap.get(key);
    }
    lastKey.set(key);
    return result;
  }

  /**
   * Caches the given {@code loadPath} with the given classes.
   *
   * @param loadPath If null, caches {@link #EMPTY_LOAD_PATH}.
   */
  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      @Nullable LoadPath<?, ?, ?> loadPath) {
    synchronized (loadPathMap) {
      // A new key is always built here because the map keeps this key object. Reusing the spare
      // key would let a later set() change a key already inside the map.
      loadPathMap.put(new CacheKey(dataClass, resourceClass, transcodeClass),
          loadPath == null ? EMPTY_LOAD_PATH : loadPath);
    }
  }

  private CacheKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // getAndSet(null) hands the spare key to one thread only. Other threads find null and allocate
    // their own key.
    CacheKey key = lastKey.getAndSet(null);
    if (key == null) {
      key = new CacheKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }
}
