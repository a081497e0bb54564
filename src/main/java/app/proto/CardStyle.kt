package app.proto

import org.json.JSONArray
import org.json.JSONObject

/** A card's or cell's style: as the parser starts a card's (serialised to its "style"), and the margins a cell's style gives. */
class CardStyle {
    var aspectRatio: Float = Float.NaN

    /** Margins in px: top, right, bottom, left (not serialised). */
    @Transient
    @JvmField
    var margin = IntArray(4)

    companion object {
        /** The style of a cell's "style" object ("margin": [t, r, b, l] or "[t,r,b,l]", in dp), null without one. */
        @JvmStatic
        fun of(style: JSONObject?): CardStyle? {
            if (style == null) return null
            val cardStyle = CardStyle()
            val margins = style.optJSONArray("margin") ?: try {
                JSONArray(style.optString("margin"))
            } catch (e: Exception) {
                null
            }
            if (margins != null) {
                for (i in 0 until minOf(4, margins.length())) {
                    cardStyle.margin[i] = StyleUtils.parseSize(margins.optString(i), 0)
                }
            }
            return cardStyle
        }
    }
}
