/*
 * Its init has an empty body, so calling it has no effect.
 */
package app.proto;

public class NoopHelper {

    public static void init() {
    }

}
