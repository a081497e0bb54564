package app.proto

import android.widget.ImageView
import com.quavivik.ralnotor.discover.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Wrapper for pic loading task.
 */

private val programCoverPlaceholder = R.drawable.discover_program_cover_placeholder
private val bannerPlaceholder = R.drawable.discover_banner_placeholder
private val gridPlaceholder = R.drawable.discover_grid_placeholder
private val projectImagePlaceholder = R.drawable.discover_image_placeholder_project
private val imagePlaceholder = R.drawable.discover_image_placeholder

/**
 * One cache setting shared by every loader in this file.
 */
private val cacheStrategy = DiskCacheStrategy.ALL

/**
 * Load and display cover pic on list item
 *
 * @param  url cover picture url to load
 */
fun ImageView.displayListCover(url: String?) {
    // Uses the default 6dp corner radius.
    displayListCover(url, 6F)
}

/**
 * Load and display cover pic on list item
 *
 * @param url cover picture url to load
 * @param cornerDp corner radius in dp
 */
fun ImageView.displayListCover(url: String?, cornerDp: Float) {
    // The URL is rewritten to a width-based variant before loading.
    val finalUrl = ImageUrlUtils3.toWidthUrl(url, false)

    // The corner radius is converted from dp to pixels for the current screen density.
    val options = RequestOptions()
            .transforms(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(context, cornerDp)))
            .placeholder(programCoverPlaceholder)
            .error(programCoverPlaceholder)
            .diskCacheStrategy(cacheStrategy)

    loadImage(finalUrl, options)
}


/**
 * Load and display cover pic for project on list item
 *
 * @param  url cover picture url to load
 */
fun ImageView.displayListProjectCover(url: String?) {
    val finalUrl = ImageUrlUtils3.toWidthUrl(url, false)

    val options = RequestOptions()
            .transforms(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(context, 6F)))
            .placeholder(projectImagePlaceholder)
            .error(projectImagePlaceholder)
            .diskCacheStrategy(cacheStrategy)

    loadImage(finalUrl, options)
}


/**
 * Load and display avatar on list item
 *
 * @param url avatar picture url to load
 */
fun ImageView.displayListAvatar(url: String?) {
    // Loads with no options, so no placeholder or rounded corners are applied.
    loadImage(url)
}

/**
 * Load and display grid icon
 *
 * @param url picture url to load
 */
fun ImageView.displayGridIcon(url: String?) {
    val finalUrl = ImageUrlUtils3.toWidthUrl(url, false)

    val options = RequestOptions()
            .centerCrop()
            .placeholder(gridPlaceholder)
            .error(gridPlaceholder)
            .diskCacheStrategy(cacheStrategy)

    loadImage(finalUrl, options)

}


/**
 * Load and display grid icon with rounded corners
 *
 * @param url picture url to load
 */
