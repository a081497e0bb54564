package com.quavivik.ralnotor.group.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.base.GroupContentBaseItemDelegate;

import java.util.List;

import app.proto.DoneListener;
import app.proto.ProgramFilterGroup;
import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;

/**
 * The filter row above a program list: how many programs there are, and the order switch, which
 * tells the listener set through setListener (the page then rebuilds the list in the other order).
 * While the reversed list loads (the filter's loading flag) the switch shows the reversed order.
 */
public class GroupContentItemCountSortDelegate extends GroupContentBaseItemDelegate {

    private DoneListener listener;

    public GroupContentItemCountSortDelegate(Context context) {
        super(context);
    }

    public void setListener(DoneListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        return item instanceof ProgramFilterGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new CountSortViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_group_item_content_count_sort, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        ProgramFilterGroup filter = (ProgramFilterGroup) item;
        CountSortViewHolder viewHolder = (CountSortViewHolder) holder;
        viewHolder.countView.setText(getResources().getString(R.string.cc_group_content_count_format, filter.getPage()));
        viewHolder.sortView.setText((int) (filter.isLoading() ? R.string.cc_group_content_sort_reverse : R.string.cc_group_content_sort_normal));
        viewHolder.sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDone();
                }
            }
        });
    }

    class CountSortViewHolder extends ProgramGroupViewHolder {
        private TextView countView;
        private TextView sortView;

        CountSortViewHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.cc_group_content_count);
            sortView = (TextView) itemView.findViewById(R.id.cc_group_content_sort);
        }
    }
}
