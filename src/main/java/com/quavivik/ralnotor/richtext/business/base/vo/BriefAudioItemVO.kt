/*
 * Serializable value holding an audio item's source, duration and type.
 */
package com.quavivik.ralnotor.richtext.business.base.vo

import java.io.Serializable

data class BriefAudioItemVO(val src: String, val duration: Long, val type: String) : Serializable
