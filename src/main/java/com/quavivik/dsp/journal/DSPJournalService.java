/*
 * Runs DSP journaling as an Android service that callers drive only through intents, with each
 * static helper starting the service with one action and its extras. Capture intents carry a
 * DSPJournalInfo under EXTRA_EVENT_INFO, which is the action and key this class reports through
 * getCaptureAction and getCaptureExtraKey. Init, config and user-id intents instead rewrite static
 * fields in onHandleOtherIntent. createCaptureHandler chains a task, a store and an uploader, and
 * reads the static appKey and userAgent at the moment it builds them. Each helper catches and
 * prints failures from startService.
 */
package com.quavivik.dsp.journal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavivik.basejournal.BaseJournalService;
import com.quavivik.dsp.journal.models.DSPJournalInfo;
import com.quavivik.dsp.journal.store.DSPStorePolicy;
import com.quavivik.dsp.journal.upload.DSPUploadPolicy;

import app.proto.DspJournalTask;
import app.proto.JournalStoreHandler;
import app.proto.JournalTaskBase;
import app.proto.JournalUploadHandler;
import app.proto.Logger;
import app.proto.TaskExecutor5;

/**
 * DSP日志服务
 *
 */

public final class DSPJournalService extends BaseJournalService<DSPJournalInfo> {

    private static final String TAG = "quavivik:DSPJournalService";

    /**
     * 启动或重置sdk
     */
    public static final String ACTION_INIT = "com.quavivik.dsp.journal.init";
    /**
     * 更新本地Log存储时的Config配置(如channel, User-Agent).
     */
    public static final String ACTION_UPDATE_CONFIG = "com.quavivik.dsp.journal.update_config";
    /**
     * 捕获数据
     */
    public static final String ACTION_CAPTURE_DATA = "com.quavivik.dsp.journal.capture_data";
    /**
     * 更新用户id
     */
    public static final String ACTION_UPDATE_USERID = "com.quavivik.dsp.journal.update_userid";

    /**
     * 日志事件信息
     */
    public static final String EXTRA_EVENT_INFO = "extra_dsp_journal_event_info";
    public static final String EXTRA_APPKEY = "extra_appkey";
    public static final String EXTRA_CHANNEL = "extra_channel";
    public static final String EXTRA_USER_AGENT = "extra_user_agent";
    /**应用层更新用户id*/
    public static final String EXTRA_USERID = "extra_userid";

    /**
     * These are static, so the values outlive a single service instance within the process. Only
     * onHandleOtherIntent writes them; they are read when the upload handler is built and in the
     * log lines.
     */
    private static String appKey;
    private static String channel;
    private static String userAgent;

    private static long userId;


    private JournalStoreHandler store;
    private DspJournalTask journalManager;
    private JournalUploadHandler uploader;


    /**
     * 使用appKey等默认配置启用DSP日志记录与数据上传.
     *
     * @param context
     * @param appKey
     * @param channel
     * @param userAgent
     */
    public static void initJournal(Context context, String appKey, String channel, String userAgent) {
        // With a null context, or a null or empty appKey, no intent is sent. channel and userAgent
        // may be null and are stored exactly as given when the intent is handled.
        if (context == null || TextUtils.isEmpty(appKey)) {
            return;
        }
        try {
            context.startService(new Intent(context, DSPJournalService.class)
                    .setAction(ACTION_INIT)
                    .putExtra(EXTRA_APPKEY, appKey)
                    .putExtra(EXTRA_CHANNEL, channel)
                    .putExtra(EXTRA_USER_AGENT, userAgent));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 使用向服务请求日志捕获.
     *
     * @param context
     * @param data    要保存的数据
     */
    public static void captureData(Context context, DSPJournalInfo data) {
        // A null record is dropped here, before any intent is built, so the service never receives
        // an empty capture request from this path.
        if (context == null || data == null) {
            return;
        }
        try {
            context.startService(new Intent(context, DSPJournalService.class)
                    .setAction(ACTION_CAPTURE_DATA)
                    .putExtra(EXTRA_EVENT_INFO, data));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新日志捕获和上传所需要的配置信息
     *
     * @param context
     * @param channel
     * @param userAgent
     */
    public static void updateConfig(Context context, String channel, String userAgent) {
        if (context == null) {
            return;
        }
        try {
            context.startService(new Intent(context, DSPJournalService.class)
                    .setAction(ACTION_UPDATE_CONFIG)
                    .putExtra(EXTRA_CHANNEL, channel)
                    .putExtra(EXTRA_USER_AGENT, userAgent));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void updateUserId(Context context, long userId) {
        if (context == null) {
            return;
        }
        try {
            // The id travels as a long extra; onHandleOtherIntent reads it back with 0 as the
            // default.
            context.startService(new Intent(context, DSPJournalService.class)
                    .setAction(ACTION_UPDATE_USERID)
                    .putExtra(EXTRA_USERID, userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreated() {
        Logger.info(TAG, "onCreated:::" + appKey + ":" + channel + ":" + userId + ":" + channel);
    }

    @Override
    public JournalTaskBase<DSPJournalInfo> createCaptureHandler(TaskExecutor5 executor) {
        // The uploader is built first because the store's constructor takes it. appKey and
        // userAgent are copied from the statics at this point, so a later init or config intent
        // changes the statics but not this uploader.
        this.uploader = new JournalUploadHandler(getApplicationContext(), executor,
                DSPUploadPolicy.DEFAULT, null);
        this.uploader.setAppKey(appKey).setUserAgent(userAgent);
        this.store = new JournalStoreHandler(getApplicationContext(), executor,
                DSPStorePolicy.COUNT_UPPER_LIMIT_10000, this.uploader);
        // The task wraps the store and is the object this method returns, so captured records
        // enter the chain through it.
        this.journalManager = new DspJournalTask(executor, this.store);
        return this.journalManager;
    }

    @Override
    public String getCaptureAction() {
        return DSPJournalService.ACTION_CAPTURE_DATA;
    }

    @Override
    public String getCaptureExtraKey() {
        return DSPJournalService.EXTRA_EVENT_INFO;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleOtherIntent(Intent intent, int flags) {

        // Only the three config actions change state here; any other action reaches only the log
        // line. ACTION_INIT overwrites all three strings, while ACTION_UPDATE_CONFIG leaves appKey
        // as it was, so an update with a null channel stores null.
        String action = intent.getAction();
        if (ACTION_INIT.equals(action)) {
            appKey = intent.getStringExtra(EXTRA_APPKEY);
            channel = intent.getStringExtra(EXTRA_CHANNEL);
            userAgent = intent.getStringExtra(EXTRA_USER_AGENT);
        } else if (ACTION_UPDATE_CONFIG.equals(action)) {
            channel = intent.getStringExtra(EXTRA_CHANNEL);
            userAgent = intent.getStringExtra(EXTRA_USER_AGENT);
        } else if (ACTION_UPDATE_USERID.equals(action)) {
            // A missing extra yields 0, which overwrites any id stored earlier.
            userId = intent.getLongExtra(EXTRA_USERID, 0);
        }
        Logger.info(TAG, "onHandlerIntent:::" + appKey + ":" + channel + ":" + userId + ":" + channel);

    }

}
