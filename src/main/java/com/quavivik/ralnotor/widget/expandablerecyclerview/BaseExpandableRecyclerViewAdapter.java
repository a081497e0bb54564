/*
 * Flattens groups into adapter rows. A group takes one row, plus one row per child while it is in
 * expandGroups. Positions are mapped to {group, child} pairs by walking the groups in order, and
 * each call recounts from scratch. Group view types carry a flag bit so that onCreateViewHolder
 * can send them to the group holder factory. expandGroup and collapseGroup change the open set and
 * call notifyDataSetChanged, after which the counts and the mapping are rebuilt.
 */
package com.quavivik.ralnotor.widget.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * A RecyclerView adapter of groups that open and close: each group is one row, followed by its
 * children while it is open. A tap on the row of an expandable group opens or closes it; a tap on
 * a child's row goes to the OnChildClickListener set.
 */
public abstract class BaseExpandableRecyclerViewAdapter<GroupBean extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<ChildBean>,
        ChildBean,
        GroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder,
        ChildViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface BaseGroupBean<ChildBean> {
        int getChildCount();

        ChildBean getChildAt(int childIndex);

        boolean isExpandable();
    }

    public static class BaseGroupViewHolder extends RecyclerView.ViewHolder {

        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        /** Called when the group of this row opens or closes. */
        public void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean isExpanding) {
        }
    }

    /** Hears a tap on a child's row. */
    public interface OnChildClickListener<GroupBean, ChildBean> {
        void onChildClicked(GroupBean groupBean, ChildBean childBean);
    }

    /**
     * Bit 30 marks group rows: group type 2 becomes 2 | 1<<30 = 1073741826. Child types that set
     * this bit would be built as group rows.
     */
    private static final int TYPE_GROUP_FLAG = 1 << 30;

    /**
     * Open groups are keyed by the beans themselves, so equals and hashCode of the group beans
     * decide which groups share an open state.
     */
    private final Set<GroupBean> expandGroups = new HashSet<>();

    private OnChildClickListener<GroupBean, ChildBean> childClickListener;

    public void setOnChildClickListener(OnChildClickListener<GroupBean, ChildBean> listener) {
        childClickListener = listener;
    }

    public abstract int getGroupCount();

    public abstract GroupBean getGroupItem(int groupIndex);

    protected int getGroupType(GroupBean groupBean, int groupIndex) {
        return 0;
    }

    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, GroupBean groupBean, boolean isExpand, int groupIndex);

    protected int getChildType(GroupBean groupBean, ChildBean childBean) {
        return 0;
    }

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType);

    public abstract void onBindChildViewHolder(ChildViewHolder holder, GroupBean groupBean, ChildBean childBean);

    public boolean isExpand(GroupBean groupBean) {
        return expandGroups.contains(groupBean);
    }

    public void expandGroup(GroupBean groupBean) {
        // Non-expandable groups are never opened, and add returns false for a group already open,
        // which avoids a needless refresh.
        if (groupBean.isExpandable() && expandGroups.add(groupBean)) {
            notifyDataSetChanged();
        }
    }

    public void collapseGroup(GroupBean groupBean) {
        if (expandGroups.remove(groupBean)) {
            notifyDataSetChanged();
        }
    }

    private int rowCount(GroupBean groupBean) {
        // An open group with 3 children takes 4 rows; a closed one takes 1.
        return 1 + (isExpand(groupBean) ? groupBean.getChildCount() : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += rowCount(getGroupItem(i));
        }
        return count;
    }

    /**
     * {group index, child index} of an adapter position; the child index is -1 for a group row.
     */
    public int[] translateToDoubleIndex(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int rows = rowCount(getGroupItem(i));
            if (position < start + rows) {
                // With group 0 open with 2 children and group 1 closed, position 0 gives {0,-1},
                // position 2 gives {0,1} and position 3 gives {1,-1}.
                return new int[]{i, position - start - 1};
            }
            start += rows;
        }
        // Positions at or past the total row count fail here.
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    @Override
    public int getItemViewType(int position) {
        int[] index = translateToDoubleIndex(position);
        GroupBean groupBean = getGroupItem(index[0]);
        if (index[1] < 0) {
            return getGroupType(groupBean, index[0]) | TYPE_GROUP_FLAG;
        }
        // Child types are returned unchanged, without the group flag.
        return getChildType(groupBean, groupBean.getChildAt(index[1]));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ((viewType & TYPE_GROUP_FLAG) != 0) {
            // The flag is stripped, so the subclass gets back the type it returned from
            // getGroupType.
            return onCreateGroupViewHolder(parent, viewType & ~TYPE_GROUP_FLAG);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] index = translateToDoubleIndex(position);
        final GroupBean groupBean = getGroupItem(index[0]);
        if (index[1] >= 0) {
            final ChildBean childBean = groupBean.getChildAt(index[1]);
            onBindChildViewHolder((ChildViewHolder) holder, groupBean, childBean);
            if (childClickListener != null) {
                // The beans are captured at bind time, so the click reports the pair this row was
                // bound to.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childClickListener.onChildClicked(groupBean, childBean);
                    }
                });
            }
            return;
        }
        final GroupViewHolder groupHolder = (GroupViewHolder) holder;
        onBindGroupViewHolder(groupHolder, groupBean, isExpand(groupBean), index[0]);
        groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!groupBean.isExpandable()) {
                    return;
                }
                // The open state is read at click time rather than bind time, because the bound
                // value may already be stale.
                boolean expanding = !isExpand(groupBean);
                if (expanding) {
                    expandGroup(groupBean);
                } else {
                    collapseGroup(groupBean);
                }
                // Runs after the open set has changed, so the holder hears the new state; the
                // rebinding asked for by notifyDataSetChanged comes later, on the next layout.
                groupHolder.onExpandStatusChanged(BaseExpandableRecyclerViewAdapter.this, expanding);
            }
        });
    }
}
