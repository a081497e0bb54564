/*
 * Renders one course row from a CourseCellItem: cover, author avatar and name, study count, lesson
 * count, update status and title. The layout is inflated and its child views are looked up once in
 * init. bindModel then overwrites all seven of those views on every call, so a reused cell keeps
 * no text or image from its previous item.
 */
package com.quavivik.ralnotor.discover.core.weike.viewmodel.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.SpanHelper
import app.proto.CountFormatUtils
import app.proto.CourseCellItem
import app.proto.displayListAvatar
import app.proto.displayListCover

class WeikeListItemCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var coverImageView: ImageView
    lateinit var titleTextView: TextView
    lateinit var countTextView: TextView
    lateinit var avatarImageView: ImageView
    lateinit var nameTextView: TextView
    lateinit var updateStatusTextView: TextView
    lateinit var leesonCountTextView: TextView

    init {
        inflate(context, R.layout.discover_item_weike_list, this)
        // Each !! throws a NullPointerException at construction if the inflated layout lacks the
        // id, so a layout change fails at once instead of on first bind.
        coverImageView = findViewById<ImageView>(R.id.list_item_image)!!
        titleTextView = findViewById<TextView>(R.id.list_item_title)!!
        countTextView = findViewById<TextView>(R.id.list_item_count_study)!!
        avatarImageView = findViewById<ImageView>(R.id.list_item_teacher_avatar)!!
        nameTextView = findViewById<TextView>(R.id.list_item_teacher_name)!!
        updateStatusTextView = findViewById<TextView>(R.id.list_item_content_update_status)!!
        leesonCountTextView = findViewById<TextView>(R.id.list_item_lesson_count)!!
    }


    fun bindModel(model: CourseCellItem) {
        coverImageView.displayListCover(model.coverUrl)
        avatarImageView.displayListAvatar(model.avatar)
        // Falls back to userName when nickName is null or empty.
        nameTextView.text = if (TextUtils.isEmpty(model.nickName)) model.userName else model.nickName
        countTextView.text = context.getString(R.string.discover_weike_format_count_study, CountFormatUtils.formatCountLong(context, model.uvCount))
        // Order matters: a courseProgress of 1 shows the finished text even when a last lesson
        // name is set. Otherwise an empty lastLessonName gives the generic updating text, and a
        // non-empty one is formatted into the status string.
        if(model.courseProgress == 1){
            updateStatusTextView.text = context.getString(R.string.discover_weike_update_status_done)
        }else if(TextUtils.isEmpty(model.lastLessonName)){
            updateStatusTextView.text = context.getString(R.string.discover_weike_update_status_update)
        }else{
            updateStatusTextView.text = context.getString(R.string.discover_weike_update_status_format, model.lastLessonName)
        }

        leesonCountTextView.text = context.getString(R.string.discover_weike_format_count_lesson, model.lessonCount)

        // When isTop is 1, the title starts with the recommend tag icon span, then a space, then
        // the course name. The name is appended so the span stays in the text.
        if(model.isTop == 1){
            titleTextView.text = SpanHelper.createTagIcon(context, R.drawable.discover_ancient_tag_recommend)
            titleTextView.append(" ")
            titleTextView.append(model.courseName)
        }else{
            titleTextView.text = model.courseName
        }
    }

    fun reset() {

    }
}
