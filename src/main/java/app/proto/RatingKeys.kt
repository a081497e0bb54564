/*
 * Holds fixed key strings for the rating menu object, business type, content id and account id,
 * plus a default page size of 200.
 */
package app.proto

object RatingKeys {
    val menuObjectKey: String
    val defaultPageSize: Int
    val businessTypeKey: String
    val contentIdKey: String
    val accountIdKey: String

    init {
        menuObjectKey = "menu_rating_obj"
        defaultPageSize = 200
        businessTypeKey = "business_type"
        contentIdKey = "contentid"
        accountIdKey = "hujiangid"
    }
}
