package com.quavivik.ralnotor.emoticon.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.emoticon.core.data.page.PageSetEntity;

import app.proto.PageItem;

/**
 * One dot per page of the shown emoticon set; the current page's dot is selected. A tap on a dot
 * asks to show that page.
 */
public class EmoticonsIndicatorView extends LinearLayout {

    private PageSetEntity<? extends PageItem> pageSetEntity;

    private IndicatorViewClickListener clickListener;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorViewClickListener(IndicatorViewClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows the dots of another set with the given page selected. */
    public void playTo(int position, PageSetEntity<? extends PageItem> pageSetEntity) {
        this.pageSetEntity = pageSetEntity;
        updatePageSetEntity(position);
    }

    /** Moves the selection within the shown set. */
    public void playBy(int oldPosition, int newPosition, PageSetEntity<? extends PageItem> pageSetEntity) {
        playTo(newPosition, pageSetEntity);
    }

    /** Rebuilds the dots of the shown set, whose page count may have changed. */
    public void updatePageSetEntity(int position) {
        removeAllViews();
        if (pageSetEntity == null) {
            return;
        }
        int count = pageSetEntity.getPageCount(true);
        // A set of one page shows no dots.
        if (count < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView dot = new ImageView(getContext());
            dot.setSelected(i == position);
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onIndicatorViewClick(index, pageSetEntity);
                    }
                }
            });
            addView(dot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public interface IndicatorViewClickListener {
        void onIndicatorViewClick(int position, PageSetEntity<? extends PageItem> pageSetEntity);
    }
}
