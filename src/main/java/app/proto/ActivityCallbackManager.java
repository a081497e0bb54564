/*
 * Holds one process-wide BI session handed over from the JS bridge so it can later be uploaded as
 * a tracked event. The single instance is built lazily with double-checked locking. Callers set or
 * start a session, report it through BiTracker, and clear it. Reporting does nothing while no
 * session is held, and the Context argument is not read.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.model.BISession;

public class ActivityCallbackManager {
    /**
     * volatile so the unlocked first check in getInstance never sees a partly built instance.
     */
    private volatile static ActivityCallbackManager instance;
    private BISession session;

    /**
     * 单例
     *
     * @return ：ActivityCallbackManager
     */
    public static ActivityCallbackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityCallbackManager.class) {
                if (instance == null) {
                    instance = new ActivityCallbackManager();
                }
            }
        }
        return instance;
    }

    private ActivityCallbackManager() {
    }

    /**
     * 设置BI回调Session
     *
     * @param session BI埋点session
     */
    public void setSession(BISession session) {
        this.session = session;
    }

    public BISession getSession() {
        return session;
    }

    /**
     * 上传session
     */
    public void reportSession(Context context) {
        if (session != null) {
            BiTracker.getInstance().trackEventWithMap(session.getSessionId(),session.getExtData());
        }
    }

    /**
     * 清除session
     */
    public void clearSession() {
        session = null;
    }

    /**
     * 开启BI统计
     *
     * @param BISession 统计实体
     */
    public void startSession(BISession BISession) {
        setSession(BISession);
    }

}
