/*
 * Renders one course entry as a vertical row: init inflates the layout and caches its child views,
 * and bind fills them from the card's title, coverUrl, contentTag array and its "extend" JSON
 * object. bind reads the play count, price, charge flag and trial flag from extend, then hands the
 * author name and tag badges to bindAuthorAndTags. The formatted play count is written back into
 * extend under cache_playCount, so later binds of the same card reuse it instead of formatting it
 * again. unbind and onAttach do nothing.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.displayListCover
import com.quavivik.ralnotor.discover.R
import org.json.JSONArray
import org.json.JSONObject

class CourseReviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ContentBindable {
    private val coverImage: ImageView
    private val titleText: TextView
    private val authorText: TextView
    private val topTeacherText: TextView
    private val classicsText: TextView
    private val dividerLine: View
    private val playCountText: TextView
    private val priceText: TextView
    private val tagImage: ImageView

    /**
     * The layout must be inflated before the lookups below, because each field is read from the
     * inflated children; an id missing from the layout makes its non-null cast throw.
     */
    init {
        View.inflate(context, R.layout.discover_item_coursereview, this)
        orientation = VERTICAL
        setBackgroundResource(R.drawable.discover_list_item_normal_selecter)

        coverImage = findViewById<View>(R.id.image) as ImageView
        titleText = findViewById<View>(R.id.text_title) as TextView
        authorText = findViewById<View>(R.id.text_name) as TextView
        topTeacherText = findViewById<View>(R.id.text_top_teacher) as TextView
        classicsText = findViewById<View>(R.id.text_classics) as TextView
        dividerLine = findViewById<View>(R.id.view_divider_line) as View
        playCountText = findViewById<View>(R.id.text_play_count) as TextView
        priceText = findViewById<View>(R.id.text_money) as TextView
        tagImage = findViewById<View>(R.id.imgTag) as ImageView
    }

    /**
     * With a null cell the title becomes null, both count and price texts are cleared, the price
     * and trial badge are hidden, and attach is skipped.
     */
    override fun bind(cell: ContentCard<*>?) {
        val extend = cell?.getJsonObject("extend")
        titleText.text = cell?.getString("title")
        // These defaults are assigned even when extend or a key is absent, so a recycled row never
        // keeps the previous card's play count, price or charge state.
        var price = ""
        var num = ""
        var isCharge = 0
        if (extend != null) {
            if (extend.has("playCount")) {
                var formattedCount = ""
                // The first bind formats playCount and stores the result in the card's own extend
                // object with put, so every later bind of that card takes the cached string.
                if (extend.has("cache_playCount")) {
                    formattedCount = extend.getString("cache_playCount")
                } else {
                    formattedCount =
                        CountFormatUtils.formatCountSafe(context, extend.getLong("playCount"))
                    extend.put("cache_playCount", formattedCount)
                }
                num = context.getString(
                    R.string.discover_format_ancient_list_item_content_play,
                    formattedCount
                )
            }
            if (extend.has("price")) {
                price = context.getString(
                    R.string.discover_program_price,
                    CountFormatUtils.stripTrailingZeros(extend.getString("price"))
                )
            }
            if (extend.has("isCharge")) {
                isCharge = extend.getInt("isCharge")
            }
        }
        playCountText.text = num
        priceText.text = price
        // The price is shown only when isCharge is exactly 1; a missing key or any other value
        // hides it, even if a price string was built above.
        priceText.visibility = if (isCharge == 1) View.VISIBLE else View.GONE

        bindAuthorAndTags(cell, extend)
        displayListCover(coverImage, cell?.getString("coverUrl"))

        cell?.attach(this, cell.extra)

        // The badge is reset to hidden first, so a recycled row shows it only when this card has
        // tryStudy equal to 1.
        tagImage.visibility = View.GONE
        if (extend?.has("tryStudy") == true && extend.optInt("tryStudy") == 1) {
            tagImage.visibility = View.VISIBLE
            tagImage.setImageResource(R.drawable.discover_trystudy)
        }
    }

    /**
     * Sets the author text and the two badge views from the contentTag array and the author key of
     * extend; a missing array or key leaves both badges hidden and the author empty.
     */
    private fun bindAuthorAndTags(cell: ContentCard<*>?, extend: JSONObject?) {
        var isTopTeacher = false
        var isClassics = false
        val contentTagArray: JSONArray? = cell?.getJsonArray("contentTag")
        if (contentTagArray != null) {
            for (i in 0 until contentTagArray.length()) {
                val tag = contentTagArray.get(i)
                // JSONArray.get returns Any, so only elements that are strings equal to the
                // localized resource text count as a match; the resources are looked up again on
                // every element.
                if (tag == context.resources.getString(R.string.discover_top_teacher_tag)) {
                    isTopTeacher = true
                }
                if (tag == context.resources.getString(R.string.discover_classics_tag)) {
                    isClassics = true
                }
            }
        }
        var authorName = ""
        if (extend?.has("author") == true) {
            authorName = extend.getString("author")
        }
        authorText.text = authorName
        topTeacherText.visibility = if (isTopTeacher) View.VISIBLE else View.GONE
        classicsText.visibility = if (isClassics) View.VISIBLE else View.GONE
        // The divider separates badges from the author, so it needs both: for example a
        // top-teacher tag with an empty author leaves it hidden.
        dividerLine.visibility = if ((isTopTeacher || isClassics)
            && !TextUtils.isEmpty(authorName)
        ) View.VISIBLE else View.GONE
    }

    override fun unbind(cell: ContentCard<*>?) {}
    override fun onAttach(cell: ContentCard<*>?) {}
}
