/*
 * Shows up to three reserve entries from a card's "items" JSON array as a vertical stack of three
 * fixed-height rows, each a FloorReserveItemView built once in init and reused on every bind. bind
 * sets row visibility, fills each row through bindFloorItem, and registers this view under a fixed
 * key with the GroupUserCallback service. unbind reports each row for tracking and passes the same
 * key to onGroupUsers. Each row keeps its item JSON in holderObject, and parse forwards each
 * DataChangeModel to every row's onCountChange.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.proto.AppPreferences
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.DataChangeModel
import app.proto.DateFormatUtils
import app.proto.DensityUtils
import app.proto.GroupUserCallback
import app.proto.JsonParser2
import app.proto.ServiceLocator2
import app.proto.displayListCover
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.SpanHelper
import org.json.JSONObject

internal class GroupReserveItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr), CellBindingView, JsonParser2 {

    /**
     * Always exactly three rows, in display order; bind indexes them by item position 0 to 2.
     */
    private val floorViews : MutableList<FloorReserveItemView> = ArrayList()

    init {
        orientation = VERTICAL
        // Each row is full width and 116dp tall, so the stack is 348dp when all three take space.
        val itemLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(context, 116F)
        )
        for (i in 0 until 3) {
            val itemView = FloorReserveItemView(context)
            addView(itemView, itemLayoutParams)
            floorViews.add(itemView)
        }
    }

    /**
     * Items past the third are ignored. Exceptions are caught and printed, so a failure here (for
     * example an element that is not a JSONObject) leaves later rows unbound and skips the
     * registration below.
     */
    override fun bind(cell: ContentCard<*>) {
        try {
            val itemsArr = cell.getJsonArray("items")
            // With cellType 0 and fewer than three items, unused rows collapse (GONE) so the card
            // shrinks; otherwise they stay INVISIBLE and keep their space. Example: two items with
            // cellType 0 leave 232dp of rows, while any other cellType keeps 348dp.
            for (floor in floorViews) {
                if (cell.cellType == 0 && itemsArr.length() < 3) {
                    floor.visibility = View.GONE
                } else {
                    floor.visibility = View.INVISIBLE
                }
            }
            for (x in 0 until 3) {
                if (x < itemsArr.length()) {
                    floorViews[x].visibility = VISIBLE
                    bindFloorItem(itemsArr[x] as JSONObject, floorViews[x], cell.cellType, x, cell)
                } else {
                    // Unused rows drop the item from an earlier bind so it is not kept as their
                    // held object.
                    floorViews[x].holderObject = null
                }
            }

            // 订阅消息
            ServiceLocator2
                .getInstance()
                .getService(GroupUserCallback::class.java)
                .onUserUpdate("contentReserveChange_GroupReserveItemView", this)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports each row to the cell's tracking, including rows left empty by bind, then passes the
     * same key string used in bind to onGroupUsers; the two keys must stay identical for the calls
     * to pair up.
     */
    override fun unbind(cell: ContentCard<*>) {
        floorViews.forEachIndexed { index, view ->
            cell.trackView(view, cell.exposureTag)
        }

        // 取消订阅
        ServiceLocator2
            .getInstance()
            .getService(GroupUserCallback::class.java)
            .onGroupUsers("contentReserveChange_GroupReserveItemView", this)
    }

    override fun recycle(cell: ContentCard<*>?) {

    }

    /**
     * Fills one row from an item object; missing fields fall back to the opt defaults (empty
     * string, 0, false). Exceptions are caught and printed, so the row's held item and exposure
     * are set only if every earlier step succeeds.
     */
    private fun bindFloorItem(item: JSONObject, view: FloorReserveItemView, cellType: Int, index: Int, cell: ContentCard<*>) {
        try {
            val title = item.optString("categoryName")
            if (!title.isNullOrEmpty()) {
                // The category name is padded with two spaces per side so the image background
                // span behind it has margin. Example: "Art" gives "  Art  " (7 chars); the
                // background covers 0 to 7 and the 16sp bold spans cover 7 to the end, that is the
                // separating space and contentName.
                val titleBeauty = "  $title  "
                val builder = SpannableStringBuilder()
                builder.append(titleBeauty)
                builder.setSpan(SpanHelper.ImageBackgroundSpan(context), 0, titleBeauty.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.append(" ")
                builder.append(item.optString("contentName"))
                val absoluteSizeSpan = AbsoluteSizeSpan(DensityUtils.sp2px(context, 16F))
                builder.setSpan(absoluteSizeSpan, titleBeauty.length, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                val styleSpan = StyleSpan(Typeface.BOLD)
                builder.setSpan(styleSpan, titleBeauty.length, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                view.tv_title?.text = builder
            } else {
                // Without a category the whole contentName is 16sp bold.
                val builder = SpannableStringBuilder()
                builder.append(item.optString("contentName"))
                val absoluteSizeSpan = AbsoluteSizeSpan(DensityUtils.sp2px(context, 16F))
                builder.setSpan(absoluteSizeSpan, 0, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                val styleSpan = StyleSpan(Typeface.BOLD)
                builder.setSpan(styleSpan, 0, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                view.tv_title?.text = builder
            }
            view.tv_teacherName?.text = item.optString("createUserName")
            if (view.iv_cover != null) {
                displayListCover(view.iv_cover!!, item.optString("coverUrl"))
            }
            val reserveCount = item.optLong("studyNum")
            // A count of 0 or less shows the no-count string instead of a formatted number.
            if (reserveCount > 0) {
                view.tv_count?.text = String.format(context.getString(R.string.discover_format_ancient_list_item_content_reserveCount),
                    CountFormatUtils.formatCountLong(context, reserveCount))
            } else {
                view.tv_count?.text = context.getString(R.string.discover_content_reservecount_none)
            }
            val forecastInfo = item.optJSONObject("forecastInfo")
            if (forecastInfo != null) {
                view.v_time_div?.visibility = View.VISIBLE
                view.tv_time?.text = DateFormatUtils.formatPublishTime(
                    AppPreferences.getInstance().serverTime, forecastInfo.optString("forecastStartDate"),
                    forecastInfo.optString("forecastEndDate")
                )
            } else {
                // Clearing the text matters because rows are reused across binds.
                view.v_time_div?.visibility = View.GONE
                view.tv_time?.text = ""
            }

            // 是否有打卡 角标
            view.iv_daka?.visibility = if(item.optBoolean("hasDaKa")) View.VISIBLE else View.GONE

            // The held item is set only after the row is fully filled, then the row is reported
            // for exposure.
            view.holderObject = item
            cell.exposeView(view, cell.exposureTag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards every change to all three rows, including rows whose holderObject is null.
     */
    override fun parse(changeModel: DataChangeModel) {
        floorViews.forEachIndexed { _, floorView ->
            floorView.onCountChange(changeModel)
        }
    }

}
