package app.proto;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * 图片显示者
 */
public interface ImageDisplayer2 extends BitmapDisplayer {
}
