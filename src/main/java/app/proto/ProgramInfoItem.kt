package app.proto

/**
 * Content row item with program info fields; all nullable or zeroed.
 */
class ProgramInfoItem: ContentItem() {

    var target: RatingLimitedModel? = null
    var count3 = 0
    var time = 0L
    var selected = false
    var label: String? = null

}
