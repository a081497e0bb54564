package app.proto;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.quavivik.imagerequest.HJImageLoaderScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Wraps the image library's options builder; every setter writes straight to it and returns this
 * for chaining.
 */
public class DisplayOptionsBuilderImpl implements DisplayOptionsBuilder {
	
	public static DisplayOptionsBuilderImpl create(){
		return new DisplayOptionsBuilderImpl();
	}
	
	private DisplayImageOptions.Builder builder;
	/**
	 * Kept only so getDisplayer can return it; the library builder does not expose it.
	 */
	private ImageDisplayer2 displayer;
	
	public DisplayOptionsBuilderImpl(){
		// Creates the inner builder so setters never see null.
		reset();
	}

	/**
	 * 设置加载图片资源
	 * @param loadResId 图片资源ID
	 * @return 
	 */
	@Override
	public DisplayOptionsBuilder setLoadingResource(int loadResId) {
		builder.showImageOnLoading(loadResId);
		return this;
	}

	/**
	 * 设置加载图片资源
	 * @param loadDrawable 图片资源
	 * @return 
	 */
	@Override
	public DisplayOptionsBuilder setLoadingDrawable(Drawable loadDrawable) {
		builder.showImageOnLoading(loadDrawable);
		return this;
	}

	/**
	 * 设置加载空的图片资源
	 * @param emptyResId 图片资源ID
	 * @return 
	 */
	@Override
	public DisplayOptionsBuilder setEmptyUriResource(int emptyResId) {
		builder.showImageForEmptyUri(emptyResId);
		return this;
	}

	/**
	 * 设置错误的图片资源
	 * @param emptyUriDrawable 图片资源
	 * @return 
	 */
	@Override
	public DisplayOptionsBuilder setErrorDrawable(Drawable emptyUriDrawable) {
		// Both the error and fail setters set the same failure image, so the later call wins.
		builder.showImageOnFail(emptyUriDrawable);
		return this;
	}

	@Override
	public DisplayOptionsBuilder setErrorResource(int emptyUriResId) {
		builder.showImageOnFail(emptyUriResId);
		return this;
	}

	@Override
	public DisplayOptionsBuilder setFailDrawable(Drawable failDrawable) {
		builder.showImageOnFail(failDrawable);
		return this;
	}

	/**
	 * 是否加载到内存
	 * @param cacheInMemory 是否加载
	 * @return 
	 */
	@Override
	public DisplayOptionsBuilder setCacheInMemory(boolean cacheInMemory) {
		builder.cacheInMemory(cacheInMemory);
		return this;
	}

	/**
	 * 是否加载到硬件缓存
	 * @param cacheOnDisk 是否加载
	 * @return 
	 */
	@Override
	public DisplayOptionsBuilder setCacheOnDisk(boolean cacheOnDisk) {
		builder.cacheOnDisk(cacheOnDisk);
		return this;
	}

	/**
	 * 设置缩放类型
	 * @param type 
	 * @return 
	 */
	@Override
	public DisplayOptionsBuilder setScaleType(HJImageLoaderScaleType type) {
		builder.imageScaleType(type.build(type));
		return this;
	}

	/**
	 * 设置Bitemap处理类
	 * @param config 
	 * @return 
	 */
	@Override
	public DisplayOptionsBuilder setBitmapConfig(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	/**
	 * 设置显示动画
	 * @param durationMillis 持续时间
	 * @param animateFromNetwork 网络
	 * @param animateFromDisk 硬盘
	 * @param animateFadeInFromMemory 内存
	 * @return 
	 */
	@Override
	public DisplayOptionsBuilder setFadeIn(int durationMillis,
											boolean animateFromNetwork,
											boolean animateFromDisk,
											boolean animateFadeInFromMemory) {
		// Replaces any displayer set before and clears the displayer field.
		this.displayer = null;
		builder.displayer(new FadeInBitmapDisplayer(durationMillis, animateFromNetwork, animateFromDisk, animateFadeInFromMemory));
		return this;
	}

	/**
	 * 设置显示者
	 * @param displayer 
	 * @return 
	 */
	@Override
	public DisplayOptionsBuilder setDisplayer(ImageDisplayer2 displayer) {
		this.displayer = displayer;
		// The displayer is stored and also passed to the library builder so getDisplayer matches
		// the built options.
		builder.displayer(displayer);
		return this;
	}

	/**
	 * 获取显示者
	 * @return displayer
	 */
	@Override
	public ImageDisplayer2 getDisplayer() {
		return this.displayer;
	}

	/**
	 * 重置
	 * @return 
	 */
	@Override
	public DisplayOptionsBuilder reset() {
		// Replaces the inner builder, dropping all earlier settings; the displayer field is cleared too.
		this.displayer = null;
		builder = new DisplayImageOptions.Builder();
		return this;
	}
	
	@Override
	public DisplayImageOptions build() {
		// Guard so build always has a builder, giving library defaults if none was set.
		if(builder == null){
			reset();
		}
		return builder.build();
	}
}
