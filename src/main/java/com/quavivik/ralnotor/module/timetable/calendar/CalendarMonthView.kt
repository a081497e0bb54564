package com.quavivik.ralnotor.module.timetable.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import app.proto.DensityUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.quavivik.ralnotor.R
import kotlin.math.min

/**
 * 日历月视图
 *
 * @constructor
 *
 * @param context 上下文
 */
class CalendarMonthView(context: Context) : MonthView(context) {

    //圆的半径
    private var circleRadius = 0

    //标识圆的半径
    private val schemeDotRadius = DensityUtils.dp2px(context, 2F).toFloat()

    //日期颜色
    private var dayColor: Int

    //選中當前日期顏色
    private var selectCurrentDayColor: Int

    //选择no当前日期颜色
    private var selectNoCurrentDayColor: Int

    //当前Day TxTColor
    private var currentDayTextColor: Int

    init {
        dayColor = context.resources.getColor(R.color.timetable_calendar_day_color)
        selectCurrentDayColor = context.resources.getColor(R.color.timetable_calendar_select_current_day_color)
        selectNoCurrentDayColor =  context.resources.getColor(R.color.timetable_calendar_select_no_current_day_color)
        currentDayTextColor = context.resources.getColor(R.color.timetable_calendar_current_day_txt_color)
        mCurDayTextPaint.color = context.resources.getColor(R.color.timetable_calendar_select_current_day_color)
    }

    /**
     * 计算圆的半径
     *
     */
    override fun onPreviewHook() {
       // The radius is 42% of the smaller of mItemWidth and mItemHeight, so the circle fits the cell; for example,
       // 100 and 80 give 33.
       circleRadius = (min(mItemWidth, mItemHeight) * 0.42).toInt()
    }

    /**
     * 绘制选中日期的背景圆
     *
     * @param canvas 画布
     * @param calendar 日历
     * @param x x坐标
     * @param y y坐标
     * @param hasScheme 是否标注
     * @return 始终返回 false
     */
    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        //设置圆的颜色
        if (calendar.isCurrentDay){
            mSelectedPaint.color = selectCurrentDayColor
        }else{
            mSelectedPaint.color = selectNoCurrentDayColor
        }
        //绘制圆
       val  currentDayX= (x + mItemWidth/2).toFloat()
        val currentDayY =  (mItemHeight/2 + y).toFloat()
        canvas.drawCircle(currentDayX, currentDayY, circleRadius.toFloat(), mSelectedPaint)

        //绘制下方的点
        if (hasScheme) {
            // The dot sits two thirds of the radius below the centre, inside the circle; a radius
            // of 33 puts it 22px below.
            val schemeDotCenterY = (y + mItemHeight / 2 + circleRadius * 2 / 3).toFloat()
            mSchemePaint.color = currentDayTextColor
            mSchemePaint.style = Paint.Style.FILL
            canvas.drawCircle(currentDayX, schemeDotCenterY, schemeDotRadius, mSchemePaint)
        }
        // Returning false is part of the MonthView contract for this hook, and this method never
        // returns anything else.
        return false
    }

    /**
     * 绘制标注点
     *
     * @param canvas 画布
     * @param calendar 日历
     * @param x x偏移
     * @param y y偏移
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        val schemeDotCenterX = (x + mItemWidth / 2).toFloat()
        val schemeDotCenterY = (y + mItemHeight / 2 + circleRadius * 2 / 3).toFloat()
        mSchemePaint.style = Paint.Style.FILL
        mSchemePaint.color = selectCurrentDayColor
        canvas.drawCircle(schemeDotCenterX, schemeDotCenterY, schemeDotRadius, mSchemePaint)
    }

    /**
     * 绘制文本
     *
     * @param canvas 画布
     * @param calendar 日
     * @param x x偏移
     * @param y y偏移
     * @param hasScheme 是否标注
     * @param isSelected 是否选中
     */
    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        // The text is moved 1px left of the cell centre.
        val pointX = (x + mItemWidth/2 - 1).toFloat()
        val pointY = (mTextBaseLine + y).toFloat()
        val text = calendar.day.toString()
        if (isSelected) {
            canvas.drawText(text, pointX, pointY, mSelectTextPaint)
        } else if (hasScheme) {
            // Text colour priority is current day first, then current month, then other months.
            canvas.drawText(text, pointX, pointY, if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mSchemeTextPaint else mOtherMonthTextPaint)
        } else {
            canvas.drawText(
                text,
                pointX,
                pointY,
                if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint
            )
        }
    }

}
