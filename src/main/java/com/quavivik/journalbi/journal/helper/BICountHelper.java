/*
 * Keeps one running count per CountType, held in a static AtomicLong and mirrored in preferences
 * under that type's key. init copies every stored value into memory, and incrementCount then
 * advances the in-memory value and writes the new total back. init has to run first. An unloaded
 * counter starts at 0, so the first increment would return 0 and store 1 over whatever count was
 * saved.
 */
package com.quavivik.journalbi.journal.helper;

import android.content.Context;

import com.quavivik.common.preference.PreferenceHelper;

import java.util.concurrent.atomic.AtomicLong;

import app.proto.BILogger;

/**
 * 该类用于BI计数的初始化和自增
 *
 */
public class BICountHelper {

    /**
     * 自增一次并返回
     *
     * @param context context
     * @param type    type
     * @return 返回自增前的long值
     */
    public synchronized static long incrementCount(Context context,
                                                   CountType type) {
        // All three methods lock the class, so an increment cannot interleave with a load. Each
        // new value is stored in the same order in which the counter advanced.
        PreferenceHelper prefHelper = PreferenceHelper.getInstance(context);
        // getAndIncrement returns the old value, and the new value is what gets saved. The
        // stored value matches the counter. For example, a counter at 5 returns 5, moves to 6
        // in memory, and stores 6.
        long currentValue = type.getCountValue().getAndIncrement();
        prefHelper.putLong(type.getBIPreferenceKey(), currentValue + 1);
        return currentValue;
    }

    /**
     * 从偏好设置里面把自增的值读出来，放到AtomicLong值里面缓存
     *
     * @param context context
     * @param type    type
     */
    public synchronized static void loadCount(Context context, CountType type) {
        PreferenceHelper prefHelper = PreferenceHelper.getInstance(context);
        // A key that was never written reads as 0, so a count with no stored value starts from 0.
        long value = prefHelper.getLong(type.getBIPreferenceKey(), 0L);
        type.getCountValue().set(value);
    }

    /**
     * 初始化
     *
     * @param appContext appContext
     */
    public static synchronized void init(Context appContext) {
        BILogger.logInfo("BICountHelper init.");
        // Loads all five types, TOTAL included. incrementCount changes only the type it is given,
        // so a caller that wants TOTAL advanced must increment it separately.
        for (CountType type : CountType.values()) {
            loadCount(appContext, type);
        }
    }

    private static final String PREF_KEY_CLIENT_COUNT = "bi_preference_key_client_count";
    private static final String PREF_KEY_ACTIVITY_COUNT = "bi_preference_key_activity_count";
    private static final String PREF_KEY_EVENT_COUNT = "bi_preference_key_event_count";
    private static final String PREF_KEY_ERROR_COUNT = "bi_preference_key_error_count";
    private static final String PREF_KEY_TOTAL_COUNT = "bi_preference_key_total_count";
    private static AtomicLong clientCounter = new AtomicLong();
    private static AtomicLong activityCounter = new AtomicLong();
    private static AtomicLong eventCounter = new AtomicLong();
    private static AtomicLong errorCounter = new AtomicLong();
    private static AtomicLong totalCounter = new AtomicLong();

    /**
     * 用于自增计数类型
     */
    public enum CountType {
        /**
         * Each constant holds the same AtomicLong object as the matching static field, so the enum
         * and the outer counters share one state.
         */
        CLIENT(PREF_KEY_CLIENT_COUNT, clientCounter), ACTIVITY(
                PREF_KEY_ACTIVITY_COUNT, activityCounter), EVENT(
                PREF_KEY_EVENT_COUNT, eventCounter), ERROR(PREF_KEY_ERROR_COUNT,
                errorCounter), TOTAL(PREF_KEY_TOTAL_COUNT, totalCounter);
        private String mBIPreferenceKey;
        private AtomicLong mCountValue;

        CountType(String key, AtomicLong counter) {
            this.mBIPreferenceKey = key;
            this.mCountValue = counter;
        }

        public String getBIPreferenceKey() {
            return mBIPreferenceKey;
        }

        public AtomicLong getCountValue() {
            return mCountValue;
        }
    }
}
