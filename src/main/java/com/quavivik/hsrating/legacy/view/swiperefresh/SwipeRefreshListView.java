/*
 * A concrete swipe-refresh list that plugs a plain ListView into the base class. The list gets a
 * fixed resource ID in createListView, and no other behaviour is added.
 */
package com.quavivik.hsrating.legacy.view.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.quavivik.hsrating.legacy.R;

public class SwipeRefreshListView extends SwipeRefreshAdapterViewBase<ListView> {
    public SwipeRefreshListView(Context context) {
        super(context);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createListView() {
        ListView listView = new ListView(getContext());
        listView.setId(R.id.swipe_refresh_list_view);
        return listView;
    }
}
