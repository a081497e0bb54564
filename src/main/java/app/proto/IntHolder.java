/*
 * Wraps one mutable int that is read and written through accessors.
 */
package app.proto;

public class IntHolder {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
