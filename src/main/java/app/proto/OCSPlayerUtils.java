/*
 * Guards calls into HJFile's fillBack and digOut so that each runs only when a data code is given
 * and the path exists on disk. Any exception is logged instead of thrown. It also forwards image
 * display to the ImageLoader singleton.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quavivik.trunk.HJFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public final class OCSPlayerUtils {

    private static final String TAG = "OCSPlayerUtils";

    public static void fillBackData(
            Context context,
            String activeCode,
            String dataCode,
            String domain,
            String finalPath,
            String fileName,
            boolean useCenterPlatformService) {
        try {
            // An empty dataCode skips the work without logging; a null path reaches new File and
            // its exception is caught and logged.
            if (!TextUtils.isEmpty(dataCode) && new File(finalPath).exists()) {
                HJFile.getInstance().fillBack(context, activeCode, dataCode, domain, finalPath,
                        fileName, useCenterPlatformService);
            }
        } catch (Exception e) {
            Logger.e(TAG, "fillbackData" + e.toString());
        }
    }

    public static void digOutData(Context context, String activeCode, String dataCode,
                                  String domain, String path, boolean useCenterPlatformService) {
        try {
            // Same guard as fillBackData, applied to path.
            if (!TextUtils.isEmpty(dataCode) && new File(path).exists()) {
                HJFile.getInstance().digOut(context, activeCode, dataCode, domain, path,
                        useCenterPlatformService);
            }
        } catch (Exception e) {
            Logger.e(TAG, "digoutData" + e.toString());
        }
    }

    public static void displayImage2(String imagePath, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imagePath, imageView);
    }
}
