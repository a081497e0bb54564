/*
 * Loads fonts/arial.ttf from assets once and caches it in a static field; a failed load returns
 * null and is retried on the next call.
 */
package app.proto;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {

  private static Typeface arialTypeface;

  public static Typeface getArialTypeface(Context context) {
    if (arialTypeface == null) {
      try {
        arialTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    return arialTypeface;
  }


}
