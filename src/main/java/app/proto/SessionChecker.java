package app.proto;

import android.content.Context;

import com.quavivik.common.preference.PreferenceHelper;

import java.util.UUID;

/**
 * The BI session: a session id kept in preferences, replaced by a new one when the condition says
 * a new session starts (SessionManager: 30 s without activity).
 */
public class SessionChecker {
    private static final String SESSION_ID_KEY = "bisdk_session_id";
    private static final SessionChecker INSTANCE = new SessionChecker();

    public static SessionChecker getInstance() {
        return INSTANCE;
    }

    /** The current session; a first session is started when there is none. */
    public Result check(Context context) {
        return check(context, null);
    }

    public synchronized Result check(Context context, Condition condition) {
        PreferenceHelper preferences = PreferenceHelper.getInstance(context.getApplicationContext());
        String sessionId = preferences.getString(SESSION_ID_KEY, "");
        if (sessionId.isEmpty() || (condition != null && condition.shouldStartSession(context))) {
            sessionId = UUID.randomUUID().toString();
            preferences.putString(SESSION_ID_KEY, sessionId);
            return new Result(sessionId, true);
        }
        return new Result(sessionId, false);
    }

    public interface Condition {
        boolean shouldStartSession(Context context);
    }

    public static class Result {
        private final String sessionId;
        private final boolean newSession;

        Result(String sessionId, boolean newSession) {
            this.sessionId = sessionId;
            this.newSession = newSession;
        }

        public String getSessionId() {
            return sessionId;
        }

        public boolean isNewSession() {
            return newSession;
        }
    }
}
