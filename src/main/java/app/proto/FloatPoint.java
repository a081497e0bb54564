/*
 * Mutable pair of float coordinates. toString formats both with %f, so (1.5, 2) prints as
 * "(1.500000, 2.000000)", with the default locale's decimal separator.
 */
package app.proto;

/**
 * 位置信息
 */
public class FloatPoint {
    private float x;
    private float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return String.format("(%f, %f)", x, y);
    }
}
