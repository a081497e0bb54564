/*
 * Converts a possibly null image URI string into an HSURI that pairs the string with a FILE or
 * HTTP type.
 */
package com.quavivik.hsinterface.imageloader

interface IHSImageUriConvert {

    data class HSURI(private val imageUri: String?, private val type: URIType) {
        fun getUriType(): URIType {
            return type
        }

        fun getUriString(): String? {
            return imageUri
        }
    }

    enum class URIType {
        FILE, HTTP,
    }

    fun convert(imageUri: String?): HSURI
}
