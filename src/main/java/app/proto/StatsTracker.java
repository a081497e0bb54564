/*
 * Singleton facade for statistics. Every logging and property method passes its call on to the
 * StatsAgent singleton; setUserId goes to StatsUserStore instead. init stores the application
 * context once and initialises both StatsAgent and StatsUserStore with it.
 */
package app.proto;

import android.content.Context;

import java.util.LinkedHashMap;

public final class StatsTracker {
    private static StatsTracker instance;
    private final Object lock = new Object();

    /**
     * 保存全局context
     */
    private Context appContext;

    private StatsTracker() {

    }

    /**
     * getInstance checks for null without a lock; this class-locked recheck makes sure only one
     * instance is created when threads race.
     */
    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new StatsTracker();
        }
    }

    public static StatsTracker getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public void logEventWithCount(String eventId, int count, String label, LinkedHashMap<String, String> params) {
        StatsAgent.getInstance().logEventWithCount(eventId, count, label, params);
    }

    public void logScreen(String eventId, Context context) {
        StatsAgent.getInstance().logScreen(eventId, context);
    }

    public void setDebugMode(boolean debug) {
        StatsAgent.getInstance().setDebugMode(debug);
    }

    public void flush() {
        StatsAgent.getInstance().flush();
    }

    public void setUserId(String userId) {
        StatsUserStore.setUserId(userId);
    }

    public void logEventWithLevel(String key, Context context, int value) {
        StatsAgent.getInstance().logEventWithLevel(key, context, StatsLevel.fromValue(value));
    }

    public void logEventWithExtras(String key, Context context, String type, String eid) {
        StatsAgent.getInstance().logEventWithExtras(key, type, eid);
    }

    public void logEventWithParams(String key, Context context, LinkedHashMap<String, String> params) {
        StatsAgent.getInstance().logEventWithParams(key, context, params);
    }

    public void logPageEvent(String eventId, String page, LinkedHashMap<String, String> params) {
        StatsAgent.getInstance().logPageEvent(eventId, page, params);
    }

    /**
     * Under the lock, only the first call stores the context and goes on to the two inits, which
     * run outside the lock. Later calls, even with another context, return at once. Storing the
     * application context keeps a passed Activity from being held.
     */
    public void init(Context context) {
        synchronized (lock) {
            if (appContext != null) {
                return;
            }
            appContext = context.getApplicationContext();
        }
        StatsAgent.getInstance().init(appContext);
        StatsUserStore.init(appContext);
    }

    public void logEventAsync(String eventId, int count, String label, LinkedHashMap<String, String> params) {
        StatsAgent.getInstance().logEventAsync(eventId, count, label, params);
    }

    public void logEventWithMap(String eventId, String label, LinkedHashMap<String, String> params) {
        StatsAgent.getInstance().logEventWithMap(eventId, label, params);
    }

    public void setProperty(String key, String value) {
        StatsAgent.getInstance().setProperty(key, value);
    }

    public void logPageView(String id, Context context) {
        StatsAgent.getInstance().logPageView(id, context);
    }

    public void logPageViewWithParams(String pageId, Context context, LinkedHashMap<String, String> param) {
        StatsAgent.getInstance().logPageViewWithParams(pageId, context, param);
    }

    public void logKeyValue(String key, String value) {
        StatsAgent.getInstance().logKeyValue(key, value);
    }

    public void logCount(String eventId, int count) {
        StatsAgent.getInstance().logCount(eventId, count);
    }
}
