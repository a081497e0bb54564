/*
 * String constants shared by the widget code: the log tag, and the orientation and container-style
 * values that WidgetManifestHelper compares against manifest fields. AUTO is the only value
 * isOrientation accepts when the manifest gives no orientation.
 */
package com.quavivik.widget;

public class WidgetConstants {

    public final static String TAG = "Widget_Log";

    public static class Orientation {
        /**
         * 竖屏
         */
        public static final String PORTRAIT = "portrait";
        /**
         * 横屏
         */
        public final static String LANDSCAPE = "landscape";
        /**
         * 横竖屏自动切换
         */
        public final static String AUTO = "auto";
    }

    public static class ContainerStyle {
        /**
         * 最小化按钮
         */
        public final static String MINIMIZE_BUTTON = "MINIMIZE_BUTTON";
        /**
         * 背景透明（半透明）
         */
        public final static String TRANSPARENT = "TRANSPARENT";
    }
}
