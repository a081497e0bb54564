/*
 * Limits an Android text field to non-negative decimals with up to ten integer digits and two
 * decimal places, inside a settable range. filter builds the text the edit would produce, checks
 * it against the pattern, then parses it and compares it with the bounds through isInRange.
 * Returning null keeps the edit and returning an empty string drops it. An optional
 * InvalidInputListener receives the candidate text for rejected edits and for values below the
 * range, which stay in the field.
 */
package app.proto;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框控制输入输很，可小数
 */
public class DecimalRangeFilter implements InputFilter {
    /**
     * Bounds may be given in either order; isInRange treats the smaller one as the lower limit.
     */
    private double minValue;
    private double maxValue;
    private InvalidInputListener invalidInputListener;

    /**
     * Matches one to ten digits plus an optional dot and up to two digits: "12." and "12.34" pass,
     * while ".5", "-1" and "12.345" fail.
     */
    Pattern pattern;

    public DecimalRangeFilter(int min, int max) {
        minValue = min;
        maxValue = max;
        //范围前10位有效位，后两位小数
        pattern = Pattern.compile("[0-9]{1,10}(\\.[0-9]{0,2})?");
    }

    public DecimalRangeFilter(String min, String max) {
        // Integer.parseInt throws NumberFormatException for text such as "1.5", so this
        // constructor takes whole-number bounds only.
        minValue = Integer.parseInt(min);
        maxValue = Integer.parseInt(max);
        pattern = Pattern.compile("[0-9]{1,10}(\\.[0-9]{0,2})?");
    }

    public DecimalRangeFilter(double min, double max) {
        minValue = min;
        maxValue = max;
        pattern = Pattern.compile("[0-9]{1,10}(\\.[0-9]{0,2})?");
    }

    public void setInvalidListener(InvalidInputListener listener) {
        invalidInputListener = listener;
    }

    public void setMaxValue(double max) {
        maxValue = max;
    }

    public void setMinValue(double min) {
        minValue = min;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder(dest.toString());
        // An empty source means characters are being deleted, so the replaced span is removed from
        // the copy instead of replaced.
        if (TextUtils.isEmpty(source)) {
            builder.delete(dstart, dend);
        } else {
            builder.replace(dstart, dend, source.subSequence(start, end).toString());
        }
        String inputStr = builder.toString();
        Matcher matcher = pattern.matcher(inputStr);
        if (!matcher.matches()) {
            if (invalidInputListener != null) {
                invalidInputListener.onInvalidInput(inputStr);
            }
            return "";
        }

        try {
            if (inputStr.endsWith("."))  //输入字符结尾是小数点"."，结尾必须以数字来结尾
            {
                inputStr = inputStr.substring(0, inputStr.length() - 1);
            }

            // A parse failure lands in the empty catch and falls through to the rejection below.
            double input = Double.parseDouble(inputStr);
            if (isInRange(minValue, maxValue, input)) {
                return null;
            }
            // A value below the range is kept so it can be completed, but reported invalid.
            if (input < Math.min(minValue, maxValue)) {
                if (invalidInputListener != null) {
                    invalidInputListener.onInvalidInput(inputStr);
                }
                return null;
            }
        } catch (NumberFormatException nfe) {
        }
        // Reached for values above the range. With range 1..100, dest "50" and typed "0", the text
        // "500" matches the pattern but is too large, so the listener gets "500" and the edit is
        // dropped.
        if (invalidInputListener != null) {
            invalidInputListener.onInvalidInput(inputStr);
        }
        return "";

    }

    /**
     * With min 10 and max 1 the bounds are used swapped, so 5 counts as in range.
     */
    private boolean isInRange(double min, double max, double value) {
        return max > min ? value >= min && value <= max : value >= max
                && value <= min;
    }

    private boolean isInRangeInt(int min, int max, double value) {
        return max > min ? value >= min && value <= max
                : value >= max && value <= min;
    }
}
