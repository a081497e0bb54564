/*
 * Runs the BI journal as an Android service and gives callers static entry points that turn each
 * request (init, session, capture, user id, login type) into an Intent tagged with one of the
 * action constants. Every entry point hands its Intent to startServiceSafely, which either
 * forwards it through JournalServiceBinder or starts the service directly. Intents can also arrive
 * through a bound Messenger, whose handler feeds them into the same onStart path. captureData tags
 * its Intents with the action and extra key that getCaptureAction and getCaptureExtraKey report.
 * onHandleOtherIntent handles the bind, init and session actions by writing to LoginPreferences
 * and SessionManager.
 */
package com.quavivik.journalbi.journal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quavivik.basejournal.BaseJournalService;
import com.quavivik.bisdk.api.model.BIJournalData;
import com.quavivik.journalbi.journal.helper.BICountHelper;
import com.quavivik.journalbi.journal.policy.BIStorePolicy;
import com.quavivik.journalbi.journal.policy.BIUploadPolicy;

import app.proto.AppContextHolder;
import app.proto.BILogger;
import app.proto.JournalCaptureHandler;
import app.proto.JournalServiceBinder;
import app.proto.JournalStoreHandler2;
import app.proto.JournalTaskBase;
import app.proto.JournalUploader3;
import app.proto.LoginPreferences;
import app.proto.Logger;
import app.proto.OldLogCleaner;
import app.proto.ProcessUtils;
import app.proto.SessionManager;
import app.proto.TaskExecutor5;

public class BIJournalService extends BaseJournalService<BIJournalData> {

    // 捕获数据
    public static final String EXTRA_EVENT_INFO = "extra_bi_journal_event_info";
    public static final String ACTION_CAPTURE_DATA = "com.quavivik.bi.journal.capture_data";

    private static final String TAG = "BIJournalService";

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the service, so
     * messages from bound clients are handled on that thread. The binder of this single Messenger
     * is what every onBind call returns.
     */
    private Messenger messenger = new Messenger(new MessageHandler());

    /**
     * Handler of incoming messages from clients.
     */
    public class MessageHandler extends Handler {
        /**
         * Only a message whose obj is an Intent is acted on; anything else is dropped after the
         * base Handler call. The start id is -1 because no startService call supplied one.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Object o = msg.obj;
            if (o instanceof Intent) {
                Intent intent = (Intent) o;
                BIJournalService.this.onStart(intent, -1);
            }
        }
    }

    public static final String ACTION_SESSION = "action_session";
    public static final String ACTION_INIT = "action_init";
    /**
     * 绑定用户ID记录
     */
    public static final String ACTION_BIND_USER_ID = "action_bind_user_id";
    public static final String ACTION_BIND_LOGIN_TYPE = "action_bind_login_type";
    public static final String EXTRA_USER_ID = "extra_key_user_id";
    public static final String EXTRA_LOGIN_TYPE = "extra_key_login_type";
    public static final String EXTRA_SESSION_ID = "extra_key_session_id";

    @Override
    public void onCreated() {
        Logger.i(TAG, "onCreated. obj=" + this);
    }

    /**
     * Builds a three-stage chain in which every stage shares one executor. JournalCaptureHandler
     * receives the store handler, and the store handler receives the uploader, which is configured
     * with the 30-second upload policy and the default store policy.
     */
    @Override
    public JournalTaskBase<BIJournalData> createCaptureHandler(TaskExecutor5 taskExecutor) {
        JournalUploader3 journalUploader = new JournalUploader3(this.getApplicationContext(),
                taskExecutor, BIUploadPolicy.PER_30_SECONDS, null);
        JournalStoreHandler2 storeHandler = new JournalStoreHandler2(this.getApplicationContext(),
                taskExecutor, BIStorePolicy.DEFAULT, journalUploader);
        return new JournalCaptureHandler(taskExecutor, storeHandler);
    }

    /**
     * This action and the extra key returned below must stay in step with captureData, which
     * builds its Intents from the same two constants.
     */
    @Override
    public String getCaptureAction() {
        return ACTION_CAPTURE_DATA;
    }

    @Override
    public String getCaptureExtraKey() {
        return EXTRA_EVENT_INFO;
    }

