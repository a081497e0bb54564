/*
 * Shows a single row of three category title cells, 100 dp tall, with the divider drawable between
 * cells. Because the row count is 1, CategoryView builds one row and types it HEADER as the first
 * row. createRow ignores that type, so rows added when more than three items are set look
 * identical. Dimensions are converted from dp in initResources, which the base constructor calls
 * before building rows.
 */
package com.quavivik.ralnotor.discover.widget.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.discover.R;
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.CategoryData;

import app.proto.DensityUtils;
import app.proto.Logger;

/**
 * Description : 单行类型模板！
 */

public class CategorySingleView extends CategoryView<CategoryData.Categories.CategoryEntity> {

    private final static int SINGLE_ROW = 1;// 只有1行
    /**
     * The number of cells in the row, which is also returned as the column count.
     */
    private final static int ROW_COUNT = 3;// 单元格数
    private final static int SINGLE_SPAN = 1;
    private final static int ROW_HEIGHT_DP = 100;
    private final static int MARGIN_DP = 11;

    private int rowHeight;
    private int margin;
    private LinearLayout.LayoutParams rowParams;// 行布局
    private LinearLayout.LayoutParams cellParams;// 单元格布局
    private Drawable dividerDrawable;

    public CategorySingleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initResources() {
        rowHeight = DensityUtils.dpToPx(getContext(), ROW_HEIGHT_DP);
        margin = DensityUtils.dpToPx(getContext(), MARGIN_DP);
        dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.discover_vertical_divider_bg);

        Logger.d("CategorySingleView", "hashCode = " + hashCode());
    }

    @Override
    protected LinearLayout createRow(Position position) {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setLayoutParams(getRowParams());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        rowLayout.setDividerDrawable(dividerDrawable);
        // 只显示中间的
        rowLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Insets each divider by margin at its top and bottom ends, so it does not span the full
        // row height.
        rowLayout.setDividerPadding(margin);

        for (int i = 0; i < ROW_COUNT; i++) {
            TextView cell = createTextCell();
            rowLayout.addView(cell);
        }

        return rowLayout;
    }

    @Override
    protected void bindItem(TextView cell, CategoryData.Categories.CategoryEntity data) {
        cell.setText(data.getTitle());
    }

    private TextView createTextCell() {
        TextView cell = new TextView(getContext());
        LinearLayout.LayoutParams cellParams = getCellParams();
        cell.setLayoutParams(cellParams);

        cell.setPadding(10, 0, 10, 0);
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine();
        cell.setEllipsize(TextUtils.TruncateAt.END);
        cell.setTextSize(14);
        cell.setTextColor(getContext().getResources().getColor(R.color.discover_list_item_title));
        cell.setOnClickListener(this);
        return cell;
    }

    /**
     * One shared instance for all cells; width 0 with weight 1 divides the row into equal thirds.
     */
    private LinearLayout.LayoutParams getCellParams() {
        if (null == cellParams) {
            cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        }
        return cellParams;
    }

    private LinearLayout.LayoutParams getRowParams() {
        if (null == rowParams) {
            rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        }
        return rowParams;
    }

    @Override
    protected int getRowCount() {
        // With zero to three items setItemData keeps exactly one row; with four it computes two
        // and inserts a new row ahead of the existing one, since additions go before the last row.
        return SINGLE_ROW;
    }

    @Override
    protected int getColumnCount() {
        return ROW_COUNT;
    }
}
