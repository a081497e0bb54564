/*
 * Builds one type-22 cell from a pair of indices into list. The first entry, and the second when
 * present, are tagged with their origin index and the card's userTagId and placed in items. The
 * tagged entries are the list's own objects, changed in place; for example (4, null) yields items
 * [list[4]].
 */
package app.proto

import org.json.JSONArray
import org.json.JSONObject

class BannerPairCellMapper(
    private val list: JSONArray,
    private val cardData: JSONObject
) : (Pair<Int, Int?>) -> JSONObject {

    override fun invoke(
        pair: Pair<Int, Int?>,
    ): JSONObject {


        var cell2 = JSONObject()
        cell2.put("type", 22)
        var list2 = JSONArray()
        list.optJSONObject(pair.first).run {
            put("cell_origin_position", pair.first)
            put("userTagId", cardData.optInt("userTagId"))
            list2.put(0, this)
        }

        pair.second?.also {
            list.optJSONObject(it).run {
                put("cell_origin_position", it)
                put("userTagId", cardData.optInt("userTagId"))
                list2.put(1, this)
            }
        }
        cell2.put("items", list2)
        return cell2
    }
}
