/*
 * String constants for MIME types and subtypes, plus a joiner that forms "type/subtype" strings.
 */
package app.proto;

public class MimeTypes2 {

    public static final String TYPE_APPLICATION = "application";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_APK = "apk";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_IMAGE = "image";

    public static final String TYPE_X_WORLD = "x-world";

    public static final String TYPE_OCS = "ocs";
    /**
     * Joined at class initialization from the constants above, giving "application/ocs".
     */
    public static final String TYPE_APPLICATION_OCS = joinMimeType(TYPE_APPLICATION, TYPE_OCS);

    public static String joinMimeType(String mimeType, String subtype) {
        return new StringBuilder(mimeType).append("/").append(subtype).toString();
    }
}
