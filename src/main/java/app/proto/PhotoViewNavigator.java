package app.proto;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the picture viewer (core.activity.PhotoViewActivity, declared in the manifest) on a
 * picture of a list.
 */
public class PhotoViewNavigator implements ImagePreviewService {

    private static final String PHOTO_VIEW_ACTIVITY = "com.quavivik.ralnotor.core.activity.PhotoViewActivity";

    /** The 4th argument tells whether the viewer offers to save the picture. */
    @Override
    public void onGroupsLoaded(Context context, String groupId, ArrayList<String> sourceUrlList, boolean isImmediate) {
        open(context, groupId, sourceUrlList, isImmediate);
    }

    @Override
    public void onGroupsFailed(Context context, String groupId, ArrayList<String> sourceUrlList) {
        open(context, groupId, sourceUrlList, true);
    }

    private void open(Context context, String url, ArrayList<String> urls, boolean supportDownload) {
        Intent intent = new Intent().setClassName(context, PHOTO_VIEW_ACTIVITY);
        intent.putExtra("imgUrl", url);
        intent.putStringArrayListExtra("imgUrlArray", urls);
        intent.putExtra("supportDownload", supportDownload);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
