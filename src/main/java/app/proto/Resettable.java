/*
 * Declares a single no-argument reset method for implementers to define.
 */
package app.proto;

public interface Resettable {
    public void reset();
}
