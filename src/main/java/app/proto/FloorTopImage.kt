/*
 * Value holder for ref, floorId, listLinkImg and listLinkUrl, compared by all four.
 */
package app.proto

data class FloorTopImage(
    val ref: Int,
    val floorId: String,
    val listLinkImg: String,
    val listLinkUrl: String
)
