/*
 * Horizontal strip of cards, one or more rows high, with a scroll indicator and optional header
 * and footer banners. prepareCard must run before bindData: it stores the LinearScrollCard and
 * sets the row count and the indicator's travel, and bindData returns early without it. bindData
 * wires the card's adapter, pool and spacing into the RecyclerView, sums column widths into
 * contentWidth, sizes the strip, may restore the saved offset, and adds banner views from the
 * shared holder pool. While the strip is bound, the scroll listener stores each scroll step in the
 * card and moves the indicator. unbindData undoes this and returns the banner holders to the pool.
 */
package com.quavivik.ralnotor.discover.core.trend.card.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.discover.R;

import app.proto.CardHolder;
import app.proto.ContainerEngine;
import app.proto.CellBindingView;
import app.proto.ContentCard;
import app.proto.LinearScrollCard;
import app.proto.StyleUtils;

import java.util.ArrayList;
import java.util.List;

public class IconLinearScrollView extends LinearLayout implements CellBindingView {
    private RecyclerView recyclerView;
    private View indicator;
    private View indicatorContainer;
    private float maxTranslation = 0f;
    private float contentWidth = 0f;
    private LinearScrollCard linearCard;
    private GridLayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Banner holders added by obtainHolderView. recycleHolders returns them to the pool and
     * empties this list.
     */
    private List<CardHolder> attachedHolders = new ArrayList<>();