    @Override
    public void onHandleOtherIntent(Intent intent, int startId) {
        final String action = intent.getAction();
        Logger.i(TAG, "onHandleOtherIntent, action: " + action);
        // A missing extra reaches LoginPreferences as null, because getStringExtra returns null
        // for an absent key. The static bind methods never send null, but an Intent built
        // elsewhere could.
        if (ACTION_BIND_USER_ID.equals(action)) {
            final String userId = intent.getStringExtra(EXTRA_USER_ID);
            LoginPreferences.setUserId(userId);
        } else if (ACTION_BIND_LOGIN_TYPE.equals(action)) {
            final String loginType = intent.getStringExtra(EXTRA_LOGIN_TYPE);
            LoginPreferences.setLoginType(loginType);
        } else if (ACTION_INIT.equals(action)) {
            // 初始化无需额外处理
        } else if (ACTION_SESSION.equals(action)) {
            // The session id is stored through setAppKey on the SessionManager singleton.
            // updateSession only sends this action for a non-empty id.
            final String sessionId = intent
                    .getStringExtra(EXTRA_SESSION_ID);
            SessionManager.getInstance().setAppKey(sessionId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e(TAG, "service destroy.");
    }

    /**
     * A bound client receives the Messenger's binder and sends Messages that carry an Intent in
     * obj. MessageHandler then routes each such Intent to onStart.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.i(TAG, "onBind. obj=" + this);
        return messenger.getBinder();
    }

    /**
     * Does nothing for a null context. The application context goes into AppContextHolder before
     * any process check. The branches are exclusive, and the data process is checked first: there
     * old logs are deleted and BICountHelper loads its stored counters. In the main process,
     * activity callbacks are registered with JournalServiceBinder instead. Any other process gets
     * neither step. Yet every call with a context sends ACTION_INIT, which onHandleOtherIntent
     * accepts without further work.
     */
    public static void init(Context context) {
        if (null != context) {
            Logger.i(TAG, "bi sdk init, context: " + context.getPackageName());
            Context app = context.getApplicationContext();

            AppContextHolder.getInstance().setContext(app);

            if (ProcessUtils.isDataProcess(app)) {
                OldLogCleaner.deleteOldLogs();
                BICountHelper.init(app.getApplicationContext());
            } else if (ProcessUtils.isMainProcess(app)) {
                BILogger.logInfo("init service compat. process=" + ProcessUtils.getCurrentProcessName(app));
                JournalServiceBinder.getInstance().registerActivityCallbacks();
            }

            startServiceSafely(app, new Intent(app, BIJournalService.class)
                    .setAction(ACTION_INIT));
        }
    }

    public static void updateSession(Context context, String sessionId) {
        // Sends nothing when the context is null or the session id is null or empty.
        if (null != context && !TextUtils.isEmpty(sessionId)) {
            startServiceSafely(context, new Intent(context, BIJournalService.class)
                    .setAction(ACTION_SESSION).putExtra(EXTRA_SESSION_ID, sessionId));

            BILogger.logInfo("updateSession:" + sessionId);
        }
    }

    public static void captureData(Context context, BIJournalData data) {
        // Sends nothing for a null context or null data. The event id is logged only after the
        // send has been attempted.
        if (null != context && null != data) {
            startServiceSafely(context, new Intent(context, BIJournalService.class)
                    .setAction(ACTION_CAPTURE_DATA).putExtra(EXTRA_EVENT_INFO, data));

            BILogger.logInfo("capture:" + data.getEventID());
        }
    }

    /**
     * The route is chosen on every call. When JournalServiceBinder reports it can send, the Intent
     * goes through it; otherwise context.startService is tried. Any exception from either path is
     * caught: the binder is enabled and the same Intent is sent through it, so the request is not
     * dropped.
     */
    private static void startServiceSafely(final Context context, final Intent intent) {
        if (null != context) {
            try {
                if (JournalServiceBinder.getInstance().canSend()) {
                    Logger.e("startServiceSafely compat...........");
                    JournalServiceBinder.getInstance().sendIntent(intent);
                } else {
                    Logger.e("startServiceSafely start...........");
                    context.startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("startServiceSafely error...........");
                JournalServiceBinder.getInstance().setEnabled(true);
                JournalServiceBinder.getInstance().sendIntent(intent);
            }
        }
    }

    /**
     * 绑定 UserId
     *
     * @param mContext context
     * @param userId   用户ID
     */
    public static void bindUserId(final Context mContext,
                                  final String userId) {
        // Unlike updateSession, an empty string passes this check; only null is rejected.
        if ((mContext != null) && (userId != null)) {
            startServiceSafely(mContext, new Intent(mContext, BIJournalService.class)
                    .setAction(ACTION_BIND_USER_ID).putExtra(EXTRA_USER_ID, userId));
        }
    }

    /**
     * 绑定登录类型信息
     *
     * @param mContext  context
     * @param loginType 登录类型
     */
    public static void bindLoginType(final Context mContext,
                                     final String loginType) {
        // Same null-only check as bindUserId, so an empty login type is still sent.
        if ((mContext != null) && (loginType != null)) {
            startServiceSafely(mContext, new Intent(mContext, BIJournalService.class)
                    .setAction(ACTION_BIND_LOGIN_TYPE).putExtra(EXTRA_LOGIN_TYPE, loginType));
        }
    }
}
