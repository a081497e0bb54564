/*
 * Serializable value holding an image source with its width and height.
 */
package com.quavivik.ralnotor.richtext.business.base.vo

import java.io.Serializable

data class BriefImageItemVO(val src: String, val width: Int, val height: Int) : Serializable
