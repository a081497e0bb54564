package app.proto;

/**
 * Text forms of ids, statuses and codes, as the download tables and reports store them: each is
 * the decimal string of the number.
 */
public final class AndroidSdkNames {

    private AndroidSdkNames() {
    }

    public static String toText(long value) {
        return String.valueOf(value);
    }

    public static String stringOf(long value) {
        return String.valueOf(value);
    }

    public static String valueOf(long value) {
        return String.valueOf(value);
    }

    public static String getName(int value) {
        return String.valueOf(value);
    }

    public static String toIdString(long id) {
        return String.valueOf(id);
    }

    public static String toSdkName(long id) {
        return String.valueOf(id);
    }

    public static String formatGroupId(long groupId) {
        return String.valueOf(groupId);
    }

    /**
     * A group id stored as text; throws NumberFormatException when the text is not a number.
     */
    public static long parseGroupId(String groupId) {
        return Long.parseLong(groupId);
    }

    /** An ad position id given as text; throws NumberFormatException when it is not a number. */
    public static long toAdId(String id) {
        return Long.parseLong(id);
    }

    /** An HTTP status as the ad journal logs it. */
    public static String toStatus(int status) {
        return String.valueOf(status);
    }

    /** Template property values (PropertyBag) as text, and back; unreadable text reads as 0/false. */
    public static String fromLong(long value) {
        return String.valueOf(value);
    }

    public static String fromInt(int value) {
        return String.valueOf(value);
    }

    public static String fromBoolean(boolean value) {
        return String.valueOf(value);
    }

    public static String fromFloat(float value) {
        return String.valueOf(value);
    }

    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return (int) toFloat(value);
        }
    }

    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return (long) toFloat(value);
        }
    }

    public static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean toBoolean(String value) {
        return value != null && Boolean.parseBoolean(value.trim());
    }
}
