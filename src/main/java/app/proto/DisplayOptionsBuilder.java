package app.proto;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.quavivik.imagerequest.HJImageLoaderScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Chainable image display settings; each setter returns the builder and build produces the library
 * options.
 */
public interface DisplayOptionsBuilder {

	/**
	 * 设置加载图片资源
	 * @param loadResId 图片资源ID
	 * @return 
	 */
	public DisplayOptionsBuilder setLoadingResource(int loadResId);

	/**
	 * 设置加载图片资源
	 * @param loadDrawable 图片资源
	 * @return 
	 */
	public DisplayOptionsBuilder setLoadingDrawable(Drawable loadDrawable);

	/**
	 * 设置加载空的图片资源
	 * @param emptyResId 图片资源ID
	 * @return 
	 */
	public DisplayOptionsBuilder setEmptyUriResource(int emptyResId);

	/**
	 * 设置错误的图片资源
	 * @param emptyUriDrawable 图片资源
	 * @return 
	 */
	public DisplayOptionsBuilder setErrorDrawable(Drawable emptyUriDrawable);

	/**
	 * Sets the image shown when loading fails, by resource ID.
	 */
	public DisplayOptionsBuilder setErrorResource(int emptyUriResId);

	/**
	 * Sets the failure image as a drawable, the same slot as setErrorDrawable.
	 */
	public DisplayOptionsBuilder setFailDrawable(Drawable failDrawable);

	/**
	 * 是否加载到内存
	 * @param cacheInMemory 是否加载
	 * @return 
	 */
	public DisplayOptionsBuilder setCacheInMemory(boolean cacheInMemory);

	/**
	 * 是否加载到硬件缓存
	 * @param cacheOnDisk 是否加载
	 * @return 
	 */
	public DisplayOptionsBuilder setCacheOnDisk(boolean cacheOnDisk);

	/**
	 * 设置缩放类型
	 * @param type 
	 * @return 
	 */
	public DisplayOptionsBuilder setScaleType(HJImageLoaderScaleType type);

	/**
	 * 设置Bitemap处理类
	 * @param config 
	 * @return 
	 */
	public DisplayOptionsBuilder setBitmapConfig(Bitmap.Config config);

	/**
	 * 设置显示动画
	 * @param durationMillis 持续时间
	 * @param animateFromNetwork 网络
	 * @param animateFromDisk 硬盘
	 * @param animateFadeInFromMemory 内存
	 * @return 
	 */
	public DisplayOptionsBuilder setFadeIn(int durationMillis, boolean animateFromNetwork, boolean animateFromDisk, boolean animateFadeInFromMemory);

	/**
	 * 设置显示者
	 * @param rRounderBitmapDisplayer 
	 * @return 
	 */
	public DisplayOptionsBuilder setDisplayer(ImageDisplayer2 rRounderBitmapDisplayer);

	/**
	 * 获取显示者
	 * @return displayer
	 */
	public ImageDisplayer2 getDisplayer();

	/**
	 * 重置
	 * @return 
	 */
	public DisplayOptionsBuilder reset();
	
	/**
	 * Builds the library options from the current settings; the builder stays usable.
	 */
	public DisplayImageOptions build();
}
