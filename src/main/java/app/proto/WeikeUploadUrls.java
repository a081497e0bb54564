/*
 * Server-relative upload paths for audio and images, both sending a fixed type=weike query
 * parameter.
 */
package app.proto;

public class WeikeUploadUrls {
    /**
     * 上传音频
     */
    public static final String UPLOAD_AUDIO_URL = "/file/v1/audio?type=weike";

    /**
     * 上传图片
     */
    public static final String UPLOAD_IMAGE_URL = "/file/v1/upload_image?type=weike";
}
