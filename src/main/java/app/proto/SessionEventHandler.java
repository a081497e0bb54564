/*
 * Contract a host implements to take over live-room events, from kick-outs and follower calls to
 * messages, state changes and live start, end or error. NotificationDelegate feeds it from the
 * engine listener, renaming onLiveEnd to onLiveClose. handleLogout is driven by the account module
 * instead.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.business.content.vo.ProgrammeStartNtfVo;
import com.quavivik.ralnotor.business.person.object.CallFollowerNtfVo;
import com.quavivik.ralnotor.business.person.object.ProgramNtfVo;
import com.quavivik.ralnotor.model.business.MessageVo;

// 直播间接管事件基类
@HostApi
public interface SessionEventHandler {

    int codeLiveStarted = 87645;
    int codeLiveEnded = 87646;

    void onKickOut(int reason);

    void onCallFollower(final CallFollowerNtfVo ntfVo);

    void onProgrammeStart(final ProgrammeStartNtfVo programmestartntfvo);

    void onProgramNotice(final ProgramNtfVo programntfvo);

    void onStateChange(Context context, int i);

    void onMessageCount(MessageVo messageVo, int i);

    void onMessage(MessageVo messageVo);

    void onLiveError(Context context, int i, String s);

    void onLiveStart();

    void onLiveClose(Context context);

    /**
     * NotificationDelegate never calls this; it routes end-of-live to onLiveClose.
     */
    void onLiveEndWithReason(Context context, String s);

    /**
     * Called by the account module (PassAccountModule) when the account SDK reports a logout.
     */
    void handleLogout();

}
