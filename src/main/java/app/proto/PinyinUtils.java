/*
 * Converts Chinese text to pinyin strings and measures display width, where ASCII counts as half a
 * cell and any other character as a full one. The three pinyin methods all use PinyinHelper and
 * take the first reading of each character. toPinyin and containsChinese treat only characters in
 * U+4E00–U+9FA5 as Chinese; the two initial/first-reading methods accept whatever PinyinHelper can
 * convert. getWidth and getTruncateIndex share the same half/full weighting, so a truncate index
 * from one agrees with the width of the other.
 */
package app.proto;

import android.text.TextUtils;
import android.util.Log;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 词组->全拼连结
     */
    public static String toPinyin(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // singlePinyin is replaced by each PinyinHelper result, so this first allocation is never
        // read.
        final char[] inputChars = input.toCharArray();
        String[] singlePinyin = new String[inputChars.length];
        // Toneless lowercase output with ü written as v means, for example, "中A" gives "zhonga"
        // after the final lowercasing.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 不要声调
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);//输出小写
        format.setVCharType(HanyuPinyinVCharType.WITH_V);//拼音中的 ü 输出为 v
        // 针对源字符串中每个字符去转拼音
        String resultTotle = "";
        // If conversion throws, the loop stops and the pinyin built so far is still returned,
        // lowercased.
        try {
            for (int i = 0, len = inputChars.length; i < len; i++) {
                String temp = Character.toString(inputChars[i]);
                // 汉字处理为得到的全拼，而分割字符（如 ~|等分割词语字符）则保留原样
                if (temp.matches("[\u4E00-\u9FA5]+")) {
                    singlePinyin = PinyinHelper.toHanyuPinyinStringArray(inputChars[i], format);
                    if (singlePinyin != null && singlePinyin.length > 0) {
                        // Polyphonic characters use only their first reading.
                        resultTotle += singlePinyin[0];
                    }

                } else {
                    resultTotle += Character.toString(inputChars[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            Log.i("pinyin", e.toString());
            e.printStackTrace();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        // This also lowercases kept non-Chinese characters, so "ABC" becomes "abc".
        return resultTotle.toLowerCase();
    }

    /**
     * 判断字符串中是否包含中文字符串
     */
    public static boolean containsChinese(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        char[] inputChars = input.toCharArray();
        for (int i = 0, len = inputChars.length; i < len; i++) {
            String temp = Character.toString(inputChars[i]);
            // Each char is tested alone, so characters outside the Basic Multilingual Plane
            // (surrogate pairs) never match.
            if (temp.matches("[\u4E00-\u9FA5]+")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 词组->首字母连结
     */
    public static String toPinyinInitials(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String result = "";
        for (int i = 0; i < input.length(); i++) {
            char inputChar = input.charAt(i);
            String[] pinyin = null;
            try {
                // This uses PinyinHelper's default format, and non-Chinese characters give null,
                // so they fall through and are copied unchanged. For example, "中国X" gives "zgx".
                pinyin = PinyinHelper.toHanyuPinyinStringArray(inputChar);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            if (pinyin != null) {
                result = result + pinyin[0].charAt(0);
            } else {
                result = result + inputChar;
            }
        }

        return result.toLowerCase();
    }

    /**
     * 取首字的第一个读音，无拼音时直接输出首字
     */
    public static String getFirstPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        char oneChar = text.charAt(0);
        String[] pinyin = null;
        try {
            pinyin = PinyinHelper.toHanyuPinyinStringArray(oneChar);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        if (pinyin != null) {
            // Under the default format the reading carries a tone digit, and the result is not
            // lowercased.
            return "" + pinyin[0];
        } else {
            return "" + oneChar;
        }
    }

    /**
     * 转16进制
     */
    public static String toHex(String inStr) {
        StringBuffer hex = new StringBuffer();
        // Bytes come from the platform default charset. Each byte gives one or two unpadded hex
        // digits: 0x0A gives "a" and 0xE4 gives "e4".
        byte[] bytes = inStr.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            int temp = bytes[i] & 0xFF;
            hex.append(Integer.toHexString(temp));
        }
        return hex.toString();
    }

    public static long getWidth(CharSequence content) {
        double length = 0;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            // Only codes 1–126 count as half width; NUL, DEL and every non-ASCII char count as 1.
            // For "ab中" the sum is 0.5+0.5+1=2, and Math.round turns "a" (0.5) into 1.
            length += (c > 0 && c < 127) ? 0.5 : 1;// 全角占1.0个长度，半角占0.5个长度
        }
        return Math.round(length);
    }

    /**
     * 返回显示长度超过 maxLength 的字符下标，未超过则返回全长
     */
    public static int getTruncateIndex(CharSequence content, int maxLength) {
        double length = 0;
        int index = 0;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            length += (c > 0 && c < 127) ? 0.5 : 1;// 全角占1.0个长度，半角占0.5个长度
            // For "ab中c" with maxLength 2, the running totals are 0.5, 1, 2, 2.5, so the loop
            // breaks at i=3. The result is 3, and the first 3 chars fit.
            if (length > maxLength) {
                index = i;
                break;
            }
        }
        // After a break, length already exceeds maxLength, so the index found is kept. Empty
        // content with a non-negative maxLength yields 0.
        if (length <= maxLength) {
            index = content.length();
        }
        return index;
    }
}
