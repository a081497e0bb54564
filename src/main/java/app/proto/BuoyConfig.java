/*
 * Holds a single constant that names the SDK "BuoyCore".
 */
package app.proto;

public final class BuoyConfig {
    public static final String SDK_NAME = "BuoyCore";
}
