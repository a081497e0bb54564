/*
 * Static wrappers over the shared EmoticonUtils.parser that detect emoticons, build spannables,
 * replace or strip emoticons, and produce a short preview label for a message.
 */
package app.proto;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.quavivik.ralnotor.live.R;

import kotlin.Pair;

public class EmojiTextUtils {
    public static boolean isEmojiText(String content) {
        return EmoticonUtils.parser.containsEmoticon(content);
    }

    public static SpannableStringBuilder buildEmojiText(Context context, String content) {
        // Null is treated as empty, so a null or empty input returns an empty builder without
        // calling the parser.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content == null ? "" : content);
        if (!TextUtils.isEmpty(content)) {
            // The full content length is passed, so nothing is shortened; the false flag differs
            // from buildEmojiTextWithLength, which passes true.
            spannableStringBuilder = EmoticonUtils.parser.buildCompressedSpannable(context, content, content.length(), false);
        }
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder buildEmojiTextWithLength(Context context,String data,int length){
        return EmoticonUtils.parser.buildCompressedSpannable(context,data,length,true);
    }

    public static String convertEmoji(String content, Context context, boolean filterBBCode) {
        return EmoticonUtils.parser.replaceEmoticons(context, content, filterBBCode);
    }

    public static String getEmojiPlaceholder(Context context, String message) {
        String defaultPreview = EmoticonUtils.parser.findHint(message);
        // With no hint found, the localized emoji label is used; otherwise the hint is wrapped in
        // brackets, e.g. smile becomes [smile].
        if (TextUtils.isEmpty(defaultPreview)) {
            return context.getString(R.string.live_emoji);
        } else {
            return "[" + defaultPreview + "]";
        }
    }

    public static SpannableStringBuilder buildSpannable(String text, Context context) {
        return EmoticonUtils.parser.toSpannable(context, text);
    }
    public static String[] splitEmojiPair(String resultContent) {
        Pair split = EmoticonUtils.parser.stripEmoticonsCount(resultContent);
        // Index 0 holds the pair's second element as text and index 1 its first element; a null
        // second element becomes the string "null".
        return new String[]{"" + split.getSecond(), (String) split.getFirst()};
    }
}
