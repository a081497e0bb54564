/*
 * Binds indicator rows for ToggleItem entries. A pinned item hides its indicator and zeroes its
 * size. Any other item shows a 28dp-tall, full-width indicator. Each bind also sets a click
 * listener that only logs the tap.
 */
package com.quavivik.ralnotor.group.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.base.GroupContentBaseItemDelegate;

import java.util.List;

import app.proto.DensityUtils;
import app.proto.Logger;
import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;
import app.proto.ToggleItem;

/**
 * 单元
 */
public class GroupContentItemUnitOtherDelegate extends GroupContentBaseItemDelegate {

    /**
     * Converted to pixels once per instance and used as the height of every unpinned indicator.
     */
    private int indicatorHeight = DensityUtils.dp(context, 28.0F);

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // The cast assumes that every item passed in is a ProgramGroupBean.
        return acceptsItem((ProgramGroupBean) item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindIndicatorItem((ProgramGroupBean) item, position, holder, payloads);
    }

    public GroupContentItemUnitOtherDelegate(Context context) {
        super(context);
    }

    protected boolean acceptsItem(@NonNull ProgramGroupBean item, int position) {
        // Claims only ToggleItem entries.
        return item instanceof ToggleItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new IndicatorViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cc_group_item_content_unit_other, parent, false));
    }

    protected void bindIndicatorItem(@NonNull ProgramGroupBean item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ToggleItem toggleItem = (ToggleItem) item;
        IndicatorViewHolder viewHolder = (IndicatorViewHolder) holder;

        // The same layout params object is changed in both branches, so a recycled holder is reset
        // to match the item now bound.
        ViewGroup.LayoutParams layoutParams = viewHolder.indicatorLayout.getLayoutParams();
        if (toggleItem.isPinned()) {
            // Besides setting GONE, the width and height are zeroed so a pinned row takes no
            // space.
            viewHolder.indicatorLayout.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        } else {
            // Unpinned rows get the fixed height and the full parent width back, undoing any
            // earlier pinned bind.
            viewHolder.indicatorLayout.setVisibility(View.VISIBLE);
            layoutParams.height = indicatorHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // A new listener is set on each bind; it only writes a debug log entry.
        viewHolder.indicatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("GroupContentFragment", "mUnitIndicator --> onClick --> ");
            }
        });
    }

    /**
     * Holds the indicator layout found by id in the inflated row.
     */
    class IndicatorViewHolder extends ProgramGroupViewHolder {
        private RelativeLayout indicatorLayout;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
            this.indicatorLayout = (RelativeLayout) itemView.findViewById(R.id.no_unit_indicator);
        }
    }
}
