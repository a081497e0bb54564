/*
 * Builds a three-by-three grid of category titles on top of CategoryView, which creates the rows
 * through createRow and fills the cells through bindItem. Row height and divider margin are
 * converted from dp once in initResources, before any row is built. Every row reuses one cached
 * LayoutParams object, and so does every cell. Cells are split by vertical separators in two ways:
 * the middle row uses the LinearLayout divider drawable, while the first and last rows get
 * explicit one-pixel views that stop short of the outer edge by a margin.
 */
package com.quavivik.ralnotor.discover.widget.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.discover.R;
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.CategoryData;

import app.proto.DensityUtils;
import app.proto.Logger;

public class CategoryContentView extends CategoryView<CategoryData.Categories.CategoryEntity> {

    /**
     * Also returned as the column count, so CategoryView maps data index 4 to row 1, column 1 and
     * index 8 to the last cell.
     */
    private final static int CELLS_PER_ROW = 3;// 每行显示个数
    private final static int ROW_COUNT = 3;
    private final static int SINGLE_SPAN = 1;
    private final static int ITEM_HEIGHT_DP = 50;
    private final static int MARGIN_DP = 11;

    /**
     * rowHeight and margin are pixel values for the current screen density; they must be set
     * before getRowParams first runs, because the cached row params keep the height they were
     * built with.
     */
    private int rowHeight;
    private int margin;
    private LinearLayout.LayoutParams rowParams;
    private LinearLayout.LayoutParams cellParams;
    private Drawable dividerDrawable;

    public CategoryContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initResources() {
        rowHeight = DensityUtils.dpToPx(getContext(), ITEM_HEIGHT_DP);
        dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.discover_vertical_divider_bg);
        margin = DensityUtils.dpToPx(getContext(), MARGIN_DP);

        Logger.d("CategoryContentView", "hashCode = " + hashCode());
    }

    @Override
    protected void bindItem(TextView cell, CategoryData.Categories.CategoryEntity data) {
        bindTitle(cell, data);
    }

    @Override
    protected LinearLayout createRow(Position position) {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setLayoutParams(getRowParams());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Only the middle row uses the drawable divider; the first and last rows get divider views
        // from fillRow instead, so no row shows both kinds.
        switch (position) {
            case CENTER:
                rowLayout.setDividerDrawable(this.dividerDrawable);
                // 只显示中间的
                rowLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                break;
        }
        fillRow(rowLayout, position);
        return rowLayout;
    }

    /**
     * For header and footer rows this yields cell, divider, cell, divider, cell, five children in
     * all; CategoryView counts only TextView children when binding, so the divider views never
     * shift data indices.
     */
    private LinearLayout fillRow(LinearLayout rowLayout, Position position) {
        for (int i = 0; i < CELLS_PER_ROW; i++) {
            TextView cell = createTextCell();
            rowLayout.addView(cell);

            if (position == Position.CENTER) {
                continue;
            }

            // Stops after the last cell so no divider trails the row.
            if (i == CELLS_PER_ROW - 1) {
                break;
            }

            View divider = null;
            switch (position) {
                case HEADER:
                    divider = createDivider(createDividerParams(Position.HEADER));
                    break;
                case FOOTER:
                    divider = createDivider(createDividerParams(Position.FOOTER));
                    break;
            }
            if (null != divider) {
                rowLayout.addView(divider);
            }
        }

        return rowLayout;
    }

    protected void bindTitle(TextView cell, CategoryData.Categories.CategoryEntity data) {
        cell.setText(data.getTitle());
    }

    private TextView createTextCell() {
        TextView cell = new TextView(getContext());
        LinearLayout.LayoutParams cellParams = getCellParams();
        cell.setLayoutParams(cellParams);

        // Padding is in raw pixels, while the text size of 14 is in scaled pixels.
        cell.setPadding(10, 0, 10, 0);
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine();
        cell.setEllipsize(TextUtils.TruncateAt.END);
        cell.setTextSize(14);
        cell.setTextColor(getContext().getResources().getColor(R.color.discover_list_item_title));
        cell.setOnClickListener(this);
        return cell;
    }

    private View createDivider(LinearLayout.LayoutParams dividerParams) {
        View divider = new View(getContext());
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundResource(R.color.discover_category_color);
        return divider;
    }

    private LinearLayout.LayoutParams createDividerParams(Position position) {
        // One pixel wide and as tall as the row; the margin shortens it at the outer edge only, at
        // the top for the first row and at the bottom for the last.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);

        switch (position) {
            case HEADER:
                lp.setMargins(0, margin, 0, 0);
                break;
            case FOOTER:
                lp.setMargins(0, 0, 0, margin);
                break;
        }

        return lp;
    }

    /**
     * A single instance shared by every cell; width 0 with weight 1 makes the three cells split
     * equally the row width left over after the dividers.
     */
    private LinearLayout.LayoutParams getCellParams() {
        if (null == cellParams) {
            cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        }
        return cellParams;
    }

    /**
     * Shared by every row, including CENTER rows that CategoryView adds later when more data is
     * set.
     */
    private LinearLayout.LayoutParams getRowParams() {
        if (null == rowParams) {
            rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        }
        return rowParams;
    }

    @Override
    protected int getRowCount() {
        return ROW_COUNT;
    }

    @Override
    protected int getColumnCount() {
        return CELLS_PER_ROW;
    }
}
