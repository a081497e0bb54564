/*
 * Builds resized or blurred image URLs for a fixed set of image hosts by appending processing
 * parameters, and computes proportionally scaled dimensions. The small, medium, screen and
 * two-argument sized helpers all delegate to getSizedUrl. That method rewrites a URL only when it
 * is from a listed host and has no query string yet. Any other URL passes through unchanged.
 * Screen-based widths come from DensityUtils.
 */
package app.proto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class ImageUrlUtils4 {

  /**
   * Scales down to targetWidth, keeping the aspect ratio, only when both sides are positive and
   * the origin is wider than the target; otherwise the origin size is returned. Example: 1000x500
   * with target 400 gives 400x200, and integer division truncates any fraction.
   */
  public static int[] computeScaledSize(int originWidth, int originHeight, int targetWidth) {
    int width;
    int height;

    if (originWidth > 0 && originHeight > 0 && originWidth > targetWidth) {
      width = targetWidth;
      height = originHeight * width / originWidth;
    } else {
      width = originWidth;
      height = originHeight;
    }

    return new int[]{width, height};
  }

  public static String getScreenUrl(Context context, String originUrl) {
    return getScreenUrl(context, originUrl, true);
  }

  public static String getScreenUrl(Context context, String originUrl, boolean isWebp) {
    // The target width is the x of the screen size.
    return getSizedUrl(originUrl, DensityUtils.getScreenSize(context).x, isWebp);
  }

  public static String getSmallUrl(String originUrl) {
    return getSmallUrl(originUrl, true);
  }

  public static String getSmallUrl(String originUrl, boolean isWebp) {
    return getSizedUrl(originUrl, 200, isWebp);
  }

  public static String getMediumUrl(String originUrl) {
    return getMediumUrl(originUrl, true);
  }

  public static String getMediumUrl(String originUrl, boolean isWebp) {
    return getSizedUrl(originUrl, 600, isWebp);
  }

  /**
   * 根据图片url和要设定的宽度生成一个指定宽度的图片地址
   */
  public static String getSizedUrl(@NonNull String originUrl, int width) {
    return getSizedUrl(originUrl, width, true);
  }

  /**
   * An empty URL, a URL from an unlisted host, or one already containing '?' is returned as is.
   * Example: width 600 with webp appends ?imageView2/2/w/600/format/webp.
   */
  public static String getSizedUrl(@NonNull String originUrl, int width, boolean isWebp) {
    if (TextUtils.isEmpty(originUrl)) {
      return originUrl;
    } else if (isCdnHost(originUrl) && !originUrl.contains("?")) {
      return new StringBuilder(originUrl).append("?imageView2/2/w/").append(width).append(
        (isWebp ? "/format/webp" : "")).toString();
    } else {
      return originUrl;
    }
  }

  /**
   * 根据图片url生成一个指定缩略宽度并做模糊处理的图片地址
   */
  public static String getBlurredThumbnailUrl(@NonNull String originUrl, int width, int height, int blur, boolean isWebp) {
    // Appends ?imageMogr2/thumbnail/{width}x/blur/{height}x{blur}, plus /format/webp when
    // requested. Unlike getSizedUrl, it makes no empty or existing-query check, and a null URL
    // throws from startsWith.
    if (isCdnHost(originUrl)) {
      return new StringBuilder(originUrl).append("?imageMogr2/").append(
        "thumbnail/").append(width).append('x').append("/blur/").append(height).append('x').append(
        blur).append(isWebp ? "/format/webp" : "").toString();
    } else {
      return originUrl;
    }
  }

  private static boolean isCdnHost(String url) {
    // Matching is by prefix, so the scheme matters: the img4 host matches only over http, and the
    // others only over https.
    return url.startsWith("https://img1.media.example") ||
      url.startsWith("https://img2.media.example") ||
      url.startsWith("https://img3.media.example") ||
      url.startsWith("http://img4.media.example") || url.startsWith("https://img5.media.example") ||
      url.startsWith("https://img6.media.example");
  }

  public static int getContentWidth(Context context) {
    // Subtracts the pixel value DensityUtils gives for 32dp from the screen width.
    return DensityUtils.getScreenSize(context).x - DensityUtils.dpToPx(context, 32.0F);
  }
}
