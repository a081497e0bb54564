package com.quavivik.trunk;

import android.content.Context;

/**
 * The vendor's trunk-file library (libhjfile): a user's trunk file holds the licences of the
 * lessons bought; downloaded courseware (index.dat) is decoded with it into index.hjmp3.
 */
public class HJFile {

    private static HJFile instance;

    static {
        // Failure throws UnsatisfiedLinkError when the class initialises.
        System.loadLibrary("hjfile");
    }

    public static synchronized HJFile getInstance() {
        if (instance == null) {
            instance = new HJFile();
        }
        return instance;
    }

    /**
     * 0 when the trunk folder holds a licence of the user for the lesson.
     */
    public int validateLessonId(String trunkFolder, int userId, int lessonId) {
        return HJFValidateLessonId(trunkFolder, userId, lessonId);
    }

    /**
     * Decodes the encoded courseware into the decoded path; 0 on success.
     */
    public int decode(Context context, String lessonId, String userId, String userKey, String encodedPath,
                      String decodedPath, String trunkFolder, boolean checkIndex) {
        return HJFDecode(lessonId, userId, userKey, encodedPath, decodedPath, trunkFolder, checkIndex);
    }

    /**
     * 0 when the user's licence for the lesson is valid and not expired.
     */
    public int checkPermission(String trunkFolder, long lessonId, String userId, String userKey) {
        return HJFCheckPermission(trunkFolder, lessonId, userId, userKey);
    }

    private static native int HJFValidateLessonId(String trunkFolder, int userId, int lessonId);

    private static native int HJFDecode(String lessonId, String userId, String userKey, String encodedPath,
                                        String decodedPath, String trunkFolder, boolean checkIndex);

    private static native int HJFCheckPermission(String trunkFolder, long lessonId, String userId, String userKey);

    /**
     * Writes msg under key in the area of the facade file (fileKey is its root node); the player
     * stores a learner's answers there.
     */
    public int fillBack(Context context, String fileKey, String area, String key, String path, String msg,
                        boolean isCache) {
        return HJFFillBack(fileKey, area, key, path, msg, isCache);
    }

    /**
     * Reads back what fillBack stored under key in the area of the facade file.
     */
    public String digOut(Context context, String fileKey, String area, String key, String path, boolean isCache) {
        return HJFDigOut(fileKey, area, key, path, isCache);
    }

    private static native int HJFFillBack(String fileKey, String area, String key, String path, String msg,
                                          boolean isCache);

    private static native String HJFDigOut(String fileKey, String area, String key, String path, boolean isCache);
}
