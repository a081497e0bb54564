/*
 * Builds rounded background selectors for exercise items from color and dimension resources, read
 * through the application context that AppContextHolder2 supplies. Each selector pairs a
 * pressed-state drawable with a fallback for all other states. The two layered variants stack two
 * StrokeGradientDrawables whose horizontal insets come from the scaled audio-item width.
 */
package app.proto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.quavivik.ocs.player.R;

public class DrawableFactory {

    /**
     * 按下状态与默认状态分别使用不同图层的选择器
     */
    public static StateListDrawable createSolidSelector() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createSolidLayerDrawable());
        // The empty state set matches every state, so it has to come after the pressed entry,
        // since StateListDrawable uses the first matching entry.
        drawable.addState(new int[]{}, createAudioLayerDrawable());
        return drawable;
    }

    public static StateListDrawable createTextSelector() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new StrokeGradientDrawable(
                        R.color.ocs_exe_text_audio_bg, R.dimen.ocs_exe_text_bg_corner));
        drawable.addState(new int[]{}, createWhiteDrawable());
        return drawable;
    }

    public static GradientDrawable createWhiteDrawable() {
        return new StrokeGradientDrawable(R.color.white, R.dimen.ocs_exe_text_bg_corner);
    }

    private static LayerDrawable createAudioLayerDrawable() {
        Context context = AppContextHolder2.getInstance().getContext();
        float radius = context.getResources().getDimension(R.dimen.ocs_exe_text_bg_corner);
        Drawable[] layers = new Drawable[]{
                new StrokeGradientDrawable(R.color.ocs_exe_text_audio_bg, radius, 0, 0, radius),
                new StrokeGradientDrawable(R.color.white, 0, radius, radius, 0)};
        // Layer 1 is drawn over layer 0. Example: with bounds 200 px wide and audioRight 40, layer
        // 0 spans x 0 to 160 and layer 1 spans 40 to 200, so the shared middle shows layer 1.
        LayerDrawable audioLayer = new LayerDrawable(layers);
        int audioRight = PlayerUtils.scaleValue(
                context.getResources().getDimensionPixelSize(R.dimen.ocs_exe_item_audio_width));
        audioLayer.setLayerInset(0, 0, 0, audioRight, 0);
        audioLayer.setLayerInset(1, audioRight, 0, 0, 0);
        return audioLayer;
    }

    /**
     * Same geometry as createAudioLayerDrawable; only the color of the second layer differs.
     */
    private static LayerDrawable createSolidLayerDrawable() {
        Context context = AppContextHolder2.getInstance().getContext();
        float radius = context.getResources().getDimension(R.dimen.ocs_exe_text_bg_corner);
        Drawable[] layers = new Drawable[]{
                new StrokeGradientDrawable(R.color.ocs_exe_text_audio_bg, radius, 0, 0, radius),
                new StrokeGradientDrawable(R.color.ocs_exe_text_bg_solid, 0, radius, radius, 0)};
        LayerDrawable audioLayer = new LayerDrawable(layers);
        int audioRight = PlayerUtils.scaleValue(
                context.getResources().getDimensionPixelSize(R.dimen.ocs_exe_item_audio_width));
        audioLayer.setLayerInset(0, 0, 0, audioRight, 0);
        audioLayer.setLayerInset(1, audioRight, 0, 0, 0);
        return audioLayer;
    }
}
