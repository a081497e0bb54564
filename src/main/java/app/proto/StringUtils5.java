/*
 * String helpers that measure and cut text by a width where narrow chars count 1 and others 2.
 * They also join values with a separator, flattening arrays and collections, and convert objects
 * to and from Base64 text through Java serialization. The width helpers disagree on what counts as
 * narrow: getByteLength and truncateWithSuffix treat chars up to 0xFF as narrow, truncateByWidth
 * only chars below 128, and getWeightedLength counts chars 1 to 126 as half.
 */
package app.proto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.Collection;

public class StringUtils5 {

    // Chars above 0xFF count as two units; the result is half the total
    public static int getByteLength(String srtSource) {

        if ((srtSource == null) || (srtSource.length() == 0)) {
            return 0;
        }

        char[] arrForCount = srtSource.toCharArray();
        int nLength = 0;
        for (int i = 0, nTotalSize = arrForCount.length; i < nTotalSize; ++i) {
            nLength += (arrForCount[i] <= 255) ? 1 : 2;
        }
        // Integer division rounds down: "abc" counts 3 and returns 1, and "ab" plus one char above
        // 0xFF counts 4 and returns 2.
        return (nLength / 2);
    }

    /**
     * Null items are skipped and arrays and collections are flattened at any depth. The separator
     * follows each non-empty item that does not already end with it, and one trailing separator is
     * then removed. With "," and the items "a", null and {"b", "c,"}, the builder holds "a,b,c,"
     * and the result is "a,b,c".
     */
    public static String joinWithSeparator(String splitter, Object... items) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            int len = items.length;
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    Object curItem = items[i];
                    appendItem(builder, splitter, curItem);
                }
            }
        }
        String res = builder.toString();
        if (res.endsWith(splitter)) {
            res = res.substring(0, (res.length() - splitter.length()));
        }
        return res;
    }

    private static void appendArrayItems(StringBuilder builder, String splitter, Object items) {
        // java.lang.reflect.Array also handles primitive arrays, boxing each element it returns.
        int len = Array.getLength(items);
        for (int i = 0; i < len; i++) {
            Object obj = Array.get(items, i);
            appendItem(builder, splitter, obj);
        }
    }

    private static void appendCollectionItems(StringBuilder builder, String splitter, Collection<?> items) {
        for (Object obj : items) {
            appendItem(builder, splitter, obj);
        }
    }

    private static void appendItem(StringBuilder builder, String splitter, Object obj) {
        if (obj == null) {
            return;
        }

        if (obj.getClass().isArray()) {
            appendArrayItems(builder, splitter, obj);
        } else if (obj instanceof Collection) {
            Collection<?> collection = (Collection<?>) obj;
            appendCollectionItems(builder, splitter, collection);
        } else {
            String strItem = obj.toString();
            builder.append(strItem);
            if (!TextUtils.isEmpty(strItem) && !strItem.endsWith(splitter)) {
                builder.append(splitter);
            }
        }
    }

    /**
     * Measured in getByteLength's halved units, and the result may go negative: a limit of 10 and
     * "abcd" (4 units, halved to 2) gives 8.
     */
    public static int getRemainingLength(String strSrc, int byteMaxLength) {
        if ((strSrc == null) || (strSrc.length() == 0)) {
            return byteMaxLength;
        }

        int nLength = getByteLength(strSrc);
        return byteMaxLength - nLength;
    }

    /**
     * Keeps the longest prefix whose unhalved units (2 for chars above 0xFF) stay within
     * byteMaxLength. The trimmed suffix is appended only when something was cut, and its own
     * length is not counted against the limit. Null, empty, or a limit below 1 returns the input
     * unchanged. Example: "abcdef" with a limit of 4 reaches 5 units at index 4 and keeps "abcd".
     */
    public static String truncateWithSuffix(String strSrc, int byteMaxLength, String suffix) {
        if ((strSrc == null) || (strSrc.length() == 0) || byteMaxLength < 1) {
            return strSrc;
        }

        int curByteIndex = 0;
        int curCharIndex = 0;

        char[] curChars = strSrc.toCharArray();
        for (; curCharIndex < curChars.length; curCharIndex++) {
            int allowedLength = ((curChars[curCharIndex] > 255) ? 2 : 1);
            curByteIndex += allowedLength;

            if (curByteIndex > byteMaxLength) {
                break;
            }
        }

        if (curCharIndex == curChars.length) {
            return strSrc;
        }
        if (suffix == null || suffix.trim().length() == 0) {
            return new String(curChars, 0, curCharIndex);
        } else {
            String valid = new String(curChars, 0, curCharIndex);
            return valid + suffix.trim();
        }
    }

    /**
     * Null or empty input, or a limit below 1, gives "" rather than null. Text that fits is
     * returned whole.
     */
    public static String truncateByWidth(String strSrc, int byteMaxLength) {

        String strResult = "";
        if (strSrc != null && !"".equals(strSrc)) {
            if (byteMaxLength < 1) {
                return strResult;
            }
            char[] arrForEachChar = strSrc.toCharArray();
            int curCharIndex = countFittingChars(arrForEachChar, byteMaxLength);

            strResult = new String(arrForEachChar, 0, curCharIndex);
        }
        return strResult;
    }

    private static int countFittingChars(char[] arrForEachChar, int maxWidth) {
        int curWidth = 0;
        int curCharIndex = 0;

        for (int i = 0; i < arrForEachChar.length; i++) {
            int curCharWidth = getCharWidth(arrForEachChar[i]);
            // Checked before adding, so a wide char that would overflow is dropped: with a limit
            // of 3, "ab" plus a wide char stops at width 2, since 2 > 3 - 2.
            if (curWidth > (maxWidth - curCharWidth)) {
                break;
            }
            curWidth += curCharWidth;
            curCharIndex++;
        }
        return curCharIndex;
    }

    private static int getCharWidth(char chr) {
        if (isAscii(chr)) {
            return 1;
        }
        return 2;
    }

    private static boolean isAscii(char chr) {
        char char0 = 0;
        char char1 = 127;
        int base = char1 - char0 + 1;

        // The base is 128, so the quotient is 0 only for chars 0 to 127.
        return (chr / base) == 0;
    }

    public static boolean isGb2312LengthAtLeast(String source, int length) {
        String strDest = new String(source);
        int inlength = 0;
        try {
            byte[] bytes = strDest.getBytes("gb2312");
            // Decoding the GB2312 bytes as ISO-8859-1 maps each byte to one char, so this length
            // is the encoded byte count. source must be non-null. An unsupported encoding prints
            // the trace and gives false.
            inlength = new String(bytes, "iso8859_1").length();
            if (inlength >= length) {
                return true;
            }
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }

        return false;
    }

    public static long getWeightedLength(CharSequence string) {
        double length = 0;
        for (int i = 0; i < string.length(); i++) {
            char inputChar = string.charAt(i);
            final int A_CODE = 0;
            final int Z_CODE = 127;
            // Chars 0 and 127 fall outside the strict bounds and count 1, like other chars.
            // Math.round rounds halves up, so "abc" (1.5) gives 2.
            length += inputChar > A_CODE && inputChar < Z_CODE ? 0.5 : 1;
        }
        return Math.round(length);
    }

    /**
     * Returns null when writing fails with an IOException, such as for an object that is not
     * Serializable.
     */
    public static String serializeToBase64(Object obj) {
        String newString = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bytes);
            os.writeObject(obj);
            newString = new String(Base64.encode(bytes.toByteArray(), Base64.DEFAULT));
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newString;
    }

    public static Object deserializeFromBase64(String objbase64) {
        // objbase64 must be non-null. Decoding runs outside the try, so malformed Base64 throws
        // here. Failures while reading the object print the trace and give null.
        byte[] data = Base64.decode(objbase64.getBytes(), Base64.DEFAULT);
        ObjectInputStream ois;
        Object result = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(data));
            result = ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
