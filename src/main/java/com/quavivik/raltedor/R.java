package com.quavivik.raltedor;

public final class R {
    public static final class string {

        public static final int app_name = 0x7f0f0087;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0006;
    }

}
