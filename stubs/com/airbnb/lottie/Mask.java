// Stand-in for Lottie 1.x's com.airbnb.lottie.Mask (a mask model): a type only.
package com.airbnb.lottie;

public class Mask {
}
