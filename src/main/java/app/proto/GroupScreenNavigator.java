/*
 * Declares how other modules open group screens: most methods take a Context and a long group id,
 * while the two that take an Activity (the one with a request code and the live person card) need
 * the calling screen itself.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;

/**
 * Opens group screens for other modules; registered in ServiceLocator2 (GroupNavigator).
 */
public interface GroupScreenNavigator {

    /**
     * The group id here is an int, unlike the long ids of the other methods, so a caller holding a
     * long id must narrow it.
     */
    void openGroupAtForResult(Activity activity, int groupId, int requestCode, Object object);

    void openAddGroupConfirm(Context context, long groupId);

    void openPersonCardInLive(Activity activity, long groupId, int userId, int isActive, int userRole, boolean hasVideo, boolean hasAudio);

    void openUserChat(Context context, long userId, int subjectDomain, int category);

    void openAllProgramList(Context context, long groupId);

    void openGroupComponent(Context context, long groupId);

    void openGroupComponentWithSwitch(Context context, long groupId, boolean isActive);

    void openGroupComponentWithNotify(Context context, long groupId, boolean isNotify);

    void openGroupAuto(Context context, long groupId);

    void openGroupComponentWithTransition(Context context, long groupId);

    /** LiveKitEngine.startLive entered the group: open its room. */
    void onGroupEntered(Context context, long groupId);
}
