/*
 * Carries the result of a rich-text edit linked to a topic and a business record. It keeps the
 * content in full, partial and simple forms. As a Serializable data class, it can travel in an
 * Intent or Bundle.
 */
package com.quavivik.ralnotor.bridge.router.model

import java.io.Serializable

/**
 * The current view and reply statuses are var and sit beside their lists of allowed values, but
 * the class does not tie each choice to its list. Because this is a data class, equals and
 * hashCode also read these mutable fields.
 */
data class RichTextOutputAssignmentExtendData(
        val topicId: Long,

        val viewNeedReply: String?,

        val businessId: Long,
        val businessType: String,

        val content: String,

        val partContent: String?,

        val simpleContent: String,

        val title: String,
        val type: Int,

        // 观看权限列表
        val availableViewStatus: List<RichTextEditorIntentOption.RichTextEditorArticleViewStatus>,
        // 当前观看权限
        var currentViewStatus: RichTextEditorIntentOption.RichTextEditorArticleViewStatus,

        // 回复权限
        val availableReplyViewStatus: List<RichTextEditorIntentOption.RichTextEditorArticleReplyStatus>,
        // 当前回复权限
        var currentReplyViewStatus: RichTextEditorIntentOption.RichTextEditorArticleReplyStatus,

        var sourceId: Long?,
        var sourceInfo: String?,
        var publishStatus: Int?,
        var sourceType: Int?,
) : Serializable
