/*
 * Builds Glide RequestOptions for image loading, pairing one crop or corner transformation with
 * full disk caching and optional placeholder and error drawables. The companion's factory
 * functions differ mainly in the transformation they apply. avatarOptions and groupAvatarOptions
 * are built once, when the companion initializes, from the placeholder drawables declared above
 * them. createCornerOptions maps CCCornerType onto the RoundedCornersTransformation corner types
 * by name, and falls back to a circle crop when that mapping fails.
 */
package com.quavivik.ralnotor.imageloader

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * RequestOptions配置管理类
 * 预定义常用的图片加载配置
 */
class RequestOptionsConfig {

    /**
     * 圆角类型枚举
     */
    enum class CCCornerType {
        /**
         * Each constant's name must match a RoundedCornersTransformation.CornerType name, since
         * createCornerOptions converts by name; a name with no match sends that call to the
         * circle-crop fallback.
         */
        ALL,           // 全圆角
        TOP_LEFT,      // 左上角
        TOP_RIGHT,     // 右上角
        BOTTOM_LEFT,   // 左下角
        BOTTOM_RIGHT,  // 右下角
        TOP,           // 上边
        BOTTOM,        // 下边
        LEFT,          // 左边
        RIGHT,         // 右边
        OTHER_TOP_LEFT,    // 非左上角
        OTHER_TOP_RIGHT,   // 非右上角
        OTHER_BOTTOM_LEFT, // 非左下角
        OTHER_BOTTOM_RIGHT, // 非右下角
        DIAGONAL_FROM_TOP_LEFT,     // 对角线（从左上到右下）
        DIAGONAL_FROM_TOP_RIGHT     // 对角线（从右上到左下）
    }

    /**
     * All options share disk caching of DiskCacheStrategy.ALL; placeholder and error are applied only
     * when they are non-null.
     */
    companion object {
        // 圆角半径
        var cornerRadius = 6f

        // 默认占位图
        val placeholderAvatar = R.drawable.cc_imageloader_placeholder_avatar
        val placeholderGroupAvatar = R.drawable.cc_imageloader_placeholder_group_avatar
        val loadingPlaceholder = R.drawable.cc_imageloade_loading_list

        // 预定义的RequestOptions
        val avatarOptions = createCenterCropOptions(placeholderAvatar, placeholderAvatar)
        /**
         * Both presets use the same drawable as placeholder and error, so a failed avatar load
         * keeps showing the placeholder.
         */
        val groupAvatarOptions = createCenterCropOptions(placeholderGroupAvatar, placeholderGroupAvatar)

        /**
         * 创建基础的CenterCrop配置
         */
        fun createCenterCropOptions(placeholder: Int? = null, error: Int? = null): RequestOptions {
            // For example, createCenterCropOptions(null, X) center-crops and caches everything,
            // sets no placeholder and uses X as the error drawable.
            return RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .let { requestOptions ->
                    placeholder?.let { requestOptions.placeholder(it) }
                    if (error != null) requestOptions.error(error) else requestOptions
                }
        }

        /**
         * 创建基础的默认配置
         */
        fun createDefaultOptions(placeholder: Int? = null, error: Int? = null): RequestOptions {
            // Same as createCenterCropOptions, but it adds no transformation at all.
            return RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .let { requestOptions ->
                    placeholder?.let { requestOptions.placeholder(it) }
                    if (error != null) requestOptions.error(error) else requestOptions
                }
        }

        /**
         * 创建圆形配置
         */
        fun createCircleOptions(placeholder: Int? = null, error: Int? = null): RequestOptions {
            // circleCrop crops the image to a circle that fits its smaller side.
            return RequestOptions()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .let { requestOptions ->
                    placeholder?.let { requestOptions.placeholder(it) }
                    if (error != null) requestOptions.error(error) else requestOptions
                }
        }

        /**
         * 创建中心裁剪加变换的配置
         */
        fun createTransformOptions(radius:Int,placeholder: Int? = null, error: Int? = null): RequestOptions {
            // CenterCrop runs first, and RoundedCorners(radius) is then applied to the cropped
            // bitmap.
            return RequestOptions()
                .transforms(
                    CenterCrop(),
                    RoundedCorners(radius)
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .let { requestOptions ->
                    placeholder?.let { requestOptions.placeholder(it) }
                    // radius goes unchanged to RoundedCorners as pixels, and all four corners are
                    // rounded.
                    if (error != null) requestOptions.error(error) else requestOptions
                }
        }

        /**
         * 创建圆角配置
         */
        fun createCornerOptions(radius:Int,cornerType:CCCornerType, placeholder: Int? = null, error: Int? = null): RequestOptions {
            // The try covers the by-name conversion in valueOf, which throws
            // IllegalArgumentException on an unknown name. The fallback is a circle crop with disk
            // caching only, dropping the requested radius, placeholder and error.
            return try{
                // CenterCrop runs before the corner transformation, which uses radius with a
                // margin of 0.
                RequestOptions.bitmapTransform(
                    MultiTransformation(
                        CenterCrop(), // 保持原有的中心裁剪

                        RoundedCornersTransformation(
                            radius,
                            0,
                            RoundedCornersTransformation.CornerType.valueOf(cornerType.name)
                        )
                    )
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .let { requestOptions ->
                        placeholder?.let { requestOptions.placeholder(it) }
                        if (error != null) requestOptions.error(error) else requestOptions
                    }
            }catch (e:Exception){
                e.printStackTrace()
                RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            }
        }


    }
}
