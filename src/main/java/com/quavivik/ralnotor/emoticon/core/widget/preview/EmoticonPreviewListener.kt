/*
 * Callback that receives each emoticon a preview container is asked to show.
 */
package com.quavivik.ralnotor.emoticon.core.widget.preview

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon

interface EmoticonPreviewListener {
    fun onEmoticonPreview(emoticon: Emoticon)
}
