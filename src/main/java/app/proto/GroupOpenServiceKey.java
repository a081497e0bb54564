package app.proto;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The live module's room service, registered in ServiceLocator2 under this key: it makes the
 * room's fragment that GroupComponentActivity hosts and forwards the host's events to it, and
 * controls the live flow (the floating live window) from outside the room.
 */
public interface GroupOpenServiceKey {

    Fragment createFragment();

    String getGroupName(Fragment fragment);

    void reloadWithBundle(Fragment fragment, Bundle argument);

    boolean handleKeyDown(Fragment fragment, int keyCode, KeyEvent event);

    boolean handleTouchEvent(Fragment fragment, MotionEvent event);

    void setFullScreen(Fragment fragment, boolean isFullScreen);

    void addListener(GroupLiveListener listener);

    void removeListener(GroupLiveListener listener);

    void pauseLive(Context context);

    void updateFlow(Context context, long groupId, String url, int status);

    void resumeFlow();

    void stopFlow();

    void leaveFlow();

    boolean isFlowActive(long currentGroupId);

    long getCurrentGroupId();

    void openLiveGroup(Context context);

    /** Hands the room the host's controls (title bar, drawer, switches). */
    void setLiveControl(Fragment fragment, LiveControl liveControl);

    /** The course player turned landscape (CoursePlayerFragment.onConfigurationChanged). */
    default void onLandscape() {
    }

    /** The course player turned back to portrait. */
    default void onPortrait() {
    }
}
