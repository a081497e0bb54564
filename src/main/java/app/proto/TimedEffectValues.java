/*
 * Read-only view of opacity, x and y scale, and layer index.
 */
package app.proto;

public interface TimedEffectValues {
    double getOpacity();

    double getScaleX();

    double getScaleY();

    int getLayerIndex();
}
