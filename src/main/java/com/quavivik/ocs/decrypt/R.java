package com.quavivik.ocs.decrypt;

public final class R {

    public static final class attr {
        public static final int rniv_cornerRadius = 2130969339;

        public static final int rniv_errorImage = 2130969340;

        public static final int rniv_isCircle = 2130969341;
    }

    public static final class id {
        public static final int restvolley_image_imageview_tag = 2131299192;
    }

    public static final class string {
        public static final int app_name = 2131689607;
    }

    public static final class styleable {
        public static final int[] RoundedNetworkImageView = new int[]{16843033, 2130969339, 2130969340, 2130969341};

        public static final int RoundedNetworkImageView_android_src = 0;

        public static final int RoundedNetworkImageView_rniv_cornerRadius = 1;

        public static final int RoundedNetworkImageView_rniv_errorImage = 2;

        public static final int RoundedNetworkImageView_rniv_isCircle = 3;
    }
}
