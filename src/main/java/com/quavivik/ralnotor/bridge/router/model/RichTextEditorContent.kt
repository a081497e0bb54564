/*
 * Carries one rich-text article's id, title, HTML and plain-text bodies, visibility settings,
 * source info and optional extension data as a Serializable value. Each secondary constructor
 * fills in what it leaves out and leads, directly or through another constructor, to the
 * 13-parameter primary one. When left out, publishStatus and sourceType become -1, sourceId 0,
 * sourceInfo empty, both statuses PUBLIC and extendData null.
 */
package com.quavivik.ralnotor.bridge.router.model

import java.io.Serializable

/**
 * equals, hashCode and copy use all 13 properties; extendData compares by reference, since neither
 * RichTextExtendData nor NoticeExtendData defines equals.
 */
data class RichTextEditorContent(
    var id: Long,
    var title: String?,
    var bodyHtml: String?,
    var simpleContent: String?,
    var partContentHtml: String?,
    var partSimpleContent: String?,
    var viewStatus: RichTextEditorIntentOption.RichTextEditorArticleViewStatus = RichTextEditorIntentOption.RichTextEditorArticleViewStatus.PUBLIC,
    var replyViewStatus: RichTextEditorIntentOption.RichTextEditorArticleReplyStatus = RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC,
    var sourceId: Long = 0,
    var sourceInfo: String = "",
    var publishStatus: Int,
    var sourceType: Int,
    var extendData : RichTextExtendData? = null
    ) : Serializable {

    /**
     * Goes through the 8-argument constructor, then the 12-argument one, so the result has
     * sourceId 0, sourceInfo "", publishStatus -1, sourceType -1 and extendData null.
     */
    constructor(
        id: Long,
        title: String?,
        bodyHtml: String?
    ): this(id, title, bodyHtml, null, null, null, RichTextEditorIntentOption.RichTextEditorArticleViewStatus.PUBLIC, RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC)

    /**
     * Calls the primary constructor directly; it is the only secondary constructor that keeps the
     * caller's extendData.
     */
    constructor(
        id: Long,
        title: String?,
        bodyHtml: String?,
        extendData: RichTextExtendData?
    ): this(id, title, bodyHtml, null, null, null, RichTextEditorIntentOption.RichTextEditorArticleViewStatus.PUBLIC, RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC, 0, "", -1, -1, extendData)

    /**
     * The named statuses select the 8-argument constructor, the only one that works without
     * publishStatus and sourceType, and it supplies -1 for both.
     */
    constructor(
        id: Long,
        title: String?,
        bodyHtml: String?,
        simpleContent: String?,
        partContentHtml: String?,
        partSimpleContent: String?
    ) : this(id, title, bodyHtml, simpleContent, partContentHtml, partSimpleContent, viewStatus = RichTextEditorIntentOption.RichTextEditorArticleViewStatus.PUBLIC, replyViewStatus = RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC)

    /**
     * Inserts PUBLIC for both statuses; with twelve arguments the 12-parameter constructor wins
     * over the primary because it needs no default, and either way extendData is null.
     */
    constructor(
        id: Long,
        title: String?,
        bodyHtml: String?,
        simpleContent: String?,
        partContentHtml: String?,
        partSimpleContent: String?,
        sourceId: Long,
        sourceInfo: String,
        publishStatus: Int,
        sourceType: Int
    ) : this(
        id,
        title,
        bodyHtml,
        simpleContent,
        partContentHtml,
        partSimpleContent,
        RichTextEditorIntentOption.RichTextEditorArticleViewStatus.PUBLIC,
        RichTextEditorIntentOption.RichTextEditorArticleReplyStatus.PUBLIC,
        sourceId,
        sourceInfo,
        publishStatus,
        sourceType
    )

    /**
     * Fills the source fields with 0, "", -1 and -1 before passing everything to the 12-argument
     * constructor.
     */
    constructor(
        id: Long,
        title: String?,
        bodyHtml: String?,
        simpleContent: String?,
        partContentHtml: String?,
        partSimpleContent: String?,
        viewStatus: RichTextEditorIntentOption.RichTextEditorArticleViewStatus,
        replyViewStatus: RichTextEditorIntentOption.RichTextEditorArticleReplyStatus
    ) : this(id, title, bodyHtml, simpleContent, partContentHtml, partSimpleContent, viewStatus, replyViewStatus, 0, "", -1, -1)

    /**
     * The sourceId and sourceInfo defaults only take effect when publishStatus and sourceType are
     * passed by name, since those come after them and have no default; null is appended for
     * extendData.
     */
    constructor(
        id: Long,
        title: String?,
        bodyHtml: String?,
        simpleContent: String?,
        partContentHtml: String?,
        partSimpleContent: String?,
        viewStatus: RichTextEditorIntentOption.RichTextEditorArticleViewStatus,
        replyViewStatus: RichTextEditorIntentOption.RichTextEditorArticleReplyStatus,
        sourceId: Long = 0,
        sourceInfo: String = "",
        publishStatus: Int,
        sourceType: Int
    ) : this(id, title, bodyHtml, simpleContent, partContentHtml, partSimpleContent, viewStatus, replyViewStatus, sourceId, sourceInfo, publishStatus, sourceType, null)

}
