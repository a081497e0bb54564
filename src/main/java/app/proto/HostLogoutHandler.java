package app.proto;

import android.app.NotificationManager;
import android.content.Context;

import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.ralnotor.business.content.vo.ProgrammeStartNtfVo;
import com.quavivik.ralnotor.business.person.object.CallFollowerNtfVo;
import com.quavivik.ralnotor.business.person.object.ProgramNtfVo;
import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * The host's SessionEventHandler (CoreModuleBridge registers it, before the live module wraps it in its
 * NotificationDelegate). When the account SDK reports a logout, the account's notifications go and
 * the open web pages hear of it (the mirror of what a login does). The session events are only
 * logged: nothing reads the session event listener they are delivered to (AppContext2.getSessionEventListener).
 */
public class HostLogoutHandler implements SessionEventHandler {
    private static final String TAG = "HostLogoutHandler";
    private final Context context;

    public HostLogoutHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleLogout() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        WebBrowserAccountHelper.instance().onLogout();
    }

    @Override
    public void onKickOut(int reason) {
        Logger.d(TAG, "kick out " + reason);
    }

    @Override
    public void onCallFollower(CallFollowerNtfVo ntfVo) {
        Logger.d(TAG, "call follower");
    }

    @Override
    public void onProgrammeStart(ProgrammeStartNtfVo programmestartntfvo) {
        Logger.d(TAG, "programme start");
    }

    @Override
    public void onProgramNotice(ProgramNtfVo programntfvo) {
        Logger.d(TAG, "program notice");
    }

    @Override
    public void onStateChange(Context context, int i) {
        Logger.d(TAG, "state " + i);
    }

    @Override
    public void onMessageCount(MessageVo messageVo, int i) {
        Logger.d(TAG, "message count " + i);
    }

    @Override
    public void onMessage(MessageVo messageVo) {
        Logger.d(TAG, "message");
    }

    @Override
    public void onLiveError(Context context, int i, String s) {
        Logger.d(TAG, "live error " + i + " " + s);
    }

    @Override
    public void onLiveStart() {
        Logger.d(TAG, "live start");
    }

    @Override
    public void onLiveClose(Context context) {
        Logger.d(TAG, "live close");
    }

    @Override
    public void onLiveEndWithReason(Context context, String s) {
        Logger.d(TAG, "live end " + s);
    }
}
