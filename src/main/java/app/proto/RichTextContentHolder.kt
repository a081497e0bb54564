/*
 * Holds one optional RichTextEditorContent in memory, with no copying or checks, until it is
 * replaced or cleared.
 */
package app.proto

import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent

class RichTextContentHolder {

    private var content: RichTextEditorContent? = null

    fun setContent(content: RichTextEditorContent?) {
        this.content = content
    }

    fun clearContent() {
        content = null
    }

    fun getContent(): RichTextEditorContent? {
        return content
    }
}
