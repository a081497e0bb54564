package app.proto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import java.util.Map;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

/**
 * Glide 构建器，通过 {@link GlideBuilder#build(Context)} 创建 {@link Glide}。
 */
public final class GlideBuilder {
  /**
   * One decoder per resource class. A later registration for the same class replaces the earlier
   * one.
   */
  private final Map<Class<?>, ResourceDecoder<?, ?>> resourceDecoders = new ArrayMap<>();
  private MemoryCache memoryCache;
  private BitmapPool2 bitmapPool;
  private ArrayPool arrayPool;
  private GlideExecutor sourceExecutor;
  private GlideExecutor diskIoExecutor;
  private GlideExecutor animationExecutor;
  private DiskCache.Factory diskCacheProvider;
  private MemorySizeCalculator memorySizeCalculator;
  private ConnectivityMonitorFactory connectivityMonitorFactory;
  /**
   * setLogLevel accepts only Log.VERBOSE through Log.ERROR.
   */
  private int logLevel = Log.INFO;
  private RequestOptions defaultRequestOptions = new RequestOptions();
  private Engine engine;
  /**
   * False unless set. It reaches the Engine only when build creates the engine itself.
   */
  private boolean memoryCacheEnabled;
  @Nullable
  private RequestManagerRetriever.RetrieverRequestListenerHolder requestListener;

  /**
   * Sets the {@link BitmapPool2} implementation.
   *
   * <p>If null, a default sized by {@link MemorySizeCalculator#getBitmapPoolSize()} is created
   * on build.
   */
  @NonNull
  public GlideBuilder setBitmapPool(@Nullable BitmapPool2 bitmapPool) {
    this.bitmapPool = bitmapPool;
    return this;
  }

  /**
   * Sets the {@link ArrayPool} implementation.
   *
   * <p>If null, a default sized by {@link MemorySizeCalculator#getArrayPoolSizeInBytes()} is
   * created on build.
   */
  @NonNull
  public GlideBuilder setArrayPool(@Nullable ArrayPool arrayPool) {
    this.arrayPool = arrayPool;
    return this;
  }

  /**
   * Sets the {@link MemoryCache} implementation.
   *
   * <p>If null, a default sized by {@link MemorySizeCalculator#getMemoryCacheSize()} is created
   * on build.
   */
  @NonNull
  public GlideBuilder setMemoryCache(@Nullable MemoryCache memoryCache) {
    this.memoryCache = memoryCache;
    return this;
  }

  /**
   * @deprecated {@link #setDiskCacheProvider(DiskCache.Factory)} should be used.
   */
  @Deprecated
  public GlideBuilder setDiskCache(final DiskCache diskCache) {
    // Wraps the fixed instance in a factory that returns the same cache on every create().
    return setDiskCacheProvider(new DiskCache.Factory() {
      @Override public DiskCache create() {
        return diskCache;
      }
    });
  }

  /**
   * Sets the {@link DiskCache.Factory} implementation.
   *
   * <p>If null, {@link InternalCacheDiskCacheFactory} is used on build.
   */
  @NonNull
  public GlideBuilder setDiskCacheProvider(@Nullable DiskCache.Factory diskCacheProvider) {
    this.diskCacheProvider = diskCacheProvider;
    return this;
  }

  /**
   * @deprecated {@link #setSourceExecutor(GlideExecutor)} should be used.
   */
  @Deprecated
  public GlideBuilder setSourceExecutor2(@Nullable GlideExecutor sourceExecutor) {
    return setSourceExecutor(sourceExecutor);
  }

  /**
   * Sets the source {@link GlideExecutor}.
   *
   * <p>If null, {@link GlideExecutor#newSourceExecutor()} is used on build.
   */
  @NonNull
  public GlideBuilder setSourceExecutor(@Nullable GlideExecutor sourceExecutor) {
    this.sourceExecutor = sourceExecutor;
    return this;
  }

  /** Sets the {@link GlideExecutor} implementation Glide will use to load data from disk cache. */
  @NonNull
  public GlideBuilder setDiskIoExecutor(@Nullable GlideExecutor diskIoExecutor) {
    this.diskIoExecutor = diskIoExecutor;
    return this;
  }

  /**
   * Sets the {@link GlideExecutor} implementation Glide will use to manage animations.
   */
  @NonNull
  public GlideBuilder setAnimationExecutor(@Nullable GlideExecutor animationExecutor) {
    this.animationExecutor = animationExecutor;
    return this;
  }

  /**
   * Provides default options for all requests started with this instance.
   */
  @NonNull
  public GlideBuilder setDefaultRequestOptions(@Nullable RequestOptions requestOptions) {
    // build calls lock() on this value, and setDefaultDecodeFormat calls apply() on it, so it must
    // be non-null when either runs.
    this.defaultRequestOptions = requestOptions != null ? requestOptions : new RequestOptions();
    return this;
  }

