/*
 * Fills a GridDisplayLayout with image cells for a list of images or a brief, building a fresh
 * anonymous GridAdapter on each call. The LayoutStrategy creates the views and layout params, and
 * a bind listener fills each cell with its image. Every entry point first clears existing
 * children, and on missing input it logs and leaves the layout empty. The variants differ in three
 * ways: whether the cell count is capped at getMaxCount, whether cells are sized by grid slot
 * (getItemParams) or by image dimensions (getImageParams), and whether a header TextView is
 * produced. addRowViews skips the adapter and adds spacer cells directly.
 */
package com.quavivik.ralnotor.comment.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import android.support.annotation.Nullable;

public class BriefImageDisplayLayout extends GridDisplayLayout
{
    public BriefImageDisplayLayout(final Context context) {
        super(context);
    }
    
    public BriefImageDisplayLayout(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public BriefImageDisplayLayout(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }
    
    /**
     * Shows at most getMaxCount images. For example, 12 images with a maximum of 9 produce 9
     * cells.
     */
    public void setBriefImageData(final List<BriefImageItemVO> list, final LayoutStrategy layoutStrategy, final ImageBindListener imageBindListener) {
        this.removeAllViews();
        // All three arguments are required, and an empty list counts as missing input.
        if (list == null || list.size() == 0 || layoutStrategy == null || imageBindListener == null) {
            Log.d(Companion.getTag(), "list, strategy, listener must be not null");
            return;
        }
        final int size = list.size();
        int intValue;
        if (size > layoutStrategy.getMaxCount()) {
            intValue = layoutStrategy.getMaxCount();
        }
        else {
            intValue = size;
        }
        this.setAdapter(new GridAdapter() {
            @Override
            public int getItemCount() {
                return intValue;
            }
            
            @Override
            @NotNull
            public Pair<GridImageItemView, LinearLayout.LayoutParams> createItemView(final int n, @NotNull final Context context) {
                // The total passed to getItemParams is the full list size, not the capped count.
                // With 12 images and a maximum of 9, each of the 9 cells is sized as if 12
                // existed.
                return new Pair(layoutStrategy.createItemView(context, n), layoutStrategy.getItemParams(list.size(), n));
            }
            
            @Override
            public void bindItemView(final int n, @NotNull final GridImageItemView gridImageItemView) {
                imageBindListener.onBindImage(gridImageItemView, (BriefImageItemVO)list.get(n));
            }
            
            @Override
            @Nullable
            public Pair<TextView, LinearLayout.LayoutParams> createHeaderView(@NotNull final Context context) {
                return null;
            }
        });
    }
    
    /**
     * No cap is applied here, and each image is sized from its own width and height. A null
     * imageBindListener passes the check, and the cells are then created but never bound.
     */
    public void setExpandableData(final BriefVO briefVO, final LayoutStrategy layoutStrategy, final ImageBindListener imageBindListener) {
        this.removeAllViews();
        if (briefVO == null || layoutStrategy == null) {
            Log.d(Companion.getTag(), "briefVO, strategy, listener must be not null");
            return;
        }
        final List<BriefImageItemVO> images = briefVO.getImages();
        this.setAdapter(new GridAdapter() {
            @Override
            public int getItemCount() {
                return images.size();
            }
            
            @Override
            @NotNull
            public Pair<GridImageItemView, LinearLayout.LayoutParams> createItemView(final int n, @NotNull final Context context) {
                final BriefImageItemVO briefImageItemVO = images.get(n);
                // Views are created with this layout's own context rather than the context
                // argument.
                return new Pair(layoutStrategy.createItemView(BriefImageDisplayLayout.this.getContext(), n), layoutStrategy.getImageParams(briefImageItemVO.getWidth(), briefImageItemVO.getHeight()));
            }
            
            @Override
            public void bindItemView(final int n, @NotNull final GridImageItemView gridImageItemView) {
                if (imageBindListener != null) {
                    imageBindListener.onBindImage(gridImageItemView, (BriefImageItemVO)images.get(n));
                }
            }
            
            @Override
            @Nullable
            public Pair<TextView, LinearLayout.LayoutParams> createHeaderView(@NotNull final Context context) {
                // A header appears only when the brief text is non-empty; returning null means no
                // header.
                final String text = briefVO.getText();
                if (!TextUtils.isEmpty(text)) {
                    final TextView textView = layoutStrategy.createTextView(BriefImageDisplayLayout.this.getContext());
                    textView.setText(text);
                    return new Pair(textView, layoutStrategy.getTextParams());
                }
                return null;
            }
        });
    }
    
    /**
     * When b is true the count is capped at getMaxCount; when false every image is shown. For
     * example, 12 images with a maximum of 9 give 9 cells if b is true and 12 if false.
     */
    public void setExpandableData(final BriefVO briefVO, final LayoutStrategy layoutStrategy, final ExpandableBindListener expandableBindListener, final boolean b) {
        this.removeAllViews();
        if (briefVO == null || layoutStrategy == null) {
            Log.d(Companion.getTag(), "briefVO, strategy, listener must be not null");
            return;
        }
        final List<BriefImageItemVO> images = briefVO.getImages();
        final int size = images.size();
        int intValue;
        if (b && size > layoutStrategy.getMaxCount()) {
            intValue = layoutStrategy.getMaxCount();
        }
        else {
            intValue = size;
        }
        this.setAdapter(new GridAdapter() {
            @Override
            public int getItemCount() {
                return intValue;
            }
            
            @Override
            @NotNull
            public Pair<GridImageItemView, LinearLayout.LayoutParams> createItemView(final int n, @NotNull final Context context) {
                return new Pair(layoutStrategy.createItemView(BriefImageDisplayLayout.this.getContext(), n), layoutStrategy.getItemParams(images.size(), n));
            }
            
            @Override
            public void bindItemView(final int n, @NotNull final GridImageItemView gridImageItemView) {
                if (expandableBindListener != null) {
                    // Unlike ImageBindListener, this callback also receives the whole brief
                    // alongside the image.
                    expandableBindListener.onBindItem(gridImageItemView, (BriefImageItemVO)images.get(n), briefVO);
                }
            }
            
            @Override
            @Nullable
            public Pair<TextView, LinearLayout.LayoutParams> createHeaderView(@NotNull final Context context) {
                return null;
            }
        });
    }
    
    /**
     * Goes through setGridAdapter rather than setAdapter, and also forwards n and the click
     * function. Inside createItemView the parameter n shadows this n.
     */
    public void setExpandableData(final BriefVO briefVO, final LayoutStrategy layoutStrategy, final int n, final ImageBindListener imageBindListener, @NotNull final Function2<View, Integer, Unit> gridViewItemClick) {
        this.removeAllViews();
        if (briefVO == null || layoutStrategy == null) {
            Log.d(Companion.getTag(), "briefVO, strategy, listener must be not null");
            return;
        }
        final List<BriefImageItemVO> images = briefVO.getImages();
        this.setGridAdapter(new GridAdapter() {
            @Override
            public int getItemCount() {
                return images.size();
            }
            
            @Override
            @NotNull
            public Pair<GridImageItemView, LinearLayout.LayoutParams> createItemView(final int n, @NotNull final Context context) {
                // For an index past the last image, the total passed to getItemParams is the index
                // plus the image count, and the slot is 0. For example, 3 images and index 4 give
                // getItemParams(7, 0).
                if (n > images.size() - 1) {
                    return new Pair(layoutStrategy.createItemView(BriefImageDisplayLayout.this.getContext(), n), layoutStrategy.getItemParams(n + images.size(), 0));
                }
                return new Pair(layoutStrategy.createItemView(BriefImageDisplayLayout.this.getContext(), n), layoutStrategy.getItemParams(images.size(), n));
            }
            
            @Override
            public void bindItemView(final int n, @NotNull final GridImageItemView gridImageItemView) {
                if (imageBindListener != null) {
                    final BriefImageItemVO briefImageItemVO = images.get(n);
                    imageBindListener.onBindImage(gridImageItemView, briefImageItemVO);
                }
            }
            
            @Override
            @Nullable
            public Pair<TextView, LinearLayout.LayoutParams> createHeaderView(@NotNull final Context context) {
                return null;
            }
        }, n, gridViewItemClick);
    }
    
    /**
     * Adds placeholder cells directly, bypassing the adapter.
     */
    public void addRowViews(int n, final LayoutStrategy layoutStrategy, final ImageBindListener imageBindListener) {
        this.removeAllViews();
        // n is reduced mod 4, so 4 or 8 gives 0 and nothing is added, while 6 gives 2 spacers. A
        // negative n such as -1 stays -1, passes the check, and the loop then runs zero times.
        n %= 4;
        if (n == 0 || layoutStrategy == null || imageBindListener == null) {
            Log.d(Companion.getTag(), "strategy, listener must be not null");
            return;
        }
        int maxCount;
        if (n > layoutStrategy.getMaxCount()) {
            maxCount = layoutStrategy.getMaxCount();
        }
        else {
            maxCount = n;
        }
        for (int i = 0; i < maxCount; ++i) {
            final GridImageItemView itemView = layoutStrategy.createItemView(this.getContext(), i);
            // Each spacer is sized by getItemParams and then passed to onBindSpacer, both
            // receiving the reduced n as the total and i as its slot.
            this.addView(itemView.getRootView(), layoutStrategy.getItemParams(n, i));
            imageBindListener.onBindSpacer(itemView, n, i);
        }
    }
    
    /**
     * Bind callback used by the variant of setExpandableData that takes the b flag.
     */
    public interface ExpandableBindListener
    {
        void onBindItem(GridImageItemView p0, BriefImageItemVO p1, BriefVO p2);

        void onItemPosition(GridImageItemView p0, int p1, int p2);
    }
    
    /**
     * onBindImage fills an image cell; onBindSpacer fills a spacer from addRowViews, given the
     * reduced count and the slot index.
     */
    public interface ImageBindListener
    {
        void onBindImage(GridImageItemView p0, BriefImageItemVO p1);

        void onBindSpacer(GridImageItemView p0, int p1, int p2);
    }
    
    /**
     * Supplies every view and layout param this class places, plus the cap returned by
     * getMaxCount.
     */
    public interface LayoutStrategy
    {
        LinearLayout.LayoutParams getImageParams(int p0, int p1);

        TextView createTextView(Context p0);

        GridImageItemView createItemView(Context p0, int p1);

        LinearLayout.LayoutParams getSpacerParams(int p0, int p1);

        LinearLayout.LayoutParams getTextParams();

        int getMaxCount();

        LinearLayout.LayoutParams getParams(int p0);

        LinearLayout.LayoutParams getItemParams(int p0, int p1);
    }
}
