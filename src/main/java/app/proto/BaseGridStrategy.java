/*
 * Supplies default sizes and views for the brief image grid: at most getSpanCount() cells, three
 * by default, each a cropped ImageView. Cells share a row by equal weight, while image, text and
 * spacer rows get explicit sizes. Subclasses change the grid mostly by overriding getSpanCount and
 * getLayoutParams, since getMaxCount, getItemParams and getParams all route through them.
 */
package app.proto;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout;
import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout;

/**
 * Base of the grid layout strategies of the brief image grids: up to getSpanCount() cells, each
 * sized by getLayoutParams(count, index); cells are plain cropped image views unless a subclass
 * makes its own.
 */
public abstract class BaseGridStrategy implements BriefImageDisplayLayout.LayoutStrategy {

    /**
     * Width 0 with weight 1 splits the row evenly: with three cells each takes a third of the
     * width, whatever count and index are.
     */
    public LinearLayout.LayoutParams getLayoutParams(int count, int index) {
        return createParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    public int getSpanCount() {
        return 3;
    }

    protected LinearLayout.LayoutParams createFullRowParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    protected LinearLayout.LayoutParams createParams(int width, int height, int weight) {
        return new LinearLayout.LayoutParams(width, height, weight);
    }

    @Override
    public GridDisplayLayout.GridImageItemView createItemView(Context context, int index) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new GridDisplayLayout.GridImageItemView(image, image, null);
    }

    @Override
    public LinearLayout.LayoutParams getItemParams(int count, int index) {
        return getLayoutParams(count, index);
    }

    @Override
    public int getMaxCount() {
        return getSpanCount();
    }

    @Override
    public LinearLayout.LayoutParams getImageParams(int width, int height) {
        // The width and height passed in are ignored; the image row always spans the full width
        // with content height.
        return createFullRowParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public TextView createTextView(Context context) {
        return new TextView(context);
    }

    @Override
    public LinearLayout.LayoutParams getSpacerParams(int width, int height) {
        // Unlike the image row, the spacer takes the given size as it is.
        return createFullRowParams(width, height);
    }

    @Override
    public LinearLayout.LayoutParams getTextParams() {
        return createFullRowParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LinearLayout.LayoutParams getParams(int index) {
        // Passes the span count as the count, so a subclass that sizes by count sees a full row
        // here even when fewer items exist.
        return getLayoutParams(getSpanCount(), index);
    }
}
