/*
 * Tracks an app session through a last-activity timestamp in preferences and an optionally set app
 * key, and leaves session decisions to SessionChecker. recordSessionTime stores the time of the
 * latest activity. startSessionIfNeeded asks SessionChecker, using a condition that reports expiry
 * once more than 30 seconds have passed since that timestamp. On a new session, it updates
 * BIJournalService with the session id and notifies BIManager. getAppKey returns the set key, or
 * the current session id when none is set.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.journalbi.journal.BIJournalService;

public class SessionManager {
    private static final String PRE_SESSION_TIME_KEY = "bisdk_pre_session_time";
    /**
     * Compared with a strict greater-than, so exactly 30000 ms since the last activity still
     * counts as the same session.
     */
    private static final int SESSION_TIMEOUT_MS = 30 * 1000;
    private volatile String appKey;

    private SessionChecker.Condition sessionCheckCallback;

    private static volatile SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }

        return instance;
    }

    private SessionManager() {}

    /**
     * 检查会话是否过期（30s无操作）
     * @param context - Context
     * @return true: 是; false: 否
     */
    private boolean isSessionExpired(Context context) {
        // With no stored time, the default of 0 makes any current clock value exceed the timeout,
        // so the first check reports expiry.
        long preSessionTime = PreferenceHelper.getInstance(context).getLong(PRE_SESSION_TIME_KEY, 0);
        long curTime = System.currentTimeMillis();
        return (curTime - preSessionTime) > SESSION_TIMEOUT_MS;
    }

    /**
     * Built on first use and reused for every later check.
     */
    private SessionChecker.Condition getOrCreateChecker() {
        if (sessionCheckCallback == null) {
            sessionCheckCallback = new SessionChecker.Condition() {
                @Override
                public boolean shouldStartSession(Context context) {
                    // Reads preferences through the application context, whatever context
                    // SessionChecker passes in.
                    return isSessionExpired(context.getApplicationContext());
                }
            };
        }
        return sessionCheckCallback;
    }

    /**
     * 设置appKey。若appKey为空则不处理
     * @param appKey - appKey
     */
    public void setAppKey(String appKey) {
        if (!TextUtils.isEmpty(appKey)) this.appKey = appKey;
    }

    /**
     * 若会话已过期，则开始新会话
     */
    public void startSessionIfNeeded(final Context context, String versionName) {
        SessionChecker.Result checkResult = SessionChecker.getInstance().check(context, getOrCreateChecker());

        // A null result from SessionChecker is treated as no new session.
        if (checkResult != null && checkResult.isNewSession()) {
            BIJournalService.updateSession(context, checkResult.getSessionId());
            BIManager.getInstance().onSessionStart(versionName);
        }
    }

    /**
     * 记录会话最后操作的时间
     * @param context - Context
     */
    public void recordSessionTime(Context context) {
        PreferenceHelper.getInstance(context).putLong(PRE_SESSION_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * 获取appKey
     * @param context - Context
     * @return appKey 优先返回设置的appKey，若未设置，返回当前session id
     */
    public String getAppKey(Context context) {
        if (TextUtils.isEmpty(appKey)) {
            // Uses the single-argument check, without this class's expiry condition.
            SessionChecker.Result result = SessionChecker.getInstance().check(context);

            if (result != null) {
                return result.getSessionId();
            }
        }

        // If the key is unset and check returns null, this returns the null or empty key as it
        // stands.
        return appKey;
    }
}
