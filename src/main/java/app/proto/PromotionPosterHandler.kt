/*
 * Turns a promotion poster payload from a web page into a group, a product and one promoter level,
 * then opens the invitation card screen with them. Missing numbers and flags fall back to
 * defaults, so the screen receives non-null values.
 */
package app.proto

import android.app.Activity
import android.content.Context
import com.quavivik.ralnotor.browser.vo.PromotionPosterVo
import com.quavivik.ralnotor.model.business.PromotersItemVo
import com.quavivik.ralnotor.model.business.PromotersLevelVo
import com.quavivik.ralnotor.model.business.group.ChargeGroupVo
import com.quavivik.ralnotor.module.tgroup.fission.ui.FissionInvitationCardActivity
import com.quavivik.js.BaseJSModelData

class PromotionPosterHandler : JSActionHandler {

    override fun <D : BaseJSModelData> process(context: Context?, data: D?, action: String?, callback: JSCallback?) {
        if (data == null || data !is PromotionPosterVo || context == null) {
            return
        }

        val charGroup = ChargeGroupVo()
        charGroup.setAvatar(data.avatar)
        charGroup.setName(data.name)
        // A null businessId becomes -1, which serves as both the group and product id and ends the
        // page URL. For example, id 42 gives the base URL followed by m/group/42.
        charGroup.setGroupId(data.businessId?.toInt() ?: -1)
        // the card's link is the group's page, the link the product's share screen shares
        charGroup.setPageUrl(AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "m/group/" + charGroup.getGroupId())
        val productItem = PromotersItemVo()
        productItem.setProductAvatar(data.avatar)
        productItem.setProductName(data.name)
        productItem.setProductId(data.businessId?.toInt() ?: -1)
        // When absent, price, ratio and prepayment default to 0.0, and the promoter type defaults
        // to 1.
        productItem.setPrice(data.currentPrice ?: 0.0)
        productItem.setBeginTime(data.beginTime)
        productItem.setEndTime(data.endTime)
        val promotersLevelVo = PromotersLevelVo()
        promotersLevelVo.setRatio(data.ratio ?: 0.0)
        promotersLevelVo.setPrePayment(data.promoteEarnPrice ?: 0.0)
        promotersLevelVo.setPromotersType(data.promotePower ?: 1)
        // A fresh list is set and then filled through the getter, so it holds exactly the one
        // promoter level built above.
        productItem.setPromotersLevel(ArrayList<PromotersLevelVo>())
        productItem.getPromotersLevel().add(promotersLevelVo)
        // The cast requires an Activity context. A missing product id defaults to 0, and a missing
        // share flag to false.
        FissionInvitationCardActivity.launchPromotion(context as Activity,
                charGroup,
                1,
                3,
                data.distributionType ?: 0,
                data.productId ?: 0L,
                data.needShowShare ?: false,
                productItem)
    }
}
