/*
 * Returns text with every case-sensitive occurrence of the keyword wrapped in a font tag, as an
 * HTML string. The color is inserted as given, so it must carry any '#' itself.
 */
package app.proto;

import android.text.TextUtils;

/**
 * 搜索关键字高亮显示工具
 */
public class KeywordHighlighter {
    /**
     * 获得高亮的关键字
     */
    public static String highlightKeyword(String text, String keyword, String color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword) || TextUtils.isEmpty(color)) {
            return text;
        }

        String replaceString = String.format("<font color='%s'>%s</font>", color, keyword);
        return text.replace(keyword, replaceString);
    }
}
