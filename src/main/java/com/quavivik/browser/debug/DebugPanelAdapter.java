/*
 * Adapts a list of DebugInfo entries into list rows, each showing a coloured tag and a message.
 * onNewItemView builds a row and keeps its two text views in a Holder stored as the view's tag.
 * onBindItemView reads that Holder back to fill the row, so it only works on views made by
 * onNewItemView.
 */
package com.quavivik.browser.debug;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.commbrowser.R;
import com.quavivik.framework.adapter.BindableAdapter;

import java.util.List;

import app.proto.DebugInfo;

public class DebugPanelAdapter extends BindableAdapter<DebugInfo> {

    private Context mContext;

    public DebugPanelAdapter(Context context, List<DebugInfo> data) {
        super(context, data);
        this.mContext = context;
    }

    class Holder {

        TextView mTagTextView;
        TextView mMessageTextView;
    }

    @Override
    public View onNewItemView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.debug_panel_list_item, null);
        Holder holder = new Holder();
        holder.mTagTextView = (TextView) view.findViewById(R.id.tag_text_view);
        holder.mMessageTextView = (TextView) view.findViewById(R.id.textView);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void onBindItemView(View view, DebugInfo item, int position, ViewGroup parent) {

        Holder holder = (Holder) view.getTag();
        // Level 0 marks an entry as "web" on a red tag; any other level, such as 1 or -1, shows
        // "app" on blue.
        holder.mTagTextView.setText(item.getLevel() == 0 ? "web" : "app");
        holder.mTagTextView.setBackgroundColor(item.getLevel() == 0 ? mContext.getResources().getColor(R.color.debug_panel_red)
                : mContext.getResources().getColor(R.color.debug_panel_blue));

        holder.mMessageTextView.setText(item.getMessage());
    }

}
