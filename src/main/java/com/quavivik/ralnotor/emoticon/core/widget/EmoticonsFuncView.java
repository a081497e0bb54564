/*
 * Keeps a pager in step with the emoticon sets of a PageSetAdapter, whose pages lie end to end in
 * one run of pager positions. setAdapter must come first: it stores the adapter and hooks a
 * page-change callback that runs checkPageChange before recording the new position, so each check
 * compares the new position with the one before. setPageIndex goes the other way, turning a set
 * and an index into a pager position through the adapter.
 */
package com.quavivik.ralnotor.emoticon.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.quavivik.ralnotor.emoticon.core.adapter.PageSetAdapter;
import com.quavivik.ralnotor.emoticon.core.data.page.PageSetEntity;
import com.quavivik.ralnotor.emoticon.core.utils.SelectHistoryHelper;

import app.proto.PageItem;

/**
 * Pages through all emoticon sets in a row and tells the listener when the shown set or the page
 * within it changes.
 */
public class EmoticonsFuncView extends NoPreloadViewPager {

    /**
     * Last selected pager position, 0 until the first selection.
     */
    protected int currentPagePosition;

    protected PageSetAdapter pageSetAdapter;

    protected OnEmoticonsPageViewListener listener;

    protected SelectHistoryHelper selectHistoryHelper;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PageSetAdapter adapter) {
        super.setAdapter(adapter);
        pageSetAdapter = adapter;
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Must run before the update below: checkPageChange reads currentPagePosition as
                // the old position, so swapping the two lines would report every move as one
                // within the set.
                checkPageChange(position);
                currentPagePosition = position;
            }
        });
    }

    /**
     * Shows the given page of the set; null shows the first page.
     */
    public void setPageIndex(PageSetEntity<?> pageSetEntity, int index) {
        if (pageSetAdapter == null || pageSetAdapter.getCount() <= 0) {
            return;
        }
        setCurrentItem(pageSetAdapter.getPageSetStartPosition(pageSetEntity) + index);
    }

    /**
     * Works out which set the pager position falls in. Moving into another set reports playTo and
     * emoticonSetChanged; moving within the set reports playBy.
     */
    public void checkPageChange(int position) {
        if (pageSetAdapter == null) {
            return;
        }
        // First pager position of the set being checked; a set without pages still takes one
        // position.
        int end = 0;
        for (PageSetEntity pageSetEntity : pageSetAdapter.getPageSetEntityList()) {
            int size = pageSetEntity.getPageCount();
            if (end + size > position) {
                if (listener != null) {
                    // Sets of 3 and 2 pages, new position 4: the second set starts at end 3; from
                    // old position 2, 2 - 3 = -1 gives playTo(1, set); from old 3 it gives
                    // playBy(0, 1, set).
                    if (currentPagePosition - end >= size || currentPagePosition - end < 0) {
                        listener.playTo(position - end, pageSetEntity);
                        listener.emoticonSetChanged(pageSetEntity);
                    } else {
                        listener.playBy(currentPagePosition - end, position - end, pageSetEntity);
                    }
                }
                return;
            }
            end += size;
        }
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        this.listener = listener;
    }

    public void setSelectHistoryHelper(SelectHistoryHelper selectHistoryHelper) {
        this.selectHistoryHelper = selectHistoryHelper;
    }

    public interface OnEmoticonsPageViewListener {

        void emoticonSetChanged(PageSetEntity<? extends PageItem> pageSetEntity);

        void playTo(int position, PageSetEntity<? extends PageItem> pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity<? extends PageItem> pageSetEntity);
    }
}
