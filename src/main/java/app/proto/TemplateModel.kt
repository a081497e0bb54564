/*
 * Describes one template and its text and image models; data-class equality uses only templateId.
 */
package app.proto

@Suppress("unused")
data class TemplateModel(var templateId : Int) {
    var name : String = ""

    var title : String? = null

    var subtitle : String? = null

    var background : String? = null

    var marginTop : Int = 0

    var marginLeft : Int = 0

    var textModels : List<TemplateTextModel>? = null

    var imageModels : List<TemplateImageModel>? = null

    /** 按缩放比例同步缩放该模板内所有文本与图片 */
    fun scale(scale : Float) {
        // Margins truncate toward zero, so 3 at a scale of 0.5 becomes 1; null model lists are
        // skipped.
        marginLeft = (marginLeft * scale).toInt()
        marginTop = (marginTop * scale).toInt()
        textModels?.forEach { it.scale(scale) }
        imageModels?.forEach { it.scale(scale) }
    }
}
