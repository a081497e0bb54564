/*
 * Pairs an element id with two labels; equality uses only elementId.
 */
package app.proto

data class TemplateTextLabel(var elementId : Int) {
    var labelOne : String? = null
    var labelTwo : String? = null

    override fun toString(): String {
        return "$elementId($labelTwo, $labelOne)"
    }
}
