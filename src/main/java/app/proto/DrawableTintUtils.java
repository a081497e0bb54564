/*
 * Returns a tinted, mutated copy of a drawable, so the tint does not reach other drawables built
 * from the same state.
 */
package app.proto;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTintUtils {

    public static Drawable tintDrawable(@NonNull Drawable drawable, int tintColor) {

        Drawable tintedDrawable = wrapMutableCopy(drawable);
        DrawableCompat.setTint(tintedDrawable, tintColor);

        return tintedDrawable;
    }

    @NonNull
    private static Drawable wrapMutableCopy(@NonNull Drawable drawable) {

        Drawable r = drawable;

        // A drawable with no constant state is wrapped and mutated as it is, so the tint lands on
        // the caller's own instance.
        Drawable.ConstantState constantState = r.getConstantState();
        if (constantState != null) {
            r = constantState.newDrawable();
        }

        r = DrawableCompat.wrap(r).mutate();
        return r;
    }

}
