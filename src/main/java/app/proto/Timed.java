/*
 * Contract for objects that expose a long timestamp and a visibility flag.
 */
package app.proto;

public interface Timed {
    long getTimestamp();
    boolean isVisible();
}
