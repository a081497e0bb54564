/*
 * Declares the calls other modules use to open group screens and pass group events on. Each method
 * takes a Context or Activity to start from, and most also take the group id, typed as long, int
 * or String depending on the method.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import java.util.Map;

/**
 * Opens group pages (create/edit, settings, members, intro...) for other modules; GroupRouterImpl is registered in ServiceLocator2.
 */
public interface GroupInviteNavigator {

    void openGroupIntro(Context context, long groupId);

    /**
     * Takes the same context and group id as openGroupIntro, plus the hideOperation flag and a map
     * of extra string pairs.
     */
    void openGroupIntroWithParams(Context context, long groupId, boolean hideOperation, Map<String, String> extraMap);

    void openGroupCategory(Activity activity, int categoryId, int groupType, int requestCode);

    void openCreateEditGroup(Activity activity, int groupId, int requestCode);

    void openBlackList(Context context, long groupId, String addReason);

    void openGroupUserCard(Context context, long groupId, long userId, String userCard, int reqCode);

    void openGroupMembers(Context context, int groupId);

    void openGroupProgram(Context context, long groupId, String bmpPath);

    void openGroupSettings(Context context, long groupId);

    void openSelectGroupType(Activity activity, boolean isEditGroup);

    void openGroupContent(Context context, long groupId);

    void openGroupContentWithLive(Context context, long groupId, boolean isCompelled);

    void openGroupNotice(Context context);

    void openGroupRequest(Context context, String groupId);

    /**
     * Three overloads take the group id as a String, a long or an int, so callers can pass
     * whichever type they already hold.
     */
    void openGroupInvite(Context context, String groupId);

    void openGroupInvite(Context context, long groupId);

    void openGroupInvite(Context context, int groupId);

    void openInvite(Context context, long groupId);

    void onGroupEvent(Context context, long groupId, int eventType, long longData);

    void onRestoreState(Context context, Bundle savedInstanceState);
}
