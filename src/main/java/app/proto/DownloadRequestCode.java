/*
 * Adds request-code constants 15, 16 and 17 to those in beb.
 */
package app.proto;

public class DownloadRequestCode extends beb {

    public static final int code15 = 15;
    public static final int code16 = 16;
    public static final int code17 = 17;
}
