/*
 * Image helpers in three groups: size scaling against the screen, pressed and focused overlays
 * built from drawables, and rewriting of image URLs on three CDN host prefixes by appending width
 * or blur query parameters. Every URL builder ends in buildImageUrl or imageUrlBlurThumbnail. Both
 * are gated by isQiniuImageUrl, and any URL it rejects is returned untouched.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.quavivik.hsutils.R;

/**
 * 图片处理工具类
 */
public class ImageUrlUtils {
    /**
     * Shrinks proportionally only when both sides are positive and the width exceeds maxSize:
     * 1000x500 with maxSize 800 gives 800x400 (500*800/1000). Height alone is never limited, and
     * integer division truncates.
     */
    public static int[] clampSize(int oWidth, int oHeight, int maxSize) {
        int width = oWidth;
        int height = oHeight;
        if (oWidth > 0 && oHeight > 0 && oWidth > maxSize) {
            width = maxSize;
            height = oHeight * width / oWidth;
        }
        return new int[]{width, height};
    }

    /**
     * 返回适合屏幕的宽度和高度值,其中宽度不能超过指定值{@code maxWidth}
     */
    public static int[] scaleToScreen(int oWidth, int oHeight, int maxWidth) {
        // Scales both sides by screen width over 720 before clamping: on a 1080-pixel-wide screen
        // 360x200 becomes 540x300, and clampSize then caps the width at maxWidth.
        Point screenSize = ScreenUtils3
                .getScreenSize(AppConfig5.getInstance().getContext());
        int actualWidth = (int) (oWidth * screenSize.x * 1.0f / 720.0f);
        int actualHeight = (int) (oHeight * screenSize.x * 1.0f / 720.0f);
        return clampSize(actualWidth, actualHeight, maxWidth);
    }

    // region 加载状态显示图片

    /**
     * 加载具备状态显示的图片
     */
    public static Drawable loadStateDrawable(int drawableId) {
        return createStateDrawable(AppConfig5.getInstance().getContext()
                                                     .getResources().getDrawable(drawableId));
    }

