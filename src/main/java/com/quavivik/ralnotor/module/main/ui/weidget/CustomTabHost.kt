/*
 * A FrameLayout that stacks a horizontal row of CustomTabView children over a full-size
 * CustomTabIndicatorView, so the indicator is drawn beneath the tabs. setTabs builds the row and,
 * after the first layout pass, sizes and places the indicator under the current tab through
 * postIndicatorUpdate. Taps and setCurrentTab share one flow. An unselected tab goes through
 * applySelection, which flips the mSelected flags, moves the indicator and fires the change
 * callback. A selected tab fires the repeat callback and, within 350 ms of the previous tap, the
 * double-click callback. The selected position survives recreation through SavedState, and the
 * first setCurrentTab after a restore reapplies that selection directly.
 */
package com.quavivik.ralnotor.module.main.ui.weidget

import android.content.Context
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.quavivik.ralnotor.R

/**
 * 自定义 Tab 布局，包含指示器动画和点击逻辑
 */
class CustomTabHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Tab 切换回调 */
    var mOnTabChangedCallback: ((position: Int, tag: String?) -> Unit)? = null

    /**
     * Set by applySelection; when true, the change callback is deferred to the indicator's
     * animation end instead of being fired at once.
     */
    private var atFirstTab = false
    private val doubleClickInterval = 350L

    /** Tab 双击回调 */
    var mOnTabDoubleClickCallback: ((position: Int, tag: String?) -> Unit)? = null

    /** Tab 重复选中回调 */
    var mOnTabRepeatCallback: ((position: Int, tag: String?) -> Unit)? = null

    private lateinit var indicatorContainer: LinearLayout
    private lateinit var indicatorView: CustomTabIndicatorView
    private lateinit var tabContainer: LinearLayout
    private lateinit var handler: Handler

    /**
     * Double-tap gate: true means no tap is waiting; false means a tap happened less than
     * doubleClickInterval milliseconds ago, so the next tap on the selected tab counts as a double
     * click.
     */
    private var tabClickPending = true
    /**
     * Posted with the doubleClickInterval delay to reopen the gate, so a tap arriving after 350 ms
     * is a plain repeat again.
     */
    private val resetClickGate = Runnable { if (!tabClickPending) tabClickPending = true }
    private var isScrollable: Boolean = false
    private var equalWidthTabs: Boolean = false
    private var indicatorPadding: Int = 0
    private var indicatorResId: Int = 0
    private var tabHorizontalPadding: Long = 0
    /**
     * Converted to pixels once here and passed as the first argument each time the indicator is
     * placed.
     */
    private var indicatorStartOffset: Float = 0f
    /**
     * Set by onRestoreInstanceState and consumed by the next setCurrentTab call.
     */
    private var pendingRestore = false
    private lateinit var wrapTabParams: LinearLayout.LayoutParams
    private lateinit var weightTabParams: LinearLayout.LayoutParams

    /** 当前选中位置 */
    var currentPosition: Int = 0
        private set

    init {
        val defaultPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f,
            resources.displayMetrics
        ).toInt()
        // Attributes are read by index, and the array is recycled right after reading.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTabHost)
        isScrollable = typedArray.getBoolean(6, false)
        equalWidthTabs = typedArray.getBoolean(5, false)
        indicatorPadding = typedArray.getDimensionPixelOffset(3, defaultPadding)
        indicatorResId = typedArray.getResourceId(4, R.drawable.cc_tab_icon_indicator)
        tabHorizontalPadding = typedArray.getInt(0, 100).toLong()
        typedArray.recycle()
        wrapTabParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        weightTabParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        indicatorStartOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 23f,
            resources.displayMetrics
        )
        // ViewGroups skip their own drawing by default; this flag lets the draw pass run for this
        // layout.
        setWillNotDraw(false)
        indicatorContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        indicatorView = CustomTabIndicatorView(context).apply {
            layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            indicatorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46f, resources.displayMetrics)
            indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
            indicatorTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, resources.displayMetrics)
            // Initial placement before any tab has been measured; postIndicatorUpdate replaces it
            // once the tabs are laid out.
            setCurrentPosition(0f, indicatorStartOffset)
        }
        indicatorContainer.addView(indicatorView)
        // Added before tabContainer, so the indicator sits below the tab views in z-order.
        addView(indicatorContainer)

        tabContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        addView(tabContainer)
        // Without a Looper argument this Handler binds to the looper of the thread that builds the
        // view, so gate resets and indicator updates run on that thread.
        handler = Handler()
    }

    /**
     * 设置 Tab 列表
     * @param customTabs Tab 数据列表
     */
    fun setTabs(customTabs: List<CustomTabVo>) {
        // Tabs are appended in list order; if several entries are marked selected, the last one
        // becomes currentPosition.
        for (tabVo in customTabs) {
            if (tabVo.mSelected) {
                currentPosition = tabVo.mTabPosition
            }
            val tabView = CustomTabView(context)
            tabView.setupView(tabVo)
            // Tapping an already selected tab reports a repeat and may report a double click;
            // tapping any other tab selects it. Example: a tap at 0 ms closes the gate, and a tap
            // at 200 ms on the same tab finds it closed and fires the double-click callback. A tap
            // at 400 ms would find the gate reopened and only report a repeat.
            tabView.setOnClickListener { v ->
                if (tabView.isTabSelected() == true) {
                    Log.e("CustomTabHost", "onTabChanged -> repeat choose position = ${tabVo.mTabPosition}")
                    mOnTabRepeatCallback?.invoke(tabVo.mTabPosition, tabVo.mTabTag)
                    if (tabClickPending) {
                        tabClickPending = false
                        handler.removeCallbacks(resetClickGate)
                        handler.postDelayed(resetClickGate, doubleClickInterval)
                    } else {
                        tabClickPending = true
                        Log.e("CustomTabHost", "onTabChanged -> double choose position = ${tabVo.mTabPosition}")
                        mOnTabDoubleClickCallback?.invoke(tabVo.mTabPosition, tabVo.mTabTag)
                    }
                } else {
                    // After selecting, the gate is closed, so a quick second tap on this now
                    // selected tab counts as a double click.
                    applySelection(tabVo.mTabPosition, tabVo.mTabTag ?: "")
                    tabClickPending = true
                    if (tabClickPending) {
                        tabClickPending = false
                        handler.removeCallbacks(resetClickGate)
                        handler.postDelayed(resetClickGate, doubleClickInterval)
                    }
                }
            }
            // Every tab shares one weighted params object with width 0 and weight 1, so the row
            // splits its width equally.
            tabView.layoutParams = weightTabParams
            tabView.id = tabVo.mIndicatorResId
            tabContainer.addView(tabView)
        }
        postInvalidate()
        // Tab bounds are only known after layout, so the indicator is placed from a one-shot
        // global layout listener that unregisters itself before acting.
        tabContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tabContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                postIndicatorUpdate(currentPosition)
            }
        })
    }

    /**
     * 更新指定位置的 Tab
     * @param vo Tab 数据
     * @param position 位置
     */
    fun updateTab(vo: CustomTabVo?, position: Int) {
        if (tabContainer.childCount <= 0) return
        val count = tabContainer.childCount
        // Indexes with no child and children that are not CustomTabView are skipped; only the
        // first match is updated, and nothing happens when no tab has that position.
        for (i in 0..count) {
            val child = tabContainer.getChildAt(i)
            if (child is CustomTabView && child.mTabPosition == position) {
                child.updateView(vo)
                return
            }
        }
    }

    /**
     * 通过 TAG 更新 Tab
     * @param vo 新 Tab 数据
     * @param tag 目标 Tab 的 TAG
     */
    fun updateTabByTag(vo: CustomTabVo?, tag: String?) {
        // Null or empty tags are ignored; the match against mTabTag is case-sensitive.
        if (tag.isNullOrEmpty()) return
        if (tabContainer.childCount <= 0) return
        val count = tabContainer.childCount
        for (i in 0..count) {
            val child = tabContainer.getChildAt(i)
            if (child is CustomTabView && tag.equals(child.mTabTag, false)) {
                child.updateView(vo)
                return
            }
        }
    }

    /**
     * 应用选中状态并更新指示器
     */
    private fun applySelection(position: Int, tag: String) {
        // If no tab was selected before, currentX stays 0 and is passed as the starting point of
        // the move.
        var currentX = 0f
        var targetX = 0f
        var oldTab: CustomTabView? = null
        var newTab: CustomTabView? = null
        if (tabContainer.childCount > 0) {
            val count = tabContainer.childCount
            for (i in 0..count) {
                val child = tabContainer.getChildAt(i)
                if (child is CustomTabView) {
                    if (child.mTabPosition == position) {
                        // Tabs other than the first shift the target left by indicatorPadding / 3,
                        // an integer division: a padding of 12 px moves it by 4 px.
                        targetX = if ((child.mTabPosition == 0)) {
                            computeTabCenter(child)
                        } else {
                            computeTabCenter(child) - indicatorPadding / 3
                        }
                        child.mCustomTabVo?.mSelected = true
                        newTab = child
                    } else if (child.isTabSelected()) {
                        currentX = computeTabCenter(child)
                        child.mCustomTabVo?.mSelected = false
                        oldTab = child
                    }
                }
            }
        }
        // The indicator moves first, then both tabs restyle from their updated mSelected flags.
        indicatorView.scrollToPosition(currentX, targetX)
        newTab?.applyTabStyle(newTab.mCustomTabVo)
        oldTab?.applyTabStyle(oldTab.mCustomTabVo)
        currentPosition = position
        atFirstTab = position == 0
        // For position 0 the change callback waits for the animation end instead; every other
        // position reports immediately.
        if (!atFirstTab) {
            mOnTabChangedCallback?.invoke(position, tag)
        }
        // The lambda reads atFirstTab when the animation ends, so it fires only if the latest
        // applySelection chose position 0.
        indicatorView.mAnimatorEndCallback = { if (atFirstTab) mOnTabChangedCallback?.invoke(0, tag) }
    }

    /**
     * 通过 Handler 更新指示器位置
     */
    private fun postIndicatorUpdate(position: Int) {
        handler.post {
            // Position is used as a child index here, so this relies on tabs having been added in
            // position order; out-of-range values are dropped.
            if (position < 0 || position >= tabContainer.childCount) return@post
            val child = tabContainer.getChildAt(position)
            if (child is CustomTabView) {
                // The indicator spans the tab text plus indicatorPadding on each side.
                indicatorView.indicatorWidth = child.mMeasureTextWidth + indicatorPadding * 2
                indicatorView.setCurrentPosition(indicatorStartOffset, computeTabCenter(child))
                requestLayout()
            }
        }
    }

    /**
     * Returns the left x of an indicator centered on the tab. With left 100, right 300, text width
     * 60 and padding 12, it gives (400 - 60) / 2 - 12 = 158, and the 84 px wide indicator then
     * runs to 242, centered at 200.
     */
    private fun computeTabCenter(tab: CustomTabView): Float {
       return  ((tab.right + tab.left) - tab.mMeasureTextWidth) / 2 - indicatorPadding.toFloat()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the SavedState produced by onSaveInstanceState; the parent state is unwrapped
        // before the position is applied.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        currentPosition = savedState.selectedPosition
        Log.e("CustomTabHost", "onRestoreInstanceState -> currentPosition = $currentPosition")
        postIndicatorUpdate(currentPosition)
        // Only the indicator is moved here; tab styles wait until setCurrentTab consumes this
        // flag.
        pendingRestore = true
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        // Only the selected position is persisted; tab data is not part of this state.
        savedState.selectedPosition = currentPosition
        Log.e("CustomTabHost", "onSaveInstanceState   -> currentPosition = $currentPosition")
        return savedState
    }

    /**
     * 程序化设置当前选中 Tab
     */
    fun setCurrentTab(i: Int) {
        // i is a child index; invalid indexes and non-tab children are ignored.
        if (i < 0 || i >= tabContainer.childCount) return
        val childAt = tabContainer.getChildAt(i)
        if (childAt !is CustomTabView) return
        // Right after a restore, the selection is applied unconditionally, bypassing the repeat
        // and double-click handling and leaving the gate untouched.
        if (pendingRestore) {
            pendingRestore = false
            applySelection(childAt.mTabPosition, childAt.mTabTag ?: "")
            return
        }
        val newTab = childAt
        // Follows the same repeat and double-click flow as a tap, so programmatic calls share the
        // gate with user taps.
        if (newTab.isTabSelected() == true) {
            Log.d("CustomTabHost", "onTabChanged -> repeat choose position = ${newTab.mTabPosition}")
            mOnTabRepeatCallback?.invoke(newTab.mTabPosition, newTab.mTabTag)
            if (tabClickPending) {
                tabClickPending = false
                handler.removeCallbacks(resetClickGate)
                handler.postDelayed(resetClickGate, doubleClickInterval)
            } else {
                tabClickPending = true
                Log.d("CustomTabHost", "onTabChanged -> double choose position = ${newTab.mTabPosition}")
                mOnTabDoubleClickCallback?.invoke(newTab.mTabPosition, newTab.mTabTag)
            }
            return
        }
        applySelection(newTab.mTabPosition, newTab.mTabTag ?: "")
        tabClickPending = true
        if (tabClickPending) {
            tabClickPending = false
            handler.removeCallbacks(resetClickGate)
            handler.postDelayed(resetClickGate, doubleClickInterval)
        }
    }

    /**
     * 保存状态
     */
    private class SavedState : View.BaseSavedState {
        var selectedPosition: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads fields in the same order writeToParcel writes them: parent state first, then the
         * position.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            selectedPosition = `in`.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedPosition)
        }

        internal class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                return createState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return newStateArray(size)
            }

            fun createState(source: Parcel): SavedState {
                return SavedState(source)
            }

            fun newStateArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which the Parcelable machinery looks up
             * by name when recreating the state.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }
}
