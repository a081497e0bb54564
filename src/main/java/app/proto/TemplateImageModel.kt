/*
 * Describes one template image element; equals, hashCode and copy use only elementType, since the
 * other properties are declared in the class body.
 */
package app.proto

/**
 * Default element type is ELEMENT_TYPE_IMAGE.
 */
@Suppress("unused")
data class TemplateImageModel(var elementType : Int = TemplateConfig.ELEMENT_TYPE_IMAGE) {
    var sortOrder : Int = 0

    var paddingLeft : Int = 0

    var paddingTop : Int = 0

    var paddingRight : Int = 0

    var paddingBottom : Int = 0

    var cornerRadius : Int = 0

    var actionId : Int? = null

    var imageUrl : String = ""

    /**
     * Scales in place with truncation, so a padding of 5 at a scale of 1.5 becomes 7; repeated
     * calls compound.
     */
    fun scale(scale : Float) {
        paddingLeft = (paddingLeft * scale).toInt()
        paddingTop = (paddingTop * scale).toInt()
        paddingRight = (paddingRight * scale).toInt()
        paddingBottom = (paddingBottom * scale).toInt()

        cornerRadius = (cornerRadius * scale).toInt()
    }
}
