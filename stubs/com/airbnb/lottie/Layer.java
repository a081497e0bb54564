// Stand-in for Lottie 1.x's com.airbnb.lottie.Layer (a layer model): a type only.
package com.airbnb.lottie;

public class Layer {
}
