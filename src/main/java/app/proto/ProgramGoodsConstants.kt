/*
 * Holds string constants for goods click, goods detail and store entrance events, plus the product
 * and live sale ID keys; extends BaseAnalytics.
 */
package app.proto

/**
 * 商品相关的常量
 */
class ProgramGoodsConstants : BaseAnalytics(){
    companion object {
        const val programGoodsClickEvent = "program_goods_click"

        const val productIdKey = "product_id"
        const val liveSaleIdKey = "livesaleID"

        const val storeEntranceEvent = "store_entrance"

        const val programGoodsDetailEvent = "program_goods_detail"
    }
}
