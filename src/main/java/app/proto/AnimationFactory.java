/*
 * Static builders for view animations with a set duration and pivots, plus a staggered slide-in
 * for the children of a RadioGroup that uses the translate builder.
 */
package app.proto;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

public class AnimationFactory {
    // 创建旋转动画
    public static Animation createRotateAnimation(float fromDegrees, float toDegrees, long duration) {
        // The pivot is the view's centre; fillAfter keeps the final angle once the animation ends,
        // as it does in the alpha and translate builders.
        Animation rotAnimation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotAnimation.setDuration(duration);
        rotAnimation.setFillAfter(true);
        return rotAnimation;
    }

    // 创建透明度动画
    public static Animation createAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        Animation fadeAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        fadeAnimation.setDuration(duration);
        fadeAnimation.setFillAfter(true);
        return fadeAnimation;
    }

    // 创建缩放动画
    public static Animation createScaleAnimation(float toScale, long duration) {
        // 1 - scale
        Animation chosenSizeAnimation = new ScaleAnimation(1, toScale,
                1, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales from full size to toScale about the centre; without fillAfter the view returns to
        // its own size when the animation ends.
        chosenSizeAnimation.setDuration(duration);
        return chosenSizeAnimation;
    }

    // 创建位移动画
    public static Animation createTranslateAnimation(float fromX, float toX, float fromY, float toY, long duration) {
        Animation translateAnimation = new TranslateAnimation(fromX,
                toX, fromY, toY);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * 给菜单item设置动画效果
     *
     * @param group
     * @param duration
     */
    public static void animateRadioGroup(RadioGroup group, long duration) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // TranslateAnimation deltas are in pixels, so each child slides down 55 pixels into
            // place.
            Animation animation = createTranslateAnimation(0, 0, -55, 0, duration);
            // Delays are spread evenly from 0 to duration; e.g. 4 children and 300 ms give 0, 100,
            // 200, 300. With one child the divisor is kept at 1, so its delay is 0.
            animation.setStartOffset(i * duration / Math.max(1, group.getChildCount() - 1));
            child.startAnimation(animation);
        }
    }

}
