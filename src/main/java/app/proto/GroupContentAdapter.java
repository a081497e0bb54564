/*
 * Drives an expandable RecyclerView of program groups. A group row is typed, created and bound by
 * an AdapterDelegatesManager that holds twelve delegates. Every child row uses one program layout,
 * bound to a GroupProgramListItemVo and the shared groupId. When the scroll state changes, the
 * adapter takes the visible rows and widens that range by ten rows each way. It then collects
 * child video ids grouped by unit id and hands them to the OnVisibleUnitsListener. The
 * set...Listener methods pass callbacks to the six delegates kept in fields.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemCountSortDelegate;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemCourseEmptyDelegate;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemCourseErrorDelegate;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemCourseLoadingDelegate;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemLoadMoreDelegate;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemProgramDelegate;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemSeriesDelegate;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemSeriesHolderDelegate;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemSeriesHorizontalDelegate;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemSeriesStatusDelegate;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemUnitNormalDelegate;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemUnitOtherDelegate;
import com.quavivik.ralnotor.group.ui.content.widget.GroupContentProgramView;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;
import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegatesManager;
import com.quavivik.ralnotor.widget.expandablerecyclerview.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic arguments are the group bean, the child item, the group holder, and the inner
 * GroupProgramViewHolder for child rows.
 */
