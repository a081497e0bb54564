package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.business.content.vo.ProgrammeStartNtfVo;
import com.quavivik.ralnotor.business.person.object.CallFollowerNtfVo;
import com.quavivik.ralnotor.business.person.object.ProgramNtfVo;
import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * The session's notifications that the live and message parts hand to the app: kick-out, follower
 * calls, programme notices, messages and the live room's state.
 */
public interface SessionEventListener {
    void onKickOut(int reason);

    void onCallFollower(CallFollowerNtfVo ntfVo);

    void onProgrammeStart(ProgrammeStartNtfVo programmeStartNtfVo);

    void onProgramNotice(ProgramNtfVo programNtfVo);

    void onMessage(MessageVo messageVo);

    void onMessageCount(MessageVo messageVo, int count);

    void onStateChange(Context context, int state);

    void onLiveEnd(Context context);

    void onLiveError(Context context, int code, String message);
}
