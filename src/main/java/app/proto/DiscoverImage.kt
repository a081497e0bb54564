package app.proto

import android.widget.ImageView
import com.quavivik.ralnotor.discover.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import app.proto.u1c0u4c0
import app.proto.u24du279
import app.proto.u26au279
import app.proto.u408u399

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
private val cacheStrategy = u26au279.ı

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
    val options = u408u399()
            .ɩ(u1c0u4c0(), u24du279(DensityUtils.dpToPx(context, cornerDp)))
            .і(programCoverPlaceholder)
            .І(programCoverPlaceholder)
            .Ι(cacheStrategy)

    loadImage(finalUrl, options)
}


/**
 * Load and display cover pic for project on list item
 *
 * @param  url cover picture url to load
 */
fun ImageView.displayListProjectCover(url: String?) {
    val finalUrl = ImageUrlUtils3.toWidthUrl(url, false)

    val options = u408u399()
            .ɩ(u1c0u4c0(), u24du279(DensityUtils.dpToPx(context, 6F)))
            .і(projectImagePlaceholder)
            .І(projectImagePlaceholder)
            .Ι(cacheStrategy)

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

    val options = u408u399()
            .ɪ()
            .і(gridPlaceholder)
            .І(gridPlaceholder)
            .Ι(cacheStrategy)

    loadImage(finalUrl, options)

}


/**
 * Load and display grid icon with rounded corners
 *
 * @param url picture url to load
 */
fun ImageView.displayGridRoundIcon(url: String?) {

    // If no provider or request manager is available the call silently does nothing.
    ImageLoaderHolder2.helper.provider?.getRequestManager(context)?.also { rm ->
        rm.ǃ(ImageUrlUtils3.toScreenWidthUrlWithFlag(context, url, false))?.also { rb ->

            val options = u408u399()
                    .ɩ(u1c0u4c0(), RoundedCornersTransformation(DensityUtils.dpToPx(context, 6F), 0, RoundedCornersTransformation.CornerType.ALL))
                    .і(gridPlaceholder)
                    .І(gridPlaceholder)
                    .Ι(cacheStrategy)

            rb.Ι(options)?.also { ab ->
                ab.ı(this)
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


    val options = u408u399()
            .ɪ()
            .і(bannerPlaceholder)
            .І(bannerPlaceholder)
            .Ι(cacheStrategy)

    loadImage(finalUrl, options)
}

/**
 * Load and display pic for banner
 *
 * @param url picture url to load
 */
fun ImageView.displayBannerWithPalette(url: String?, callback: PaletteCallbacks.Listener) {
    // The palette listener is built from the raw url, not the screen-width url being loaded.
    ImageLoaderHolder2.helper.provider?.also { ip ->
        ip.getRequestManager(context)?.also { rm ->
            rm.ǃ(ImageUrlUtils3.toScreenWidthUrlWithFlag(context, url, false))?.also { rb ->

                val options = u408u399()
                        .ɩ(u1c0u4c0())
                        .і(bannerPlaceholder)
                        .І(bannerPlaceholder)
                        .Ι(cacheStrategy)
                        .ȷ()

                rb.Ι(options)?.also { ab ->
                    ab.ι(PaletteLoader.load(url).createListener(callback))?.also { lb ->
                        lb.ı(this)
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
    ImageLoaderHolder2.helper.provider?.also { ip ->
        ip.getRequestManager(context)?.also { rm ->
            rm.ǃ(ImageUrlUtils3.toWidthUrl(url, false))?.also { rb ->

                val options = u408u399()
                        .ɩ(u1c0u4c0(), RoundedCornersTransformation(DensityUtils.dpToPx(context, 8F), 0, RoundedCornersTransformation.CornerType.TOP))
                        .і(programCoverPlaceholder)
                        .І(programCoverPlaceholder)
                        .Ι(cacheStrategy)
                        .ȷ()

                rb.Ι(options)?.also { ab ->
                    ab.ι(PaletteLoader.load(url).createListener(callback))?.also { lb ->
                        lb.ı(this)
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
    ImageLoaderHolder2.helper.provider?.also { ip ->
        ip.getRequestManager(context)?.also { rm ->
            rm.ǃ(ImageUrlUtils3.toWidthUrl(url, false))?.also { rb ->

                val options = u408u399()
                        .ɩ(u1c0u4c0())
                        .і(programCoverPlaceholder)
                        .І(programCoverPlaceholder)
                        .Ι(cacheStrategy)
                        .ȷ()

                rb.Ι(options)?.also { ab ->
                    ab.ι(PaletteLoader.load(url).createListener(callback))?.also { lb ->
                        lb.ı(this)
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
    ImageLoaderHolder2.helper.provider?.also { ip ->
        ip.getRequestManager(context)?.also { rm ->
            rm.ǃ(ImageUrlUtils3.toWidthUrl(url, false))?.also { rb ->

                val options = u408u399()
                        .ɩ(u1c0u4c0(), RoundedCornersTransformation(DensityUtils.dpToPx(context, 6F), 0, cornerType))
                        .і(programCoverPlaceholder)
                        .І(programCoverPlaceholder)
                        .Ι(cacheStrategy)
                        .ȷ()

                rb.Ι(options)?.also { ab ->
                    ab.ı(this)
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

    val options = u408u399()
            .ɩ(u1c0u4c0())
            .і(imagePlaceholder)
            .І(imagePlaceholder)
            .Ι(cacheStrategy)

    loadImage(finalUrl, options)
}


/**
 * Actually load and display a pic with ImageView.
 *
 * @param url picture url to load
 * @param options pic loading options
 */
fun ImageView.loadImage(url: String?, options: u408u399) {
    // Every step is null-checked; a null at any step skips loading and leaves the current image in
    // place.
    ImageLoaderHolder2.helper.provider?.also { ip ->
        ip.getRequestManager(context)?.also { rm ->
            rm.ǃ(url)?.also { rb ->
                rb.Ι(options)?.also { ab ->
                    ab.ı(this)
                }
            }
        }
    }
}
