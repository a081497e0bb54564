/*
 * Wraps android.graphics.Color to parse color strings without throwing and to split a packed ARGB
 * int into its four 0–255 channels.
 */
package app.proto;

import android.graphics.Color;

public class ColorUtil {

  private static String TAG = "ColorUtil";

  /**
   * "#ffffff" to 0xFFFFFFFF or -1
   */
  public static int parseColor(String colorCode) {
    // Any parse failure leaves 0, which is also what a fully transparent black string parses to,
    // so the two cannot be told apart.
    int result = 0;
    try {
      result = Color.parseColor(colorCode);
    } catch (Exception ex) {
      Logger.e(TAG, "color String is invalid...");
    }
    return result;
  }

  public static int[] splitArgb(int color) {
    // The order is alpha, red, green, blue: 0x80FF0000 gives [128, 255, 0, 0].
    int[] result = new int[4];
    try {
      // A
      result[0] = Color.alpha(color);
      // R
      result[1] = Color.red(color);
      // G
      result[2] = Color.green(color);
      // B
      result[3] = Color.blue(color);
    } catch (Exception ex) {
      Logger.e(TAG, "color String is invalid...");
      ex.printStackTrace();
    }
    return result;
  }
}
