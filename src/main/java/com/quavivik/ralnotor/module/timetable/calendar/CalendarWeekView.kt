/*
 * Draws each day cell of a week row in the calendar: a filled circle behind the selected day, a
 * small dot under days that carry a scheme, and the day number in a paint chosen by the day's
 * state. onPreviewHook sizes the circle from the cell before any cell is drawn. The circle, the
 * dot and the text each shift down by half of mTopOffset, so they stay lined up. Colours are read
 * from resources once, at construction. findCachedView keeps child views it has looked up in a
 * lazily created map until clearViewCache empties it.
 */
package com.quavivik.ralnotor.module.timetable.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.quavivik.ralnotor.R
import app.proto.DensityUtils
import java.util.HashMap

internal class CalendarWeekView(context: Context) : WeekView(context) {

    /**
     * Two dp converted to pixels once; both dot-drawing methods use this radius.
     */
    private val mDotRadius: Float = DensityUtils.dp2px(context, 2.0f).toFloat()
    /**
     * Set by onPreviewHook; it stays 0 until then, so a circle drawn earlier would have no size.
     */
    private var mRadius: Int = 0

    private var mDayColor: Int = context.resources.getColor(R.color.timetable_calendar_day_color)
    private var mSelectCurrentDayColor: Int = context.resources.getColor(R.color.timetable_calendar_select_current_day_color)
    private var mSelectNoCurrentDayColor: Int = context.resources.getColor(R.color.timetable_calendar_select_no_current_day_color)
    private var mCurrentDayTextColor: Int = context.resources.getColor(R.color.timetable_calendar_current_day_txt_color)

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Creates the map on first use and calls findViewById on a miss. A null result is stored, but
     * it reads back as null, so a missing id is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var result: View? = viewCache!![id]
        if (result == null) {
            result = findViewById(id)
            viewCache!![id] = result
        }
        return result
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onPreviewHook() {
        // Example: a 100 by 80 cell gives min 80, and 80 * 0.42 = 33.6, truncated to 33.
        mRadius = (Math.min(this.mItemWidth, this.mItemHeight) * 0.42).toInt()
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        if (calendar.isCurrentDay){
            this.mSelectedPaint.color = mSelectCurrentDayColor
        } else {
            this.mSelectedPaint.color = mSelectNoCurrentDayColor
        }
        val cx = x + this.mItemWidth / 2
        val cy = this.mItemHeight / 2 + this.mTopOffset / 2
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), this.mSelectedPaint)
        if (hasScheme) {
            // With mRadius 33, 2 * 33 / 3 = 22 px below the centre. This is the same offset
            // onDrawScheme uses, so the dot stays put when a day becomes selected.
            val dotCy = cy + 2 * mRadius / 3
            this.mSchemePaint.color = mCurrentDayTextColor
            this.mSchemePaint.style = Paint.Style.FILL
            canvas.drawCircle(cx.toFloat(), dotCy.toFloat(), mDotRadius, this.mSchemePaint)
        }
        // With the library's WeekView, false skips onDrawScheme for the selected cell, so the dot
        // is not drawn a second time in the other colour.
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        val cx = x + this.mItemWidth / 2
        val baseLineY = this.mItemHeight / 2 + mRadius * 2 / 3 + this.mTopOffset / 2
        this.mSchemePaint.style = Paint.Style.FILL
        this.mSchemePaint.color = mSelectCurrentDayColor
        canvas.drawCircle(cx.toFloat(), baseLineY.toFloat(), mDotRadius, this.mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        val baseLineY = this.mTextBaseLine + this.mTopOffset / 2
        // The cell's horizontal centre, moved one pixel left.
        val cx = x + this.mItemWidth / 2 - 1
        if (isSelected) {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baseLineY.toFloat(), this.mSelectTextPaint)
        } else if (hasScheme) {
            // For an unselected day the current-day paint comes first, then the scheme paint for
            // days of the current month, then the other-month paint.
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baseLineY.toFloat(), (if (calendar.isCurrentDay) this.mCurDayTextPaint else if (calendar.isCurrentMonth) this.mSchemeTextPaint else this.mOtherMonthTextPaint))
        } else {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baseLineY.toFloat(), (if (calendar.isCurrentDay) this.mCurDayTextPaint else if (calendar.isCurrentMonth) this.mCurMonthTextPaint else this.mOtherMonthTextPaint))
        }
    }
}
