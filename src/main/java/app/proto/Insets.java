/*
 * Immutable holder of four integer edge offsets (left, top, right, bottom), set once in the
 * constructor and read through getters, with no validation or clamping.
 */
package app.proto;

public class Insets {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
