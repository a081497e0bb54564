package app.proto;

import android.content.Context;
import android.os.StatFs;

import com.quavivik.ralnotor.common.model.SDInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where a user's downloads go: the "download" folder of the storage volume picked in the settings
 * (AppPreferences' location index, counted over the volumes with a size, as the picker lists them).
 */
public class StoragePaths2 {

    public static String getAppStoragePath(Context context, long uid) {
        return getStorageInfo(context, uid).getPath() + File.separator + "download";
    }

    /** The storage volume picked for the user's downloads (its path, free and total size), the app's files folder when none has a size. */
    public static SDInfo getStorageInfo(Context context, long uid) {
        List<SDInfo> volumes = new ArrayList<>();
        for (SDInfo info : DeviceInfo5.getStorageInfos(context)) {
            if (info.getTotalSize() > 0) {
                volumes.add(info);
            }
        }
        int index = AppPreferences.getInstance().getLocationSet(uid);
        // An index past the list (the volume is gone) falls back to the first volume, then to the
        // app's files folder.
        if (index < volumes.size()) {
            return volumes.get(index);
        } else if (!volumes.isEmpty()) {
            return volumes.get(0);
        } else {
            String root = context.getFilesDir().getPath();
            StatFs statFs = new StatFs(root);
            SDInfo files = new SDInfo();
            files.setPath(root);
            files.setFreeSize(statFs.getAvailableBytes());
            files.setTotalSize(statFs.getTotalBytes());
            return files;
        }
    }
}
