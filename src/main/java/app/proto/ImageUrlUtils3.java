package app.proto;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Photo image url utilitys class
 */
public class ImageUrlUtils3 {

    /**
     * Shrinks to maxWidth keeping aspect ratio, e.g. 1000x500 with max 400 gives 400x200; integer
     * division truncates.
     */
    public static int[] scaleSize(int srcWidth, int srcHeight, int maxWidth) {
        // Non-positive sizes or widths already within bounds are returned unchanged.
        if (srcWidth > 0 && srcHeight > 0 && srcWidth > maxWidth) {
            int height = srcHeight * maxWidth / srcWidth;
            return new int[]{maxWidth, height};
        } else {
            return new int[]{srcWidth, srcHeight};
        }
    }

    /**
     * 将图片链接转换为宽图展示的链接
     *
     * @param context
     * @param url
     * @return
     */
    public static String toScreenWidthUrl(Context context, String url) {
        return toScreenWidthUrlWithFlag(context, url, true);
    }

    /**
     * 将图片链接转换为宽图展示的链接
     *
     * @param context
     * @param url
     * @param flag    是否加入webp参数  true是
     * @return
     */
    public static String toScreenWidthUrlWithFlag(Context context, String url, boolean flag) {
        Point point = DensityUtils.getScreenSize(context);
        // Requests an image as wide as the screen in pixels.
        return toSizedUrl(url, point.x, flag);
    }

    /**
     * 将图片链接转换为宽度200的webp链接
     *
     * @param url
     * @return
     */
    public static String toWebpUrl(String url) {
        return toWidthUrl(url, true);
    }

    /**
     * 将图片链接转换为宽度200的链接
     *
     * @param url
     * @param flag 是否加入webp参数  true是
     * @return
     */
    public static String toWidthUrl(String url, boolean flag) {
        return toSizedUrl(url, 200, flag);
    }


    /**
     * 将图片链接转换为宽度600的webp链接
     *
     * @param url
     * @return
     */
    public static String toHeightUrl(String url) {
        return toHeightUrlWithFlag(url, true);
    }

    /**
     * 将图片链接转换为宽度600的链接
     *
     * @param url
     * @param flag 是否加入webp参数  true是
     * @return
     */
    public static String toHeightUrlWithFlag(String url, boolean flag) {
        return toSizedUrl(url, 600, flag);
    }

    /**
     * 将图片链接宽度转换为指定的width
     *
     * @param url
     * @param width
     * @return
     */
    public static String toWidthUrlWithSize(@NonNull String url, int width) {
        return toSizedUrl(url, width, true);
    }

    /**
     * Only bare URLs on the listed hosts are rewritten, e.g. host/a.jpg with width 200 and flag
     * true becomes host/a.jpg?imageView2/2/w/200/format/webp.
     */
    public static String toSizedUrl(@NonNull String url, int width, boolean flag) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (!isQiniuHost(url)) {
            return url;
        }

        // A URL that already has a query string is left alone so existing parameters are kept.
        if (url.contains("?")) {
            return url;
        }

        String webp_format = "/format/webp";
        String format = url + "?imageView2/2/w/" + width + (flag ? webp_format : "");

        return format;
    }

    /**
     * 缩略并模糊处理图片链接
     * @param url 原图
     * @param thumnailWidth 缩略宽度
     * @param thumbnailHeight blur参数的第一个值
     * @param blurradius blur参数的第二个值
     * @param compressNoSupportOfWebp 是否加入webp参数  true是
     * @return
     */
    public static String toThumbnailUrl(@NonNull String url,int thumnailWidth,int thumbnailHeight,int blurradius,boolean compressNoSupportOfWebp) {

        // Unlike toSizedUrl there is no empty check; a URL that already has a query is left alone.
        if (!isQiniuHost(url)) {
            return url;
        }

        if (url.contains("?")) {
            return url;
        }

        // For example 100, 20, 5, true gives ?imageMogr2/thumbnail/100x/blur/20x5/format/webp.
        String thumbnailFormater = "?imageMogr2/thumbnail/" + thumnailWidth + "x"
                + "/blur/" + thumbnailHeight + "x" + blurradius
                + (compressNoSupportOfWebp?"/format/webp":"");
        String format = url +thumbnailFormater;

        return format;
    }

    private static boolean isQiniuHost(String url) {

        // Only URLs starting with these prefixes take image processing parameters.
        return url.startsWith("https://i3.s.7.media-files.example")
                || url.startsWith("https://img-bucket.cdn-store.example")
                || url.startsWith("https://cc.media-files.example")
                || url.startsWith("http://f1.ct.media-files.example")
                || url.startsWith("https://n1image.media-files.example");

    }


    /**
     * 获取屏幕宽度，去掉左右16dip边距.
     */
    public static int getScreenWidthMargin(Context context) {
        Point point = DensityUtils.getScreenSize(context);
        // 32dip is the two 16dip side margins together.
        int margin = DensityUtils.dip2px(context, 32.0F);
        return point.x - margin;
    }
}
