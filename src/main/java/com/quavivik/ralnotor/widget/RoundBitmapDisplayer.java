package com.quavivik.ralnotor.widget;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 圆形显示（头像）：图片裁成内切圆显示
 */
public class RoundBitmapDisplayer extends CircleBitmapDisplayer {
}
