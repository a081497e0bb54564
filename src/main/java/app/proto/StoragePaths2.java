package app.proto;

import android.content.Context;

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
        List<SDInfo> volumes = new ArrayList<>();
        for (SDInfo info : DeviceInfo5.getStorageInfos(context)) {
            if (info.getTotalSize() > 0) {
                volumes.add(info);
            }
        }
        int index = AppPreferences.getInstance().getLocationSet(uid);
        // An index past the list (the volume is gone) falls back to the first volume, then to the
        // app's files folder.
        String root;
        if (index < volumes.size()) {
            root = volumes.get(index).getPath();
        } else if (!volumes.isEmpty()) {
            root = volumes.get(0).getPath();
        } else {
            root = context.getFilesDir().getPath();
        }
        return root + File.separator + "download";
    }
}
