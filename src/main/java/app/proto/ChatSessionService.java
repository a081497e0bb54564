package app.proto;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * What the group module adds to a group's chat: the group comment not yet shown, and the chat's
 * message red dot. GroupCommentProviderImpl is registered for it in ServiceLocator2.
 */
public interface ChatSessionService {

    String getGroupComment(Context context, int groupId);

    void setForbidAutoJoin(Context context, long groupId, boolean forbid);

    void bindFragment(Fragment fragment, Bundle arguments);

    Fragment createFragment();
}
