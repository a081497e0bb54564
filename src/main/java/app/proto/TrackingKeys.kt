package app.proto

/**
 * Values of the gift panel's BI parameters: the theme ("modal"), the gift's item type
 * ("gifttype") and why the panel popped up ("type").
 */
object TrackingKeys {

    fun getFilterName(themeType: Int): String = "theme_$themeType"

    // Item types as the panel opens them: 1 link, 2 course, 3 topic page, 4 gift.
    fun getGroupTypeName(itemType: Int): String = when (itemType) {
        1 -> "link"
        2 -> "course"
        3 -> "topic"
        4 -> "gift"
        else -> itemType.toString()
    }

    fun getTagByType(popUpReason: Int): String = popUpReason.toString()
}
