/*
 * Opens FissionInvitationCardActivity for a group by building three view objects from flat
 * parameters. Both methods fill a ChargeGroupVo with avatar, name, id and page URL, and a
 * PromotersItemVo with the same product data, price and time range. Each then attaches a list of
 * PromotersLevelVo commission tiers before starting the activity. The two methods differ only in
 * that list. launchSession gives one tier carrying a promoters type, and launchSessionWithOptions
 * gives three numbered tiers.
 */
package app.proto

import android.app.Activity
import com.quavivik.ralnotor.model.business.PromotersItemVo
import com.quavivik.ralnotor.model.business.PromotersLevelVo
import com.quavivik.ralnotor.model.business.group.ChargeGroupVo
import com.quavivik.ralnotor.module.tgroup.fission.ui.FissionInvitationCardActivity

/**
 * 裂变卡片拉起实现
 */
class FissionCardLauncher : CourseSessionLauncher {

    /**
     * Builds a single tier with ratio, prepayment and promoters type; no level number is set on
     * it.
     */
    override fun launchSession(context: Activity, avatar: String, name: String, groupId: Long, price: Double,
                            beginTime: String, endTime: String, ratio: Double, prePayment: Double,
                            promotersType: Int, sourceType: Int, sourceId: Long, enable: Boolean) {
        val groupVo = ChargeGroupVo()
        groupVo.setAvatar(avatar)
        groupVo.setName(name)
        // toInt keeps only the low 32 bits, so 2147483648L becomes -2147483648; the same Int is
        // used as group id, product id and URL suffix.
        val id = groupId.toInt()
        groupVo.setGroupId(id)
        // the card's link is the group's page, as PromotionPosterHandler gives it
        groupVo.setPageUrl(AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "m/group/" + id)
        val itemVo = PromotersItemVo()
        itemVo.setProductAvatar(avatar)
        itemVo.setProductName(name)
        itemVo.setProductId(id)
        itemVo.setPrice(price)
        itemVo.setBeginTime(beginTime)
        itemVo.setEndTime(endTime)
        val levelVo = PromotersLevelVo()
        levelVo.setRatio(ratio)
        levelVo.setPrePayment(prePayment)
        levelVo.setPromotersType(promotersType)
        // The list must be assigned before getPromotersLevel() is used to add to it.
        itemVo.setPromotersLevel(ArrayList())
        itemVo.getPromotersLevel().add(levelVo)
        // The arguments 3 and 1 are fixed values, identical in both launch methods.
        FissionInvitationCardActivity.start(context, groupVo, sourceType, 3, 1, sourceId, enable, itemVo)
    }

    /**
     * Unlike launchSession, each tier gets an explicit level number, and promoters type is never
     * set.
     */
    override fun launchSessionWithOptions(context: Activity, avatar: String, name: String, groupId: Long, price: Double,
                                 beginTime: String, endTime: String, level1: Int, ratio1: Double,
                                 prePayment1: Double, level2: Int, ratio2: Double, prePayment2: Double,
                                 level3: Int, ratio3: Double, prePayment3: Double, sourceType: Int,
                                 sourceId: Long, enable: Boolean) {
        val groupVo = ChargeGroupVo()
        groupVo.setAvatar(avatar)
        groupVo.setName(name)
        val id = groupId.toInt()
        groupVo.setGroupId(id)
        groupVo.setPageUrl(AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "m/group/" + id)
        val itemVo = PromotersItemVo()
        itemVo.setProductAvatar(avatar)
        itemVo.setProductName(name)
        itemVo.setProductId(id)
        itemVo.setPrice(price)
        itemVo.setBeginTime(beginTime)
        itemVo.setEndTime(endTime)
        val firstLevel = PromotersLevelVo()
        firstLevel.setLevel(level1)
        firstLevel.setRatio(ratio1)
        firstLevel.setPrePayment(prePayment1)
        val secondLevel = PromotersLevelVo()
        secondLevel.setLevel(level2)
        secondLevel.setRatio(ratio2)
        secondLevel.setPrePayment(prePayment2)
        val thirdLevel = PromotersLevelVo()
        thirdLevel.setLevel(level3)
        thirdLevel.setRatio(ratio3)
        thirdLevel.setPrePayment(prePayment3)
        // Tiers are added in parameter order, so the list reads first, second, third.
        itemVo.setPromotersLevel(ArrayList())
        itemVo.getPromotersLevel().add(firstLevel)
        itemVo.getPromotersLevel().add(secondLevel)
        itemVo.getPromotersLevel().add(thirdLevel)
        FissionInvitationCardActivity.start(context, groupVo, sourceType, 3, 1, sourceId, enable, itemVo)
    }
}
