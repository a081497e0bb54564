package com.quavivik.ralnotor.module.main.vo

import java.io.Serializable

/**
 * The marketing banner of the home pop-up (PromotionDialogActivity): its id, image and the link a
 * tap opens. Passed as a Serializable extra.
 */
class PromotionVo : Serializable {
    var bannerId: String? = null
    var bannerImg: String? = null
    var linkUrl: String? = null
}
