/*
 * Builds SpannableStrings that show a drawable or bitmap as an inline image, or show text struck
 * through.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;

import com.quavivik.ralnotor.widget.CenteredImageSpan;

public class TagSpanFactory {

    public static SpannableString createIconSpan(Context context, @DrawableRes int iconRes) {
        // The placeholder characters are not meant to be read; the image span covers the whole
        // string and is drawn in their place.
        String icon = "tag";
        SpannableString spannableString = new SpannableString(icon);
        spannableString.setSpan(new CenteredImageSpan(context, iconRes), 0, icon.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString createBitmapSpan(Context context, Bitmap bitmap) {
        // Same as createIconSpan, but the image comes from a bitmap.
        String icon = "tag";
        SpannableString spannableString = new SpannableString(icon);
        spannableString.setSpan(new CenteredImageSpan(context, bitmap), 0, icon.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString createStrikethroughSpan(String content) {
        SpannableString spannableString = new SpannableString(content);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();

        // The span covers the whole content, and its exclusive ends keep text inserted at either
        // edge from being struck.
        spannableString.setSpan(strikethroughSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
