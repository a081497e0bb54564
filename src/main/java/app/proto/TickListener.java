/*
 * One no-argument callback, onTick2, for implementers to receive each tick.
 */
package app.proto;

public interface TickListener {
    void onTick2();
}
