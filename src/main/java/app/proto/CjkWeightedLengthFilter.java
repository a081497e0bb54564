package app.proto;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps an edit's text at a weighted length: a character up to 0xFF counts 1, any other (Chinese,
 * Japanese, Korean, emoji halves) counts 2. New input that would go past the cap is cut from its
 * end; input that does not fit at all is rejected.
 */
public class CjkWeightedLengthFilter implements InputFilter {
    private final int maxLength;

    public CjkWeightedLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = weight(dest, 0, dstart) + weight(dest, dend, dest.length());
        int room = maxLength - kept;
        int i = start;
        while (i < end) {
            int w = weight(source, i, i + 1);
            if (w > room) {
                break;
            }
            room -= w;
            i++;
        }
        if (i == end) {
            return null;
        }
        return source.subSequence(start, i);
    }

    private static int weight(CharSequence text, int from, int to) {
        int length = 0;
        for (int i = from; i < to; i++) {
            length += text.charAt(i) <= 0xFF ? 1 : 2;
        }
        return length;
    }
}
