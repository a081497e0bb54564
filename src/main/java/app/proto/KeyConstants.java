/*
 * Groups four short string key constants for shared use.
 */
package app.proto;

public class KeyConstants {
    public static final String KEY_SECOND = "a2";
    public static final String KEY_THIRD = "a3";
    public static final String KEY_FOURTH = "a4";
    public static final String KEY_FIRST = "a1";
}
