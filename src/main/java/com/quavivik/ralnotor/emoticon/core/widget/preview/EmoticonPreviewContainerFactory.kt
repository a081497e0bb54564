/*
 * Picks a preview container class and a preview size in pixels for an emoticon group type. Sizes
 * are converted from dp with DensityUtils for the given context. Both functions give any type not
 * listed a default.
 */
package com.quavivik.ralnotor.emoticon.core.widget.preview

import android.content.Context
import app.proto.DensityUtils
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroupType

class EmoticonPreviewContainerFactory {

    companion object {
        fun getPreviewContainer(context: Context, type: EmoticonGroupType): BaseEmoticonPreviewContainer {
            return when (type) {
                EmoticonGroupType.EMOTICON -> EmoticonPreviewContainer(context)
                EmoticonGroupType.STICKER -> EmoticonStickerPreviewContainer(context)
                // Any other type falls back to the plain emoticon container.
                EmoticonGroupType.EMOTICON_TEXT -> EmoticonTextPreviewContainer(context)
                else -> EmoticonPreviewContainer(context)
            }
        }

        fun getPreviewSize(context: Context, type: EmoticonGroupType): Int {
            return when (type) {
                // Emoticon and text types use 75dp. Sticker and all other types use 90dp.
                EmoticonGroupType.EMOTICON -> DensityUtils.dp2px(context,75f)
                EmoticonGroupType.EMOTICON_TEXT -> DensityUtils.dp2px(context,75f)
                EmoticonGroupType.STICKER -> DensityUtils.dp2px(context,90f)
                else -> DensityUtils.dp2px(context,90f)
            }
        }
    }
}
