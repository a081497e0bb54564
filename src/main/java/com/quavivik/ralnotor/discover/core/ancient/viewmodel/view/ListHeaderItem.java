/*
 * Header row for a list. Each constructor inflates a layout with one title text view. bindData
 * binds this view to the card under its view type and then shows the card's "title" string,
 * unbindData only clears any click listener on the view, and prepareCard does nothing.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.discover.R;

import app.proto.CellBindingView;
import app.proto.ContentCard;

public class ListHeaderItem extends LinearLayout implements CellBindingView {
    public ListHeaderItem(Context context) {
        super(context);
        initView();
    }

    public ListHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ListHeaderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private TextView titleView;

    private void initView() {
        inflate(getContext(), R.layout.discover_item_ancient_list_header, this);
        titleView = (TextView) findViewById(R.id.list_item_header_title);
    }

    @Override
    public void bindData(ContentCard item) {
        item.bindView(this, item.getViewType());
        String title = item.getString("title");
        titleView.setText(title);
    }

    @Override
    public void unbindData(ContentCard item) {
        // Clearing the listener keeps a reused row from running a click handler set for the card
        // it showed before.
        setOnClickListener(null);
    }

    @Override
    public void prepareCard(ContentCard item) {

    }
}
