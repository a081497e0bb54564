/*
 * Caps its own measured height at a styled maxHeight and fills itself with views supplied by a
 * GridAdapter. Each fill call first clears all children and adds the adapter's optional header. It
 * then has the adapter create each item view, adds that view, and has the adapter bind it.
 * setGridAdapter also splits items into horizontal rows of gridSize, pads the last row with
 * unbound cells and reports clicks with each item's position.
 */
package com.quavivik.ralnotor.comment.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivik.ralnotor.comment.R
import kotlin.jvm.JvmOverloads

open class GridDisplayLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Zero, the value used when the attribute is absent, turns off the height cap in onMeasure.
     */
    private var maxHeight: Float  = 0F

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.cc_comment_BriefImageDisplayLayout)
        maxHeight = array.getDimension(R.styleable.cc_comment_BriefImageDisplayLayout_cc_comment_maxHeight, 0F)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var finalHeightSpec = heightMeasureSpec
        if (maxHeight > 0) {
            var mode = MeasureSpec.getMode(heightMeasureSpec)
            var size = MeasureSpec.getSize(heightMeasureSpec)
            // An unspecified parent becomes AT_MOST maxHeight. An AT_MOST or EXACTLY size above
            // the cap is lowered but keeps its mode, so EXACTLY 500 with maxHeight 300 becomes
            // EXACTLY 300.
            if (mode == MeasureSpec.UNSPECIFIED) {
                size = maxHeight.toInt()
                mode = MeasureSpec.AT_MOST
            } else if (size > maxHeight) {
                size = maxHeight.toInt()

            }
            finalHeightSpec = MeasureSpec.makeMeasureSpec(size, mode)
        }

        super.onMeasure(widthMeasureSpec, finalHeightSpec)

    }


    fun setAdapter(adapter: GridAdapter?) {
        removeAllViews()

        if (adapter == null) {
            return
        }

        adapter.createHeaderView(context)?.let {
            addView(it.first, it.second)
        }

        for (i in 0 until adapter.getItemCount()) {
            val item = adapter.createItemView(i, context)
            // Each item is added before it is bound, and this path sets no click listener.
            addView(item.first.rootView, item.second)

            adapter.bindItemView(i, item.first)
        }
    }


    fun setGridAdapter(adapter: GridAdapter?, gridSize: Int, itemClickListener: (View, Int) -> Unit) {
        removeAllViews()

        if (adapter == null) {
            return
        }

        orientation = VERTICAL

        adapter.createHeaderView(context)?.let {
            addView(it.first, it.second)
        }

        var currentLine = LinearLayout(context).apply {
            orientation = HORIZONTAL
        }

        addView(currentLine, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val realSize = adapter.getItemCount()

        // When all items fit in one row, they go into the single row already added, this layout
        // itself switches to horizontal, and the row-splitting below is skipped.
        if (realSize <= gridSize) {
            orientation = HORIZONTAL
            for (i in 0 until adapter.getItemCount()) {
                // A failing item is printed and skipped, and the remaining items are still added.
                try {
                    val item = adapter.createItemView(i, context)

                    currentLine.addView(item.first.rootView, item.second)
                    adapter.bindItemView(i, item.first)

                    item.first.rootView.setOnClickListener {
                        itemClickListener(it, i)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }

        // 需要生成似L型布局
        val remainder = realSize % gridSize

        // For a positive gridSize this is gridSize minus remainder, the number of blank cells
        // needed to fill the last row. It equals gridSize when the count divides evenly.
        val reminderLeavedNumber = Math.abs(remainder - gridSize)

        // This is the total cell count, rounded up to a multiple of gridSize: 7 items with
        // gridSize 3 give remainder 1, 2 blanks and 9 cells in three rows.
        val rows = (realSize + (if (reminderLeavedNumber == gridSize) 0 else reminderLeavedNumber))

        for (i in 0 until rows) {
            try {
                // createItemView receives the column index, while binding and click callbacks use
                // the real item index i.
                val virtualIndex = i % gridSize

                val item = adapter.createItemView(virtualIndex, context)

                // Every gridSize cells a new row starts; the first row was added before the loop.
                if ((i % gridSize) == 0 && i != 0) {
                    // 新的一行
                    currentLine = LinearLayout(context).apply {
                        orientation = HORIZONTAL
                    }
                    addView(currentLine, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                }
                currentLine.addView(item.first.rootView, item.second)

                // Cells past the last item, such as cells 7 and 8 in the example, are added to the
                // row but never bound and never made clickable.
                if (i <= realSize - 1) {
                    adapter.bindItemView(i, item.first)

                    item.first.rootView.setOnClickListener {
                        itemClickListener(it, i)
                    }
                } else {
                    Log.d(TAG, "size: $realSize, total: $rows holder: $i")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    companion object {
        protected val TAG: String = "ImageGridDisplayLayout"

        fun getTag(): String = TAG
    }

    /**
     * Supplies the header, the item count and the item views. Every created view is added as a
     * child, so each call must return a view that has no parent yet.
     */
    interface GridAdapter {
        fun createHeaderView(context: Context): Pair<TextView, LinearLayout.LayoutParams?>?

        fun getItemCount(): Int


        fun createItemView(position: Int, context: Context): Pair<GridImageItemView, LinearLayout.LayoutParams?>

        fun bindItemView(position: Int, holder: GridImageItemView)
    }

    /**
     * Holds an item's root view, which is the view added to the row and given the click listener,
     * plus the image view and optional text view used when binding.
     */
    data class GridImageItemView(val rootView: View,
                                 val imageView: ImageView,
                                 val textView: TextView? = null)
}
