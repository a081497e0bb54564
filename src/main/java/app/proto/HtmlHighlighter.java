/*
 * Wraps every exact, case-sensitive occurrence of a word in a font tag whose color is given
 * without the leading '#', then parses the whole text as HTML into a Spanned.
 */
package app.proto;

import android.text.Html;
import android.text.Spanned;

/**
 * 搜索关键字高亮工具
 */
public class HtmlHighlighter {

    /**
     * 高亮关键字
     */
    public static Spanned highlightHtml(String text, String word, String color) {
        // 高亮关键字，keywords
        String replaceString = String.format("<font color='#%s'>%s</font>", color, word);

        String tempText = text.replace(word, replaceString);

        return Html.fromHtml(tempText);
    }
}
