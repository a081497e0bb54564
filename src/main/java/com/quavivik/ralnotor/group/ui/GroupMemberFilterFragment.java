/*
 * Shows a two-entry filter list and reports the tapped row to the hosting activity, which must
 * implement OnFilterSelectedListener or onAttach throws. The selected row index is the filter
 * type: setFilterType and the click handler both store it in the adapter as the selected position
 * and redraw the list. The inflated view is kept and reused across view recreations, and initViews
 * rebuilds the list and adapter each time using the stored filterType.
 */
package com.quavivik.ralnotor.group.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.uikit.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

import app.proto.GroupMemberFilterAdapter;

public class GroupMemberFilterFragment extends AbstractFragment {

    private View rootView;

    private ListView listView;

    /**
     * Recreated by every initViews call, so setFilterType only affects the adapter of the current
     * view.
     */
    private GroupMemberFilterAdapter adapter;

    /**
     * Row index of the selected filter: 0 for the first string in initViews, 1 for the second; it
     * survives view recreation because initViews reapplies it.
     */
    private int filterType;

    private OnFilterSelectedListener listener;

    public interface OnFilterSelectedListener {
        void onFilterSelected(int filterType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cc_group_frag_member_filter, container, false);
        } else {
            // A reused view may still be attached to the container from the previous onCreateView
            // and must be detached before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFilterSelectedListener) {
            listener = (OnFilterSelectedListener) activity;
        } else {
            throw new IllegalStateException("Fragment所在的Activity必须实现OnRefreshGroupMemberListener接口");
        }
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
        // Before the first onCreateView there is no adapter, so the value is only stored and
        // initViews applies it later.
        if (adapter != null) {
            adapter.setSelectedPosition(filterType);
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.lv_list_group);
        List<String> listData = new ArrayList<>();
        listData.add(getString(R.string.cc_group_member_filter_all));
        listData.add(getString(R.string.cc_group_member_filter_member));
        adapter = new GroupMemberFilterAdapter(getActivity(), listData);
        adapter.setSelectedPosition(filterType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // The reported value is the row position, the same index setFilterType accepts.
                listener.onFilterSelected(position);
            }
        });
    }
}
