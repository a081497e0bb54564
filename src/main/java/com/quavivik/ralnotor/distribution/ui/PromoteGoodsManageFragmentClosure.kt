/*
 * Handles item events from the promoted-goods list of a PromoteGoodsManageFragment. A change to an
 * item's checked state opens the detail screen for a result. A click fetches share info and then
 * opens the share panel. Both handlers return at once if the host activity is finishing.
 */
package com.quavivik.ralnotor.distribution.ui

import com.quavivik.ralnotor.model.business.PromotersItemVo

import app.proto.AppConfig2
import app.proto.PromoteConstants
import app.proto.PromoterItemListener
import app.proto.ShareParams

class PromoteGoodsManageFragmentClosure internal constructor(internal val fragment:PromoteGoodsManageFragment) : PromoterItemListener {
    override fun onItemCheckChanged(itemVo: PromotersItemVo, checked: Boolean) {
        if (fragment.isActivityFinishing()) {
            return
        }
        // Passes the new checked state and requestCodeDetail, so the fragment can match the
        // returned result to this launch.
        PromoteGoodsDetailActivity.launch(fragment, itemVo, checked, PromoteConstants.requestCodeDetail)
    }

    override fun onItemClick(itemVo: PromotersItemVo) {
        if (fragment.isActivityFinishing()) {
            return
        }
        // The share panel is built only inside the callback, once fetchShareInfo has delivered the
        // info for this product id.
        fragment.fetchShareInfo(itemVo.productId.toLong()) { info ->
            val shareParams = ShareParams()
            shareParams.shareTitle = itemVo.productName
            shareParams.description = info.content
            // The share link is the configured browser base URL followed by "m/group/" and the
            // product id.
            shareParams.link = "${AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")}m/group/${itemVo.productId }"
            shareParams.imageUrl = itemVo.productAvatar
            // A null detail is passed on as an empty string.
            fragment.showSharePanel(fragment.activity!!, itemVo.productId, shareParams, info.detail ?: "")
        }
    }
}
