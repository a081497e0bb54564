/*
 * Character tests for search text: one regex check for plain ASCII letters and digits, and two
 * punctuation predicates built from private range checks. Between them, isLatinPunctuation and
 * isAsciiPunctuation cover each printable ASCII punctuation mark exactly once. So ',' is reported
 * by isFullWidthPunctuation, while '#' is reported by isCjkPunctuation.
 */
package app.proto;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PunctuationUtils {

    /**
     * At least one character is required, so "" returns false. "abc123" returns true, and "abc-1"
     * returns false because of the hyphen.
     */
    public static Boolean isAlphanumeric(String string) {
        Boolean flag = false;
        Pattern p = Pattern.compile("^[A-Za-z0-9]+$");  // 正则
        Matcher m = p.matcher(string);
        Boolean b = m.matches();
        flag = b;
        return flag;
    }

    /**
     * Besides ranges in the CJK symbols, general punctuation and fullwidth forms blocks, this also
     * counts the ASCII space and the ideographic space as punctuation.
     */
    public static boolean isCjkPunctuation(char c) {
        return isCjkSymbol(c)
                || isAsciiPunctuation(c)
                || (c >= '\u2010' && c <= '\u2017')
                || (c >= '\u2020' && c <= '\u2027')
                || (c >= '\u2b00' && c <= '\u2bff')
                || (c >= '\uff03' && c <= '\uff06')
                || (c >= '\uff08' && c <= '\uff0b')
                || (c == '\uff0d')  // FULLWIDTH HYPHEN-MINUS
                || (c == '\uff0f')  // FULLWIDTH SOLIDUS
                || (c >= '\uff1c' && c <= '\uff1e')
                || (c == '\uff20')  // FULLWIDTH COMMERCIAL AT
                || (c == '\uff65')  // HALFWIDTH KATAKANA MIDDLE DOT
                || (c >= '\uff3b' && c <= '\uff40')
                || (c >= '\uff5b' && c <= '\uff60')
                || (c == '\uff62' || c == '\uff63' || c == ' ' || c == '\u3000');
    }

    public static boolean isFullWidthPunctuation(char c) {
        return isCjkQuoteOrComma(c)
                || isLatinPunctuation(c)
                || (c >= '\u2018' && c <= '\u201f') // ‘...‟
                || (c == '\uff01' || c == '\uff02' || c == '\uff07' || c == '\uff0c' ||
                c == '\uff1a' || c == '\uff1b' || c == '\uff1f' || c == '\uff61')
                //！ ＂ ＇ ， ： ； ？ ｡
                || c == '\uff0e'
                || c == '\uff65';
    }

    private static boolean isCjkSymbol(char c) {
        return (c >= '\u3004' && c <= '\u301c') || (c >= '\u3020' && c <= '\u303f');
    }

    private static boolean isAsciiPunctuation(char c) {
        return (c == '@') || (c == '-') || (c == '/')
                || (c >= '#' && c <= '&')
                || (c >= '(' && c <= '+')
                || (c >= '<' && c <= '>')
                || (c >= '[' && c <= '`')
                || (c >= '{' && c <= '~');
    }

    private static boolean isLatinPunctuation(char c) {
        return (c >= '!' && c <= '"')
                || c == '\''
                || c == ','
                || c == '.'
                || c == ':'
                || c == ';'
                || c == '?';
    }

    private static boolean isCjkQuoteOrComma(char c) {
        return (c >= '\u3001' && c <= '\u3003') //、。〃
                || (c >= '\u301d' && c <= '\u301f'); // 〝〞〟
    }
}
