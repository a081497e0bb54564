package app.proto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names for files the app writes (screenshots, saved images): the time to the millisecond, so
 * names sort by creation and don't repeat within one run.
 */
public class FileNameUtils {

    public static String generateName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
