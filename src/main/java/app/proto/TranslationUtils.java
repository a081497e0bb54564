package app.proto;

import android.view.View;

/** Moves a view by a translation relative to its laid-out position. */
public class TranslationUtils {

    public static void setTranslateX(View view, float x) {
        view.setTranslationX(x);
    }

    public static void setTranslateY(View view, float y) {
        view.setTranslationY(y);
    }
}
