package app.proto;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * {@link android.widget.EditText} 内容过滤器
 */
public class DecimalInputFilter implements InputFilter {

    /**
     * Accepts up to 10 integer digits, an optional dot and at most 2 decimals, e.g. "1234.56" or
     * "12." but not "1.234".
     */
    Pattern pattern;
    private double maxValue;
    private double minValue;

    private FilterCallback listener;

    /**
     * 创建实例
     *
     * @param minValue 最小值
     * @param maxValue 最大值
     */
    public DecimalInputFilter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        pattern = Pattern.compile("[0-9]{1,10}(\\.[0-9]{0,2})?");
    }

    /**
     * 创建实例
     *
     * @param min 最小值
     * @param max 最大值
     */
    public DecimalInputFilter(String min, String max) {
        this.minValue = Integer.parseInt(min);
        this.maxValue = Integer.parseInt(max);
        pattern = Pattern.compile("[0-9]{1,10}(\\.[0-9]{0,2})?");
    }

    /**
     * 创建实例
     *
     * @param min 最小值
     * @param max 最大值
     */
    public DecimalInputFilter(double min, double max) {
        this.minValue = min;
        this.maxValue = max;
        pattern = Pattern.compile("[0-9]{1,10}(\\.[0-9]{0,2})?");
    }

    public void setListener(FilterCallback listener) {
        this.listener = listener;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String newText;

        newText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());

        if (!pattern.matcher(newText).matches()) {
            if (listener != null) {
                listener.onInvalid(newText);
            }
            return "";
        }

        try {
            // A trailing dot is allowed while typing, so "12." is range-checked as 12.
            if (newText.endsWith(".")) {
                newText = newText.substring(0, newText.length() - 1);
            }

            // Values above the range are rejected, e.g. with range 1..100, typing "150" is
            // dropped; values below it are kept so they can be completed, but reported invalid.
            double lastVal = Double.parseDouble(newText);
            if (isWithinRange(minValue, maxValue, lastVal)) {
                if (listener != null) {
                    listener.onValid(newText);
                }

                return null;
            }
            if (lastVal < Math.min(minValue, maxValue)) {
                if (listener != null) {
                    listener.onInvalid(newText);
                }
                return null;
            }
        } catch (NumberFormatException e) {
        }

        if (listener != null) {
            listener.onInvalid(newText);
        }

        return "";
    }


    // Check whether c lies between a and b, whichever of the two is larger
    private boolean isWithinRange(double a, double b, double c) {
        // The bounds may be passed in either order, so (100, 1) behaves like (1, 100); both ends
        // are inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    private boolean isWithinIntRange(int a, int b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }


    public interface FilterCallback {
        /**
         * 输入合法
         */
        void onValid(String number);

        /**
         * 输入不合法
         */
        void onInvalid(String number);
    }
}
