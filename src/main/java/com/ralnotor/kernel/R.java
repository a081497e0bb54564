package com.ralnotor.kernel;

public final class R {
    public R() {
    }
}