  /**
   * Registers a {@link ResourceDecoder} for the given resource class.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public <T> GlideBuilder registerDecoder(@NonNull Class<T> resourceClass,
      @Nullable ResourceDecoder<?, T> decoder) {
    resourceDecoders.put(resourceClass, decoder);
    return this;
  }

  /**
   * Merges the given {@link DecodeFormat} into the default request options.
   *
   * @param decodeFormat <p>The desired format.
   */
  @Deprecated
  public GlideBuilder setDefaultDecodeFormat(DecodeFormat decodeFormat) {
    // apply merges the format into the existing options and keeps their other settings.
    defaultRequestOptions = defaultRequestOptions
        .apply(new RequestOptions().format(decodeFormat));
    return this;
  }

  @NonNull
  public GlideBuilder setMemorySizeCalculator(@NonNull MemorySizeCalculator.Builder builder) {
    return setMemorySizeCalculator(builder.build());
  }

  @NonNull
  public GlideBuilder setMemorySizeCalculator(@Nullable MemorySizeCalculator calculator) {
    this.memorySizeCalculator = calculator;
    return this;
  }

  @NonNull
  public GlideBuilder setConnectivityMonitorFactory(
      @Nullable ConnectivityMonitorFactory connectivityMonitorFactory) {
    this.connectivityMonitorFactory = connectivityMonitorFactory;
    return this;
  }

  @NonNull
  public GlideBuilder setLogLevel(int logLevel) {
    if (logLevel < Log.VERBOSE || logLevel > Log.ERROR) {
      throw new IllegalArgumentException(
          "Log level must be one of Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, or Log.ERROR");
    }
    this.logLevel = logLevel;
    return this;
  }

  @NonNull
  public GlideBuilder setMemoryCacheEnabled(boolean enabled) {
    memoryCacheEnabled = enabled;
    return this;
  }

  /**
   * Sets the holder passed to the {@link RequestManagerRetriever} created on build.
   */
  public void setRequestListener(
      @Nullable RequestManagerRetriever.RetrieverRequestListenerHolder requestListener) {
    this.requestListener = requestListener;
  }

  /**
   * When an engine is preset, build does not create one. The cache, executors and
   * memoryCacheEnabled set on this builder then do not reach it.
   */
  GlideBuilder setEngine(Engine engine) {
    this.engine = engine;
    return this;
  }

  /**
   * Every unset dependency gets a default, and that default is written back into the builder. A
   * second build therefore reuses the same executors, pools and caches. memorySizeCalculator must
   * be resolved before the pools and the memory cache, because their sizes come from it.
   */
  @NonNull
  public Glide build(@NonNull Context context) {
    if (sourceExecutor == null) {
      sourceExecutor = GlideExecutor.newSourceExecutor();
    }

    if (diskIoExecutor == null) {
      diskIoExecutor = GlideExecutor.newDiskCacheExecutor();
    }

    if (animationExecutor == null) {
      animationExecutor = GlideExecutor.newAnimationExecutor();
    }

    if (memorySizeCalculator == null) {
      memorySizeCalculator = new MemorySizeCalculator.Builder(context).build();
    }

    if (connectivityMonitorFactory == null) {
      connectivityMonitorFactory = new DefaultConnectivityMonitorFactory();
    }

    if (bitmapPool == null) {
      int size = memorySizeCalculator.getBitmapPoolSize();
      // A calculated size of zero or less gets SimpleBitmapPool instead of an LRU pool.
      if (size > 0) {
        bitmapPool = new LruBitmapPool(size);
      } else {
        bitmapPool = new SimpleBitmapPool();
      }
    }

    if (arrayPool == null) {
      arrayPool = new LruArrayPool(memorySizeCalculator.getArrayPoolSizeInBytes());
    }

    if (memoryCache == null) {
      memoryCache = new LruResourceCache(memorySizeCalculator.getMemoryCacheSize());
    }

    if (diskCacheProvider == null) {
      diskCacheProvider = new InternalCacheDiskCacheFactory(context);
    }

    // Must come after the cache and executor defaults above. The engine also gets a new unlimited
    // source executor and its own animation executor, separate from the animationExecutor field.
    if (engine == null) {
      engine =
          new Engine(
              memoryCache,
              diskCacheProvider,
              diskIoExecutor,
              sourceExecutor,
              GlideExecutor.newUnlimitedSourceExecutor(),
              GlideExecutor.newAnimationExecutor(),
              memoryCacheEnabled);
    }

    RequestManagerRetriever requestManagerRetriever =
        new RequestManagerRetriever(requestListener);

    return new Glide(
        context,
        engine,
        memoryCache,
        bitmapPool,
        arrayPool,
        requestManagerRetriever,
        connectivityMonitorFactory,
        logLevel,
        defaultRequestOptions.lock(),
        resourceDecoders);
  }
}
