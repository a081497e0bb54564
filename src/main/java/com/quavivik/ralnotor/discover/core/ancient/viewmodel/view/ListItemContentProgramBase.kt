/*
 * Base list item for program cards: it inflates a layout into itself, finds the cover, avatar,
 * tag, title, teacher, count and action views, and fills them in bind. Subclasses may override
 * inflateLayout or initViews but must keep the same view ids. It also holds the current
 * ContentCard and an action flag, and can replace the title with flagged text built from the first
 * sub-content entry.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.ContentCard
import app.proto.LiveCard
import app.proto.displayListAvatar
import app.proto.displayListCover
import com.quavivik.ralnotor.discover.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class ListItemContentProgramBase @JvmOverloads constructor(context: Context,
                                                                attrs: AttributeSet? = null,
                                                                defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in initViews; reading one before that throws.
     */
    protected lateinit var mImageView: ImageView
    protected lateinit var mTagTopLeftImageView: ImageView
    protected lateinit var mTagCenterImageView: ImageView
    protected lateinit var mCourseNameTextView: TextView
    protected lateinit var mTeacherNameTextView: TextView

    protected lateinit var mTeacherAvatarImageView: ImageView
    protected lateinit var mPartakeNumberTextView: TextView

    protected lateinit var mActionTextView: TextView
    /**
     * Holds the last requested action state; setActionVisibleFlag changes it without touching the
     * view.
     */
    private var actionVisible: Boolean = false

    protected var mBaseCell: ContentCard<*>? = null

    /**
     * initViews is open and called from init, so an override runs before the subclass's own
     * property initializers and init blocks.
     */
    init {
        initViews()
    }

    protected open fun initViews() {
        inflateLayout()
        // Each cast throws if the id is missing from the inflated layout or names a view of
        // another type.
        mImageView = findViewById<View>(R.id.list_item_image) as ImageView
        mTeacherAvatarImageView = findViewById<View>(R.id.list_item_teacher_avatar) as ImageView
        mTagTopLeftImageView = findViewById<View>(R.id.list_item_image_tag_top_left) as ImageView
        mTagCenterImageView = findViewById<View>(R.id.list_item_image_tag_center) as ImageView
        mCourseNameTextView = findViewById<View>(R.id.list_item_coursename) as TextView
        mTeacherNameTextView = findViewById<View>(R.id.list_item_teacher_name) as TextView
        mPartakeNumberTextView = findViewById<View>(R.id.list_item_partakenumber) as TextView
        mActionTextView = findViewById<View>(R.id.list_item_action_tx) as TextView
    }

    protected open fun inflateLayout() {
        inflate(context, R.layout.discover_item_ancient_list_content_base, this)
    }

    open fun bind(imageUrl: String?, avatarUrl: String?, courseName: String?, teacherName: String?, partakeNumber: String?) {
        mImageView.displayListCover(imageUrl)
        mTeacherAvatarImageView.displayListAvatar(avatarUrl)
        mCourseNameTextView.text = courseName
        mTeacherNameTextView.text = teacherName
        mPartakeNumberTextView.text = partakeNumber
    }

    open fun setBaseListItemModel(baseListItemModel: LiveCard) {
        // Throws ClassCastException if the card is not a ContentCard.
        mBaseCell = baseListItemModel as ContentCard<*>
    }

    @Throws(JSONException::class)
    open fun bindSubContentTitle(item: JSONObject?) {
        // Every exception from this block is caught and printed, so the declared JSONException
        // never reaches callers; on failure the title keeps its old text.
        try {
            var subContentList: JSONArray? = null
            if (null != item) {
                subContentList = item.optJSONArray("subContentList")
            }
            // A null item, a missing key or an empty array leaves the title untouched; only
            // element 0 is used, so a list of three shows the first entry's title.
            if (null != subContentList && (subContentList.length() != 0)) {
                val firstContent = subContentList.getJSONObject(0)
                mCourseNameTextView.text = SpanHelper.buildFlaggedText(context, firstContent.optString("title"), firstContent, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun clearBaseCell() {
        this.mBaseCell = null
    }

    protected fun setActionVisibleFlag(visible: Boolean) {
        actionVisible = visible
    }

    protected fun isActionVisible(): Boolean {
        return actionVisible
    }

    fun setActionVisible(visible: Boolean) {
        // Keeps the flag in step with the view; GONE also removes the view's layout space.
        actionVisible = visible
        if (visible) {
            mActionTextView.visibility = View.VISIBLE
        } else {
            mActionTextView.visibility = View.GONE
        }
    }
}
