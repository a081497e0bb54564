package app.proto;

import android.content.Context;

/**
 * Opens a chat or a group from other modules (looked up in ServiceLocator2).
 */
public interface GroupJumper {

    void jumpToChat(Context context, long subjectId, int subjectDomain, int category);

    void jumpToGroup(Context context, long groupId);
}
