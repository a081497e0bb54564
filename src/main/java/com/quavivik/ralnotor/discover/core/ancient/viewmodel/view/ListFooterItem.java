/*
 * Footer row for a list. Each constructor inflates a layout with one title text view. bindData
 * attaches this view to the card under the card's view type and shows the card's "title" string,
 * unbindData detaches it with that same view type, and prepareCard does nothing.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.discover.R;

import app.proto.CellBindingView;
import app.proto.ContentCard;

public class ListFooterItem extends RelativeLayout implements CellBindingView {
    public ListFooterItem(Context context) {
        super(context);
        initView();
    }

    public ListFooterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ListFooterItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private TextView titleView;

    private void initView() {
        inflate(getContext(), R.layout.discover_item_ancient_list_footer, this);
        titleView = (TextView) findViewById(R.id.list_item_footer_title);
    }

    @Override
    public void bindData(ContentCard item) {
        String title = item.getString("title");
        // Attaching here and detaching in unbindData both pass getViewType, so a card must report
        // the same type at both calls for the pair to match.
        item.attachView(this, item.getViewType());
        titleView.setText(title);
    }

    @Override
    public void unbindData(ContentCard item) {
        item.detachView(this, item.getViewType());
    }

    @Override
    public void prepareCard(ContentCard item) {

    }
}
