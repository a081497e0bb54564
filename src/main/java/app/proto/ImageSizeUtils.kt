package app.proto

import org.xml.sax.Attributes

/** An image's size as its span attributes carry it ("width", "height"); 0 when absent. */
object ImageSizeUtils {

    @JvmStatic
    fun getWidth(attrs: Attributes): Int = attrs.getValue("width")?.toIntOrNull() ?: 0

    @JvmStatic
    fun getHeight(attrs: Attributes): Int = attrs.getValue("height")?.toIntOrNull() ?: 0
}
