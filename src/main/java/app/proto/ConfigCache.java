/*
 * Gives access to two configuration values, a course display URL and a live-start reminder delay,
 * each fetched from MmpResourceManager as a CONFIG resource under a fixed file name. The same two
 * file names are the keys used for eviction and for registering and removing the parsers in
 * ParserRegistry. The lazily created singleton holds no state of its own.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.mmpkit.CCMMPResourceType;

public class ConfigCache {
    private static final String COURSE_SHOW_URL_FILE = "course_show_url.json";
    private static final String LIVE_REMIND_DELAY_FILE = "live_open_remind_show_delay.json";

    private static ConfigCache instance;
    private static byte[] LOCK = new byte[0];

    private ConfigCache() {
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
                return instance;
            }
        }

        return instance;
    }

    /**
     * Parsed as a String here, while the delay below is parsed as a Long and unboxed to the long
     * return type.
     */
    public String getCourseShowUrl(final Context context) {
        return MmpResourceManager.getInstance().getParsedResource(context, COURSE_SHOW_URL_FILE, CCMMPResourceType.CONFIG, String.class);
    }

    public long getLiveRemindDelay(Context context) {
        // 开播提醒间隔时间
        return MmpResourceManager.getInstance().getParsedResource(context, LIVE_REMIND_DELAY_FILE, CCMMPResourceType.CONFIG, Long.class);
    }

    /**
     * Evicts both entries by the same file names used for reading.
     */
    public void clearCache() {
        MmpResourceManager.getInstance().evict(COURSE_SHOW_URL_FILE);
        MmpResourceManager.getInstance().evict(LIVE_REMIND_DELAY_FILE);
    }

    public void registerResourceListeners() {
        ParserRegistry.getInstance().register(COURSE_SHOW_URL_FILE, new CourseShowUrlResolver());
        ParserRegistry.getInstance().register(LIVE_REMIND_DELAY_FILE, new RemindDelayListener());
    }

    public void unregisterResourceListeners() {
        ParserRegistry.getInstance().unregister(COURSE_SHOW_URL_FILE);
        ParserRegistry.getInstance().unregister(LIVE_REMIND_DELAY_FILE);
    }

}
