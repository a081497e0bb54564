package app.proto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Unique base names for files the app writes (the caller adds the extension).
 */
public class FileNameUtils {

    /**
     * The current time to the millisecond, then a short random part, e.g.
     * "20261214_031500123_1a2b3c4d".
     */
    public static String create() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + "_"
                + UUID.randomUUID().toString().substring(0, 8);
    }

    public static String generateName() {
        return create();
    }
}
