// Stand-in for Lottie 1.x's com.airbnb.lottie.ShapeTrimPath: a trim-path model and its type.
package com.airbnb.lottie;

public class ShapeTrimPath {
    public enum Type {
        Simultaneously, Individually
    }

    private final Type type;

    public ShapeTrimPath(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
