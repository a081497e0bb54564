/*
 * GroupLauncher implementation that maps each open call to a weike activity's static start,
 * passing context and id through unchanged.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.weike.ui.MyWeikeListActivity;
import com.quavivik.ralnotor.weike.ui.WeiKeStudyCardActivity;
import com.quavivik.ralnotor.weike.ui.WeikeInfoForStudentActivity;

public class WeikeNavigatorImpl implements GroupLauncher {
    @Override
    public void openGroupList(Context context) {
        MyWeikeListActivity.start(context);
    }

    @Override
    public void openGroupDetail(Context context, long groupId) {
        WeikeInfoForStudentActivity.start(context, groupId);
    }

    @Override
    public void openGroupChat(Context context, long groupId) {
        // The group id becomes the study card activity's id; WeikeSchemeRouter passes a parsed
        // lessonId here.
        WeiKeStudyCardActivity.start(context, groupId);
    }
}
