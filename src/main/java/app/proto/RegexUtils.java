package app.proto;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 判断一句话中是否符合给定的正则表达式
     *
     * @param str  输入字符串
     * @param rule 正则表达式字符串
     * @return true 匹配，false 不匹配
     */
    public static boolean matchesText(String str, String rule) {
        return TextMatcher.matches(str, rule);
    }

    /**
     * @param content 原始内容.
     * @param pattern 要被移除的正则表达式
     * @return 移除指定字符后的字符串。
     */
    public static String removeRegexMatches(String content, String pattern) {
        // The pattern is compiled on every call and must be a valid regex.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        List<String> contentList = new ArrayList<>();
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // Keeps the text before each match and re-matches on what remains, so anchors like ^
            // apply to each remainder.
            String partContent = content.substring(0, start);
            if (!TextUtils.isEmpty(partContent)) {
                contentList.add(partContent);
            }
            // An empty match consumes no input, so the next character is kept and stepped over.
            if (start == end && end < content.length()) {
                contentList.add(content.substring(end, end + 1));
                end++;
            }
            // 更新content
            content = content.substring(end, content.length());
            if (start == end) {
                break;
            }
            m = p.matcher(content);
        }
        if (!TextUtils.isEmpty(content)) {
            contentList.add(content);
        }
        String retVal = "";
        for (int i = 0; i < contentList.size(); ++i) {
            retVal += contentList.get(i);
        }
        return retVal;
    }
}