fun ImageView.displayGridRoundIcon(url: String?) {

    // If no provider or request manager is available the call silently does nothing.
    ImageLoaderHolder2.provider?.getRequestManager(context)?.also { rm ->
        rm.load(ImageUrlUtils3.toScreenWidthUrlWithFlag(context, url, false))?.also { rb ->

            val options = RequestOptions()
                    .transforms(CenterCrop(), RoundedCornersTransformation(DensityUtils.dpToPx(context, 6F), 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(gridPlaceholder)
                    .error(gridPlaceholder)
                    .diskCacheStrategy(cacheStrategy)

            rb.apply(options)?.also { ab ->
                ab.into(this)
            }
        }
    }
}


/**
 * Load and display pic for banner
 *
 * @param url picture url to load
 */
fun ImageView.displayBanner(url: String?) {

    // The banner is sized to the screen width, unlike list covers.
    val finalUrl = ImageUrlUtils3.toScreenWidthUrlWithFlag(context, url, false)


    val options = RequestOptions()
            .centerCrop()
            .placeholder(bannerPlaceholder)
            .error(bannerPlaceholder)
            .diskCacheStrategy(cacheStrategy)

    loadImage(finalUrl, options)
}

/**
 * Load and display pic for banner
 *
 * @param url picture url to load
 */
fun ImageView.displayBannerWithPalette(url: String?, callback: PaletteCallbacks.Listener) {
    // The palette listener is built from the raw url, not the screen-width url being loaded.
    ImageLoaderHolder2.provider?.also { ip ->
        ip.getRequestManager(context)?.also { rm ->
            rm.load(ImageUrlUtils3.toScreenWidthUrlWithFlag(context, url, false))?.also { rb ->

                val options = RequestOptions()
                        .transforms(CenterCrop())
                        .placeholder(bannerPlaceholder)
                        .error(bannerPlaceholder)
                        .diskCacheStrategy(cacheStrategy)
                        .dontAnimate()

                rb.apply(options)?.also { ab ->
                    ab.listener(PaletteLoader.load(url).createListener(callback))?.also { lb ->
                        lb.into(this)
                    }
                }
            }
        }
    }
}


/**
 * Load and display pic for cover
 *
 * @param url picture url to load
 */
fun ImageView.displayListCoverWithPalette(url: String?, callback: PaletteCallbacks.Listener) {
    ImageLoaderHolder2.provider?.also { ip ->
        ip.getRequestManager(context)?.also { rm ->
            rm.load(ImageUrlUtils3.toWidthUrl(url, false))?.also { rb ->

                val options = RequestOptions()
                        .transforms(CenterCrop(), RoundedCornersTransformation(DensityUtils.dpToPx(context, 8F), 0, RoundedCornersTransformation.CornerType.TOP))
                        .placeholder(programCoverPlaceholder)
                        .error(programCoverPlaceholder)
                        .diskCacheStrategy(cacheStrategy)
                        .dontAnimate()

                rb.apply(options)?.also { ab ->
                    ab.listener(PaletteLoader.load(url).createListener(callback))?.also { lb ->
                        lb.into(this)
                    }
                }
            }
        }
    }
}

/**
 * Load and display pic for cover
 *
 * @param url picture url to load
 */
fun ImageView.displayCommentListCoverWithPalette(url: String?, callback: PaletteCallbacks.Listener) {
    ImageLoaderHolder2.provider?.also { ip ->
        ip.getRequestManager(context)?.also { rm ->
            rm.load(ImageUrlUtils3.toWidthUrl(url, false))?.also { rb ->

                val options = RequestOptions()
                        .transforms(CenterCrop())
                        .placeholder(programCoverPlaceholder)
                        .error(programCoverPlaceholder)
                        .diskCacheStrategy(cacheStrategy)
                        .dontAnimate()

                rb.apply(options)?.also { ab ->
                    ab.listener(PaletteLoader.load(url).createListener(callback))?.also { lb ->
                        lb.into(this)
                    }
                }
            }
        }
    }
}

/**
 * The caller picks which corners get the 6dp radius.
 */
fun ImageView.displayCommentListImages(url: String?, cornerType: RoundedCornersTransformation.CornerType) {
    ImageLoaderHolder2.provider?.also { ip ->
        ip.getRequestManager(context)?.also { rm ->
            rm.load(ImageUrlUtils3.toWidthUrl(url, false))?.also { rb ->

                val options = RequestOptions()
                        .transforms(CenterCrop(), RoundedCornersTransformation(DensityUtils.dpToPx(context, 6F), 0, cornerType))
                        .placeholder(programCoverPlaceholder)
                        .error(programCoverPlaceholder)
                        .diskCacheStrategy(cacheStrategy)
                        .dontAnimate()

                rb.apply(options)?.also { ab ->
                    ab.into(this)
                }
            }
        }
    }
}



/**
 * Load and display operation pic
 *
 * @param url picture url to load
 */
fun ImageView.displayOperationCover(url: String?) {
    val finalUrl = ImageUrlUtils3.toWidthUrl(url, false)

    val options = RequestOptions()
            .transforms(CenterCrop())
            .placeholder(imagePlaceholder)
            .error(imagePlaceholder)
            .diskCacheStrategy(cacheStrategy)

    loadImage(finalUrl, options)
}


/**
 * Actually load and display a pic with ImageView.
 *
 * @param url picture url to load
 * @param options pic loading options
 */
fun ImageView.loadImage(url: String?, options: RequestOptions) {
    // Every step is null-checked; a null at any step skips loading and leaves the current image in
    // place.
    ImageLoaderHolder2.provider?.also { ip ->
        ip.getRequestManager(context)?.also { rm ->
            rm.load(url)?.also { rb ->
                rb.apply(options)?.also { ab ->
                    ab.into(this)
                }
            }
        }
    }
}

/**
 * Load and display a cover pic without rounded corners
 *
 * @param url cover picture url to load
 */
fun ImageView.displayCover(url: String?) {
    val options = RequestOptions()
            .transforms(CenterCrop())
            .placeholder(programCoverPlaceholder)
            .error(programCoverPlaceholder)
            .diskCacheStrategy(cacheStrategy)
    loadImage(ImageUrlUtils3.toWidthUrl(url, false), options)
}

// The same loaders called with the view as first argument.
@JvmName("displayCoverOf")
fun displayCover(view: ImageView, url: String?) = view.displayCover(url)

@JvmName("displayListCoverOf")
fun displayListCover(view: ImageView, url: String?) = view.displayListCover(url)

@JvmName("displayListAvatarOf")
fun displayListAvatar(view: ImageView, url: String?) = view.displayListAvatar(url)

@JvmName("displayBannerWithPaletteOf")
fun displayBannerWithPalette(view: ImageView, url: String?, callback: PaletteCallbacks.Listener) = view.displayBannerWithPalette(url, callback)

@JvmName("displayListCoverWithPaletteOf")
fun displayListCoverWithPalette(view: ImageView, url: String?, callback: PaletteCallbacks.Listener) = view.displayListCoverWithPalette(url, callback)

@JvmName("displayCommentListImagesOf")
fun displayCommentListImages(view: ImageView, url: String?, cornerType: RoundedCornersTransformation.CornerType) = view.displayCommentListImages(url, cornerType)
