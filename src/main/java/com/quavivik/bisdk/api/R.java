package com.quavivik.bisdk.api;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f0f0087;
    }
}
