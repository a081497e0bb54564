/*
 * Tracks the page of a horizontal list by geometry: the page is the child ViewUtils finds spanning
 * the list's horizontal centre. When scrolling goes idle, that child is smooth-scrolled to the
 * centre. The page-changed listeners hear the old and new positions if the page differs from
 * currentPosition, and then every stop listener is told. scrollToPosition sets currentPosition
 * directly and tells no listener.
 */
package com.quavivik.ralnotor.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal RecyclerView that behaves as a pager: when a scroll settles it centres the child
 * nearest the middle, tells the page listeners if the page changed and the stop listeners where
 * it stopped.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    public interface OnScrollStopListener {
        void onScrollStopAtPosition(int position);
    }

    private final List<OnPageChangedListener> pageChangedListeners = new ArrayList<>();
    private final List<OnScrollStopListener> scrollStopListeners = new ArrayList<>();
    private int currentPosition;

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListeners.add(listener);
    }

    public void addOnSrcollStopListener(OnScrollStopListener listener) {
        scrollStopListeners.add(listener);
    }

    public int getCurrentPosition() {
        int position = ViewUtils.getCenterXChildPosition(this);
        // When no child spans the centre, as before layout or with no items, the last recorded
        // position is returned.
        return position == NO_POSITION ? currentPosition : position;
    }

    @Override
    public void scrollToPosition(int position) {
        currentPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        View center = ViewUtils.getCenterXChild(this);
        if (center == null) {
            return;
        }
        // Example: a child from 300 to 700 in a 1080-wide list has its centre at 500, so offset is
        // 500 - 540 = -40, and scrolling by -40 moves the child 40 px right onto the centre.
        int offset = (center.getLeft() + center.getRight()) / 2 - getWidth() / 2;
        // only as far as the list can go: an offset it cannot scroll settled again and again
        if (offset != 0 && canScrollHorizontally(offset)) {
            smoothScrollBy(offset, 0);
        }
        int position = getChildAdapterPosition(center);
        // The centring scroll ends in another idle state on the same child. This check keeps
        // page-changed listeners from hearing that as a second change, while stop listeners are
        // told again.
        if (position != currentPosition) {
            for (OnPageChangedListener listener : pageChangedListeners) {
                listener.OnPageChanged(currentPosition, position);
            }
            currentPosition = position;
        }
        for (OnScrollStopListener listener : scrollStopListeners) {
            listener.onScrollStopAtPosition(position);
        }
    }
}
