/*
 * Shared constants for group features: a maximum image width, relative paths for category submit
 * and the agreement, and two upload paths that differ only in their type parameter.
 */
package app.proto;

public class GroupPaths {


    public static final int IMAGE_MAX_WIDTH = 1080;

    public static final String CATEGORY_SUBMIT_PATH = "mbiz/category/submit";

    public static final String AGREEMENT_PATH = "m/group/Agreement";

    public static final String UPLOAD_CONTENT_IMAGE_PATH = "/file/v1/upload_image?type=content";
    public static final String UPLOAD_GROUP_AVATAR_PATH = "/file/v1/upload_image?type=group.avatar";

}