    /**
     * The distance is kept on the card, not the view, so it survives unbinding and bindData can
     * restore it later.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (linearCard == null) {
                return;
            }

            linearCard.scrolledDistance += dx;
            if (linearCard.showIndicator && contentWidth > 0) {
                // With maxTranslation 60 and contentWidth 600, a scroll of 300 gives 30. Rounding
                // and clamping keep the result a whole number from 0 to 60.
                float translationX = linearCard.scrolledDistance * maxTranslation / contentWidth;
                translationX = (int) (translationX + 0.5);
                translationX = Math.min(translationX, maxTranslation);
                translationX = Math.max(0f, translationX);
                indicator.setTranslationX(translationX);
            }
        }
    };

    public IconLinearScrollView(Context context) {
        this(context, null);
    }

    public IconLinearScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconLinearScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.discover_item_icon_tangram_linearscrollview, this);
        setClickable(true);

        recyclerView = (RecyclerView) findViewById(R.id.tangram_linearscrollview_container);
        // In a horizontal grid the span count is the number of rows, so this starts as a single
        // row.
        layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        indicator = findViewById(R.id.tangram_linearscrollview_indicator);
        indicatorContainer = findViewById(R.id.tangram_linearscrollview_indicator_container);

        maxTranslation = StyleUtils.dp2px(34.0);
    }

    @Override
    public void prepareCard(ContentCard item) {
        if (item instanceof LinearScrollCard) {
            linearCard = (LinearScrollCard) item;

            if (linearCard.spanCount > 1) {
                layoutManager.setSpanCount(linearCard.spanCount);
            } else {
                layoutManager.setSpanCount(1);
            }

            // The indicator moves until its right edge meets the container's, for example a 100
            // container minus a 40 indicator gives 60.
            maxTranslation = (float) (linearCard.containerWidth - linearCard.indicatorWidth);
        }
    }

    @Override
    public void bindData(ContentCard item) {
        if (linearCard == null) {
            return;
        }

        recyclerView.setRecycledViewPool(linearCard.getRecycledViewPool());

        // The old decoration is removed first so offsets don't stack across binds. When
        // itemSpacing is not positive, none is added back.
        recyclerView.removeItemDecoration(itemDecoration);
        if (linearCard.itemSpacing > 0) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(0, 0, 0, 0);
                    int total = linearCard.items.size();
                    int pos = (Integer) view.getTag(R.id.TANGRAM_LINEAR_SCROLL_POS);
                    // pageCount is the number of columns: 5 items in 2 rows give 3.
                    int pageCount = (int) Math.ceil(linearCard.items.size() * 1f / linearCard.spanCount);
                    boolean isLast = false;
                    if ((pos + 1) % pageCount == 0) {
                        isLast = true;
                    }
                    if (pos == total - 1) {
                        isLast = true;
                    }

                    // Neighbours share the spacing in halves. With 5 items in 1 row, position 0
                    // gets a right half, position 4 a left half, and positions 1 to 3 get both.
                    if (pos % pageCount == 0) {
                        outRect.right = (int) (linearCard.itemSpacing / 2.0);
                    } else if (isLast) {
                        outRect.left = (int) (linearCard.itemSpacing / 2.0);
                        // With 5 items in 2 rows, the last item (position 4) passes this test and
                        // gets a right half as well.
                        if ((linearCard.spanCount > 1) && (total % linearCard.spanCount == 1) && (pos == total - 1)) {
                            outRect.right = (int) (linearCard.itemSpacing / 2.0);
                        }
                    } else {
                        outRect.left = (int) (linearCard.itemSpacing / 2.0);
                        outRect.right = (int) (linearCard.itemSpacing / 2.0);
                    }
                }
            };
            recyclerView.addItemDecoration(itemDecoration);
        }

        // start offset of every column, used to restore the scroll position
        float[] positions = null;
        if (linearCard.items != null && linearCard.items.size() > 0) {
            int count = linearCard.items.size();
            if (linearCard.spanCount > 1) {
                count = (int) Math.ceil(count * 1f / linearCard.spanCount);
            }
            positions = new float[count];
            for (int i = 0; i < count; ++i) {
                int j = i * linearCard.spanCount;
                j = linearCard.getItemIndex(j);
                // The start offset is taken before this column's width is added. With itemWidth
                // 100, spacing 10 and no margins, three columns start at 0, 100 and 210, and the
                // total is 320. The sum builds on the current contentWidth, which only unbindData
                // resets to zero.
                positions[i] = contentWidth;
                ContentCard linearScrollItem = linearCard.items.get(j);

                if ((linearScrollItem.style != null) && (linearScrollItem.style.margin.length > 0)) {
                    // Indices 1 and 3 are the right and left margins, the same order addHeader
                    // uses.
                    contentWidth = contentWidth + linearScrollItem.style.margin[1] + linearScrollItem.style.margin[3];
                }

                if (!Double.isNaN(linearCard.itemWidth)) {
                    // A per-item pageWidth overrides itemWidth, but only when itemWidth is set; if
                    // it is NaN, the column adds no width.
                    if (linearScrollItem.json.has("pageWidth")) {
                        contentWidth += StyleUtils.parseSize(linearScrollItem.json.optString("pageWidth"), 0);
                    } else {
                        contentWidth += linearCard.itemWidth;
                    }
                }
                if (i > 0 && linearCard.itemSpacing > 0) {
                    contentWidth += linearCard.itemSpacing;
                }
            }
        }

        // only the part wider than the screen is scrollable
        contentWidth -= getScreenSize();
        ViewGroup.LayoutParams scrollLayoutParams = recyclerView.getLayoutParams();
        // Height is itemHeight times rows plus rowSpacing between rows, so 80, 2 rows and spacing
        // 10 give 170. A span count of 0 counts as one row.
        if (!Double.isNaN(linearCard.itemHeight)) {
            if (linearCard.spanCount == 0) {
                scrollLayoutParams.height = (int) (linearCard.itemHeight + 0.5);
            } else {
                scrollLayoutParams.height = (int) (linearCard.itemHeight * linearCard.spanCount + 0.5);
            }

            if (linearCard.spanCount > 1 && linearCard.rowSpacing > 0) {
                scrollLayoutParams.height += (int) ((linearCard.spanCount - 1) * linearCard.rowSpacing + 0.5);
            }
        }
        recyclerView.setLayoutParams(scrollLayoutParams);
        recyclerView.setAdapter(linearCard.adapter);

        // With 320 of content on a 1080-pixel screen, contentWidth is -760, so the indicator is
        // hidden and the scroll listener leaves it alone.
        if (linearCard.showIndicator && contentWidth > 0) {
            tintBackground(indicator, linearCard.indicatorColor);
            tintBackground(indicatorContainer, linearCard.containerColor);
            setChildLayout(indicator, (int) Math.round(linearCard.indicatorWidth), (int) Math.round(linearCard.indicatorHeight), 0);
            setChildLayout(indicatorContainer, (int) Math.round(linearCard.containerWidth), (int) Math.round(linearCard.indicatorHeight),
                    (int) Math.round(linearCard.indicatorTopMargin));
            indicatorContainer.setVisibility(VISIBLE);
        } else {
            indicatorContainer.setVisibility(GONE);
        }

        // Added on every bind and removed in unbindData, so the two calls must alternate.
        recyclerView.addOnScrollListener(scrollListener);
        setBackgroundColor(linearCard.backgroundColor);

        // findPageIndex picks the first column starting at or past the saved distance, and that
        // column is placed at its start minus the distance. With starts 0, 100 and 210 and a
        // distance of 150, column 2 lands 60 pixels from the start edge.
        if (linearCard.restoreScroll && positions != null) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            int offSet = (int) (positions[findPageIndex(positions)] - linearCard.scrolledDistance);
            gridLayoutManager.scrollToPositionWithOffset(findPageIndex(positions)  * linearCard.spanCount, offSet);
        }

        // With start or end padding, clipping is turned off so items can draw into the padding.
        // Otherwise the defaults are restored, because a reused view may still carry the previous
        // card's settings.
        if (linearCard.paddingStart > 0 || linearCard.paddingEnd > 0) {
            setPadding(linearCard.paddingStart, 0, linearCard.paddingEnd, 0);
            setClipToPadding(false);
            setClipChildren(false);
        } else {
            setPadding(0, 0, 0, 0);
            setClipToPadding(true);
            setClipChildren(true);
        }

        // Old banner holders go back to the pool before new ones are taken, so binding again
        // doesn't stack headers or footers.
        recycleHolders(linearCard);
        addHeader(linearCard.header);
        addFooter(linearCard.footer);
    }

    private void setChildLayout(View view, int width, int height, int topMargin) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        if (topMargin > 0) {
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = topMargin;
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).topMargin = topMargin;
            }
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns the first column starting at or past scrolledDistance, or the last column if every
     * column starts before it. Returns 0 when there is no card or no positions.
     */
    private int findPageIndex(float[] positions) {
        if (linearCard == null || positions == null || positions.length <= 0) {
            return 0;
        }

        for (int i = 0; i < positions.length; ++i) {
            if (positions[i] >= linearCard.scrolledDistance) {
                return i;
            }
        }

        return positions.length - 1;
    }

