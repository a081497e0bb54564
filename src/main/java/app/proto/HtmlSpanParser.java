/*
 * Parses HTML with the platform parser. Each TypefaceSpan that is not already a FontFamilySpan is
 * then replaced by a FontFamilySpan with the same range and flags. That span's font comes from the
 * parser's FontManager, and any bold or italic covering the whole range is folded in.
 */
package app.proto;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.graphics.Typeface;

import com.quavivik.htmlparse.spans.FontFamilySpan;

/**
 * Turns a courseware text's HTML into styled text; font faces become lesson fonts (with the bold
 * and italic of their range).
 */
public class HtmlSpanParser {

    /**
     * One manager per parser, so every parse call on this parser asks the same instance;
     * getFontManager exposes it.
     */
    private final FontManager fontManager = new FontManager();

    public FontManager getFontManager() {
        return fontManager;
    }

    public Spannable parse(String html) {
        // Null input is parsed as empty text.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html));
        for (TypefaceSpan span : text.getSpans(0, text.length(), TypefaceSpan.class)) {
            // Spans without a family name are left as the platform made them.
            if (span instanceof FontFamilySpan || span.getFamily() == null) {
                continue;
            }
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            FontFamilySpan fontSpan = new FontFamilySpan(fontManager.getFont(span.getFamily()));
            for (StyleSpan style : text.getSpans(start, end, StyleSpan.class)) {
                // Only a style span covering the font's whole range counts. For example, a font
                // over 0–10 with bold over 2–6 stays regular, while bold over 0–12 makes it bold.
                if (text.getSpanStart(style) <= start && text.getSpanEnd(style) >= end) {
                    int s = style.getStyle();
                    fontSpan.setBold(fontSpan.isBold() || (s & Typeface.BOLD) != 0);
                    fontSpan.setItalic(fontSpan.isItalic() || (s & Typeface.ITALIC) != 0);
                }
            }
            text.removeSpan(span);
            text.setSpan(fontSpan, start, end, flags);
        }
        return text;
    }
}
