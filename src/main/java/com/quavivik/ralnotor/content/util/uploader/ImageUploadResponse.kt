/*
 * Serializable value holding an image's height, width and URL.
 */
package com.quavivik.ralnotor.content.util.uploader

import java.io.Serializable

data class ImageUploadResponse(val h: Int,
                               val w: Int,
                               val url: String): Serializable
