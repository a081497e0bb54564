/*
 * Builds a three-by-three grid of bold category titles with no separators, spaced by margins
 * instead. createRow ignores the row position, so every row has the same layout, including any row
 * CategoryView adds when more data arrives. Each cell after the first in a row gets a left margin
 * of TOP_MARGIN_DP, and each row a top margin of half that. The cell background drawable is
 * applied at bind time, so a cell that CategoryView resets to white when empty shows no drawable
 * until it is bound again.
 */
package com.quavivik.ralnotor.discover.widget.category;

import android.content.Context;
import android.support.annotation.Nullable;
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
 * Description : 分类视图
 */

public class CategoryHeaderView extends CategoryView<CategoryData.Categories.CategoryEntity> {

    private final static int COLUMN_COUNT = 3;
    private final static int ROW_COUNT = 3;
    private final static int ROW_HEIGHT_DP = 36;
    private final static int TOP_MARGIN_DP = 20;
    private final static int SINGLE_COLUMN = 1;

    private int rowHeight;
    private int topMargin;
    private LinearLayout.LayoutParams headerParams;

    public CategoryHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initResources() {
        rowHeight = DensityUtils.dpToPx(getContext(), ROW_HEIGHT_DP);
        topMargin = DensityUtils.dpToPx(getContext(), TOP_MARGIN_DP);

        Logger.d("CategoryHeaderView", "hashCode = " + hashCode());
    }

    @Override
    protected void bindItem(TextView cell, CategoryData.Categories.CategoryEntity data) {
        bindHeaderTitle(cell, data);
    }

    @Override
    protected LinearLayout createRow(Position position) {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setLayoutParams(buildRows());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < COLUMN_COUNT; i++) {
            // The first cell is HEADER, the last FOOTER and the middle one CENTER; only HEADER
            // skips the left margin, which gives gaps between cells but none at the start of the
            // row.
            TextView cell = createTextCell(i == 0 ? Position.HEADER : (i == COLUMN_COUNT - 1 ? Position.FOOTER : Position.CENTER));
            rowLayout.addView(cell);
        }
        return rowLayout;
    }

    protected void bindHeaderTitle(TextView cell, CategoryData.Categories.CategoryEntity data) {
        cell.setBackgroundResource(R.drawable.discover_category_header_text_bg);
        cell.setText(data.getTitle());
    }

    private TextView createTextCell(Position position) {
        TextView cell = new TextView(getContext());
        LinearLayout.LayoutParams cellParams = createCellParams(position);
        cell.setLayoutParams(cellParams);

        cell.setPadding(10, 0, 10, 0);
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine();
        // Text size is in scaled pixels, while the padding above is in raw pixels.
        cell.setTextSize(14);
        cell.getPaint().setFakeBoldText(true);
        cell.setEllipsize(TextUtils.TruncateAt.END);
        cell.setTextColor(getContext().getResources().getColor(R.color.discover_list_item_title));
        cell.setOnClickListener(this);
        return cell;
    }

    private LinearLayout.LayoutParams createCellParams(Position position) {
        // A fresh params object per cell, because the margin depends on position, unlike the
        // shared row params.
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        switch (position) {
            case HEADER:
                cellParams.setMargins(0, 0, 0, 0);
                break;
            case CENTER:
            case FOOTER:
                cellParams.setMargins(topMargin, 0, 0, 0);
                break;
        }
        return cellParams;
    }

    /**
     * Returns one params object shared by every row and resets its top margin on each call; with
     * TOP_MARGIN_DP 20 at density 2, topMargin is 40 px and each row sits 20 px below the one
     * above.
     */
    private LinearLayout.LayoutParams buildRows() {
        if (null == headerParams) {
            headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        }
        headerParams.setMargins(0, topMargin / 2, 0, 0);
        return headerParams;
    }

    @Override
    protected int getRowCount() {
        return ROW_COUNT;
    }

    @Override
    protected int getColumnCount() {
        return COLUMN_COUNT;
    }

}
