package app.proto;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.quavivik.common.preference.PreferenceHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-key splash cache state, loaded from preferences and written back on every change.
 */
public class SplashCache {
    static final String CACHE_ENTITY_KEY_PREFIX = "dsp_preference_splash_merge_cache_dsp_entity_";
    static final String CACHE_TIME_KEY_PREFIX = "dsp_preference_splash_merge_cache_time_";
    static volatile ConcurrentHashMap<String, SplashCache> instances = new ConcurrentHashMap();
    static final String SHOW_FINISH_TIME_KEY_PREFIX = "dsp_preference_splash_merge_show_finish_time_";
    static final String SHOW_TIME_KEY_PREFIX = "dsp_preference_splash_show_time_";
    static final String VIEW_ID_KEY = "dsp_preference_splash_view_id";
    private String cachedEntity;
    private long cacheTime;
    private String key;
    private long showFinishTime;
    private long showTime;

    /**
     * Returns the shared instance for a key, reading preferences on first use.
     */
    public static SplashCache forKey(String key) {
        SplashCache cache = (SplashCache) instances.get(key);
        if (cache == null) {
            cache = new SplashCache(key);
            // Caps the map: once it holds more than 10 entries, all are dropped before adding, so
            // later calls reload from preferences.
            if (instances.size() > 10) {
                instances.clear();
            }
            instances.put(key, cache);
        }
        return cache;
    }

    /**
     * Missing stored values become 0 for times and an empty string for the entity.
     */
    private SplashCache(String key) {
        this.key = key;
        Application app = (Application) AppConfig4.getContext();
        this.cacheTime = PreferenceHelper.getInstance(app).getLong(CACHE_TIME_KEY_PREFIX + this.key, 0);
        this.cachedEntity = PreferenceHelper.getInstance(app).getString(CACHE_ENTITY_KEY_PREFIX + this.key, "");
        this.showFinishTime = PreferenceHelper.getInstance(app).getLong(SHOW_FINISH_TIME_KEY_PREFIX + this.key, 0);
        this.showTime = PreferenceHelper.getInstance(app).getLong(SHOW_TIME_KEY_PREFIX + this.key, 0);
    }

    public String getCachedEntity() {
        return this.cachedEntity;
    }

    /**
     * Memory and preferences are updated together so a reload gives the same values.
     */
    public void saveCachedEntity(Context context, String entity) {
        this.cachedEntity = entity;
        PreferenceHelper.getInstance(context).putString(CACHE_ENTITY_KEY_PREFIX + this.key, entity);
        // An empty entity stores time 0, so cache time 0 means no cached entity.
        long now = 0;
        if (!TextUtils.isEmpty(entity)) {
            now = System.currentTimeMillis();
        }
        this.cacheTime = now;
        PreferenceHelper.getInstance(context).putLong(CACHE_TIME_KEY_PREFIX + this.key, now);
    }

    /**
     * Stores an empty entity, which also resets the cache time to 0.
     */
    public void clearCachedEntity(Context context) {
        saveCachedEntity(context, "");
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public long getShowFinishTime() {
        return this.showFinishTime;
    }

    public void markShowFinished(Context context) {
        this.showFinishTime = System.currentTimeMillis();
        PreferenceHelper.getInstance(context).putLong(SHOW_FINISH_TIME_KEY_PREFIX + this.key, this.showFinishTime);
    }

    public long getShowTime() {
        return this.showTime;
    }

    public void markShowStarted(Context context) {
        this.showTime = System.currentTimeMillis();
        PreferenceHelper.getInstance(context).putLong(SHOW_TIME_KEY_PREFIX + this.key, this.showTime);
    }

    public static String getViewId(Context context) {
        return PreferenceHelper.getInstance(context).getString(VIEW_ID_KEY, "");
    }

    public static void setViewId(Context context, String viewId) {
        // Empty ids are ignored, so the stored id is never cleared to empty here.
        if (!TextUtils.isEmpty(viewId)) {
            PreferenceHelper.getInstance(context).putString(VIEW_ID_KEY, viewId);
        }
    }
}
