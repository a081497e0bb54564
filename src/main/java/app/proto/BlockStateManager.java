/*
 * Persists per-user UI flags in the "cc_logic" preference file through PreferenceHelper, behind a
 * lazily created singleton. Every read and write uses the Application stored by setApplication,
 * which AppContext2.init calls, so that call must come before any other method here. Boolean flags
 * default to false when absent. The live-record check stores a server timestamp and compares
 * calendar days, not elapsed time.
 */
package app.proto;

import android.app.Application;

import com.quavivik.common.preference.PreferenceHelper;

import java.text.SimpleDateFormat;

public class BlockStateManager {

    private static final String PREF_NAME = "cc_logic";
    private static final String KEY_USR_GROUP_VERSION = "is_usr_group_version";
    private static final String KEY_RECENT_GROUP_VERSION = "is_recent_group_version";
    private static final String KEY_FIRST_OPEN_GROUP = "is_first_open_group";
    private static final String KEY_LIVE_RECORD_SHOWN = "is_already_show_live_record";

    private Application application;

    private BlockStateManager() {
    }

    private static class Holder {
        public static final BlockStateManager INSTANCE = new BlockStateManager();
    }

    public static BlockStateManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public boolean isUsrGroupVersion() {
        return PreferenceHelper.getInstance(application).getBoolean(PREF_NAME, KEY_USR_GROUP_VERSION, false);
    }

    public void setUsrGroupVersion(boolean flag) {
        PreferenceHelper.getInstance(application).putBoolean(PREF_NAME, KEY_USR_GROUP_VERSION, flag);
    }

    public boolean isRecentGroupVersion() {
        return PreferenceHelper.getInstance(application).getBoolean(PREF_NAME, KEY_RECENT_GROUP_VERSION, false);
    }

    public void setRecentGroupVersion(boolean flag) {
        PreferenceHelper.getInstance(application).putBoolean(PREF_NAME, KEY_RECENT_GROUP_VERSION, flag);
    }

    public boolean isFirstOpenGroup(int groupId) {
        // There is one key per group; for example, group 42 gives "is_first_open_group_42". The
        // getter and the setter must build the same string.
        String key = KEY_FIRST_OPEN_GROUP + "_" + groupId;
        return PreferenceHelper.getInstance(application).getBoolean(PREF_NAME, key, false);
    }

    public void setFirstOpenGroup(int groupId, boolean flag) {
        String key = KEY_FIRST_OPEN_GROUP + "_" + groupId;
        PreferenceHelper.getInstance(application).putBoolean(PREF_NAME, key, flag);
    }

    /**
     * 标记今天已展示过直播回放
     */
    public void markLiveRecordShown() {
        PreferenceHelper.getInstance(application).putLong(PREF_NAME, KEY_LIVE_RECORD_SHOWN, ServerTimeOffset.INSTANCE.getServerTime());
    }

    /**
     * 直播回放今天是否已展示过
     *
     * @return true为展示过，false为未展示
     */
    public boolean isLiveRecordShownToday() {
        // The default is -1 when the flag was never marked. That is one millisecond before the
        // epoch, a date around 1970, so it never matches today.
        long lastShown = PreferenceHelper.getInstance(application).getLong(PREF_NAME, KEY_LIVE_RECORD_SHOWN, -1L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Days are compared as yyyyMMdd strings in the device's default time zone. For example,
        // shown at 23:50 and checked at 00:10 the next day gives different strings, so the result
        // is false.
        String lastShownDate = sdf.format(lastShown);
        String nowDate = sdf.format(ServerTimeOffset.INSTANCE.getServerTime());
        return nowDate.equals(lastShownDate);
    }

    /**
     * 清除数据
     */
    public void clearPreferences() {
        // Empties the whole file, including every per-group first-open key and the live-record
        // timestamp.
        PreferenceHelper.getInstance(application).clear(PREF_NAME);
    }
}
