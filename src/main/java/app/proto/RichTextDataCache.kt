/*
 * Process-wide cache of editor content and built output, both keyed by an option's uniqueDataId.
 * Content is stored with cacheContent. cacheOutput then builds the output from that content, so it
 * must run after it. Each category clears different entries in removeCachedData, while removeData
 * clears both maps for one id.
 */
package app.proto

import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorIntentCategory
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputData
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputServerExtendData
import java.util.HashMap

class RichTextDataCache {

    companion object {

        /**
         * Both maps live in the companion object, so every caller in the process shares them.
         */
        private var contentMap: HashMap<String, RichTextEditorContent> = HashMap()
        private var outputMap: HashMap<String, RichTextOutputData> = HashMap()

        /**
         * A null id yields null without touching the map.
         */
        fun getOutput(uniqueDataId: String?): RichTextOutputData? {
            return uniqueDataId?.let {
                outputMap[it]
            }
        }

        fun removeData(uniqueDataId: String) {
            outputMap.remove(uniqueDataId)
            contentMap.remove(uniqueDataId)
        }

        /**
         * A null id is used as a plain map key, which finds nothing unless something was stored
         * under null.
         */
        fun getContentCopy(uniqueDataId: String?): RichTextEditorContent? {
            val content = contentMap[uniqueDataId]
            return content?.copy()
        }

        /**
         * A missing content entry still stores an output, with a null title and text and, outside
         * group intros, an id of 0. A later call replaces the earlier output for the same id.
         */
        fun cacheOutput(intentOption: RichTextEditorIntentOption?) {
            intentOption ?: return
            val content = contentMap[intentOption.uniqueDataId]
            val output = when (intentOption.intentCategory) {
                // group intros keep the raw HTML body as extended info
                RichTextEditorIntentCategory.CREATE_GROUP_INTRO,
                RichTextEditorIntentCategory.EDIT_GROUP_INTRO -> RichTextOutputData(
                    content?.title,
                    content?.simpleContent,
                    content?.bodyHtml
                )
                else -> RichTextOutputData(
                    content?.title,
                    content?.simpleContent,
                    RichTextOutputServerExtendData(
                        content?.id ?: 0L,
                        null
                    )
                )
            }
            outputMap[intentOption.uniqueDataId] = output
        }

        /**
         * A null option or null content is ignored, so it never clears an existing entry.
         * Otherwise the entry replaces any earlier one.
         */
        fun cacheContent(intentOption: RichTextEditorIntentOption?, content: RichTextEditorContent?) {
            intentOption ?: return
            content ?: return
            contentMap[intentOption.uniqueDataId] = content
        }

        fun getContent(intentOption: RichTextEditorIntentOption?): RichTextEditorContent? {
            intentOption ?: return null

            return contentMap[intentOption.uniqueDataId]
        }

        /**
         * Only assignment categories also drop the cached output. Topic, comment and notice
         * categories keep it so getOutput still finds it, and any other category, group intros
         * included, leaves both maps untouched.
         */
        fun removeCachedData(intentOption: RichTextEditorIntentOption?) {
            try {
                intentOption ?: return
                when (intentOption.intentCategory) {
                    RichTextEditorIntentCategory.CREATE_TOPIC -> {
                        contentMap.remove(intentOption.uniqueDataId)
                    }
                    RichTextEditorIntentCategory.CREATE_ASSIGNMENT -> {
                        contentMap.remove(intentOption.uniqueDataId)
                        outputMap.remove(intentOption.uniqueDataId)
                    }
                    RichTextEditorIntentCategory.EDIT_TOPIC -> {
                        contentMap.remove(intentOption.uniqueDataId)
                    }
                    RichTextEditorIntentCategory.EDIT_ASSIGNMENT -> {
                        contentMap.remove(intentOption.uniqueDataId)
                        outputMap.remove(intentOption.uniqueDataId)
                    }
                    RichTextEditorIntentCategory.EDIT_COMMENT,
                    RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT -> {
                        contentMap.remove(intentOption.uniqueDataId)
                    }
                    RichTextEditorIntentCategory.CREATE_NEWER_NOTICE,
                    RichTextEditorIntentCategory.EDIT_NEWER_NOTICE,
                    RichTextEditorIntentCategory.EDIT_NOTICE,
                    RichTextEditorIntentCategory.CREATE_NOTICE -> {
                        contentMap.remove(intentOption.uniqueDataId)
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
