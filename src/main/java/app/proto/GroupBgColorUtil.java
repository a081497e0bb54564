/*
 * Picks background colors for group content. findClosestBgColor snaps a cover color to the nearest
 * of ten preset resource colors. blurColorBitmap paints a small bitmap in a single color, blurs it
 * through BlurHelper, and logs the dominant color that Palette finds in the result. The two
 * methods do not call each other and share only the log tag.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import com.quavivik.ralnotor.group.R;

import java.util.Arrays;
import java.util.TreeMap;

public class GroupBgColorUtil {

    private final static String TAG = "GroupContentBgColorUtil";

    /**
     * 在指定颜色范围内查找离{@code coverColor}最近的颜色
     *
     * @param context    上下文
     * @param coverColor 封面颜色
     * @return 最接近的{@code coverColor}的颜色
     */
    public static int findClosestBgColor(Context context, int coverColor) {
        Logger4.d(TAG, "coverColor :: " + coverColor);
        // Without a context the preset colors cannot be loaded, so the cover color is returned
        // unchanged.
        if (context == null) {
            return coverColor;
        }
        int[] colors = new int[]{
                context.getResources().getColor(R.color.cc_group_content_bg_color_1),
                context.getResources().getColor(R.color.cc_group_content_bg_color_2),
                context.getResources().getColor(R.color.cc_group_content_bg_color_3),
                context.getResources().getColor(R.color.cc_group_content_bg_color_4),
                context.getResources().getColor(R.color.cc_group_content_bg_color_5),
                context.getResources().getColor(R.color.cc_group_content_bg_color_6),
                context.getResources().getColor(R.color.cc_group_content_bg_color_7),
                context.getResources().getColor(R.color.cc_group_content_bg_color_8),
                context.getResources().getColor(R.color.cc_group_content_bg_color_9),
                context.getResources().getColor(R.color.cc_group_content_bg_color_10)
        };
        // Distance is the absolute difference of the packed ARGB ints, so higher-order channels
        // weigh more. For cover 0xFF000010, preset 0xFF000020 is at distance 16, while 0xFF010010
        // is at 65536. The map is keyed by distance, so when two presets tie the later one
        // overwrites the earlier.
        TreeMap<Integer, Integer> colorSomeDistanceMap = new TreeMap<Integer, Integer>();
        int[] colorSomeDistances = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            colorSomeDistances[i] = Math.abs(colors[i] - coverColor);
            colorSomeDistanceMap.put(colorSomeDistances[i], colors[i]);
        }
        // After sorting, index 0 holds the smallest distance, and the map turns it back into its
        // preset color. The array is never empty because the preset list has ten entries.
        Arrays.sort(colorSomeDistances);

        Logger4.d(TAG, "targetColor :: " + colorSomeDistanceMap.get(colorSomeDistances[0]));
        return colorSomeDistanceMap.get(colorSomeDistances[0]);
    }

    /**
     * 用传入的{@code originColor}生成图片，并通过高斯模糊处理获取高斯模糊以后的主色
     *
     * @param context     上下文
     * @param originColor 原始颜色
     * @return 模糊图
     */
    public static Bitmap blurColorBitmap(Context context, int originColor) {
        // The blur source is a 10x10 ARGB_8888 bitmap filled entirely with the input color.
        Bitmap origin = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        origin.eraseColor(originColor);
        Bitmap blur = BlurHelper.blurBitmap(context, 10.0f, origin, 1.0f);
        // When BlurHelper returns null, the Palette step is skipped and null is returned.
        // Otherwise the dominant color falls back to originColor if Palette finds no swatch; it is
        // only logged, and the blurred bitmap is what the caller gets.
        if (blur != null) {
            Palette.Builder paletteBuilder = Palette.from(blur);
            Palette palette = paletteBuilder.generate();
            int dominantColor = palette.getDominantColor(originColor);
            int red = Color.red(dominantColor);
            int green = Color.green(dominantColor);
            int blue = Color.blue(dominantColor);
            Logger4.d(TAG, "dominantColor :: " + dominantColor);
            Logger4.d(TAG, "red           :: " + red);
            Logger4.d(TAG, "green         :: " + green);
            Logger4.d(TAG, "blue          :: " + blue);
        }
        return blur;
    }
}
