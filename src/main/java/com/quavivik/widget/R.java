package com.quavivik.widget;

public final class R {
    public static final class drawable {
        public static final int widget_min_btn_icon=0x7f080db7;
    }
    public static final class id {
        public static final int loadingWidgetView=0x7f0908e7;
        public static final int minWidgetImageView=0x7f090964;
        public static final int refreshWidgetView=0x7f090b4c;
        public static final int restvolley_image_imageview_tag=0x7f090b78;
        public static final int widgetWebView=0x7f091065;
    }
    public static final class layout {
        public static final int widget_view=0x7f0b049a;
    }
    public static final class attr {
         public static final int rniv_cornerRadius=0x7f0402fb;
         public static final int rniv_errorImage=0x7f0402fc;
         public static final int rniv_isCircle=0x7f0402fd;
    }
    public static final class styleable {
        public static final int[] RoundedNetworkImageView={0x01010119,0x7f0402fb,0x7f0402fc,0x7f0402fd};
        public static final int RoundedNetworkImageView_android_src=0;
        public static final int RoundedNetworkImageView_rniv_cornerRadius=1;
        public static final int RoundedNetworkImageView_rniv_errorImage=2;
        public static final int RoundedNetworkImageView_rniv_isCircle=3;
    }
}
