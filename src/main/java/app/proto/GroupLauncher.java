/*
 * Declares ways to open the group list, or one group's chat or detail, from a Context.
 */
package app.proto;

import android.content.Context;

public interface GroupLauncher {
    void openGroupList(Context context);

    void openGroupChat(Context context, long groupId);

    void openGroupDetail(Context context, long groupId);
}