    /**
     * Resetting contentWidth lets the next bind sum from zero. With linearCard cleared, the scroll
     * listener and bindData do nothing until prepareCard runs again.
     */
    @Override
    public void unbindData(ContentCard item) {
        if (linearCard == null) {
            return;
        }

        contentWidth = 0f;
        if (linearCard.showIndicator) {
            indicator.setTranslationX(0f);
        }
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.setAdapter(null);
        linearCard = null;

        // The passed card supplies the pool, because linearCard is already null here.
        recycleHolders(item);
    }

    /**
     * Only gradient backgrounds are recoloured, and mutate keeps the new colour from reaching
     * other drawables that share the same state.
     */
    private void tintBackground(View view, int color) {
        if (view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground().mutate()).setColor(color);
        }
    }

    private int getScreenSize() {
        Resources res = getContext().getResources();
        DisplayMetrics outMetrics = res.getDisplayMetrics();
        final int orientation = res.getConfiguration().orientation;
        // widthPixels already follows the current orientation.
        int deviceScreenWidth = outMetrics.widthPixels;

        return deviceScreenWidth;
    }

    /**
     * The header goes in at index 0, above the strip, with style.margin read as top, right,
     * bottom, left.
     */
    private void addHeader(ContentCard header) {
        if (header.hasBanner()) {
            View view = obtainHolderView(header);
            if (view != null) {
                view.setId(R.id.TANGRAM_BANNER_HEADER_ID);
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = header.style.margin[0];
                params.leftMargin = header.style.margin[3];
                params.bottomMargin = header.style.margin[2];
                params.rightMargin = header.style.margin[1];
                addView(view, 0, params);
            }
        }
    }

    private void addFooter(ContentCard footer) {
        if (footer.hasBanner()) {
            View view = obtainHolderView(footer);
            if (view != null) {
                view.setId(R.id.TANGRAM_BANNER_FOOTER_ID);
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = footer.style.margin[0];
                params.leftMargin = footer.style.margin[3];
                params.bottomMargin = footer.style.margin[2];
                params.rightMargin = footer.style.margin[1];
                addView(view, params);
            }
        }
    }

    /**
     * Takes a holder of the cell's view type from the shared pool, or has the group adapter create
     * one with this view as parent. It then binds the cell and records the holder for
     * recycleHolders.
     */
    private View obtainHolderView(@NonNull ContentCard cell) {
        ContainerEngine.GroupAdapter adapter = cell.services.getService(ContainerEngine.GroupAdapter.class);
        RecyclerView.RecycledViewPool recycledViewPool = cell.services.getService(RecyclerView.RecycledViewPool.class);
        int viewType = adapter.getItemViewType(cell);
        CardHolder holder = (CardHolder) recycledViewPool.getRecycledView(viewType);
        if (holder == null) {
            holder = (CardHolder) adapter.createViewHolder(this, viewType);
        }
        holder.bind(cell);
        attachedHolders.add(holder);

        return holder.itemView;
    }

    /**
     * Each recorded holder is released, removed from this view and put back in the pool from the
     * given cell's services.
     */
    private void recycleHolders(@NonNull ContentCard cell) {
        if (!attachedHolders.isEmpty()) {
            RecyclerView.RecycledViewPool recycledViewPool = cell.services.getService(RecyclerView.RecycledViewPool.class);
            for (int i = 0, size = attachedHolders.size(); i < size; ++i) {
                CardHolder holder = attachedHolders.get(i);
                holder.release();
                removeView(holder.itemView);
                recycledViewPool.putRecycledView(holder);
            }
            attachedHolders.clear();
        }
    }
}
