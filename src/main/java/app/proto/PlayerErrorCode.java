/*
 * Codes passed as the first argument of the players' error callbacks.
 */
package app.proto;

public class PlayerErrorCode {
    public static final int ERROR_PLAYBACK = 0;
    public static final int ERROR_EMPTY_PATH = 1;
    public static final int ERROR_FILE_NULL = 2;
}
