package com.quavivik.download;

public final class R {
    public static final class styleable {
        public static final int[] RoundedNetworkImageView = new int[] {
                android.R.attr.src ,       //这是Android系统原有的属性
                R.attr.rniv_cornerRadius,  //图片角的弧度
                R.attr.rniv_errorImage,     //显示错误的图片
                R.attr.rniv_isCircle       //是否显示为圆形
        };
        public static final int RoundedNetworkImageView_android_src = 0;
        public static final int RoundedNetworkImageView_rniv_cornerRadius = 1;
        public static final int RoundedNetworkImageView_rniv_errorImage = 2;
        public static final int RoundedNetworkImageView_rniv_isCircle = 3;

    }

    public static final class id {
        public static final int restvolley_image_imageview_tag = 0x7f090b78;
    }

    public static final class attr {
        public static final int rniv_cornerRadius = 0x7f0402fb;
        public static final int rniv_errorImage = 0x7f0402fc;
        public static final int rniv_isCircle = 0x7f0402fd;
    }
}
