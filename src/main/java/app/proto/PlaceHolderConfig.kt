/*
 * Pairs two nullable Int values named for loading and error states.
 */
package app.proto

data class PlaceHolderConfig(
    var loading: Int?,
    var error: Int?
)
