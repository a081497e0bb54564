/*
 * Callbacks for a group's source URL list: one on load, with an isImmediate flag, and one on
 * failure.
 */
package app.proto;

import android.content.Context;

import java.util.ArrayList;

public interface ImagePreviewService {
    void onGroupsLoaded(final Context context,String groupId,ArrayList<String> sourceUrlList, boolean isImmediate);
    void onGroupsFailed(final Context context,String groupId,ArrayList<String> sourceUrlList);
}
