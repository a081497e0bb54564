/*
 * Returns a group's announcement only when it differs from the one last recorded as shown for that
 * group. Both the cached group and the stored value are looked up by the int id widened to long.
 */
package app.proto;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.GroupVo;

public class GroupCommentProviderImpl implements ChatSessionService {
    @Override
    public String getGroupComment(Context context, int lessonId) {

        GroupVo group = ProxyFactory.getInstance().getGroupCache().getGroup((long)lessonId);
        String announcement = "";
        if (group != null) {
            announcement = group.getGroupComment();
        }

        // An announcement that was already shown is not returned again
        String lastShowAnnouncement = GroupPrefs.getLastShowAnnouncement(context, (long)lessonId);
        // With nothing stored, whatever the cache holds is returned. This method only reads the
        // stored value and never writes it. Stored "A" with current "A" gives "", and current "B"
        // gives "B".
        if (TextUtils.isEmpty(lastShowAnnouncement) == false) {
            if (lastShowAnnouncement.equals(announcement)) {

                return "";
            }
        }

        return announcement;
    }

    @Override
    public void setForbidAutoJoin(Context context, long classId, boolean isForbid) {
        GroupPrefs.setGroupChatMessageRedDot(context, classId, isForbid);
    }

    @Override
    public void bindFragment(Fragment fragment, Bundle arguments) {

    }

    @Override
    public Fragment createFragment() {
        return null;
    }
}
