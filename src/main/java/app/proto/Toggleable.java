/*
 * Contract for an object that flips its own state and reports whether it is checked.
 */
package app.proto;

public interface Toggleable {
    void toggle();

    boolean isChecked();
}
