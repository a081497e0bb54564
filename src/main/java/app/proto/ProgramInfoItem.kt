package app.proto

/**
 * Content row item with program info fields; all nullable or zeroed.
 */
class ProgramInfoItem: ContentItem() {

    var target: RatingLimitedModel? = null
    var count3 = 0
    var time = 0L
    @get:JvmName("isSelected")
    var selected = false
    var label: String? = null

    /** Whether the user may rate: the rating page the server sent says so (false until it came). */
    fun canRate(): Boolean = target?.isCanRating == true

}
