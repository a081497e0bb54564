/*
 * Describes one template text element's content, layout and styling; equals, hashCode and copy use
 * only elementType, since all other properties are declared in the body.
 */
package app.proto

@Suppress("unused")
data class TemplateTextModel(var elementType : Int = TemplateConfig.ELEMENT_TYPE_LABEL) {
    var text : String = ""

    var maxLines : Int = 1

    var sortOrder : Int = 0

    var textSize : Float = 12.0f

    var paddingLeft : Int = 0

    var paddingTop : Int = 0

    var paddingRight : Int = 0

    var paddingBottom : Int = 0

    var backgroundColor : String? = null

    var color: String = "#fff"

    var maxWidth  : Int = Int.MAX_VALUE

    var fontFamily : String? = null

    var fontWeight : String? = null

    var textColorId : Int? = null

    var classNames : Set<String>? = null

    var contentDescription : String = ""

    /**
     * Paddings truncate to Int while textSize stays a Float, so 12f at a scale of 1.5 gives
     * exactly 18f; maxWidth is left unscaled.
     */
    fun scale(scale : Float) {
        paddingLeft = (paddingLeft * scale).toInt()
        paddingTop = (paddingTop * scale).toInt()
        paddingRight = (paddingRight * scale).toInt()
        paddingBottom = (paddingBottom * scale).toInt()

        textSize *= scale
    }
}
