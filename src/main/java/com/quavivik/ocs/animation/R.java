package com.quavivik.ocs.animation;

public final class R {


    public static final class string {

        public static final int app_name = 2131689607;

    }
}
