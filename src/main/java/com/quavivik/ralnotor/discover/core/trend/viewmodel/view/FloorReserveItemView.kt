/*
 * Base row for reservation items, which subclasses can reuse with another layout by overriding
 * getLayoutId. init inflates that layout and exposes its child views as public fields, so other
 * code fills them and sets holderObject. onCountChange then refreshes the count text only when the
 * event's changeId equals holderObject's contentId, reading the number from holderObject rather
 * than from the event.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavivik.ralnotor.discover.R

import app.proto.CountFormatUtils
import app.proto.DataChangeModel

import org.json.JSONObject

open class FloorReserveItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var tv_title: TextView? = null
    var tv_teacherName: TextView? = null
    var tv_count: TextView? = null
    var tv_time: TextView? = null
    var iv_cover: ImageView? = null
    var v_time_div: View? = null
    var iv_daka: ImageView? = null
    var holderObject: JSONObject? = null

    init {
        // getLayoutId runs inside the base constructor, so an override must not depend on subclass
        // fields, which are not yet initialised.
        View.inflate(context, getLayoutId(), this)
        tv_title = findViewById(R.id.list_item_coursename) as TextView?
        tv_teacherName = findViewById(R.id.list_item_teacher_name) as TextView?
        tv_count = findViewById(R.id.list_item_partakenumber) as TextView?
        tv_time = findViewById(R.id.list_item_time) as TextView?
        iv_cover = findViewById(R.id.list_item_image) as ImageView?
        v_time_div = findViewById(R.id.list_item_div)
        iv_daka = findViewById(R.id.list_item_daka) as ImageView?
    }

    open fun getLayoutId(): Int {
        return R.layout.discover_item_floor_reserve
    }

    fun onCountChange(countChange: DataChangeModel) {
        // With no holder data there is nothing to match an event against, so the event is ignored.
        holderObject ?: return

        if (countChange.changeId != holderObject?.optString("contentId")) {
            return
        }
        val studyNum = holderObject?.optLong("studyNum") ?: 0L

        Log.d("FloorReserveItemView", "refresh by: " + countChange.changeId + " , and we have found baseCell->childView: " + this + " , and studyNum: " + studyNum)

        // A studyNum of 0 or less shows the "none" text. A positive value goes through
        // CountFormatUtils and into the reserve-count format string.
        if (studyNum > 0) {
            tv_count?.text = String.format(
                    context.getString(R.string.discover_format_ancient_list_item_content_reserveCount),
                    CountFormatUtils.formatCountLong(context, studyNum)
            )
        } else {
            tv_count?.text = context.getString(R.string.discover_content_reservecount_none)
        }
    }
}
