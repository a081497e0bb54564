/*
 * Shared constants: a group id, a page size of 30, upload and FAQ paths, a size limit of 400,
 * scale bounds 0 to 1, and two quality levels.
 */
package app.proto;

public class Constants {

    public static final String GROUP_ID = "100";

    public static final int PAGE_SIZE = 30;

    public static final String VIDEO_UPLOAD_PATH = "/file/v1/upload_image?type=video";

    public static final String INSTITUTION_PATH_PREFIX = "inst/";

    public static final String FAQ_PATH = "faq/100462";

    public static final String PROGRAMME_UPLOAD_PATH = "/file/v1/upload_image?type=programme";

    public static final int MAX_SIZE = 400;

    public static final double SCALE_MIN = 0;

    public static final double SCALE_MAX = 1;

    /**
     * Quality levels are strings, so a number must be parsed from them where one is needed.
     */
    public static final String QUALITY_HIGH = "90";
    public static final String QUALITY_LOW = "80";

}
