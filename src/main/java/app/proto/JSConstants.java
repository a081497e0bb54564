/*
 * Shared string constants: the app name, a prefix for local resource URLs, JSON keys for a URL and
 * for local image or audio ids, and suffixes for success, cancel and fail callback names.
 */
package app.proto;

public class JSConstants {

    public static final String APP_NAME = "HJApp";
    public static final String LOCAL_RESOURCE_PREFIX = "hjlocalresource://";
    public static final String URL_KEY = "url";
    public static final String LOCAL_IDS_KEY = "localIds";
    public static final String IMAGE_ID_KEY = "imageid";
    public static final String AUDIO_ID_KEY = "audioid";
    public static final String SUCCESS_CALLBACK_SUFFIX = "_success_callback";
    public static final String CANCEL_CALLBACK_SUFFIX = "_cancel_callback";
    public static final String FAIL_CALLBACK_SUFFIX = "_fail_callback";
}
