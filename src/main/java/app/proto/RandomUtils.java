package app.proto;

import java.util.Random;

public class RandomUtils {
    public static final String ALPHA_LOWER = "abcdefghijklmnopqrstuvwxyz";
    public static final String ALPHA_MIXED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static final String DIGITS = "0123456789";
    public static final String ALPHA_UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String ALPHANUMERIC = DIGITS + ALPHA_MIXED;

    public static String randomAlphanumeric(int len) {
        return randomFrom(ALPHANUMERIC, len);
    }

    public static String randomDigits(int len) {
        return randomFrom(DIGITS, len);
    }

    public static String randomMixedAlpha(int len) {
        return randomFrom(ALPHA_MIXED, len);
    }

    public static String randomUpperAlpha(int len) {
        return randomFrom(ALPHA_UPPER, len);
    }

    public static String randomLowerAlpha(int len) {
        return randomFrom(ALPHA_LOWER, len);
    }

    /**
     * Returns null for an empty source. Each character is drawn independently, so repeats are
     * possible.
     */
    public static String randomFrom(String src, int len) {
        return StringUtils2.isEmpty(src) ? null : randomChars(
                src.toCharArray(), len);
    }

    public static String randomChars(char[] src, int len) {
        // A negative length gives null, while len 0 gives "".
        if (null == src || 0 == src.length || len < 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(len);
        Random rand = new Random();
        for (int i = 0; i < len; i++) {
            sb.append(src[rand.nextInt(src.length)]);
        }
        return sb.toString();
    }

    /**
     * Returns a value in [0, max). randomInt(0) returns 0.
     */
    public static int randomInt(int max) {
        return randomInt(0, max);
    }

    /**
     * 产生区间 [min,max)的随机数
     *
     * @param min
     * @param max
     * @return
     */
    public static int randomInt(int min, int max) {
        // An inverted range returns 0 rather than throwing, and an empty range returns min. For
        // example, randomInt(3,7) yields 3..6.
        if (min > max) {
            return 0;
        }
        if (min == max) {
            return min;
        }
        return (int) (min + ((new Random()).nextInt(max - min)));
    }

    /**
     * Fisher-Yates Shuffle算法
     *
     * @param src
     * @return
     */
    public static boolean shuffle(Object[] src) {
        if (null == src) {
            return false;
        }
        // Picks a random count in [0, length) of swaps, so the whole array is not always shuffled.
        int c = randomInt(src.length);
        return shufflePrefix(src, c);
    }

    /**
     * from Fisher-Yates Shuffle改进
     *
     * @param src
     * @param shuffleCount
     * @return
     */
    public static boolean shufflePrefix(Object[] src, int shuffleCount) {
        // Shuffles in place from the tail. After shuffleCount steps, the last shuffleCount slots
        // hold random elements.
        if (null == src || shuffleCount < 0 || src.length < shuffleCount) {
            return false;
        }
        int total = src.length;
        for (int i = 1; i <= shuffleCount; i++) {
            int m = total - i;
            // randomInt(m + 1) gives k in [0, m], so slot m may keep its own element. When m is 0,
            // k is 0 and the swap does nothing.
            int k = randomInt(m + 1);
            // exchange m and k
            Object temp = src[m];
            src[m] = src[k];
            src[k] = temp;
        }
        return true;
    }

    /**
     * 从src中随机取若干个数，使用Fisher-Yates Shuffle算法
     *
     * @param src
     * @return
     */
    public static int[] sample(int[] src) {
        if (null == src) {
            return null;
        }
        // A random count in [0, length) of elements is drawn, so the result may be empty.
        int c = randomInt(src.length);
        return sample(src, c);
    }

    /**
     * 从src中取count个数，使用Fisher-Yates Shuffle from 前 count个set
     *
     * @param src
     * @param count
     * @return
     */
    public static int[] sample(int[] src, int count) {
        // Modifies src: each picked element is moved to the tail so it cannot be picked again. For
        // example, with length 5 and count 2, the picks come from indices 0..4 and then 0..3.
        if (null == src || count < 0 || src.length < count) {
            return null;
        }
        int[] out = new int[count];
        int total = src.length;
        for (int i = 1; i <= count; i++) {
            int m = total - i;
            int k = randomInt(m + 1);
            out[i - 1] = src[k];
            // exchange m and k
            int temp = src[m];
            src[m] = src[k];
            src[k] = temp;
        }
        return out;
    }

}
