/*
 * Adapts the engine's SessionEventListener callbacks to a host-supplied SessionEventHandler,
 * passing every argument on unchanged. The handler is fixed at construction and checked for null
 * on each call, so a null handler makes every event a no-op. Names match one to one, except that
 * onLiveEnd reaches the handler as onLiveClose. The handler's onLiveStart, onLiveEndWithReason and
 * handleLogout are never called from here.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.business.content.vo.ProgrammeStartNtfVo;
import com.quavivik.ralnotor.business.person.object.CallFollowerNtfVo;
import com.quavivik.ralnotor.business.person.object.ProgramNtfVo;
import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * Passes each SessionEventListener event to a SessionEventHandler and drops events when the handler is null.
 */
public class NotificationDelegate implements SessionEventListener {
    /**
     * Assigned only by the constructor; may be null.
     */
    private SessionEventHandler delegate = null;

    public NotificationDelegate(final SessionEventHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onKickOut(int resaon) {
        if (delegate != null) {
            delegate.onKickOut(resaon);
        }

    }

    @Override
    public void onCallFollower(CallFollowerNtfVo ntfVo) {
        if (delegate != null) {
            delegate.onCallFollower(ntfVo);
        }
    }

    @Override
    public void onProgrammeStart(ProgrammeStartNtfVo programmeStartNtfVo) {
        if (delegate != null) {
            delegate.onProgrammeStart(programmeStartNtfVo);
        }
    }

    @Override
    public void onProgramNotice(ProgramNtfVo programNtfVo) {
        if (delegate != null) {
            delegate.onProgramNotice(programNtfVo);
        }
    }

    @Override
    public void onMessage(MessageVo messageVo) {
        if (delegate != null) {
            delegate.onMessage(messageVo);
        }
    }

    @Override
    public void onMessageCount(MessageVo messageVo, int i) {
        if (delegate != null) {
            delegate.onMessageCount(messageVo, i);
        }
    }

    @Override
    public void onStateChange(Context context, int i) {
        if (delegate != null) {
            delegate.onStateChange(context, i);
        }
    }

    @Override
    public void onLiveEnd(Context context) {
        if (delegate != null) {
            // The listener's end-of-live event is delivered as onLiveClose, without a reason
            // string.
            delegate.onLiveClose(context);
        }
    }

    @Override
    public void onLiveError(Context context, int i, String s) {
        if (delegate != null) {
            delegate.onLiveError(context, i, s);
        }
    }
}
