package com.quavivik.trunk;

import android.content.Context;

import java.io.File;

import app.proto.AppConfig5;

/**
 * Where a user's trunk file lives, and the licence check of a lesson against it.
 */
public final class TrunkFileUtils {

    private TrunkFileUtils() {
    }

    /**
     * The user's trunk folder under the app's files, e.g. ".../files/trunk/1001".
     */
    public static String getTrunkFile(String userId) {
        return new File(new File(AppConfig5.getInstance().getContext().getFilesDir(), "trunk"), userId).getPath();
    }

    /**
     * 0 when the user may open the lesson; otherwise the library's error code.
     */
    public static int checkPermission(Context context, long lessonId, String userId, String userKey) {
        return HJFile.getInstance().checkPermission(getTrunkFile(userId), lessonId, userId, userKey);
    }
}
