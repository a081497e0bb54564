/*
 * Decides whether a typed text counts as a hit for an answer string that may hold several accepted
 * forms split by "/". Each form is compared in widening steps: a trimmed case-insensitive compare,
 * the same after stripping leading and trailing symbol runs, the same after rewriting both sides
 * into contracted forms, and finally word by word with extra spaces ignored. The first step that
 * matches wins, and the class keeps no state.
 */
package app.proto;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>通用答案判断.</p>
 */
public class AnswerChecker {

    /**
     * Passed to String.split, so it is read as a regex; "/" has no special meaning there and
     * matches itself.
     */
    public final static String SEPARATOR = "/";

    /**
     * 判断是否有任意命中
     *
     * @param answer 实际答案，需要分割以后对比
     * @param text   判断文本
     *
     * @return 是否命中
     */
    public static boolean matchesAnySegment(String answer, String text) {
        // answer must not be null, since split is called on it directly; "go/went" gives ["go",
        // "went"], and an empty segment as in "a//b" can never match because matchesText rejects
        // empty strings.
        String[] ansArray = answer.split(SEPARATOR);

        for (String ans : ansArray) {
            if (AnswerChecker.matchesText(ans, text)) {
                return true;
            }
        }

        return false;
    }

    private static boolean matchesText(String answer, String text) {
        // An empty or null value on either side never matches, so an empty text never hits, even
        // against an empty answer.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(answer)) {
            return false;
        }

        if (text.trim().equalsIgnoreCase(answer.trim())) {
            return true;
        }

        // 先对这些特殊符号过滤掉
        text = text.toLowerCase().trim().replaceAll("^[!|@|#|\\$|%|\\^|&|\\*|\\(|\\)|\\{|\\}|\\?|？|\\.|。|<|>|`|~|=|\\+|;|:|,|，|'|`|\"|‘|’|“|”]+", "").replaceAll("[!|@|#|\\$|%|\\^|&|\\*|\\(|\\)|\\{|\\}|\\?|？|\\.|。|<|>|`|~|=|\\+|;|:|,|，|'|`|\"|‘|’|“|”]+$", "");
        // Both sides are lowercased, trimmed and lose one leading and one trailing run of the
        // listed symbols (the bracket class also holds "|"); inner symbols stay, so "?Yes."
        // matches "yes" but "he,llo" does not match "hello".
        answer = answer.toLowerCase().trim().replaceAll("^[!|@|#|\\$|%|\\^|&|\\*|\\(|\\)|\\{|\\}|\\?|？|\\.|。|<|>|`|~|=|\\+|;|:|,|，|'|`|\"|‘|’|“|”]+", "").replaceAll("[!|@|#|\\$|%|\\^|&|\\*|\\(|\\)|\\{|\\}|\\?|？|\\.|。|<|>|`|~|=|\\+|;|:|,|，|'|`|\"|‘|’|“|”]+$", "");

        if (text.equalsIgnoreCase(answer)) {
            return true;
        }

        // 再进行两个字符串的缩写形式替换
        String expandAnswer = expandContractions(text);
        // Both sides are rewritten by the same rules, so "i am fine" becomes "i'm fine" and then
        // equals a typed "i'm fine".
        String expandUserAnswer = expandContractions(answer);

        if (expandAnswer.trim().equalsIgnoreCase(expandUserAnswer.trim())) {
            return true;
        }

        // 进行单词匹配，单词顺序一样则认为命中
        String[] expectedArr = expandAnswer.split(" ");
        // Splitting on a single space leaves empty strings where spaces repeat; the two loops
        // below drop them, so "i  can't" and "i can't" give the same word lists.
        String[] answerArr = expandUserAnswer.split(" ");

        List<String> expected = new ArrayList<String>();
        List<String> user = new ArrayList<String>();

        for (String e : expectedArr) {
            if (!e.isEmpty()) {
                expected.add(e);
            }
        }

        for (String a : answerArr) {
            if (!a.isEmpty()) {
                user.add(a);
            }
        }

        if (expected.size() != user.size()) {
            return false;
        }

        // Words must match in the same order, so "fine i'm" does not match "i'm fine".
        for (int i = 0, size = expected.size(); i < size; i++) {
            if (!expected.get(i).equalsIgnoreCase(user.get(i))) {
                return false;
            }
        }

        return true;
    }

    private static String expandContractions(String s) {
        // Whole-string cases come first, so "cannot" or "can not" alone become "can't" without the
        // padding below.
        if ("shall not".equals(s)) {
            return "shan't";
        } else if ("will not".equals(s)) {
            return "won't";
        } else if ("cannot".equals(s) || "can not".equals(s)) {
            return "can't";
        } else {
            // Padding with spaces lets the \W and \s groups match at the very start and end; the
            // negated pairs are rewritten before the single words, so "you will not" becomes " you
            // won't " rather than " you'll n't ".
            s = (" " + s + " ").replaceAll("(\\W)shall(\\W+)not(\\W)", " shan't ")
                    .replaceAll("(\\W)will(\\W+)not(\\W)", " won't ")
                    .replaceAll("(\\W)can(\\W+)not(\\W)", " can't ")
                    .replaceAll("(\\W)cannot(\\W)", " can't ")
                    .replaceAll("(\\s)is(\\s)", "'s ")
                    .replaceAll("(\\s)am(\\s)", "'m ")
                    .replaceAll("(\\s)not(\\s)", "n't ")
                    .replaceAll("(\\s)are(\\s)", "'re ")
                    .replaceAll("(\\s)should(\\s)", "'d ")
                    .replaceAll("(\\s)would(\\s)", "'d ")
                    .replaceAll("(\\s)had(\\s)", "'d ")
                    .replaceAll("(\\s)will(\\s)", "'ll ")
                    .replaceAll("(\\s)has(\\s)", "'s ")
                    .replaceAll("(\\s)have(\\s)", "'ve ")
                    .replaceAll("mr(\\s)", "mr. ")
                    .replaceAll("mrs(\\s)", "mrs. ")
                    .replaceAll("ms(\\s)", "ms. ")
                    .replaceAll("miss(\\s)", "miss. ")
                    .replaceAll("dr(\\s)", "dr. ")
                    .replaceAll("(\\W)not$", "n't")
                    .replaceAll("(\\W)is$", "'s")
                    .replaceAll("(\\W)am$", "'m")
                    .replaceAll("(\\W)are$", "'re")
                    .replaceAll("(\\W)should$", "'d")
                    .replaceAll("(\\W)would$", "'d")
                    .replaceAll("(\\W)had$", "'d")
                    .replaceAll("(\\W)will$", "'ll")
                    .replaceAll("(\\W)has$", "'s")
                    .replaceAll("(\\W)have$", "'ve")
                    .trim();

            return s;
        }
    }
}
