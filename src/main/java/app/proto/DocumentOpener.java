package app.proto;

import android.content.Context;

/**
 * Opens a group's files: the group's file list, a file's download page, or a downloaded file in
 * the viewer. GroupFileRouter is registered for it in ServiceLocator2.
 */
public interface DocumentOpener {

    void openGroupFile(Context context, long groupId);

    void startDownloadWithInfo(Context context, int fileId, String fileName, long fileSize, long groupId, String nickName);

    void startDownload(Context context, int fileId, long groupId);

    void openFileView(Context context, int fileId, long groupId, String name, String path);
}
