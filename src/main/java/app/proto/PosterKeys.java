/*
 * Two string key constants, one named for poster help and one for the poster guide.
 */
package app.proto;

public class PosterKeys {
    public static final String KEY_POSTER_HELP="key_poster_help";
    public static final String KEY_POSTER_GUIDE="key_poster_guide";
}
