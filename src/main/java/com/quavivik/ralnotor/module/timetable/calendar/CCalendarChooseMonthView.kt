/*
 * Provides a header row with previous and next month buttons and a year-month label, and acts as
 * the view side of a CalendarContract presenter. Clicks on the buttons are forwarded to the
 * presenter as onRefresh for the previous month and onLoadMore for the next. Calls coming back set
 * the label, pass selected dates to the OnDataSelectListener, and drive loading. showLoading
 * animates this view's own height between 0 and a 40dp target. When an animation ends, the
 * presenter is told whether the header is left open. Until setPresenter is called, clicks and
 * end-of-animation reports are dropped.
 */
package com.quavivik.ralnotor.module.timetable.calendar

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.CalendarContract
import app.proto.DensityUtils
import com.haibin.calendarview.Calendar
import com.quavivik.ralnotor.R

/**
 * 日历选择头部
 */
class CCalendarChooseMonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, CalendarContract.View2 {

    /**
     * Pixel height for the expanded state, computed once in initView; changing collapsedHeightDp
     * afterwards does not change it.
     */
    private var targetHeight = 0
    private var presenter: CalendarContract.Presenter? = null

    //LastMonthView
    private lateinit var lastMonthView: ImageView

    //NextMonthView
    private lateinit var nextMonthView: ImageView

    //日期
    private lateinit var dateTextView: TextView

    //头部高度的DP值
    private var collapsedHeightDp = 40F

    //高度动画
    private var heightAnimator: ValueAnimator? = null

    //日期选择回调
    private var dataSelectListener: OnDataSelectListener? = null

    /**
     * initView must not start an animation, because heightUpdateListener and animatorListener are
     * declared below and are not yet initialized when this block runs.
     */
    init {
        initView(context)
    }

    /**
     * 初始化View
     *
     * @param context 上下文信息
     */
    private fun initView(context: Context){
        // Inflated without a parent and then added with addView, so the default layout params of
        // this LinearLayout are used for it.
        val view = LayoutInflater.from(context).inflate(R.layout.timetable_calendar_header,null)
        lastMonthView = view.findViewById(R.id.iv_last_month)!!
        lastMonthView.setOnClickListener(this)
        nextMonthView = view.findViewById(R.id.iv_next_month)!!
        nextMonthView.setOnClickListener(this)
        dateTextView = view.findViewById(R.id.tv_date)!!
        targetHeight = DensityUtils.dp2px(context,collapsedHeightDp)
        addView(view)
    }

    /**
     * 选中的data
     *
     * @param listener 监听器
     */
    fun setOnDataSelectListener(listener: OnDataSelectListener){
        dataSelectListener = listener
    }

    /**
     * 设置 Presenter
     *
     * @param presenter 演示者
     */
    override fun setPresenter(presenter: CalendarContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * 展示选中的date
     *
     * @param currentDay 当前day
     */
    override fun showSelectedDate(currentDay: Calendar?, isClick:Boolean) {
         // The day is passed on unchanged, null included; nothing happens if no listener has been
         // set.
         dataSelectListener?.onDataSelect(currentDay, isClick)
    }

    /**
     * 設置當前年月
     *
     * @param currentYear 年份
     * @param currentMonth 月份
     */
    override fun setCurrentYearMonth(currentYear: Int?, currentMonth: Int?) {
        // A null year or month is passed as a null format argument.
        dateTextView.text =resources.getString(R.string.timetable_year_month,currentYear?.toString(),currentMonth?.toString())
    }

    override fun showLoading(isLoading: Boolean) {
        // true expands from 0 to targetHeight; false collapses from targetHeight to 0.
        animateHeight(isLoading)
    }

    /**
     * 執行高度動畫
     *
     * @param isLoading 為 true 時展開，否則收起
     */
    private fun animateHeight(isLoading: Boolean) {
        // Each call stops the previous animator without reporting its state, then builds a new one.
        heightAnimator?.removeAllListeners()
        heightAnimator?.cancel()
        // The new animation always starts from its fixed start value, not the current height; for
        // example, collapsing halfway through an expand first jumps to targetHeight.
        heightAnimator = if (isLoading){
            ValueAnimator.ofInt(0,targetHeight)
        }else{
            ValueAnimator.ofInt(targetHeight, 0)
        }
        heightAnimator?.addUpdateListener(heightUpdateListener)
        heightAnimator?.addListener(animatorListener)
        // The duration is 50 ms, so the height change is close to a jump.
        heightAnimator?.duration = 50
        heightAnimator?.start()
    }

    /**
     * 高度更新监听器
     */
    private val heightUpdateListener = ValueAnimator.AnimatorUpdateListener {
        // Reads the field instead of the callback's argument; this matches because listeners are
        // removed from any previous animator before it is replaced.
        val value =  heightAnimator?.animatedValue as Int
        // Requires the view to already have layout params from its parent before showLoading is
        // called.
        layoutParams.height = value
        requestLayout()
    }

    /**
     * 动画监听器
     */
    private val animatorListener = object : Animator.AnimatorListener{
        override fun onAnimationStart(animation: Animator) {}

        /**
         * 动画结束时通知高度状态
         *
         * @param animation 结束的动画
         */
        override fun onAnimationEnd(animation: Animator) {
            // An expand that finishes at targetHeight reports true, and a collapse that finishes
            // at 0 reports false.
            presenter?.onRefreshState(layoutParams.height != 0)
        }

        override fun onAnimationRepeat(animation: Animator) {}

        // Cancels done here reach this listener only if it is still attached, and both cancel
        // paths remove listeners first.
        override fun onAnimationCancel(animation: Animator) {
        }
    }

    /**
     * 监听View发生点击事件，并处理
     */
    override fun onClick(p0: View?) {
        // A null view or any other id is ignored.
        when(p0?.id){
            //上一个月
            R.id.iv_last_month -> presenter?.onRefresh()
            //下一个月
            R.id.iv_next_month -> presenter?.onLoadMore()
        }
    }

    /**
     * 选中的data行为回调
     */
    interface OnDataSelectListener{
        /**  选择 某一天或月份调用
         *
         * @param calender  选中的日期
         * @param isClick   是否点击
         */
        fun onDataSelect(calender: Calendar?, isClick: Boolean)
    }

    /**
     * 取消动画
     */
    fun cancelAnimation(){
        // Stops view animations and a running heightAnimator without reporting its state.
        clearAnimation()
        heightAnimator?.removeAllListeners()
        heightAnimator?.cancel()
    }
}
