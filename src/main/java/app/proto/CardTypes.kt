package app.proto

/** Container types of the recommend feed's cards (the parser writes them, the fragment registers them). */
object CardTypes {
    const val BANNER = "container-banner"
    const val CONTAINER_BANNER = BANNER
    const val CONTAINER_ONE_COLUMN = "container-oneColumn"
    const val CONTAINER_LINK = "container-link"
    const val ICON_ZONE = "container-iconZone"
    const val CONTAINER_PAIRS = ICON_ZONE
    const val GROUP_RANK = "container-groupRank"
    const val CARD_LIST = "container-cardList"
}
