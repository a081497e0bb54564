/*
 * Binds a pay-group list row from two sources. bindModel fills the cover, title, description,
 * price and member count from a LiveCard and stores it as the card used in event reports. bindJson
 * retitles the row from the first subContentList entry. Only when innerView is already true does
 * bindJson also style the action button by membership and attach its click handler. clearBaseCell
 * later empties the stored card.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.discover.R
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.EventTracker
import app.proto.LiveCard
import app.proto.displayListAvatar
import app.proto.ContentCardItemList
import org.json.JSONObject

/**
 * 付费群组列表项：封面、标题、成员数、简介、价格及付费/进群按钮
 */
class ListItemPayGroup: RelativeLayout {

    private lateinit var teacherImage:ImageView
    private lateinit var titleView: TextView
    private lateinit var memberCountView:TextView
    private lateinit var descView: TextView
    private lateinit var priceView: TextView
    private lateinit var actionView:TextView


    /**
     * The setter only switches the action button between VISIBLE and GONE. Setting it after
     * bindJson shows the button without restyling it or giving it a listener.
     */
    var innerView = false
        set(value) {
            field = value
            if (field) {
                actionView.visibility = View.VISIBLE
            } else {
                actionView.visibility = View.GONE

            }
        }



    /**
     * Holds the card from the latest bindModel call, which the action click passes to the event
     * report. It is null before bindModel runs and after clearBaseCell.
     */
    protected var mBaseCell: ContentCard<*>? = null

    @JvmOverloads
    constructor(context: Context,
                attrs: AttributeSet? = null, defStyleAttr: Int
                = 0) : super(context, attrs, defStyleAttr) {
        // Inflates into this view itself, so the findViewById lookups must follow it. Each cast
        // throws if the layout puts a different view type under that id.
        inflate(context, R.layout.discover_item_ancient_list_pay_group, this)
        teacherImage = findViewById<View>(R.id.list_item_teacher_image) as ImageView
        titleView = findViewById<View>(R.id.list_item_title) as TextView
        memberCountView = findViewById<View>(R.id.list_item_count_member) as TextView
        descView = findViewById<View>(R.id.list_item_desc) as TextView
        priceView = findViewById<View>(R.id.list_item_price) as TextView
        actionView = findViewById<View>(R.id.list_item_action_tx) as TextView

    }


    fun bindModel(model: LiveCard) {
        mBaseCell = model as ContentCard<*>
        teacherImage.displayListAvatar(model.coverUrl)
        titleView.text = model.title
        descView.setText(model.desc)
        // A null or empty description hides its row instead of leaving a blank line.
        if (TextUtils.isEmpty(model.desc)) {
            descView.visibility = View.GONE
        } else {
            descView.visibility = View.VISIBLE
        }
        try {
            // Visibility is keyed on price, so 0 gives GONE and 12.5 gives VISIBLE. The text is
            // formatted in both cases. An exception here is only logged, and any visibility
            // already set stays as it is.
            if (model.price <= 0) {
                priceView.visibility = View.GONE
            } else {
                priceView.visibility = View.VISIBLE
            }
            priceView.text = context.getString(R.string.discover_program_price, "" + CountFormatUtils.formatTwoDecimals(model.price))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // memberCount is passed as the argument of the member-count format resource.
        memberCountView.text = context.getString(R.string.discover_format_ancient_list_item_content_group_member_count, model.memberCount)

    }

    fun bindJson(obj: JSONObject?) {
        try {
            // A null obj, a missing array or an empty array returns before any view is touched.
            val data = obj?.optJSONArray("subContentList")
            if (data == null || data.length() == 0) {
                return
            }
            // getJSONObject throws if the first element is not an object. The catch below then
            // logs it and leaves the title unchanged.
            val temp = data.getJSONObject(0)
            titleView.text = SpanHelper.buildFlaggedText(context, temp.optString("title"), temp, false)

            if (innerView) {
                if (temp.optBoolean("isMember")) {
                    actionView.text = context.getString(R.string.discover_ancient_user_payed)
                    actionView.setTextColor(Color.WHITE)
                    actionView.setBackgroundResource(R.drawable.discover_xml_cotent_item_user_payed)
                } else {
                    actionView.text = context.getString(R.string.discover_ancient_user_pay)
                    actionView.setTextColor(Color.WHITE)
                    actionView.setBackgroundResource(R.drawable.discover_xml_cotent_item_user_pay)
                }
                // A click first runs this row's own click handler. It then reports event 1041 with
                // "entergroup" for members or "pay" otherwise, judged from temp as it was at bind
                // time.
                actionView.setOnClickListener {
                    this@ListItemPayGroup.performClick()
                    val action = if (temp != null && temp.optBoolean("isMember")) "entergroup" else "pay"
                    EventTracker.reportContentEvent(context, 1041, mBaseCell as ContentCard<out ContentCardItemList>?, action)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * After this, action clicks report a null card until bindModel runs again.
     */
    fun clearBaseCell() {
        mBaseCell = null
    }
}
