/*
 * Extends ContentItem with more mutable detail fields that start at null, false or zero, with no
 * logic. JvmName gives Java callers isTrial() for trial.
 */
package app.proto

import com.quavivik.ralnotor.model.business.RichTextVo
import com.quavivik.ralnotor.model.content.TaskInfoVo

internal class ContentDetailItem : ContentItem() {
    var label: String? = null

    var summary: String? = null

    var description: String? = null

    var subtitle: String? = null

    @get:JvmName("isTrial")
    var trial = false

    var viewCount = 0

    var rating = 0f

    var richText: RichTextVo? = null

    var taskInfo: TaskInfoVo? = null

    var level = 0

    var updateTime: Long = 0

    var sortOrder = 0

    var progress = 0

    var sequence = 0

    var score = 0
}
