/*
 * Implements DocumentOpener by launching the group file screens: the file list, the download
 * screen opened by full info or by id, and a viewer or download screen chosen by the file's
 * extension.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavivik.ralnotor.groupfile.ui.GroupFileActivity;
import com.quavivik.ralnotor.groupfile.ui.GroupFileDownloadActivity;
import com.quavivik.ralnotor.groupfile.ui.GroupFileViewActivity;
import com.tencent.smtt.sdk.TbsReaderView;

public class GroupFileRouter implements DocumentOpener {
  @Override
  public void openGroupFile(Context context, long groupId) {
    Intent intent = new Intent();
    intent.setClass(context, GroupFileActivity.class);
    intent.putExtra(DownloadKeys.BUSINESS_KEY, groupId);

    // The intent is built even when the context is null but is started only when one is given. An
    // Activity caller is then finished, so the file list takes its place.
    if (context != null) {
      context.startActivity(intent);
    }

    if (context instanceof Activity) {
      ActivityNavigator.finishActivity((Activity) context);
    }

  }

  @Override
  public void startDownloadWithInfo(Context context, int roomId, String title, long groupId, long fileId, String path) {
    GroupFileDownloadActivity.launch(context, roomId, title, groupId, fileId, path);
  }

  @Override
  public void startDownload(Context context, int roomId, long fileId) {
    GroupFileDownloadActivity.launchById(context, roomId, fileId);
  }

  @Override
  public void openFileView(Context context, int roomId, long fileId, String name, String path) {
    String extension = FileTypeChecker.getExtension(path);
    // Extensions the TbsReaderView supports open in the in-app viewer with path and name; every
    // other path goes to the download screen by room and file id.
    if (TbsReaderView.isSupportExt(context, extension)) {
      GroupFileViewActivity.Companion.start(context, path, name);
    } else {
      GroupFileDownloadActivity.launchById(context, roomId, fileId);
    }
  }
}
