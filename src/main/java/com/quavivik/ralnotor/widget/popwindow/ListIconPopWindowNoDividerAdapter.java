/*
 * Renders each popup row as an icon, a label, an optional dot and a bottom line, from a row layout
 * and view ids the caller supplies. getView inflates the ItemConfiguration layout only when no
 * recycled row is given, keeps the found views in a ViewHolder tag, then sets the background and
 * top margin from the row's position. Only the text color comes from ItemConfiguration; the line
 * color setting is not read here, so the bottom line keeps the look its layout gives it.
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

public class ListIconPopWindowNoDividerAdapter extends ListPopWindowAdapter {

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
     * Top margin for the first or only row, passed through DensityUtils.dp2px in setViewMargin;
     * every other row is set to 0.
     */
    private int MARGIN_TOP = 10;

    /**
     * The ids are looked up in the configured row layout; one that is missing there leaves a null
     * holder field, and getView fails on it.
     */
    public ListIconPopWindowNoDividerAdapter(int textIdResId, int lineIdResId, int imageIdResId, int pointIdResId, int viewIdResId) {
        this.textIdResId = textIdResId;
        this.lineIdResId = lineIdResId;
        this.imageIdResId = imageIdResId;
        this.pointIdResId = pointIdResId;
        this.viewIdResId = viewIdResId;
    }

    @Override
    public PopWindowIconItem getItem(int position) {
        // Casts the base item, so the list may hold only PopWindowIconItem entries.
        return (PopWindowIconItem) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is given, so the layout_ attributes of the row root are dropped.
            convertView = inflater.inflate(itemConfiguration.getLayoutResId(), null);
            viewHolder.textName = (TextView) convertView.findViewById(textIdResId);
            viewHolder.imageIcon = (ImageView) convertView.findViewById(imageIdResId);
            viewHolder.pointView = convertView.findViewById(pointIdResId);
            viewHolder.bottomLine = convertView.findViewById(lineIdResId);
            viewHolder.popView = convertView.findViewById(viewIdResId);
            // The tag lets a recycled row reuse its holder instead of searching its children
            // again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A lone row takes the single background before the position checks run. With 2 rows, 0
        // gets first and 1 gets last; no row gets middle.
        if (getCount() == 1) {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selector_pop_single);
            setViewMargin(viewHolder.popView, MARGIN_TOP);
        } else if (position == 0) {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selector_pop_first);
            setViewMargin(viewHolder.popView, MARGIN_TOP);
        } else if (position == getCount() -1 ) {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selector_pop_last);
            setViewMargin(viewHolder.popView, 0);
        } else {
            convertView.setBackgroundResource(R.drawable.cc_uikit_list_item_selecter_pop_middle);
            // Margins are reset to 0 here because a recycled view may come from the first row.
            setViewMargin(viewHolder.popView, 0);
        }
        // Hides the line under the last row only; setting both states clears whatever a recycled
        // row showed before.
        if (position == getCount() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        PopWindowIconItem popWindowGroupItem = getItem(position);
        viewHolder.textName.setText(popWindowGroupItem.getText());
        viewHolder.imageIcon.setImageResource(popWindowGroupItem.getDrawableResId());
        if (popWindowGroupItem.isShowPoint()) {
            viewHolder.pointView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pointView.setVisibility(View.GONE);
        }
        // A zero text color id means unset, and the layout's own color is kept.
        if(itemConfiguration.getTextColorResId() != 0){
            viewHolder.textName.setTextColor(context.getResources().getColor(itemConfiguration.getTextColorResId()));
        }
        return convertView;
    }

    /**
     * Changes the top margin only when popView sits under a RelativeLayout or LinearLayout; params
     * of any other type are left as they are.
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
     * Holds one row's child views so they are looked up once per inflation.
     */
    static class ViewHolder {
        ImageView imageIcon;
        View pointView;
        TextView textName;
        View bottomLine;
        View popView;
    }
}
