/*
 * Extension shortcuts on ImageView choose options from RequestOptionsConfig, either a preset or a
 * factory call, and hand the view, model and options to ImageLoaderHolder2. Many string variants
 * first pass the url through one of three private ImageUrlUtils3 wrappers and then delegate to
 * another shortcut, so one call can run through two or three of these functions. The no-size
 * variants supply RequestOptionsConfig.loadingPlaceholder as both the width and height arguments.
 * clearImage reaches the same provider to cancel.
 */
package app.proto

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig.CCCornerType

/**
 * Applies RequestOptionsConfig.avatarOptions, the same options as loadImageDefault; a null url
 * reaches the loader as an empty model.
 */
fun ImageView.loadImage(url: String?) {
    ImageLoaderHolder2.loadWithOptions(this, url, RequestOptionsConfig.avatarOptions)
}

/**
 * Loads a drawable resource, with its own placeholder and error drawables.
 */
fun ImageView.loadImage(resId: Int, placeholder: Int, error: Int) {
    ImageLoaderHolder2.loadWithOptions(this, resId, RequestOptionsConfig.createDefaultOptions(placeholder, error))
}

/**
 * Same path as loadImageDefault, but with groupAvatarOptions.
 */
fun ImageView.loadImageAlt(url: String?) {
    ImageLoaderHolder2.loadWithOptions(this, url, RequestOptionsConfig.groupAvatarOptions)
}

fun ImageView.loadImageDefault(url: String?) {
    ImageLoaderHolder2.loadWithOptions(this, url, RequestOptionsConfig.avatarOptions)
}

/**
 * The url is rewritten by toWidthUrl with webp off, then loaded through loadObjectSizedAlt with
 * the given dp size.
 */
fun ImageView.loadImageSizedPlain(url: String?, widthDp: Int? = null, heightDp: Int? = null) {
    loadObjectSizedAlt(avatarResolveUrl2(url, false), widthDp, heightDp)
}

/**
 * Unlike loadImageSizedPlain, this passes the url unchanged into createCenterCropOptions.
 */
fun ImageView.loadImageSized(url: String?, widthDp: Int? = null, heightDp: Int? = null) {
    ImageLoaderHolder2.loadWithOptions(
        this,
        url,
        RequestOptionsConfig.createCenterCropOptions(widthDp, heightDp)
    )
}

/**
 * Passes loadingPlaceholder as both widthDp and heightDp into createCenterCropOptions;
 * loadObjectDefault does the same through createDefaultOptions.
 */
fun ImageView.loadObject(model: Any?) {
    loadObjectSizedAlt(model, RequestOptionsConfig.loadingPlaceholder, RequestOptionsConfig.loadingPlaceholder)
}

fun ImageView.loadObjectSized(model: Any?, widthDp: Int? = null, heightDp: Int? = null) {
    ImageLoaderHolder2.loadWithOptions(
        this,
        model,
        RequestOptionsConfig.createDefaultOptions(widthDp, heightDp)
    )
}

/**
 * The lambdas run only after the drawable target has updated the view. For a null view or a
 * finishing Activity, neither one runs.
 */
fun ImageView.loadObjectWithCallbacks(
    model: Any?,
    widthDp: Int? = null,
    heightDp: Int? = null,
    imageLoadSucces: () -> Unit,
    imageLoadError: () -> Unit
) {
    ImageLoaderHolder2.loadWithCallbacks(
        this,
        model,
        RequestOptionsConfig.createDefaultOptions(widthDp, heightDp),
        imageLoadSucces,
        imageLoadError
    )
}

/**
 * Works like loadObjectWithCallbacks, but the request decodes a Bitmap and passes that Bitmap to
 * imageLoadSuccess.
 */
fun ImageView.loadObjectWithBitmapCallback(
    model: Any?,
    widthDp: Int? = null,
    heightDp: Int? = null,
    imageLoadSuccess: (Bitmap) -> Unit,
    imageLoadError: () -> Unit
) {
    ImageLoaderHolder2.loadBitmapWithCallbacks(
        this,
        model,
        RequestOptionsConfig.createDefaultOptions(widthDp, heightDp),
        imageLoadSuccess,
        imageLoadError
    )
}

fun ImageView.loadObjectDefault(model: Any?) {
    loadObjectSized(model, RequestOptionsConfig.loadingPlaceholder, RequestOptionsConfig.loadingPlaceholder)
}

/**
 * Shared end point of the url-rewriting string loaders: the model and dp size go straight to
 * createCenterCropOptions.
 */
fun ImageView.loadObjectSizedAlt(model: Any?, widthDp: Int? = null, heightDp: Int? = null) {
    ImageLoaderHolder2.loadWithOptions(
        this,
        model,
        RequestOptionsConfig.createCenterCropOptions(widthDp, heightDp)
    )
}

/**
 * Chain: loadImageSizedPlain rewrites the url via toWidthUrl, then calls loadObjectSizedAlt with
 * loadingPlaceholder as both sizes.
 */
fun ImageView.loadStringDefault(url: String?) {
    loadImageSizedPlain(url, RequestOptionsConfig.loadingPlaceholder, RequestOptionsConfig.loadingPlaceholder)
}

/**
 * Like loadStringDefault, but the url goes through toHeightUrlWithFlag instead.
 */
fun ImageView.loadStringPlain(url: String?) {
    loadStringPlainSized(url, RequestOptionsConfig.loadingPlaceholder, RequestOptionsConfig.loadingPlaceholder)
}

fun ImageView.loadStringPlainSized(url: String?, widthDp: Int? = null, heightDp: Int? = null) {
    loadObjectSizedAlt(avatarResolveUrlAlt(url, false), widthDp, heightDp)
}

