/*
 * Lays out a vertical stack of horizontal rows of TextView cells and binds a list to them in
 * row-major order, with subclasses supplying dimensions, row layouts and per-cell binding. The
 * constructor calls initResources and then builds getRowCount rows, typing them HEADER, CENTER or
 * FOOTER by position. setItemData resizes the stack to fit the data while keeping the last row at
 * the end, parks removed rows in a small cache for reuse, then binds every shown cell. Clicks on
 * cells with bound data reach the listener together with the click type from the last setItemData
 * call.
 */
package com.quavivik.ralnotor.discover.widget.category;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.discover.R;

import java.util.ArrayList;
import java.util.List;

import app.proto.Logger;

public abstract class CategoryView<T> extends LinearLayout implements View.OnClickListener {

    private final static int MAX_RECYCLED_ROWS = 3;// 行布局缓存

    private OnItemClickListener itemClickListener;
    private List<LinearLayout> rows = new ArrayList<>();
    /**
     * Holds at most MAX_RECYCLED_ROWS detached rows; rows removed beyond that are dropped.
     */
    private List<LinearLayout> recycledRows = new ArrayList<>(MAX_RECYCLED_ROWS);

    private int clickType;

    // 行类型
    public enum Position {
        HEADER, CENTER, FOOTER
    }

    public CategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs before subclass field initializers and constructor bodies, so everything createRow
        // needs must be set up here in initResources.
        initResources();
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        recycledRows.clear();

        int rowCount = getRowCount();

        for (int i = 0; i < rowCount; i++) {
            Position rowType;

            // With one row the first check wins, so a lone row is HEADER; with two rows there is
            // no CENTER row.
            if (i == 0) {
                rowType = Position.HEADER;
            } else if (i == rowCount - 1) {
                rowType = Position.FOOTER;
            } else {
                rowType = Position.CENTER;
            }
            LinearLayout row = createRow(rowType);
            rows.add(row);
            addView(row);
        }

        Logger.d("CategoryView", "hashCode = " + hashCode());
    }

    /**
     * 根据行列 定位 item 位置
     */
    private int computeItemIndex(int row, int column) {
        // Row-major order: with three columns, row 2, column 1 gives index 7.
        return row * getColumnCount() + column;
    }

    /**
     * 绑定行数据 直接遍历所有行 显示所有数据！
     * 子类自己选择显示！
     *
     * @param rowCount 显示几行
     */
    private void bindRows(List<T> data, int rowCount) {
        int dataCount = data.size();

        for (int i = 0; i < rowCount; i++) {
            LinearLayout row = rows.get(i);
            int childCount = row.getChildCount();

            int position = 0;
            // position counts only TextView children, so divider views in a row do not consume
            // data indices.
            for (int ci = 0; ci < childCount; ci++) {
                View child = row.getChildAt(ci);
                if (child instanceof TextView) {
                    TextView cell = (TextView) child;
                    int dataIndex = computeItemIndex(i, position++);

                    // Cells past the end of the data are cleared and given a null tag, which makes
                    // onClick ignore them.
                    if (dataIndex < dataCount) {
                        cell.setTag(data.get(dataIndex));
                        bindItem(cell, data.get(dataIndex));
                    } else {
                        // 数据无效
                        cell.setTag(null);
                        cell.setText("");
                        cell.setBackgroundResource(R.color.discover_white);
                    }

                }
            }
        }
    }

    /**
     * 设置数据, 按数据量增减行后绑定.
     */
    public void setItemData(List<T> data, int clickType) {
        if (null == data) {
            return;
        }

        this.clickType = clickType;
        int columnCount = getColumnCount();
        int dataCount = data.size();
        // Rounds the row count up: 7 items in 3 columns gives 2 full rows plus a remainder of 1,
        // so 3 rows; 0 items still keeps 1 row.
        int surplus = dataCount % columnCount;
        int rowCount = dataCount / columnCount;// 显示的行数
        int rowSize = rows.size();// 当前已有行数

        if (dataCount == 0) {
            rowCount = 1;
        } else if (surplus != 0) {
            ++rowCount;
        }
        // 只展示 rowCount 行

        if (rowSize > rowCount) {
            // 移除多余的  header -- footer 缓存 footer 上一个
            for (int i = 0, targetCount = rowSize - rowCount; i < targetCount; i++) {
                // Each pass removes the entry second from the end of rows, so the last row stays
                // in place while the rows before it shrink.
                LinearLayout row = rows.remove(rows.size() - 2);
                removeView(row);

                if (recycledRows.size() < MAX_RECYCLED_ROWS) {
                    recycledRows.add(row);
                }
            }
        } else if (rowSize < rowCount) {
            // 补足显示复用
            int targetRow = rowCount - rowSize;
            // Takes cached rows from the end of the cache first, then creates CENTER rows once the
            // cache is empty; each one goes just before the last row, both in rows and among the
            // child views.
            for (int i = 0, recycledCount = recycledRows.size(), recycledIndex = recycledCount; i < targetRow; i++) {
                LinearLayout row;
                if (i < recycledCount) {
                    row = recycledRows.remove(--recycledIndex);
                } else {
                    row = createRow(Position.CENTER);
                }
                rows.add(rows.size() - 1, row);
                addView(row, rowSize + i - 1);
            }
        }
        // Binds only the first rowCount rows, which after resizing is every row in rows.
        bindRows(data, rowCount);
    }

    @Override
    public void onClick(View v) {
        // The tag is the bound data item, so the listener can read it from the cell; a null tag
        // marks an empty cell.
        if (null == v.getTag()) {
            Logger.d("CategoryView", "abandon click event...");
            return;
        }
        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, clickType);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // ----------------- abstract methods

    protected abstract void initResources();

    protected abstract void bindItem(TextView cell, T data);

    protected abstract LinearLayout createRow(Position rowType);

    protected abstract int getRowCount();

    protected abstract int getColumnCount();

    // ---------------- interfaces

    /**
     * item 点击监听
     */
    public interface OnItemClickListener {

        /**
         * cell 点击
         */
        void onItemClick(View cell, int clickType);
    }
}
