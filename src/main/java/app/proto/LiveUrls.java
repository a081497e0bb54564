/*
 * Shared constants for live requests: relative paths and String.format templates, plus limits for
 * video height, frame rate and a 30000 ms timeout.
 */
package app.proto;

public class LiveUrls {
    
    public static final int HTTP_BAD_REQUEST = 400;
    
    /**
     * The %s is filled with one value that is appended to the path.
     */
    public static final String LIVE_STATISTICS_PATH = "m/statistics/live/%s";
    
    public static final String VERIFY_PATH = "m/biz/verify/" ;
    
    public static final String PRODUCT_FUNCTION_3_PATH = "biz/product?functionId=3";
    public static final String PRODUCT_FUNCTION_30_PATH = "biz/product?functionId=30";

    public static final int MAX_VIDEO_HEIGHT = 1080;
    
    public static final int DEFAULT_FRAME_RATE = 30;

    public static final int TIMEOUT_MILLIS = 30 * 1000;
    
    /**
     * %s takes the video id and %d the props id. %d needs an integral argument; passing a String
     * throws IllegalFormatConversionException.
     */
    public static final String PAY_PATH_TEMPLATE = "app/pay/?videoId=%s&propsId=%d";
    
    public static final String IDENTIFY_PATH = "mbiz/identify" ;
    
    // 视频上传
    public static final String VIDEO_UPLOAD_PATH = "/file/v1/upload_image?type=video";
    // 视频上传获取缩略图
    public static final String THUMBNAIL_SUFFIX_FORMAT = "?imageMogr2/thumbnail/%sx/format/jpg/quality/50";
    public static final String GROUP_ST_PATH = "ct/inner/groupst?" ;

}
