/*
 * Group card that shows a title, a subtitle with an optional category tag, a member count, a
 * cover, up to three member avatars and a paid badge, all taken from a ContentCard. Most values
 * sit in the card's "extend" JSON. The formatted member count is written back into that object
 * under "cache_memberCount", so later binds of the same card reuse it instead of formatting again.
 * refresh and unbind do nothing.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.quavivik.ralnotor.discover.R

import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.displayListAvatar

import org.json.JSONArray
import org.json.JSONObject

class GroupHorizontalCellItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ContentBindable {

    private val coverImage: ImageView
    private val moneyImage: ImageView
    private val studyFirstImage: ImageView
    private val studySecondImage: ImageView
    private val studyThirdImage: ImageView
    private val titleText: TextView
    private val subtitleText: TextView
    private val countText: TextView
    private val tagText: TextView

    init {
        inflate(this.context, R.layout.discover_item_study, this)
        coverImage = findViewById<View>(R.id.image) as ImageView
        moneyImage = findViewById<View>(R.id.image_money) as ImageView
        studyFirstImage = findViewById<View>(R.id.image_study_first) as ImageView
        studySecondImage = findViewById<View>(R.id.image_study_second) as ImageView
        studyThirdImage = findViewById<View>(R.id.image_study_third) as ImageView
        titleText = findViewById<View>(R.id.text_title) as TextView
        subtitleText = findViewById<View>(R.id.text_subtitle) as TextView
        countText = findViewById<View>(R.id.text_count) as TextView
        tagText = findViewById<View>(R.id.text_tag) as TextView
    }

    /**
     * Every value is read through cell?, so a null card leaves the texts empty and shows the
     * default cover.
     */
    override fun bind(cell: ContentCard<*>?) {
        val category = cell?.getString("categoryName")?.trim()
        val title = cell?.getString("subTitle")?.trim()
        val extend = cell?.getJsonObject("extend")
        titleText.text = cell?.getString("title")
        if (!TextUtils.isEmpty(category)) {
            tagText.visibility = View.VISIBLE
            tagText.text = context.getString(R.string.discover_recommend_tag, category)
            // The subtitle starts with a second tag string drawn in colour 0, which is fully
            // transparent, at 0.83 size. It takes up room before the subtitle without being seen,
            // while tagText shows the visible tag.
            val tag = context.getString(R.string.discover_recommend_tag_invisible, category)

            val span = SpannableString(tag + title)
            span.setSpan(ForegroundColorSpan(0), 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(RelativeSizeSpan(0.83f), 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            subtitleText.text = span
        } else {
            tagText.visibility = View.GONE
            subtitleText.text = title
        }
        var strMember: String = ""
        var isCharge = 0

        var memberList: JSONArray? = null
        // Without extend, the count text is blank, the paid badge is hidden and no avatars are
        // shown.
        if (extend != null) {
            if (extend.has("memberCount")) {
                //缓存会员数量
                if (extend.has("cache_memberCount")) {
                    strMember = extend.getString("cache_memberCount")
                } else {
                    strMember = CountFormatUtils.formatCountSafe(context, extend.getLong("memberCount"))
                    //将本地格式化后的数据缓存到json中
                    extend.put("cache_memberCount", strMember)
                }
                // Only the bare formatted number is cached; the surrounding resource string is
                // applied again on every bind.
                strMember = context.getString(R.string.discover_member_count, strMember)
            }

            isCharge = if (extend.has("isCharge")) extend.getInt("isCharge") else 0

            // optJSONArray gives null when memberList is absent, and then no avatars are shown.
            memberList = extend.optJSONArray("memberList")
        }
        countText.text = strMember

        val cover = cell?.getString("coverUrl");
        // A null or empty coverUrl falls back to the bundled group cover drawable.
        if (TextUtils.isEmpty(cover)) {
            coverImage.setImageResource(R.drawable.discover_group_cover)
        } else {
            displayListAvatar(coverImage, cover)
        }

        // All three avatars are hidden first, so avatars from an earlier bind don't remain when
        // the new list is shorter. Example: two members show the first two images and leave the
        // third GONE.
        studyFirstImage.visibility = View.GONE
        studySecondImage.visibility = View.GONE
        studyThirdImage.visibility = View.GONE

        if (memberList != null) {
            if (memberList.length() > 0) {
                studyFirstImage.visibility = View.VISIBLE
                displayListAvatar(studyFirstImage, (memberList.get(0) as JSONObject).getString("avatar"))
            }
            if (memberList.length() > 1) {
                studySecondImage.visibility = View.VISIBLE
                displayListAvatar(studySecondImage, (memberList.get(1) as JSONObject).getString("avatar"))
            }
            if (memberList.length() > 2) {
                studyThirdImage.visibility = View.VISIBLE
                displayListAvatar(studyThirdImage, (memberList.get(2) as JSONObject).getString("avatar"))
            }
        }

        // Only an isCharge of exactly 1 shows the badge; a missing value counts as 0.
        moneyImage.visibility = if (isCharge == 1) View.VISIBLE else View.GONE
        cell?.bindView(this, cell.viewType)
    }

    /**
     * All display state is set in bind, so there is nothing to update here.
     */
    override fun refresh(cell: ContentCard<*>?) {

    }

    /**
     * No listeners or bindings are kept by this view that would need releasing.
     */
    override fun unbind(cell: ContentCard<*>?) {

    }

}
