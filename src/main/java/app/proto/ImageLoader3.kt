package app.proto

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import java.io.File

/**
 * **功能描述**
 * 图片加载的统一接口，暂时包含如下的功能
 * 1.支持url[网络url或者是文件绝对路径]
 * [displayImage]
 * [loadImage]
 * [loadBitmap]
 * 2.支持异步加载[loadImage],[displayImage]
 * 3.同步加载[loadBitmap]
 * 4.用户自定义图片参数配置[ImageOptions]
 * 5.提供加载的生命周期[resume]，[pause]
 * 6.缓存管理[clearMemoryCache],[clearDiskCache]，[getDiskCacheDir]
 */
interface ImageLoader3 {

    /**
     * 加载图片并显示到控件上
     *
     * @param uri 图片url
     * @param view 图片加载加载呈现控件
     * @param options 图片配置，可以为null
     * @param listener 加载回调接口
     */
    fun displayImage(uri: String?, view: ImageView?,
                     options: ImageOptions? = ImageOptions.darkMiddleOptions(),
                     listener: ImageLoadingListener2? = null)

    /**
     * 图片异步加载
     *
     * @param context 上下文
     * @param uri 图片url
     * @param options 图片配置，可以为null
     * @param listener 加载回调接口
     */
    fun loadImage(context: Context, uri: String?,
                  options: ImageOptions? = ImageOptions.darkMiddleOptions(),
                  listener: ImageLoadingListener2)

    /**
     * 图片同步加载
     *
     * @param context 上下文
     * @param uri 图片url
     * @return 输出bitmap
     */
    fun loadBitmap(context: Context, uri: String?): Bitmap?

    /**
     * 恢复图片加载，包括异步加载框架开启
     *
     * @param context 上下文
     */
    fun resume(context: Context)

    /**
     * 停止图片加载，包含异步加载暂时停止
     *
     * @param context 上下文
     */
    fun pause(context: Context)

    /**
     * 清除所有的图片内存缓存
     *
     * @param context 上下文
     */
    fun clearMemoryCache(context: Context)

    /**
     * 清除所有的磁盘缓存
     *
     * @param context 上下文
     */
    fun clearDiskCache(context: Context)

    /**
     * 获取图片的缓存位置
     *
     * @param context 上下文
     * @return 图片磁盘存储位置
     */
    fun getDiskCacheDir(context: Context): File?
}
