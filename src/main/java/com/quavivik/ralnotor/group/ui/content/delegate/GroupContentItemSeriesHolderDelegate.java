/*
 * Provides spacer rows whose height comes from the list data. isForViewType claims
 * ProgramIndexGroup items, and onCreateViewHolder inflates the holder layout and finds the spacer
 * view. bindSeriesHolderItem then sets the spacer's height to the item's getPosition value, in
 * pixels.
 */
package com.quavivik.ralnotor.group.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.base.GroupContentBaseItemDelegate;

import java.util.List;

import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;
import app.proto.ProgramIndexGroup;

public class GroupContentItemSeriesHolderDelegate extends GroupContentBaseItemDelegate {

    public GroupContentItemSeriesHolderDelegate(Context context) {
        super(context);
    }

    /**
     * Runtime type alone decides; the position argument is unused.
     */
    protected boolean isSeriesHolderItem(@NonNull ProgramGroupBean item, int position) {
        return item instanceof ProgramIndexGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new SeriesHolderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_group_item_content_series_holder, viewGroup, false));
    }

    protected void bindSeriesHolderItem(@NonNull ProgramGroupBean items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ProgramIndexGroup holderItem = (ProgramIndexGroup) items;
        SeriesHolderViewHolder seriesViewHolder = (SeriesHolderViewHolder) holder;
        // The cast requires the spacer's parent in the layout to be a LinearLayout, because layout
        // params take their type from the parent; any other parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) seriesViewHolder.holderView.getLayoutParams();
        // The value is applied directly as pixels: 200 gives a 200-pixel spacer and 0 collapses
        // it, with no dp conversion.
        layoutParams.height = holderItem.getPosition();
        // Setting the params back makes the view request a new layout, so the changed height takes
        // effect.
        seriesViewHolder.holderView.setLayoutParams(layoutParams);
    }

    /**
     * Holds only the spacer view whose height each bind replaces.
     */
    class SeriesHolderViewHolder extends ProgramGroupViewHolder {
        private View holderView;

        SeriesHolderViewHolder(View itemView) {
            super(itemView);
            holderView = itemView.findViewById(R.id.cc_group_content_item_series_holder);
        }
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // Casts before testing the type, so only ProgramGroupBean items may reach this delegate.
        return isSeriesHolderItem((ProgramGroupBean)item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        // Payloads are forwarded but never read; every bind sets the full height.
        bindSeriesHolderItem((ProgramGroupBean)item, position, holder, payloads);
    }
}
