/*
 * Serializable rich text summary holding text, image and audio lists and their totals. Its
 * displayContent overloads strip the given placeholder strings from the text when media are
 * attached.
 */
package com.quavivik.ralnotor.richtext.business.base.vo

import android.text.TextUtils
import java.io.Serializable

data class BriefVO(
        val text: String,
        val images: List<BriefImageItemVO>,
        val audios: List<BriefAudioItemVO>,
        val imageTotalCount: Int,
        val audioTotalCount: Int,
        var hasMore: Boolean
) : Serializable {

    constructor() : this("", emptyList(), emptyList(), 0, 0, false)

    private var lazyDisplayText: String? = null

    /**
     * Strips replace only when images exist and ignores audios; e.g. "a[img]b" with one image and
     * replace "[img]" gives "ab".
     */
    fun displayContent(replace: String): String {
        if (TextUtils.isEmpty(text)) {
            return ""
        }

        if (images.isNotEmpty()) {
            return text.replace(replace, "")
        }

        return text
    }

    fun displayContent(vararg replaces: String): String {
        val cachedText: String? = lazyDisplayText
        if (cachedText != null) {
            this.lazyDisplayText = cachedText
            return cachedText
        }

        var displayText = text
        val textLength = displayText.length
        if (textLength == 0) {
            return ""
        } else {
            // Images or audios each trigger removing every marker in turn.
            if (images.isNotEmpty() || audios.isNotEmpty()) {
                replaces.forEach {
                    displayText = displayText.replace(it, "")
                }
            }
        }
        // Zero-width spaces are always removed, then the surrounding whitespace is trimmed.
        displayText = displayText.replace("\u200B", "")

        return displayText.trim()
    }
}
