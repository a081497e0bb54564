package com.quavivik.ralnotor.emoticon.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroupType;

/**
 * One page of the emoticon panel: a grid of emoticon cells of one group type.
 */
public class EmoticonPageView extends RelativeLayout {

    private final GridView gridView;

    private EmoticonGroupType groupType;

    public EmoticonPageView(Context context) {
        this(context, null);
    }

    public EmoticonPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = new GridView(context);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getEmoticonsGridView() {
        return gridView;
    }

    public void setNumColumns(int columns) {
        gridView.setNumColumns(columns);
    }

    /** The group type decides how a long-pressed cell is previewed. */
    public void setPreviewHelper(EmoticonGroupType groupType) {
        this.groupType = groupType;
    }

    public void setPreviewHelper(Context context, EmoticonGroupType groupType) {
        setPreviewHelper(groupType);
    }

    public EmoticonGroupType getGroupType() {
        return groupType;
    }
}
