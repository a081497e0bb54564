/*
 * Estimates display width in full-width units: characters above code 255 count as one unit, others
 * as half a unit, and the total is rounded down.
 */
package app.proto;

public class TextWidthUtil {
    public static int getDisplayWidth(String text) {
        if ((text != null) && text.length() != 0) {
            int width = 0;
            char[] characters = text.toCharArray();
            for (char character : characters) {
                if (character > 255) {
                    width +=2;
                } else {
                    width += 1;
                }
            }

            // "ab中" is 1 + 1 + 2 = 4 half-units, giving 2, while "a" alone gives 0.
            return width / 2;
        } else {
            return 0;
        }
    }
}
