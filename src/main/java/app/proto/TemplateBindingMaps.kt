/*
 * Holds text and image models sorted into categories and keyed by Int ids, plus a sorted id list,
 * for a template binding. Every map starts as a LinkedHashMap, so its iteration order and toString
 * output follow insertion order.
 */
package app.proto

class TemplateBindingMaps {
    /** 必选模块映射 */
    var requiredTextModelMap : MutableMap<Int, TemplateTextModel> = LinkedHashMap()
    /** 可选模块映射 */
    var optionalTextModelMap : MutableMap<Int, TemplateTextModel> = LinkedHashMap()
    var noneTextModelMap : MutableMap<Int, TemplateTextModel> = LinkedHashMap()
    /** 所有模块排序之后的id集合 */
    var sortTextBindIdList : MutableList<Int> = mutableListOf()
    var imageModelMap : MutableMap<Int, TemplateImageModel> = LinkedHashMap()

    /** 固定文本映射 */
    var fixedTextModelMap : MutableMap<Int, TemplateTextModel> = LinkedHashMap()
    /** 固定图片映射 */
    var fixedImageModelMap : MutableMap<Int, TemplateImageModel> = LinkedHashMap()

    override fun toString(): String {
        return "\nrequiredTextModelMap = $requiredTextModelMap,\n optionalTextModelMap = $optionalTextModelMap, \n noneTextModelMap = $noneTextModelMap, \n  sortTextBindIdList = $sortTextBindIdList, \n  imageModelMap = $imageModelMap, \n  fixedTextModelMap = $fixedTextModelMap, \n fixedImageModelMap = $fixedImageModelMap."
    }

    /**
     * Empties each collection in place rather than replacing it, so any holder of a reference sees
     * it cleared; a collection assigned through a setter is cleared too.
     */
    fun clearAll() {
        requiredTextModelMap.clear()
        optionalTextModelMap.clear()
        noneTextModelMap.clear()
        sortTextBindIdList.clear()
        imageModelMap.clear()
        fixedTextModelMap.clear()
        fixedImageModelMap.clear()
    }
}
