/*
 * Backs an expandable download catalogue list in which each group is a CatalogueUnit and each
 * child a TrackingState, with the check marks stored on those model objects. Labels come from the
 * ChildSelectionListener held in nameProvider, keyed by a group's total and a child's time. Check
 * changes go back out through the LessonNameProvider held in selectionListener. A group's hasMore
 * flag acts as its all-checked mark: a group click pushes a new state to its unpaused children,
 * and a child click recomputes the mark. An optional SelectionInterceptor can veto single
 * children, and editMode changes how empty groups and group names are drawn.
 */
package app.proto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.content.ocsdownload.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadCatalogueAdapter extends BaseExpandableListAdapter {

    private static final String TAG = DownloadCatalogueAdapter.class.getSimpleName();

    /**
     * The caller's list itself is held, not a copy, so counts and ids follow it live; changes to
     * it only show after notifyDataSetChanged.
     */
    private List<CatalogueUnit> groups;

    /**
     * Supplies group and child labels; when it is null or returns a null name, the row shows its
     * place holder instead of content.
     */
    private ChildSelectionListener nameProvider;

    /**
     * Told about check changes only after the model flags have already been updated.
     */
    private LessonNameProvider selectionListener;

    /**
     * Null until setInterceptor is called; while null, no child is ever vetoed.
     */
    private SelectionInterceptor selectionInterceptor;

    /**
     * Read only while rows are bound; setEditMode does not refresh the list by itself.
     */
    private boolean editMode;

    /**
     * onGroupChecked receives only the ids whose state actually changed, and onChildChecked
     * receives the single toggled child.
     */
    public interface LessonNameProvider {
        void onGroupChecked(int groupPos, List<Long> childList, boolean checked);

        void onChildChecked(int groupPosition, int childPos, long childId, boolean checked);
    }

    /**
     * The adapter passes a child's time to getChildName and a group's total, not its position, to
     * getGroupName.
     */
    public interface ChildSelectionListener {
        String getChildName(long time);

        String getGroupName(int groupPos);
    }

    public interface SelectionInterceptor {
        /**
         * interceptor selection operator
         *
         * @param selected true for selected operation
         * @param isGroup  true for group list, else child
         * @param itemId   child item id
         * @return true for intercept
         */
        boolean shouldIntercept(boolean selected, boolean isGroup, long itemId);
    }

    public DownloadCatalogueAdapter(List<CatalogueUnit> groups, ChildSelectionListener nameProvider, LessonNameProvider selectionListener) {
        this.groups = groups;
        this.nameProvider = nameProvider;
        this.selectionListener = selectionListener;
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group's total and child ids the child's time, the same values used as
        // name keys.
        return groups.get(groupPosition).getTotal();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition).getTime();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_expandlist_item_group, parent, false);
            groupHolder = new GroupViewHolder();
            groupHolder.selectIcon = (ImageView) convertView.findViewById(R.id.select_icon);
            groupHolder.groupName = (TextView) convertView.findViewById(R.id.catalogue_group_name);
            groupHolder.indicator = convertView.findViewById(R.id.catalogue_group_indicator);
            groupHolder.placeHolder = convertView.findViewById(R.id.place_holder);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        final CatalogueUnit group = groups.get(groupPosition);

        // A group with a total of zero gets no name lookup and no click handling. In edit mode and
        // past the first position it shows a fixed other-unit header; otherwise it is collapsed.
        if (group.getTotal() == 0) {
            if (editMode && groupPosition > 0) {
                convertView.setVisibility(View.VISIBLE);
                convertView.getLayoutParams().height = DensityUtils.dipToPx(parent.getContext(), 37);
                groupHolder.selectIcon.setVisibility(View.INVISIBLE);
                groupHolder.indicator.setVisibility(View.GONE);
                groupHolder.groupName.setText(parent.getContext().getResources().getString(R.string.cc_content_cache_other_unit));
                groupHolder.placeHolder.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.GONE);
                // Views are recycled, so each branch that shows a row sets its height back to 37
                // dp after this collapse.
                convertView.getLayoutParams().height = 1;
            }

            // Clearing the listeners stops a recycled view from keeping the click handler of the
            // group it showed before.
            groupHolder.selectIcon.setOnClickListener(null);
            groupHolder.groupName.setOnClickListener(null);
        } else {
            convertView.setVisibility(View.VISIBLE);
            convertView.getLayoutParams().height = DensityUtils.dipToPx(parent.getContext(), 37);
            groupHolder.selectIcon.setVisibility(View.VISIBLE);
            // The icon stays disabled unless a name is found; once the group is named, it is
            // enabled only while the group is not refreshing.
            groupHolder.selectIcon.setEnabled(false);

            if (nameProvider != null && nameProvider.getGroupName(group.getTotal()) != null) {
                groupHolder.selectIcon.setSelected(group.isHasMore());
                groupHolder.selectIcon.setEnabled(!group.isRefreshing());
                groupHolder.indicator.setSelected(isExpanded);
                String name = nameProvider.getGroupName(group.getTotal());

                if (!editMode) {
                    // Outside edit mode the label carries the 1-based position, so the group at
                    // position 0 shows as 1.
                    name = parent.getContext().getString(R.string.cc_content_cache_catalogue_group_name_format, (groupPosition + 1), name);
                }

                groupHolder.groupName.setText(name);
                groupHolder.placeHolder.setVisibility(View.GONE);
                groupHolder.indicator.setVisibility(View.VISIBLE);
            } else {
                groupHolder.placeHolder.setVisibility(View.VISIBLE);
                groupHolder.indicator.setVisibility(View.INVISIBLE);
            }

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the group's mark and applies the new state to each unpaused child the
                    // interceptor lets through. noInter starts true and turns false at the first
                    // veto, so later children are asked with selected false. Example: three
                    // children, one paused and one vetoed, group unchecked: newState is true, one
                    // child becomes active, hasMore stays false and onGroupChecked gets one id.
                    boolean newState = !group.isHasMore();
                    List<TrackingState> childGroups = group.getItems();
                    List<Long> idList = new ArrayList<>();
                    boolean noInter = true;

                    for (TrackingState child : childGroups) {
                        if (!child.isPaused()) {
                            if (selectionInterceptor != null && selectionInterceptor.shouldIntercept(noInter, true, child.getTime())) {
                                noInter = false;
                                continue;
                            }

                            child.setActive(newState);
                            idList.add(child.getTime());
                        }
                    }

                    // The group's own mark and icon change only when no child was vetoed.
                    if (noInter) {
                        group.setHasMore(newState);
                        groupHolder.selectIcon.setSelected(newState);
                    }

                    // Redraws the children so their icons show the flags just set.
                    notifyDataSetChanged();

                    // Listeners hear nothing when every child was paused or vetoed.
                    if (selectionListener != null && idList.size() > 0) {
                        selectionListener.onGroupChecked(groupPosition, idList, newState);
                    }
                }
            };

            groupHolder.selectIcon.setOnClickListener(listener);
            groupHolder.groupName.setOnClickListener(listener);
            groupHolder.indicator.setVisibility(editMode ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_expandlist_item_cache_lesson, parent, false);
            holder = new ChildViewHolder();
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select_icon);
            holder.childName = (TextView) convertView.findViewById(R.id.child_name);
            holder.placeHolder = convertView.findViewById(R.id.place_holder);
            holder.viewHolder = convertView.findViewById(R.id.view_holder);
            holder.topPlaceHolder = convertView.findViewById(R.id.top_place_holder);
            holder.bottomPlaceHolder = convertView.findViewById(R.id.bottom_place_holder);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final TrackingState child = groups.get(groupPosition).getItems().get(childPosition);
        // Rows start disabled and are enabled only when a name exists and the child is not paused.
        convertView.setEnabled(false);

        // The name is looked up twice, once to test it for null and once to format it with the
        // child's count placed before it.
        if (nameProvider != null && nameProvider.getChildName(child.getTime()) != null) {
            holder.placeHolder.setVisibility(View.GONE);
            holder.bottomPlaceHolder.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
            holder.topPlaceHolder.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
            holder.selectIcon.setSelected(child.isActive());
            holder.selectIcon.setEnabled(!child.isPaused());
            boolean paused = false;
            // The name's selected state marks children that are paused or that the interceptor,
            // asked with selected false, would veto.
            if (selectionInterceptor != null) {
                boolean intercept = selectionInterceptor.shouldIntercept(false, false, child.getTime());
                paused = child.isPaused() || intercept;
            } else {
                paused = child.isPaused();
            }
            holder.childName.setSelected(paused);
            String name = nameProvider.getChildName(child.getTime());
            holder.childName.setText(parent.getContext().getString(R.string.cc_content_cache_catalogue_child_name_format, child.getCount(), name));
            // Children of a first group whose total is zero hide their inner view holder.
            holder.viewHolder.setVisibility((groupPosition == 0 && groups.get(groupPosition).getTotal() == 0) ? View.GONE : View.VISIBLE);
            convertView.setEnabled(!child.isPaused());
        } else {
            holder.placeHolder.setVisibility(View.VISIBLE);
        }

        // This listener is only reached while the row is enabled, which means the row is named and
        // the child is not paused.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean newState = !child.isActive();

                // The veto check here passes selected true; a vetoed child is left unchanged and
                // no listener is called.
                if (selectionInterceptor != null && selectionInterceptor.shouldIntercept(true, false, child.getTime())) {
                    Logger.error(TAG, "Intercepted. child is not download data !!! ");
                    return;
                }

                child.setActive(newState);
                holder.selectIcon.setSelected(newState);

                if (selectionListener != null) {
                    selectionListener.onChildChecked(groupPosition, childPosition, child.getTime(), newState);
                }

                // Unchecking any child clears the group's all-checked mark at once.
                if (!newState) {
                    // set group has more to false while there is an uncheck operation
                    groups.get(groupPosition).setHasMore(false);
                    notifyDataSetChanged();
                } else {
                    // Checking recomputes the mark, which becomes true only when every unpaused
                    // child is active, so paused children never block it. Example: A active, B
                    // paused and C just checked gives true. Groups whose total is zero are skipped
                    // and keep their mark.
                    if (groups.get(groupPosition).getTotal() > 0) {
                        boolean isAll = true;
                        for (TrackingState item : groups.get(groupPosition).getItems()) {
                            if (!item.isActive() && !item.isPaused()) {
                                isAll = false;
                                break;
                            }
                        }
                        groups.get(groupPosition).setHasMore(isAll);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Takes effect the next time rows are bound, since it does not call notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows handle their own clicks through the listener set in getChildView.
        return false;
    }

    static class GroupViewHolder {
        ImageView selectIcon;
        TextView groupName;
        View indicator;
        View placeHolder;

        private GroupViewHolder() {}
    }

    static class ChildViewHolder {
        ImageView selectIcon;
        TextView childName;
        View placeHolder;
        View viewHolder;
        View topPlaceHolder;
        View bottomPlaceHolder;

        private ChildViewHolder() {}
    }

    /**
     * Can be set at any time; it is consulted on every bind and click, and passing null turns
     * vetoes off.
     */
    public void setInterceptor(SelectionInterceptor interceptor) {
        this.selectionInterceptor = interceptor;
    }
}
