/*
 * Renders popup rows that hold only a label and a line, from a caller-supplied row layout and two
 * view ids. getView reuses rows through a ViewHolder tag and picks a single, first, middle or last
 * background by position. It applies the text and line colors from ItemConfiguration when their
 * ids are non-zero. Items must be PopWindowTextItem instances.
 */
package com.quavivik.ralnotor.widget.popwindow;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.uikit.R;

public class ListTextPopWindowAdapter extends ListPopWindowAdapter {

    @IdRes
    private int textIdResId;

    @IdRes
    private int lineIdResId;

    /**
     * Both ids must exist in the configured row layout, or getView fails on a null holder field.
     */
    public ListTextPopWindowAdapter(int textIdResId, int lineIdResId) {
        this.textIdResId = textIdResId;
        this.lineIdResId = lineIdResId;
    }

    @Override
    public PopWindowTextItem getItem(int position) {
        // Casts the base item; a list holding any other PopWindowItem type throws
        // ClassCastException here.
        return (PopWindowTextItem) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row layout comes from the shared ItemConfiguration, so it must be set before the
            // list is shown.
            convertView = inflater.inflate(itemConfiguration.getLayoutResId(), null);
            viewHolder.textName = (TextView) convertView.findViewById(textIdResId);
            viewHolder.bottomLine = convertView.findViewById(lineIdResId);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A one-row list is matched before the position checks. With 4 rows: 0 gets first, 1 and 2
        // get middle, 3 gets last.
        if (getCount() == 1) {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selector_pop_single);
        } else if (position == 0) {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selector_pop_first);
        } else if (position == getCount() -1 ) {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selector_pop_last);
        } else {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selecter_pop_middle);
        }
        PopWindowTextItem popWindowGroupItem = getItem(position);
        viewHolder.textName.setText(popWindowGroupItem.getText());
        // Only position 0 shows its line. With 3 rows, rows 1 and 2 hide it; both states are set
        // so a recycled row drops its old visibility.
        if (position == 0) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }
        // A zero id means no text color was configured, and the layout's color stays.
        if(itemConfiguration.getTextColorResId() != 0){
            viewHolder.textName.setTextColor(context.getResources().getColor(itemConfiguration.getTextColorResId()));
        }
        // Colored on every row, hidden or not, so a recycled row that becomes position 0 already
        // has the line color.
        if(itemConfiguration.getLineColorResId() != 0){
            viewHolder.bottomLine.setBackgroundColor(context.getResources().getColor(itemConfiguration.getLineColorResId()));
        }
        return convertView;
    }

    /**
     * One row's label and line, found once per inflation and kept in the row's tag.
     */
    static class ViewHolder {
        TextView textName;
        View bottomLine;
    }
}