    /**
     * 将Drawable修饰成为能够响应状态的Drawable，如点击，失去焦点等
     */
    public static Drawable createStateDrawable(Drawable real) {
        // StateListDrawable uses the first entry whose state set matches. The empty set matches
        // every state, so it must stay last or it would hide both overlays.
        StateListDrawable state = new StateListDrawable();
        // This entry needs focused and selected together; focus alone falls through to the plain
        // drawable.
        state.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected},
                createCoverDrawable(real));
        state.addState(new int[]{android.R.attr.state_pressed},
                createCoverDrawable(real));
        state.addState(new int[]{},
                real);
        return state;
    }

    /**
     * 加载带状态显示的覆盖图片. 将根据资源ID去找到图片，展示。然后将半透明色块展示在图片最上面。
     */
    public static Drawable loadCoverDrawable(int drawableId) {
        return createCoverDrawable(AppConfig5.getInstance().getContext()
                                                    .getResources().getDrawable(drawableId));
    }

    /**
     * 为图片加上半透明的蒙层
     */
    public static Drawable createCoverDrawable(Drawable real) {
        // Layers are drawn in array order, so the cover color sits on top of the image.
        return new LayerDrawable(
                new Drawable[]{
                        real,
                        new ColorDrawable(AppConfig5.getInstance().getContext()
                                                            .getResources().getColor(R.color.cover_color))});
    }

    // endregion

    // region 图片加载/格式化处理

    /**
     * 在必要时限制图片url的宽度
     */
    public static String limitImageUrlWidth(String imageUrl, int imageWidth) {
        return limitImageUrlToWidth(imageUrl, imageWidth, true);
    }

    /**
     * Rewrites only when the requested width exceeds the content width and the URL is on a known
     * host without a query. With a content width of 984, a request for 1200 yields a URL sized to
     * 984, while 800 returns the URL unchanged.
     */
    public static String limitImageUrlToWidth(String imageUrl, int imageWidth, boolean useWebp) {
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl; // 如果图片为空的话，简直毫无意义，直接返回
        }
        int maxWidth = getContentImageWidth(AppConfig5.getInstance().getContext());
        if (imageWidth > maxWidth) { // 当根据dp换算出的能获得的最大图片宽度小于用户要求显示的图片宽度时，才有必要缩小。
            if (isQiniuImageUrl(imageUrl)
                    && !imageUrl.contains("?")) { // 不是七牛图片不能缩小
                imageUrl = buildImageUrl(imageUrl, maxWidth, useWebp);
            }
        }
        return imageUrl;
    }

    /**
     * 获得一个适合屏幕的七牛图片，默认采用webp格式
     */
    public static String imageUrlForScreenDefault(Context context, String imageUrl) {
        return imageUrlForScreen(context, imageUrl, true);
    }

    /**
     * 获得一个适合屏幕的七牛图片url
     */
    public static String imageUrlForScreen(Context context, String imageUrl,
                                           boolean useWebp) {
        Point screenSize = ScreenUtils3.getScreenSize(context);
        return buildImageUrl(imageUrl, screenSize.x, useWebp);
    }

    /**
     * 获得一个宽度为200的七牛图片url
     *
     * @param imageUrl 图片url
     */
    public static String imageUrlThumbnail(String imageUrl) {
        return imageUrlThumbnail(imageUrl, true);
    }

    /**
     * 获得一个宽度为200的七牛图片url
     *
     * @param imageUrl 图片url
     */
    public static String imageUrlThumbnail(String imageUrl, boolean useWebp) {
        return buildImageUrl(imageUrl, 200, useWebp);
    }

    /**
     * 获得一个指定宽度的七牛图片url
     */
    public static String imageUrlMedium(String imageUrl) {
        return imageUrlMedium(imageUrl, true);
    }

    public static String imageUrlMedium(String imageUrl, boolean useWebp) {
        return buildImageUrl(imageUrl, 600, useWebp);
    }

    /**
     * 获得一个指定宽度的七牛图片url
     */
    public static String imageUrlWithWidth(@NonNull String imageUrl, int width) {
        return buildImageUrl(imageUrl, width, true);
    }

    /**
     * 根据指定的宽度构造指定的7牛图片url
     */
    public static String buildImageUrl(@NonNull String imageUrl, int width, boolean useWebp) {
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        if (isQiniuImageUrl(imageUrl)
                && !imageUrl.contains("?")) {
            // With width 600 and webp, an accepted URL ending in a.jpg becomes
            // a.jpg?imageView2/2/w/600/format/webp. URLs that already carry a query are returned
            // unchanged.
            StringBuilder sb = new StringBuilder(imageUrl);
            sb.append("?").append("imageView2").append("/2/w/").append(width);
            if (useWebp) {
                sb.append("/format/webp");
            }
            return sb.toString();
        }
        return imageUrl;
    }

    /**
     * 生成七牛模糊缩略图网址
     */
    public static String imageUrlBlurThumbnail(@NonNull String imageUrl, int width, int radius, int standard,
                                               boolean useWebp) {
        if (!isQiniuImageUrl(imageUrl)) {
            return imageUrl;
        }
        // Only the host is checked here. Width 200, radius 10 and standard 5 append
        // ?imageMogr2/thumbnail/200x/blur/10x5, plus /format/webp when requested.
        StringBuilder sb = new StringBuilder(imageUrl);
        sb.append("?").append("imageMogr2").append("/thumbnail/").append(width).append("x").append("/blur/");
        sb.append(radius).append("x").append(standard);
        if (useWebp) {
            sb.append("/format/webp");
        }
        return sb.toString();
    }


    /**
     * 判断是否是七牛图片
     */
    private static boolean isQiniuImageUrl(String imageUrl) {
        // Plain prefix matching on the http scheme, so an https URL or any other host does not
        // match and is never rewritten.
        return imageUrl.startsWith("http://img1.cdn.example")
                || imageUrl.startsWith("http://bucket.cdn.example")
                || imageUrl.startsWith("http://files.cdn.example");
    }

    /**
     * 获得可以容纳适合内容排版的图片宽度，这需要排除填充和外边距的处理
     */
    public static int getContentImageWidth(Context context) {
        Point screenSize = ScreenUtils3.getScreenSize(context);
        // Subtracts 32 dp converted by ScreenUtils3.dpToPx from the screen width; if that
        // conversion gives 96, a 1080-pixel screen yields 984.
        int maxWidth = screenSize.x - ScreenUtils3.dpToPx(context,
                32.0F);
        return maxWidth;
    }

    // endregion

    // region 渐进式显示图片

    public static void setFadedDrawable(ImageView imageView, final Drawable drawable, final int duration) {
        // A null view or drawable leaves the view untouched and starts no animation.
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
            fadeIn(imageView, duration);
        }
    }

    public static void setFadedBitmap(ImageView imageView, final Bitmap bitmap, final int duration) {
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
            fadeIn(imageView, duration);
        }
    }

    private static void fadeIn(final ImageView imageView, int duration) {
        if (imageView != null) {
            // Fades from fully transparent to opaque over duration milliseconds, slowing toward
            // the end.
            AlphaAnimation animation = new AlphaAnimation(0, 1f);
            animation.setDuration(duration);
            animation.setInterpolator(new DecelerateInterpolator());
            imageView.startAnimation(animation);
        }
    }
 }
