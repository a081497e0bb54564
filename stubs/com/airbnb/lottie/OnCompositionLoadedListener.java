// Stand-in for Lottie 1.x's com.airbnb.lottie.OnCompositionLoadedListener.
package com.airbnb.lottie;

public interface OnCompositionLoadedListener {
    void onCompositionLoaded(LottieComposition composition);
}
