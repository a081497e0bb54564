/*
 * Bundles edited content with a nullable source category, serializable as one value.
 */
package com.quavivik.ralnotor.bridge.router.model

import java.io.Serializable

data class RichTextEditorIntentBackResult(
    val content: RichTextEditorContent,
    val from: RichTextEditorIntentOption.RichTextEditorIntentCategory?
) : Serializable
