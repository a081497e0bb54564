/*
 * Supplies preset image-loader option builders. The default uses memory and disk caching, RGB_565
 * bitmaps, NONE_SAFE scaling, and one dark placeholder for loading, error and empty URI. Variants
 * cover avatars, large images and a caller-chosen placeholder, and every call returns a new
 * builder that the caller still has to build.
 */
package app.proto;

import android.graphics.Bitmap;

import com.quavivik.imagerequest.HJImageLoaderScaleType;
import com.quavivik.imagerequest.R;

public class DisplayOptions2 {

	/**
	 * 默认配置
	 * @return 配置信息
	 */
	public static DisplayOptionsBuilder defaultOptions(){
		// 缺省配置
		DisplayOptionsBuilder displayOptions = DisplayOptionsBuilderImpl.create();
		displayOptions.setCacheInMemory(true)
        .setCacheOnDisk(true)
        .setLoadingResource(R.drawable.pic_default_dark_middle)
        .setErrorResource(R.drawable.pic_default_dark_middle)
        .setEmptyUriResource(R.drawable.pic_default_dark_middle)
        .setBitmapConfig(Bitmap.Config.RGB_565)
        .setScaleType(HJImageLoaderScaleType.NONE_SAFE);
		return displayOptions;
	}
	
	/**
	 * 头像默认配置
	 * @return 配置信息
	 */
	public static DisplayOptionsBuilder avatarOptions(){
		// 头像默认配置    		
		DisplayOptionsBuilder displayOptions = defaultOptions();
		// Starts from defaultOptions, so only the three placeholder images change; caching, bitmap
		// config and scale type stay.
		displayOptions.setLoadingResource(R.drawable.pic_avatar_default)
         .setErrorResource(R.drawable.pic_avatar_default)
         .setEmptyUriResource(R.drawable.pic_avatar_default);
		return displayOptions;
	}
	
	
	/**
	 * 大图配置
	 * @return 配置信息
	 */
	public static DisplayOptionsBuilder largeOptions(){
		// 大图配置    		
		DisplayOptionsBuilder displayOptions = defaultOptions();
		displayOptions.setLoadingResource(R.drawable.pic_default_large)
         .setErrorResource(R.drawable.pic_default_large)
         .setEmptyUriResource(R.drawable.pic_default_large);
		return displayOptions;
	}
	
	/**
	 * 占位图配置
	 * @param resId 资源图片id
	 * @return 配置信息
	 */
	public static DisplayOptionsBuilder placeholderOptions(int resId){
		// 缺省配置
		DisplayOptionsBuilder displayOptions = DisplayOptionsBuilderImpl.create();
		// Unlike the other presets, this starts from an empty builder, so only caching and the
		// given image are set, with no bitmap config or scale type.
		displayOptions.setLoadingResource(resId)
		.setErrorResource(resId)
		.setEmptyUriResource(resId)
		.setCacheInMemory(true)
		.setCacheOnDisk(true);
		return displayOptions;
	}
}