public class GroupContentAdapter extends BaseExpandableRecyclerViewAdapter<ProgramGroupBean, GroupProgramListItemVo,
        ProgramGroupViewHolder, GroupContentAdapter.GroupProgramViewHolder> {

    /**
     * Held as passed, not copied, so edits the caller makes to this list are what the adapter
     * reads.
     */
    private List<ProgramGroupBean> groups;
    /**
     * Gives each group row its view type, then creates and binds its holder.
     */
    private AdapterDelegatesManager<ProgramGroupBean> delegatesManager;
    /**
     * These six delegates are kept in fields so the setters below can hand them listeners; the
     * other six are only registered in the constructor.
     */
    private GroupContentItemSeriesHorizontalDelegate seriesHorizontalDelegate;
    private GroupContentItemCountSortDelegate countSortDelegate;
    private GroupContentItemCourseErrorDelegate courseErrorDelegate;
    private GroupContentItemUnitNormalDelegate unitNormalDelegate;
    private GroupContentItemLoadMoreDelegate loadMoreDelegate;
    private GroupContentItemSeriesStatusDelegate seriesStatusDelegate;
    /**
     * Pushed into every child program view on bind; rows bound before setGroupId keep the old
     * value until they are rebound.
     */
    private long groupId;
    /**
     * Gets the per-unit id batches built after a scroll state change; while null, nothing is sent.
     */
    private OnVisibleUnitsListener listener;

    /**
     * All twelve delegates share this context and are registered here; groups may be null, which
     * getGroupCount treats as empty.
     */
    public GroupContentAdapter(Context context, List<ProgramGroupBean> groups) {
        super();
        this.groups = groups;
        delegatesManager = new AdapterDelegatesManager<>();
        countSortDelegate = new GroupContentItemCountSortDelegate(context);
        courseErrorDelegate = new GroupContentItemCourseErrorDelegate(context);
        unitNormalDelegate = new GroupContentItemUnitNormalDelegate(context);
        seriesHorizontalDelegate = new GroupContentItemSeriesHorizontalDelegate(context);
        loadMoreDelegate = new GroupContentItemLoadMoreDelegate(context);
        seriesStatusDelegate = new GroupContentItemSeriesStatusDelegate(context);
        delegatesManager.addDelegate(countSortDelegate);
        delegatesManager.addDelegate(courseErrorDelegate);
        delegatesManager.addDelegate(unitNormalDelegate);
        delegatesManager.addDelegate(seriesHorizontalDelegate);
        delegatesManager.addDelegate(loadMoreDelegate);
        delegatesManager.addDelegate(seriesStatusDelegate);

        delegatesManager.addDelegate(new GroupContentItemUnitOtherDelegate(context));
        delegatesManager.addDelegate(new GroupContentItemProgramDelegate(context));
        delegatesManager.addDelegate(new GroupContentItemSeriesDelegate(context));
        delegatesManager.addDelegate(new GroupContentItemCourseEmptyDelegate(context));
        delegatesManager.addDelegate(new GroupContentItemCourseLoadingDelegate(context));
        delegatesManager.addDelegate(new GroupContentItemSeriesHolderDelegate(context));
    }

    @Override
    public int getGroupCount() {
        // A null list and an empty list both give 0 groups.
        return !CollectionUtils.isEmpty(groups) ? groups.size() : 0;
    }

    @Override
    public ProgramGroupBean getGroupItem(int index) {
        // No range or null check, so index must be below getGroupCount().
        return groups.get(index);
    }

    @Override
    protected int getGroupType(ProgramGroupBean item, int position) {
        return delegatesManager.getItemViewType(item, position);
    }

    @Override
    public ProgramGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // The cast needs every group delegate to create a ProgramGroupViewHolder.
        return (ProgramGroupViewHolder) delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindGroupViewHolder(ProgramGroupViewHolder holder, ProgramGroupBean item, boolean isVisible, int position) {
        // The base adapter's visibility flag is stored on items that implement VisibleItem before
        // the delegate binds, so the delegate can read the current value from the item.
        if (item instanceof VisibleItem) {
            ((VisibleItem) item).setVisible(isVisible);
        }
        delegatesManager.onBindViewHolder(item, position, holder);
    }

    @Override
    public GroupProgramViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Every child row uses this one layout, whatever its view type.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_group_item_content_program, parent, false);
        return new GroupProgramViewHolder(rootView);
    }

    @Override
    public void onBindChildViewHolder(GroupProgramViewHolder holder, ProgramGroupBean group, GroupProgramListItemVo item) {
        Logger.d("GroupContentAdapter", "onBindChildViewHolder --> ");
        // Set on every bind, so the id from setGroupId reaches rows as they are rebound.
        holder.programView.setGroupId(groupId);
        holder.programView.bindData(item);
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The cast needs a LinearLayoutManager, or a subclass, to be set before the adapter is
        // attached; it is captured once here and used by the scroll listener.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // These are flat adapter positions that count group rows and child rows alike.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Runs only when more than one row is visible; a single row, or an empty list
                // where both positions are RecyclerView.NO_POSITION (-1), sends nothing.
                if (lastVisibleItem > firstVisibleItem) {
                    List<ContentUnitListVo> contentUnitList = buildRequestContentIds(firstVisibleItem, lastVisibleItem);
                    // Nothing is sent when the widened window holds no child rows.
                    if (listener != null && !CollectionUtils.isEmpty(contentUnitList)) {
                        listener.onVisibleUnitsChanged(contentUnitList);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Walks a window around the visible rows and groups the video ids of child items by unit id,
     * giving one ContentUnitListVo per unit.
     */
    private List<ContentUnitListVo> buildRequestContentIds(int firstVisibleItem, int lastVisibleItem) {
        Map<Integer, List<Long>> idMaps = new HashMap<>();
        List<ContentUnitListVo> unitListVos = new ArrayList<>();
        Logger.d("GroupContentAdapter", "buildRequestContentIds --> firstVisiblePosition :: " + firstVisibleItem
                + " || lastVisiblePosition :: " + lastVisibleItem);
        // Widens by ten rows each way and clamps to the adapter: first 5 and last 12 give 0..22
        // with 30 rows, and 0..14 with 15 rows.
        firstVisibleItem = Math.max(firstVisibleItem - 10, 0);
        lastVisibleItem = Math.min(lastVisibleItem + 10, getItemCount() - 1);
        Logger.d("GroupContentAdapter", "buildRequestContentIds --> firstVisiblePosition :: " + firstVisibleItem
                + " || lastVisiblePosition :: " + lastVisibleItem);
        for (int index = firstVisibleItem; index <= lastVisibleItem; index++) {
            // The flat view type from the base adapter; rows that fail the check below, group rows
            // among them, are skipped.
            int itemType = getItemViewType(index);
            // view type of a child (program) item
            if (itemType == 134217728) {
                GroupProgramListItemVo item = getChildItem(index);
                if (null != item) {
                    long videoId = item.getVideoId();
                    int unitId = item.getUnitId();
                    List<Long> contentIds;
                    // Within a unit, video ids keep row order, and a repeated video id is added
                    // again.
                    if (idMaps.containsKey(unitId)) {
                        contentIds = idMaps.get(unitId);
                    } else {
                        contentIds = new ArrayList<>();
                    }
                    contentIds.add(videoId);
                    idMaps.put(unitId, contentIds);
                }
            }
        }
        // HashMap iteration order is used, so units do not come out in row order.
        for (Integer unitId : idMaps.keySet()) {
            ContentUnitListVo unitListVo = new ContentUnitListVo();
            List<Long> contentIds = idMaps.get(unitId);
            unitListVo.setUnitId(unitId);
            unitListVo.setContentIdList(contentIds);
            unitListVos.add(unitListVo);
        }
        return unitListVos;
    }

    private GroupProgramListItemVo getChildItem(int position) {
        // indexes[0] is the group index and indexes[1] is the child index within that group.
        int[] indexes = translateToDoubleIndex(position);
        ProgramGroupBean groupItem = getGroupItem(indexes[0]);
        // A null group gives null, which buildRequestContentIds skips.
        if (groupItem != null) {
            return groupItem.getChildAt(indexes[1]);
        }
        return null;
    }

    public void setListener(OnVisibleUnitsListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen to receive the per-unit content id lists.
     */
    public interface OnVisibleUnitsListener {
        void onVisibleUnitsChanged(List<ContentUnitListVo> unitListVos);
    }

    /**
     * Each setter passes its listener to one delegate instance, which serves every row of that
     * delegate's type.
     */
    public void setCountSortListener(DoneListener listener) {
        if (countSortDelegate != null) {
            countSortDelegate.setListener(listener);
        }
    }

    public void setCourseErrorListener(RefreshListener2 listener) {
        if (courseErrorDelegate != null) {
            courseErrorDelegate.setListener(listener);
        }
    }

    public void setUnitNormalListener(TitleProvider listener) {
        if (unitNormalDelegate != null) {
            unitNormalDelegate.setNameProvider(listener);
        }
    }

    /**
     * Both this setter and setSeriesHorizontalItemListener target the same delegate, but fill
     * different slots: the location reporter here, the series listener there.
     */
    public void setSeriesHorizontalListener(IdsListener listener) {
        if (seriesHorizontalDelegate != null) {
            seriesHorizontalDelegate.setLocationReporter(listener);
        }
    }

    public void setLoadMoreListener(ActionListener2 listener) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.setListener(listener);
        }
    }

    public void setSeriesStatusListener(IdListener listener) {
        if (seriesStatusDelegate != null) {
            seriesStatusDelegate.setRetryListener(listener);
        }
    }

    public void setSeriesHorizontalItemListener(GroupContentItemSeriesHorizontalDelegate.OnScrollLeftListener listener) {
        if (seriesHorizontalDelegate != null) {
            seriesHorizontalDelegate.setSeriesListener(listener);
        }
    }

    public void refreshSeriesHorizontal() {
        // Unlike the setters this has no null check; the field is set in the constructor.
        seriesHorizontalDelegate.reset();
    }

    /**
     * Holder for child rows; programView is found in the layout inflated by
     * onCreateChildViewHolder.
     */
    class GroupProgramViewHolder extends RecyclerView.ViewHolder {

        private GroupContentProgramView programView;

        GroupProgramViewHolder(View itemView) {
            super(itemView);
            programView = (GroupContentProgramView) itemView.findViewById(R.id.cc_group_content_program_item);
        }
    }
}
