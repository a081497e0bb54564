/*
 * Base adapter for the popup list. It holds the context, item list and ItemConfiguration that
 * ListPopWindow sets before it attaches the adapter, and answers count, item and id from that
 * list, leaving row views to subclasses.
 */
package com.quavivik.ralnotor.widget.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListPopWindowAdapter extends BaseAdapter {

    protected Context context;
    protected List<PopWindowItem> popWindowItemList;
    protected ListPopWindow.ItemConfiguration itemConfiguration = null;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setItemConfiguration(ListPopWindow.ItemConfiguration itemConfiguration) {
        this.itemConfiguration = itemConfiguration;
    }

    public void setPopWindowItemList(List<PopWindowItem> popWindowItemList) {
        this.popWindowItemList = popWindowItemList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a popup built with no items shows no rows.
        if (popWindowItemList != null) {
            return popWindowItemList.size();
        }
        return 0;
    }

    @Override
    public PopWindowItem getItem(int position) {
        // No null or range check is made; the list only asks for positions below getCount.
        return popWindowItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
