/*
 * Renders each popup row as an icon, a label, an optional dot and a bottom line, from a row layout
 * and view ids that the caller supplies. getView inflates the layout named by the shared
 * ItemConfiguration only when no recycled row is given, and caches the found views in a ViewHolder
 * tag. It then picks a background and top margin from the row's place in the list and applies the
 * configured colors. Items must be PopWindowIconItem instances, since getItem casts them.
 */
package com.quavivik.ralnotor.widget.popwindow;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.uikit.R;

import app.proto.DensityUtils;

public class ListIconPopWindowAdapter extends ListPopWindowAdapter {

    @IdRes
    private int textIdResId;
    @IdRes
    private int lineIdResId;

    @IdRes
    private int imageIdResId;
    @IdRes
    private int pointIdResId;

    @IdRes
    private int viewIdResId;

    /**
     * Top margin that setViewMargin passes through DensityUtils.dp2px; only the first row, or a
     * lone row, gets it, and other rows get 0.
     */
    private int MARGIN_TOP = 10;

    /**
     * All five ids must exist in the configured row layout; a missing one leaves a null holder
     * field, and the calls on it in getView then fail.
     */
    public ListIconPopWindowAdapter(int textIdResId, int lineIdResId, int imageIdResId, int pointIdResId, int viewIdResId) {
        this.textIdResId = textIdResId;
        this.lineIdResId = lineIdResId;
        this.imageIdResId = imageIdResId;
        this.pointIdResId = pointIdResId;
        this.viewIdResId = viewIdResId;
    }

    @Override
    public PopWindowIconItem getItem(int position) {
        // Narrows the base item; any other PopWindowItem type in the list throws
        // ClassCastException here.
        return (PopWindowIconItem) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout_ attributes on the row root are not applied.
            convertView = inflater.inflate(itemConfiguration.getLayoutResId(), null);
            viewHolder.imageIcon = (ImageView) convertView.findViewById(imageIdResId);
            viewHolder.pointView = convertView.findViewById(pointIdResId);
            viewHolder.textName = (TextView) convertView.findViewById(textIdResId);
            viewHolder.bottomLine = convertView.findViewById(lineIdResId);
            viewHolder.popView = convertView.findViewById(viewIdResId);
            // Stored on the row so a recycled row skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Checked before position 0 so a one-row list gets the single background, not the
        // first-row one. With 3 rows: 0 gets first, 1 gets middle, 2 gets last.
        if (getCount() == 1) {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selector_pop_single);
            setViewMargin(viewHolder.popView, MARGIN_TOP);
        } else if (position == 0) {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selector_pop_first);
            setViewMargin(viewHolder.popView, MARGIN_TOP);
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selector_pop_last);
            // Each branch sets the margin explicitly because a recycled row may still carry the
            // first row's margin.
            setViewMargin(viewHolder.popView, 0);
        } else {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selecter_pop_middle);
            setViewMargin(viewHolder.popView, 0);
        }
        PopWindowIconItem popWindowIconItem = getItem(position);
        viewHolder.textName.setText(popWindowIconItem.getText());
        viewHolder.imageIcon.setImageResource(popWindowIconItem.getDrawableResId());
        if (popWindowIconItem.isShowPoint()) {
            viewHolder.pointView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pointView.setVisibility(View.GONE);
        }
        // The last row hides its bottom line and every other row shows it; both cases are set so
        // that a recycled row loses its old state.
        if (position == getCount() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        // A zero id means no text color was configured, so the layout's own color stays.
        if(itemConfiguration.getTextColorResId() != 0){
            viewHolder.textName.setTextColor(context.getResources().getColor(itemConfiguration.getTextColorResId()));
        }
        // The line color is applied to hidden lines too, so a recycled row that later moves up
        // already has it.
        if(itemConfiguration.getLineColorResId() != 0){
            viewHolder.bottomLine.setBackgroundColor(context.getResources().getColor(itemConfiguration.getLineColorResId()));
        }

        return convertView;
    }

    /**
     * Only RelativeLayout and LinearLayout params get the new top margin; a popView under any
     * other parent keeps its margin.
     */
    private void setViewMargin(View view, int topMargin) {
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(context, topMargin);
            view.setLayoutParams(layoutParams);
        } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(context, topMargin);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Child views of one row, found once per inflation and reused with the row.
     */
    static class ViewHolder {
        ImageView imageIcon;
        View pointView;
        TextView textName;
        View bottomLine;
        View popView;
    }
}