/**
 * Rewrites the url via toScreenWidthUrlWithFlag, using the view's own context.
 */
fun ImageView.loadStringContext(url: String?) {
    loadStringContextSized(url, RequestOptionsConfig.loadingPlaceholder, RequestOptionsConfig.loadingPlaceholder)
}

fun ImageView.loadStringContextSized(url: String?, widthDp: Int? = null, heightDp: Int? = null) {
    loadObjectSizedAlt(avatarResolveUrlWithContext2(context, url, false), widthDp, heightDp)
}

/**
 * placeholderSize is cornerRadius converted from dp to px with the view's context;
 * loadingPlaceholder fills both size arguments.
 */
fun ImageView.loadStringPlaceholder(url: String?) {
    loadStringWithSize(
        url,
        DensityUtils.dp2px(context, RequestOptionsConfig.cornerRadius),
        RequestOptionsConfig.loadingPlaceholder,
        RequestOptionsConfig.loadingPlaceholder
    )
}

fun ImageView.loadStringWithSize(url: String?, placeholderSize: Int, widthDp: Int? = null, heightDp: Int? = null) {
    ImageLoaderHolder2.loadWithOptions(
        this,
        url,
        RequestOptionsConfig.createTransformOptions(placeholderSize, widthDp, heightDp)
    )
}

/**
 * Callback form of loadStringWithSize. The url is not rewritten, and neither lambda runs when the
 * load is dropped early.
 */
fun ImageView.loadStringWithSizeCallbacks(
    url: String?,
    placeholderSize: Int,
    widthDp: Int? = null,
    heightDp: Int? = null,
    imageLoadSucces: () -> Unit,
    imageLoadError: () -> Unit
) {
    ImageLoaderHolder2.loadWithCallbacks(
        this,
        url,
        RequestOptionsConfig.createTransformOptions(placeholderSize, widthDp, heightDp),
        imageLoadSucces,
        imageLoadError
    )
}

/**
 * These six functions form three pairs (Source, Alt, ContextAlt). Each rewrites the url through
 * one ImageUrlUtils3 wrapper, then reuses loadStringPlaceholder or loadStringWithSize.
 */
fun ImageView.loadStringSource(url: String?) {
    loadStringPlaceholder(avatarResolveUrl2(url, false))
}

fun ImageView.loadStringSourceSized(url: String?, placeholderSize: Int, widthDp: Int? = null, heightDp: Int? = null) {
    loadStringWithSize(avatarResolveUrl2(url, false), placeholderSize, widthDp, heightDp)
}

fun ImageView.loadStringAlt(url: String?) {
    loadStringPlaceholder(avatarResolveUrlAlt(url, false))
}

fun ImageView.loadStringAltSized(url: String?, placeholderSize: Int, widthDp: Int? = null, heightDp: Int? = null) {
    loadStringWithSize(avatarResolveUrlAlt(url, false), placeholderSize, widthDp, heightDp)
}

fun ImageView.loadStringContextAlt(url: String?) {
    loadStringPlaceholder(avatarResolveUrlWithContext2(context, url, false))
}

fun ImageView.loadStringContextSizedAlt(url: String?, placeholderSize: Int, widthDp: Int? = null, heightDp: Int? = null) {
    loadStringWithSize(avatarResolveUrlWithContext2(context, url, false), placeholderSize, widthDp, heightDp)
}

// 圆角图片加载
fun ImageView.loadRoundedString(url: String?, cornerType: CCCornerType) {
    // As in loadStringPlaceholder, the px corner radius serves as placeholderSize.
    loadRoundedStringSized(
        url,
        DensityUtils.dp2px(context, RequestOptionsConfig.cornerRadius),
        cornerType,
        RequestOptionsConfig.loadingPlaceholder,
        RequestOptionsConfig.loadingPlaceholder
    )
}

fun ImageView.loadRoundedStringSized(
    url: String?,
    placeholderSize: Int,
    cornerType: CCCornerType,
    widthDp: Int? = null,
    heightDp: Int? = null
) {
    // createCornerOptions builds all the options, including the corner type; the url is not
    // rewritten.
    ImageLoaderHolder2.loadWithOptions(
        this,
        url,
        RequestOptionsConfig.createCornerOptions(placeholderSize, cornerType, widthDp, heightDp)
    )
}

/**
 * 清除该视图上的图片加载
 */
fun ImageView.clearImage() {
    // Asks the provider for a manager the same way the loaders do; when either is null,
    // clear(this) is skipped.
    val requestManager = ImageLoaderHolder2.provider?.getRequestManager(context)
    requestManager?.clear(this)
}

// 缩略图（宽200）、中图（宽600）与屏幕宽度的图片地址
private fun avatarResolveUrl2(url: String?, webp: Boolean) = ImageUrlUtils3.toWidthUrl(url, webp)
/**
 * Every caller in this file passes webp = false to these three wrappers.
 */
private fun avatarResolveUrlAlt(url: String?, webp: Boolean) = ImageUrlUtils3.toHeightUrlWithFlag(url, webp)
private fun avatarResolveUrlWithContext2(context: Context, url: String?, webp: Boolean) =
    ImageUrlUtils3.toScreenWidthUrlWithFlag(context, url, webp)

// The same loaders called with the view as first argument.
@JvmName("loadStringPlaceholderOf")
fun loadStringPlaceholder(view: ImageView, url: String?) = view.loadStringPlaceholder(url)

/**
 * Without JvmName, this would compile to the same JVM signature as the ImageView.loadObject
 * extension above; the same holds for loadStringPlaceholderOf.
 */
@JvmName("loadObjectOf")
fun loadObject(view: ImageView, model: Any?) = view.loadObject(model)
