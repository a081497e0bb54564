/*
 * Wraps the app's default SharedPreferences in a process-wide singleton that reads and writes
 * flags, counters, timestamps and strings. Many keys join a PreferenceKeys constant, an underscore
 * and an id, as in setting_lookback_42. Callers must call getInstance().setContext(...) before any
 * getter or setter, because getPreferences binds the store on first use and keeps it. Writes go
 * through edit() and mostly use a synchronous commit(), with apply() in two places. Several
 * methods scan the whole map by key prefix, so those prefixes must not collide with other keys in
 * the same store.
 */
package app.proto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppPreferences {
    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static AppPreferences instance = null;

    /**
     * Monitor used only by getPreferences; the zero-length array serves as a lock object and holds
     * no data.
     */
    private static byte[] LOCK = new byte[0];

    /**
     * Read only once, when getPreferences creates the store, so calling setContext again after
     * that has no effect on the bound store.
     */
    private Context context = null;

    /**
     * Null until the first getPreferences call, then reused by every method of this class.
     */
    private SharedPreferences preferences = null;

    private AppPreferences() {

    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from building two
     * instances.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before the first preference access, because getPreferences hands this context
     * to PreferenceManager when it creates the store.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns the default store for the stored context and creates it at most once under LOCK, so
     * concurrent first calls share one instance.
     */
    private SharedPreferences getPreferences() {
        synchronized (LOCK) {
            if (preferences == null) {
                preferences = PreferenceManager
                        .getDefaultSharedPreferences(context);
            }
            return preferences;
        }
    }

    /**
     * Map of every stored entry, used by the prefix scans below; its values are typed as
     * wildcards, so those callers cast them to the type they expect.
     */
    private Map<String, ?> getAllPreferences() {
        return getPreferences().getAll();
    }

    /**
     * Deletes one key with a synchronous commit; the boolean that commit returns is ignored, so a
     * failed write goes unreported.
     */
    private void removeKey(String key) {
        getPreferences().edit().remove(key).commit();
    }

    /**
     * 获取音乐库是否从未使用
     */
    public boolean isFirstVoice() {
        // Defaults to true, so a fresh install reports the library as unused until
        // markFirstVoiceUsed stores false.
        return getPreferences().getBoolean(PreferenceKeys.KEY_FIRST_VOICE,
                true);
    }

    /**
     * 标记音乐库使用过
     */
    public void markFirstVoiceUsed() {
        // apply() writes to disk in the background, but reads through the same store see false
        // right away.
        getPreferences().edit()
                .putBoolean(PreferenceKeys.KEY_FIRST_VOICE, false).apply();
    }

    /**
     * 获取所有URL映射
     */
    public List<String> getUrlMappings() {
        // Collects only the mapped targets, not the source urls, from every key that starts with
        // url_mapping_, which is the form putUrlMapping writes.
        List<String> mappings = new ArrayList<String>();
        for (Map.Entry<String, ?> entry : getAllPreferences().entrySet()) {
            String key = entry.getKey();
            if (!TextUtils.isEmpty(key) && key.startsWith(PreferenceKeys.KEY_URL_MAPPING + "_")) {
                // The cast expects a String under every key with this prefix, as putUrlMapping
                // stores; another value type there throws ClassCastException.
                mappings.add((String) entry.getValue());
            }
        }
        return mappings;
    }

    /**
     * 添加一对URL映射
     */
    public void putUrlMapping(String url, String mappingUrl) {
        // Each source url gets its own key, so putting the same url again overwrites its earlier
        // target; for example putUrlMapping("a", "b") stores b under url_mapping_a.
        getPreferences().edit()
                .putString(PreferenceKeys.KEY_URL_MAPPING + "_" + url, mappingUrl)
                .commit();
    }

    /**
     * 清除所有映射
     */
    public void clearUrlMappings() {
        // Removes matching keys one by one, each in its own commit, and leaves every key outside
        // the url_mapping_ prefix untouched.
        for (Map.Entry<String, ?> entry : getAllPreferences().entrySet()) {
            String key = entry.getKey();
            if (!TextUtils.isEmpty(key) && key.startsWith(PreferenceKeys.KEY_URL_MAPPING + "_")) {
                removeKey(key);
            }
        }
    }

    /**
     * 小班课是否开启视频模式
     */
    public void setTgroupVideo(boolean value) {
        getPreferences().edit()
                .putBoolean(PreferenceKeys.KEY_TGROUP_VIDEO, value).commit();
    }

    /**
     * 获取小班课是否开启视频模式
     */
    public boolean isTgroupVideo() {
        return getPreferences().getBoolean(PreferenceKeys.KEY_TGROUP_VIDEO, false);
    }

    /**
     * 小班课是否开启共享桌面模式
     */
    public void setTgroupDesktop(boolean value) {
        getPreferences().edit()
                .putBoolean(PreferenceKeys.KEY_TGROUP_DESKTOP, value).commit();
    }

    /**
     * 获取小班课是否开启共享桌面模式
     */
    public boolean isTgroupDesktop() {
        return getPreferences().getBoolean(PreferenceKeys.KEY_TGROUP_DESKTOP, false);
    }

    /**
     * 是否开启小班课省流量模式
     */
    public int getTgroupFlowSave() {
        return getPreferences().getInt(PreferenceKeys.KEY_TGROUP_FLOW_SAVE, 0);
    }

    /**
     * 设置小班课省流量模式，取值0~2，超出范围不保存
     */
    public void setTgroupFlowSave(int tgroupFlowSave) {
        // Out-of-range values are dropped silently and the stored value stays as it was; 3 or -1
        // change nothing, while 0, 1 and 2 are saved.
        if (tgroupFlowSave > 2 || tgroupFlowSave < 0) {
            return;
        }
        getPreferences().edit()
                .putInt(PreferenceKeys.KEY_TGROUP_FLOW_SAVE, tgroupFlowSave).commit();
    }

    /**
     * 获取本地时间与服务时间差
     */
    public long getLocaltimeOffset() {
        // Returns 0 when no offset is stored, so getServerTime then equals the local clock.
        return getPreferences().getLong(PreferenceKeys.KEY_LOCALTIME_OFFSET, 0);
    }

    /**
     * 获取服务时间
     */
    public long getServerTime() {
        // Example: an offset of 5000 and a local clock of 1000000 give a server time of 1005000; a
        // negative offset moves it back instead.
        return getLocaltimeOffset() + System.currentTimeMillis();
    }

    /**
     * 设置本地时间与服务时间差
     */
    public void setLocaltimeOffset(long value) {
        getPreferences().edit()
                .putLong(PreferenceKeys.KEY_LOCALTIME_OFFSET, value).commit();
    }

    /**
     * 获取最近下拉刷新的时间
     */
    public long getRefreshTime() {
        // When nothing is stored, the current time is returned, so a missing value reads as a
        // refresh that just happened rather than as 0.
        return getPreferences().getLong(PreferenceKeys.KEY_REFRESH_TIME,
                System.currentTimeMillis());
    }

    /**
     * 设置最近下拉刷新的时间
     */
    public void setAppEvaluationShownTime(long value) {
        // Stores the value under KEY_HAS_DISPLAYED_APP_EVALUATION; the time read by getRefreshTime
        // is written by setRefreshTime below.
        getPreferences().edit().putLong(PreferenceKeys.KEY_HAS_DISPLAYED_APP_EVALUATION, value).commit();
    }

    public void setRefreshTime(long value) {
        getPreferences().edit().putLong(PreferenceKeys.KEY_REFRESH_TIME, value)
                .commit();
    }

    /**
     * Like getRefreshTime, this falls back to the current time when no value is stored.
     */
    public long getStudyhallRefreshTime() {
        return getPreferences().getLong(PreferenceKeys.KEY_STUDYHALL_REFRESH_TIME,
                System.currentTimeMillis());
    }

    public void setStudyhallRefreshTime(long value) {
        getPreferences().edit()
                .putLong(PreferenceKeys.KEY_STUDYHALL_REFRESH_TIME, value).commit();
    }

    /**
     * 是否需要声音通知
     */
    public boolean isSettingSound() {
        // Sound and shake notifications both default to true, so they stay on until a false is
        // stored.
        return getPreferences().getBoolean(PreferenceKeys.KEY_SETTING_SOUND, true);
    }

    /**
     * 设置是否需要声音通知
     */
    public void setSettingSound(boolean value) {
        getPreferences().edit().putBoolean(PreferenceKeys.KEY_SETTING_SOUND, value)
                .commit();
    }

    /**
     * 是否是耳机讲话模式
     */
    public boolean isHeadsetMode(int id) {
        // Stored per id, for example id 3 uses setting_headset_mode_3, and an absent entry reads
        // as false.
        return getPreferences().getBoolean(
                PreferenceKeys.KEY_SETTING_HEADSET_MODE + "_" + String.valueOf(id), false);
    }

    /**
     * 设置是否是耳机讲话模式
     */
    public void setHeadsetMode(int id, boolean value) {
        getPreferences().edit()
                .putBoolean(PreferenceKeys.KEY_SETTING_HEADSET_MODE + "_" + String.valueOf(id),
                        value).commit();
    }

    /**
     * 是否需要晃动通知
     */
    public boolean isSettingShake() {
        return getPreferences().getBoolean(PreferenceKeys.KEY_SETTING_SHAKE, true);
    }

    /**
     * 设置是否需要晃动通知
     */
    public void setSettingShake(boolean value) {
        getPreferences().edit().putBoolean(PreferenceKeys.KEY_SETTING_SHAKE, value)
                .commit();
    }

    /**
     * 是否需要设置回看
     */
    public boolean isLookbackEnabled(long targetId) {
        // Per-target flag that defaults to true; isDownloadWifi and isDownloadCompletely below use
        // the same prefix, underscore and id scheme and the same default.
        return getPreferences().getBoolean(
                PreferenceKeys.KEY_SETTING_LOOKBACK + "_" + String.valueOf(targetId), true);
    }

    /**
     * 设置是否需要回看
     */
    public void setLookbackEnabled(long targetId, boolean value) {
        getPreferences().edit()
                .putBoolean(PreferenceKeys.KEY_SETTING_LOOKBACK + "_" + String.valueOf(targetId),
                        value).commit();
    }

    /**
     * 是否仅在wifi下下载
     */
    public boolean isDownloadWifi(long targetId) {
        return getPreferences().getBoolean(
                PreferenceKeys.KEY_SETTING_DOWNLOAD_WIFI + "_" + String.valueOf(targetId), true);
    }

    /**
     * 设置是否仅在wifi下下载
     */
    public void setDownloadWifi(long targetId, boolean value) {
        getPreferences().edit()
                .putBoolean(PreferenceKeys.KEY_SETTING_DOWNLOAD_WIFI + "_"
                        + String.valueOf(targetId), value).commit();
    }

    /**
     * 网络设置
     */
    public int getRoadSet() {
        // Defaults to 0; setRoadSet stores any int without a range check.
        return getPreferences().getInt(PreferenceKeys.KEY_ROAD_SET, 0);
    }

    /**
     * 设置网络设置 流量限制
     */
    public void setRoadSet(int value) {
        getPreferences().edit().putInt(PreferenceKeys.KEY_ROAD_SET, value).commit();
    }

    /**
     * 是否仅在数据下载完成后回看
     */
    public boolean isDownloadCompletely(long targetId) {
        return getPreferences().getBoolean(
                PreferenceKeys.KEY_SETTING_DOWNLOAD_COMPLETELY + "_" + String.valueOf(targetId),
                true);
    }

    /**
     * 设置是否仅在数据下载完成后回看
     */
    public void setDownloadCompletely(long targetId, boolean value) {
        getPreferences().edit()
                .putBoolean(PreferenceKeys.KEY_SETTING_DOWNLOAD_COMPLETELY + "_"
                        + String.valueOf(targetId), value).commit();
    }

    /**
     * 获取选课班已读或未读的状态
     * @param userId 当前用户id
     */
    public int getSelectGroupSet(long userId) {
        // Keyed per user, so user 12 reads select_group_set_key_12; a user with no entry gets 0.
        // getLocationSet below follows the same pattern.
        return getPreferences().getInt(
                PreferenceKeys.KEY_SELECT_GROUP_SET + "_" + String.valueOf(userId), 0);
    }

    /**
     * 设置选课班已读或未读的KEY
     * @param userId 当前用户id
     * @param type 是已读还是未读
     */
    public void setSelectGroupSet(long userId, int type) {
        getPreferences().edit()
                .putInt(PreferenceKeys.KEY_SELECT_GROUP_SET + "_" + String.valueOf(userId), type)
                .commit();
    }

    /**
     * 地理位置信息设置
     * 
     * @param userId 当前用户id
     */
    public int getLocationSet(long userId) {
        return getPreferences().getInt(
                PreferenceKeys.KEY_LOCATION_SET + "_" + String.valueOf(userId), 0);
    }

    /**
     * 设置地理位置信息
     * @param userId 当前用户id
     */
    public void setLocationSet(long userId, int value) {
        getPreferences().edit()
                .putInt(PreferenceKeys.KEY_LOCATION_SET + "_" + String.valueOf(userId), value)
                .commit();
    }

    /**
     * 获取消息打开方式标志位，达到1050时重置为1000
     */
    public int getPushFlag() {
        // Defaults to 1000 when absent. A stored 1050 or higher is written back as 1000 and 1000
        // is returned (1052 becomes 1000), so this getter can write. Lower values such as 1049 or
        // 999 pass through unchanged.
        int pushFlag = getPreferences().getInt(PreferenceKeys.KEY_PUSH_FLAG, 1000);
        if (pushFlag >= 1050) {
            setPushFlag(1000);
            pushFlag = 1000;
        }
        return pushFlag;
    }

    /**
     * 设置消息打开方式标志位
     */
    public void setPushFlag(int value) {
        getPreferences().edit().putInt(PreferenceKeys.KEY_PUSH_FLAG, value).commit();
    }

    /**
     * 获取最近进入教室的时间
     */
    public long getRefreshRoomTime() {
        // Defaults to 0, unlike getRefreshTime, so an absent value reads as never entered;
        // getRefreshLiveTime does the same.
        return getPreferences().getLong(PreferenceKeys.KEY_REFRESH_ROOM_TIME, 0);
    }

    /**
     * 设置进入教室的时间
     */
    public void setRefreshRoomTime(long value) {
        getPreferences().edit().putLong(PreferenceKeys.KEY_REFRESH_ROOM_TIME, value)
                .commit();
    }

    /**
     * 获取最近进入直播课程表的时间
     */
    public long getRefreshLiveTime() {
        return getPreferences().getLong(PreferenceKeys.KEY_REFRESH_LIVE_TIME, 0);
    }

    /**
     * 设置进入直播课程表的时间
     */
    public void setRefreshLiveTime(long value) {
        getPreferences().edit().putLong(PreferenceKeys.KEY_REFRESH_LIVE_TIME, value)
                .commit();
    }

    /**
     * 获取备注版本号
     */
    public long getRemarkVersion(String key) {
        // The suffix is the given string as it stands, so a null key builds remark_version_null
        // under Java string concatenation.
        return getPreferences().getLong(PreferenceKeys.KEY_REMARK_VERSION + "_" + key, 0);
    }

    public void setRemarkVersion(String key, long version) {
        getPreferences().edit()
                .putLong(PreferenceKeys.KEY_REMARK_VERSION + "_" + key, version).commit();
    }

    /**
     * 设置播放进度
     */

    public void setPlayProgress(long userId, long roomId, long position) {

        // The key joins user and room, so user 7 and room 42 give playprogress_7_42;
        // getPlayProgress and removePlayProgress build the same string and must stay in step with
        // it.
        getPreferences()
                .edit()
                .putLong(
                        "playprogress_" + String.valueOf(userId) + "_"
                                + String.valueOf(roomId),
                        position).commit();

    }

    /**
     * 获取播放进度
     */
    public long getPlayProgress(long userId, long roomId) {
        return getPreferences().getLong(
                "playprogress_" + String.valueOf(userId) + "_" + String.valueOf(roomId),
                0);
    }

    /**
     * 设置已经播放完毕  
     * 
     * @param val
     *            true为已经播放完毕，false为未播放完毕
     */
    public void setPlayFinished(long userId, long roomId, boolean val) {
        // The finished flag lives under its own playFinished_ key, so removePlayProgress leaves it
        // in place.
        getPreferences()
                .edit()
                .putBoolean(
                        "playFinished_" + String.valueOf(userId) + "_"
                                + String.valueOf(roomId), val).commit();
    }

    /**
     * 获取是否是播放完毕  
     */
    public boolean isPlayFinished(long userId, long roomId) {
        return getPreferences().getBoolean(
                "playFinished_" + String.valueOf(userId) + "_" + String.valueOf(roomId),
                false);
    }

    /**
     * 设置批量播放进度
     */

    public void setBatchPlayProgress(long userId, long roomId, long position) {

        // The separate batch_play_progress_ prefix keeps batch progress from overwriting
        // single-play progress for the same user and room.
        getPreferences().edit()
                .putLong("batch_play_progress_" + String.valueOf(userId) + "_"
                        + String.valueOf(roomId), position).commit();

    }

    /**
     * 获取批量播放进度
     */

    public long getBatchPlayProgress(long userId, long roomId) {
        return getPreferences().getLong("batch_play_progress_" + String.valueOf(userId)
                + "_" + String.valueOf(roomId), 0);
    }

    /**
     * 删除播放进度
     */
    public void removePlayProgress(long userId, long roomId) {

        // Rebuilds the key that setPlayProgress writes; after removal, getPlayProgress returns its
        // default 0.
        String key = "playprogress_" + String.valueOf(userId) + "_"
                + String.valueOf(roomId);
        removeKey(key);

    }

    /**
     * 删除批量播放进度
     */
    public void removeBatchPlayProgress(long userId, long roomId) {

        String key = "batch_play_progress_" + String.valueOf(userId) + "_"
                + String.valueOf(roomId);
        removeKey(key);

    }

    /**
     * 设置是否下载
     */
    public void setJustDownload(long userId, long roomId, boolean val) {
        // A true value is written as is. A false for a nonzero userId deletes the key, which then
        // reads back as false. A false for userId 0 is stored as an explicit false, so the entry
        // exists for updateJustDownloadKeys to move.
        String key = "JustDownload_" + String.valueOf(userId) + "_"
                + String.valueOf(roomId);
        if (val) {
            getPreferences().edit().putBoolean(key, true).commit();
        } else {
            if (userId != 0) {
                removeKey(key);
            } else {
                getPreferences().edit().putBoolean(key, false).commit();
            }
        }
    }

    // 更新userId=0的数据到新的userId下面
    public void updateJustDownloadKeys(long userId) {
        // Moves every "JustDownload_0_..." entry to the given user's prefix and keeps its stored
        // value.
        for (Map.Entry<String, ?> entry : getAllPreferences().entrySet()) {
            String key = entry.getKey();
            // userId为0时的随身听课程存放在SP里面的JustDownload_0_...下
            if (!TextUtils.isEmpty(key) && key.startsWith("JustDownload_0_")) {
                // Splitting JustDownload_0_ on 0 gives JustDownload_ and _, so JustDownload_0_42
                // with userId 7 becomes JustDownload_7_42. With userId 0 the new key equals the
                // old one, which is removed and then written back.
                String[] keyArr = "JustDownload_0_".split("0");
                // 更新后的key
                String newKeyStr = keyArr[0] + userId + keyArr[1]
                        + key.substring("JustDownload_0_".length());
                // 删除旧key
                removeKey(key);
                // The cast expects a Boolean, as setJustDownload stores. The old key is removed in
                // its own commit before the new key is written.
                getPreferences().edit().putBoolean(newKeyStr, (Boolean) entry.getValue()).commit();

            }
        }
    }

    /**
     * 设置批量下载时候的状态
     */
    public void setBatchPlay(long userId, long i, long lessonId) {
        // The middle argument is the stored value and the third forms the key, so setBatchPlay(5,
        // 3, 9) stores 3 under batchPlay_5_9.
        String key = "batchPlay_" + String.valueOf(userId) + "_"
                + String.valueOf(lessonId);
        getPreferences().edit().putLong(key, i).commit();

    }

    public long getBatchPlay(long userId, long lessonId) {

        return getPreferences().getLong(
                "batchPlay_" + String.valueOf(userId) + "_" + String.valueOf(lessonId), 0);

    }

    public void removeBatchPlay(long userId, long lessonId) {
        String key = "batchPlay_" + String.valueOf(userId) + "_"
                + String.valueOf(lessonId);
        removeKey(key);
    }

    /**
     * 某老师是否下载过
     */

    public boolean isJustDownload(long userId, long roomId) {
        // Reads the key that setJustDownload writes; a removed key and an unset key both read as
        // false.
        String key = "JustDownload_" + String.valueOf(userId) + "_"
                + String.valueOf(roomId);
        Boolean isDownloaded = getPreferences().getBoolean(key, false);
        return isDownloaded;

    }

    /**
     * 是否还有缓存了老师的随身听
     */
    public boolean hasAnyJustDownload(long roomId) {
        // Runs two passes over all entries: first keys starting JustDownload_ plus roomId plus an
        // underscore, then, only if no true was found, the JustDownload_0_ keys. It returns true
        // on the first true value, so a stored JustDownload_0_5 = true makes any roomId return
        // true.
        boolean founded = false;
        // 查询是否是我在这节课缓存了
        String keyStr = "JustDownload_" + String.valueOf(roomId) + "_";
        for (Map.Entry<String, ?> entry : getAllPreferences().entrySet()) {
            String oldKeyStr = entry.getKey();
            if (TextUtils.isEmpty(oldKeyStr) || !oldKeyStr.startsWith(keyStr)) {
                continue;
            }
            // The cast expects Boolean values under the prefix, and the break on the first true
            // keeps a later false entry from overwriting the result.
            founded = (Boolean) entry.getValue();
            // 已找到就退出
            if (true == founded) {
                break;
            }
        }

        // 查询userId为0时是否缓存了
        if (!founded) {
            for (Map.Entry<String, ?> entry : getAllPreferences().entrySet()) {
                String newKeyStr = entry.getKey();
                if (TextUtils.isEmpty(newKeyStr)
                        || !newKeyStr.startsWith("JustDownload_0_")) {
                    continue;
                }
                founded = (Boolean) entry.getValue();
                // 已找到就退出
                if (true == founded) {
                    break;
                }
            }
        }
        return founded;
    }

    /**
     * 是否已经点击搜课回看了
     */
    public boolean isClickLookBack(long roomId) {
        // The key is isClickLookBack_ followed by the number passed, the same form
        // setClickLookBack builds from its own argument.
        String key = "isClickLookBack_" + String.valueOf(roomId);
        Boolean isClickLookBack = getPreferences().getBoolean(key, false);
        return isClickLookBack;
    }

    /**
     * 设置搜课回看为 已点击回看
     */
    public void setClickLookBack(long userId, boolean hasClick) {
        // Follows the setJustDownload pattern: true is written, while false removes the key for a
        // nonzero argument and stores an explicit false for 0.
        String key = "isClickLookBack_" + String.valueOf(userId);
        if (hasClick) {
            getPreferences().edit().putBoolean(key, true).commit();
        } else {
            if (userId != 0) {
                removeKey(key);
            } else {
                getPreferences().edit().putBoolean(key, false).commit();
            }
        }
    }

    /**
     * 获得读书圈是否存在
     */
    public boolean isStudyCircle(long id) {
        String key = "StudyCircle_" + String.valueOf(id);
        return getPreferences().getBoolean(key, false);
    }

    /**
     * 设置读书圈是否存在
     */
    public void setStudyCircle(long id, boolean show) {
        String key = "StudyCircle_" + String.valueOf(id);
        getPreferences().edit().putBoolean(key, show).commit();
    }

    /**
     * 判断是否有新的fans
     */
    public boolean isNewFans(long id) {
        String key = "NewFans_" + String.valueOf(id);
        return getPreferences().getBoolean(key, false);
    }

    /**
     * 设置是否有新的fans
     */
    public void setNewFans(long id, boolean show) {
        String key = "NewFans_" + String.valueOf(id);
        getPreferences().edit().putBoolean(key, show).commit();
    }

    /**
     * 获取上次的粉丝数量
     */
    public int getLastFansCount(long id) {
        String key = "LastFansCount_" + String.valueOf(id);
        return getPreferences().getInt(key, 0);
    }

    /**
     * 设置当前粉丝数量
     */
    public void setLastFansCount(long id, int count) {
        String key = "LastFansCount_" + String.valueOf(id);
        getPreferences().edit().putInt(key, count).commit();
    }

    /**
     * 同步订阅提示是否已过
     */
    public boolean isMySubscribe(long uId) {
        String key = "MySubscribe_" + String.valueOf(uId);
        return getPreferences().getBoolean(key, false);
    }

    public void setMySubscribe(long uId, boolean flag) {
        String key = "MySubscribe_" + String.valueOf(uId);
        getPreferences().edit().putBoolean(key, flag).commit();
    }

    /**
     * The key joins the review prefix, user and room with underscores, as in course_review_7_42; a
     * missing score reads as 0.
     */
    public int getCourseReview(long uId, int roomId) {
        String key = PreferenceKeys.KEY_COURSE_REVIEW + "_" + uId + "_"
                + roomId;
        return getPreferences().getInt(key, 0);
    }

    public void setCourseReview(long uId, int roomId, int score) {
        String key = PreferenceKeys.KEY_COURSE_REVIEW + "_" + uId + "_"
                + roomId;
        getPreferences().edit().putInt(key, score).commit();
    }

    /**
     * 获取头像过期时间，为空或超过30分钟时刷新为当前时间
     */
    public long getHeadUrlTime() {
        long time = getPreferences().getLong(PreferenceKeys.KEY_HEAD_URL_TIME, 0);
        // Thirty minutes is 1000*60*30 = 1800000 ms. When no time is stored, or the stored time is
        // older than that, the current time is saved and returned. Otherwise the stored time comes
        // back, so the value changes only after more than 30 minutes.
        if (time == 0 || (System.currentTimeMillis() - time) > (1000 * 60 * 30)) {
            time = System.currentTimeMillis();
            setHeadUrlTime(time);
        }
        return time;
    }

    /**
     * 设置头像过期时间
     */
    public void setHeadUrlTime(long time) {
        getPreferences().edit().putLong(PreferenceKeys.KEY_HEAD_URL_TIME, time)
                .commit();
    }

    /**
     * 是否允许进入课程知所有课程
     */
    public boolean isAllowAccessIntro() {
        return getPreferences().getBoolean(PreferenceKeys.KEY_ALLOW_ACCESS_INTRO,
                false);
    }

    /**
     * 设置允许进入课程知所有课程
     */
    public void setAllowAccessIntro(boolean allowAccess) {
        getPreferences().edit().putBoolean(PreferenceKeys.KEY_ALLOW_ACCESS_INTRO,
                allowAccess).commit();
    }

    /**
     * 是否是第一次登录进入计时助手(true是首次，false不是)
     */
    public boolean isFirstUse(String roomId) {
        // A null roomId counts as "0", and the id is appended with no underscore, so room 12 gives
        // is_first_use12; absent entries read as true.
        if (roomId == null) {
            roomId = "0";
        }
        return getPreferences().getBoolean(PreferenceKeys.KEY_IS_FIRST_USE
                + roomId, true);
    }

    /**
     * 设置是否是第一次登录进入计时助手
     */
    public void setFirstUse(String roomId, boolean isFirst) {
        // Uses the same null-to-"0" rule as isFirstUse, so both methods address the same key.
        if (roomId == null) {
            roomId = "0";
        }
        getPreferences().edit()
                .putBoolean(PreferenceKeys.KEY_IS_FIRST_USE + roomId, isFirst).commit();
    }

    /**
     * 是否创建过自习室
     */
    public boolean isHaveCreateGroup() {
        return getPreferences().getBoolean(PreferenceKeys.KEY_HAVE_CREATE_GROUP,
                false);
    }

    /**
     * 设置是否创建过自习室
     */
    public void setHaveCreateGroup(boolean need) {
        getPreferences().edit()
                .putBoolean(PreferenceKeys.KEY_HAVE_CREATE_GROUP, need).commit();
    }

    /**
     * 自习室是否点击了+号
     */
    public boolean isHaveClickPlus() {
        return getPreferences().getBoolean(PreferenceKeys.KEY_HAVE_CLICK_PLUS,
                false);
    }

    /**
     * 设置自习室是否点击了+号
     */
    public void setHaveClickPlus(boolean need) {
        getPreferences().edit().putBoolean(PreferenceKeys.KEY_HAVE_CLICK_PLUS,
                need).commit();
    }

    /**
     * 设置事件结束时间
     */
    public void setEventEndTime(int i, long result) {
        // The old value is removed in its own commit before the new one is written, so a read
        // between the two commits returns 0.
        removeEventEndTime(i);
        String key = "eventEndTime" + String.valueOf(i);
        getPreferences().edit().putLong(key, result).commit();
    }

    /**
     * 获取事件结束时间
     */
    public long getEventEndTime(long i) {
        // Takes a long while the setter and remover take an int; String.valueOf gives the same
        // digits for equal values, so getEventEndTime(5L) reads what setEventEndTime(5, t) stored.
        String key = "eventEndTime" + String.valueOf(i);
        return getPreferences().getLong(key, 0);
    }

    /**
     * 移除事件结束时间
     */
    public void removeEventEndTime(int i) {
        String key = "eventEndTime" + String.valueOf(i);
        removeKey(key);
    }

    /**
     * 获取登录返回的用户Id
     */
    public String getUserId(String userId) {
        // The argument serves only as the fallback returned when no user id is stored.
        return getPreferences().getString(PreferenceKeys.KEY_USERID, userId);
    }

    /**
     * 设置登录返回的用户Id
     */
    public void setUserId(String userId) {
        // A null id is ignored and any earlier stored id is kept.
        if (userId != null) {
            getPreferences().edit().putString(PreferenceKeys.KEY_USERID, userId)
                    .commit();
        }
    }

    /**
     * 设置课程版提示信息
     */
    public void setGroupBoardInfo(String content) {
        getPreferences().edit()
                .putString(PreferenceKeys.KEY_GROUP_BOARD_INFO, content).commit();
    }

    /**
     * 获取课程版提示信息
     */
    public String getGroupBoardInfo() {
        // Falls back to AppConfig3.EMPTY_STRING when no text is stored.
        return getPreferences().getString(PreferenceKeys.KEY_GROUP_BOARD_INFO,
                AppConfig3.EMPTY_STRING);
    }

    /**
     * 设置是否是第一次创建课程
     */
    public void setFirstCreateFissionLesson(boolean need) {
        // The key comes from UserPreferenceKeys but lives in this same default store, and the
        // getter defaults to true.
        getPreferences().edit()
                .putBoolean(UserPreferenceKeys.KEY_IS_FIRST_CREATE_FISSION_LESSON, need)
                .commit();
    }

    /**
     * 是否是第一次创建课程
     */
    public boolean isFirstCreateFissionLesson() {
        return getPreferences().getBoolean(
                UserPreferenceKeys.KEY_IS_FIRST_CREATE_FISSION_LESSON, true);
    }

    /**
    * 是否已经评价过大于4星的课程
    * @param hasEvaluate 是否已经评价
    */
    public void setHasEvaluateProgramAboveFourStar(boolean hasEvaluate) {
        getPreferences().edit()
                .putBoolean(PreferenceKeys.KEY_SP_HAS_EVALUATE_PROGRAM_ABOVE_FOUR_STAR,
                        hasEvaluate).commit();
    }

    /**
    * 是否已经评价过大于4星的课程
    * @return 是否已经评价
    */
    public boolean hasEvaluateProgramAboveFourStar() {
        return getPreferences().getBoolean(
                PreferenceKeys.KEY_SP_HAS_EVALUATE_PROGRAM_ABOVE_FOUR_STAR, false);
    }

    /**
    * 设置弹出引导评价的时间
    * @param time 弹出引导页的时间
    */
    public void setGuideEvaluateTime(long time) {
        getPreferences().edit()
                .putLong(PreferenceKeys.KEY_SP_GUIDE_EVALUATE_TIME, time).commit();
    }

    /**
    * 获取弹出引导评价的时间
    */
    public long getGuideEvaluateTime() {
        // Returns 0 when no prompt time has been stored; getInvitationCode and getSchemeUrl
        // likewise fall back to an empty string.
        return getPreferences().getLong(PreferenceKeys.KEY_SP_GUIDE_EVALUATE_TIME, 0);
    }

    /**
     * 设置保存到sp中的邀请码
     */
    public void setInvitationCode(String code) {
        getPreferences().edit().putString(PreferenceKeys.KEY_SP_INVITATION_CODE, code)
                .commit();
    }

    /**
     * 获取sp中保存的邀请码
     */
    public String getInvitationCode() {
        return getPreferences().getString(PreferenceKeys.KEY_SP_INVITATION_CODE, "");
    }

    public void setSchemeUrl(String url) {
        getPreferences().edit().putString(PreferenceKeys.KEY_SP_SCHEME_URL, url)
                .commit();
    }

    /** The placeholder text shown for the road (line) setting; cleared when the app goes to the background. */
    public void setRoadSetPlaceholder(String text) {
        // Uses a literal key rather than a PreferenceKeys constant and writes with apply(), so the
        // disk write happens in the background.
        getPreferences().edit().putString("road_set_placeholder", text).apply();
    }

    /**
     * 获取sp中保存的scheme地址
     */
    public String getSchemeUrl() {
        return getPreferences().getString(PreferenceKeys.KEY_SP_SCHEME_URL, "");
    }
}
