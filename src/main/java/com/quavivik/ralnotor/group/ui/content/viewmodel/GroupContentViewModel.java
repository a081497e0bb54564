/*
 * Drives a group content screen: it loads the group's board and first course page through
 * GroupContentApi, decides a course type from the loaded state and the current view mode, and
 * flattens the result into ProgramGroupBean rows inside a ContentGroupState that observers receive
 * through MutableLiveData. In scroll mode a series detail call builds per-unit groups whose items
 * start as placeholders holding only a video id, and refreshContentUnits later fills them in
 * place, at most twenty ids per request. Those placeholders are then pushed to the download
 * service. The fields programUnitList, contentUnits, contentIdSet, seriesId, courseType and
 * viewMode are shared by every callback. resolveCourseType reads viewMode and buildPageItems reads
 * courseType, so the mode has to be set before the type is resolved, and the type before rows are
 * built. Requests live in two CompositeDisposable sets, and onCleared clears both.
 */
package com.quavivik.ralnotor.group.ui.content.viewmodel;

import app.proto.ServiceLocator2;
import android.support.annotation.NonNull;
import android.util.LongSparseArray;
import android.util.Pair;

import com.quavivik.ralnotor.business.content.vo.ContentListItemVo;
import com.quavivik.ralnotor.business.content.vo.ContentListStrutsVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramItemVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramListVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramVo;
import com.quavivik.ralnotor.business.content.vo.QueryContentUnitListDataVo;
import com.quavivik.ralnotor.business.group.object.GroupContentBoardVo;
import com.quavivik.ralnotor.business.group.object.GroupUserDotStatus;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.model.GroupContentLoadStatus;
import com.quavivik.ralnotor.group.ui.content.model.GroupContentSeriesStatus;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.proto.AppConfig;
import app.proto.AppConfig5;
import app.proto.BaseViewModel;
import app.proto.CollectionUtils;
import app.proto.ContentGroupState;
import app.proto.ContentItemBinder;
import app.proto.ContentSection;
import app.proto.ContentSeriesItem;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.DownloadCacheEntry;
import app.proto.DownloadService;
import app.proto.DownloadStatusNotifyVo;
import app.proto.GroupContentApi;
import app.proto.Logger;
import android.arch.lifecycle.MutableLiveData;
import app.proto.ProgramDataGroup;
import app.proto.ProgramFilterGroup;
import app.proto.ProgramGroupBean;
import app.proto.ProgramIndexGroup;
import app.proto.ProgramItemGroup;
import app.proto.ProgramListGroup;
import app.proto.ProgramLoadState;
import app.proto.ProgramViewGroup;
import app.proto.RemoteErrorConsumer;
import app.proto.SeriesProgramGroup;
import app.proto.SeriesStatusGroup;
import app.proto.ServiceLocator;
import app.proto.ToastUtils;
import app.proto.ToggleItem;
import app.proto.VisibleItem;

public class GroupContentViewModel extends BaseViewModel
{
    /**
     * Server error codes compared in the updateReverseStatus error handler to pick a toast; the
     * series codes further down are compared in loadSeriesDetail.
     */
    private static final int ERROR_FINISH_REFRESH = -45012;

    private static final int ERROR_START_REFRESH = -45011;

    private static final int ERROR_PROGRAM_DELETED = -45003;

    private static final int ERROR_SERIES_DELETED = -3150033;

    private static final int ERROR_SERIES_NULL = -3150025;

    /**
     * Default and reset value of sortType, and the enable-cache type given to filter rows and
     * returned by getCacheEnabled when no board has been loaded.
     */
    private static final int FLAG_ON = 1;

    /**
     * Page size sent with every paged request, and also the cap on how many video ids
     * sliceContentUnits puts into one content request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Number of programmes kept in the ProgramListGroup row; a longer list is cut to this size and
     * the row is marked checked.
     */
    private static final int SPLIT_PAGE_SIZE = 10;

    /**
     * Compared with the programme total in resolveCourseType and with the toggled sortType, and
     * passed as the page number when rebuildItems restarts the list.
     */
    private static final int TYPE_NONE = 0;

    /**
     * Unit groups currently on screen; refreshContentUnits binds fetched content into their items,
     * rebuildItems reverses them, and download status updates are written into them.
     */
    private List<SeriesProgramGroup> programUnitList;
    /**
     * Raw unit id lists matching programUnitList; rebuildItems reverses them together with the
     * groups so the next content request follows the new order.
     */
    private List<ContentUnitListVo> contentUnits;
    /**
     * Video ids already requested or in flight; filterDuplicateContents adds to it before a
     * request and the failure handler removes them again so they can be requested once more.
     */
    private Set<Long> contentIdSet;

    private CompositeDisposable disposables;
    /**
     * Holds only the series detail request, so switching mode or loading another series can cancel
     * it without touching the other requests.
     */
    private CompositeDisposable listDisposables;

    private GroupContentMode viewMode;
    private GroupContentCourseType courseType;
    private ProgramLoadState courseVo;
    /**
     * Starts at -1 and is set to 0 by reset; content responses for any other series are dropped,
     * and notifyDownloadVideos ignores values of zero or less.
     */
    private long seriesId = -1;
    /**
     * Row position passed to the ProgramIndexGroup built for page 1 of the programme-plus-series
     * layout; set by toggleViewMode.
     */
    private int selectedIndex = 0;
    /**
     * Sort order sent with programListPage; rebuildItems flips it between FLAG_ON and 0, and
     * loadSeriesDetail and reset put it back to FLAG_ON.
     */
    private int sortType = FLAG_ON;
    /**
     * Unit id to unit name, filled from content responses; the first name seen for an id is kept.
     */
    private Map<Integer, String> unitNames = new HashMap<>();
    private final int nullTipCode = -40402;
    private GroupContentBoardVo boardVo;
    /**
     * programListData carries whole-list replacements, moreListData carries pages to append, and
     * reverseListData carries the list rebuilt after a sort toggle.
     */
    private MutableLiveData<ContentGroupState> programListData;
    private MutableLiveData<GroupContentLoadStatus> loadStatusData;
    private MutableLiveData<ContentGroupState> moreListData;
    private MutableLiveData<GroupContentLoadStatus> moreLoadStatusData;
    private MutableLiveData<GroupContentBoardVo> boardData;
    private MutableLiveData<GroupUserDotStatus> dotStatusData;
    private MutableLiveData<GroupContentCourseType> courseTypeData;
    /**
     * Only ever set to null in this class; observers use each emission as a signal that items
     * already on screen were changed in place.
     */
    private MutableLiveData<Set<Long>> contentIdsData;
    private MutableLiveData<ContentGroupState> reverseListData;
    private MutableLiveData<Boolean> reverseData;
    private MutableLiveData<ContentSection> seriesData;
    private MutableLiveData<GroupContentMode> modeData;

    /**
     * Starts in scroll mode with an empty course type and seriesId -1, so nothing is bound or
     * pushed to downloads until a load succeeds.
     */
    public GroupContentViewModel()
    {
        contentIdSet = new HashSet<>();
        disposables = new CompositeDisposable();
        contentUnits = new ArrayList<>();
        programUnitList = new ArrayList<>();
        listDisposables = new CompositeDisposable();
        courseType = GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_EMPTY;
        viewMode = GroupContentMode.MODE_SCROLL;
        programListData = new MutableLiveData<>();
        loadStatusData = new MutableLiveData<>();
        moreListData = new MutableLiveData<>();
        moreLoadStatusData = new MutableLiveData<>();
        boardData = new MutableLiveData<>();
        dotStatusData = new MutableLiveData<>();
        courseTypeData = new MutableLiveData<>();
        contentIdsData = new MutableLiveData<>();
        reverseListData = new MutableLiveData<>();
        reverseData = new MutableLiveData<>();
        seriesData = new MutableLiveData<>();
        modeData = new MutableLiveData<>();
    }

    /**
     * Cancels every pending request and clears all loaded state, but leaves viewMode (see
     * resetMode) and the last LiveData values as they are; seriesId becomes 0 here, not the
     * constructor's -1.
     */
    public void reset()
    {
        disposables.clear();
        listDisposables.clear();
        courseVo = null;
        boardVo = null;
        seriesId = 0;
        contentIdSet.clear();
        programUnitList.clear();
        contentUnits.clear();
        unitNames.clear();
        sortType = FLAG_ON;
        courseType = GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_EMPTY;
        selectedIndex = 0;
    }

    public void resetMode()
    {
        viewMode = GroupContentMode.MODE_SCROLL;
    }

    /**
     * 获取统计信息
     *
     * @param groupId classId圈子id
     */
    public void loadDotStatus(long groupId)
    {
        // The response data is published as is; a failed request leaves dotStatusData unchanged
        // because the error handler is empty.
        disposables.add(GroupContentApi.getInstance().dotStatus(groupId).subscribe(new Consumer()
        {
            @Override
            public void accept(Object baseResponseSingleData) throws Exception
            {
                // The raw Consumer receives Object, so this cast is unchecked and a response of
                // another type fails only here.
                setDotStatus((BaseResponseSingleData<GroupUserDotStatus>) baseResponseSingleData);
            }

            public void setDotStatus(BaseResponseSingleData<GroupUserDotStatus> baseResponseSingleData)
            {
                dotStatusData.setValue(baseResponseSingleData.getData());
            }
        }, new RemoteErrorConsumer()
        {
            @Override
            public void showError(int errorCode, String errorMsg)
            {
            }
        }));
    }

    /**
     * 加载课程的第一页数据。所有类型课程的数据，都是到这里按类型分装成对应的课程的数据子类的子类
     *
     * @param groupId 圈子id
     */
    public void loadCourseFirstPage(long groupId)
    {
        // The response pairs the board with the course load state for the first page.
        disposables.add(GroupContentApi.getInstance().firstPage(groupId, PAGE_SIZE).subscribe(new Consumer()
        {
            @Override
            public void accept(Object tuple) throws Exception
            {
                onFirstPage((Pair<GroupContentBoardVo, ProgramLoadState>) tuple);
            }

            public void onFirstPage(Pair<GroupContentBoardVo, ProgramLoadState> tuple)
            {
                GroupContentBoardVo boardVo = tuple.first;
                ProgramLoadState vo = tuple.second;
                GroupContentLoadStatus status;
                // Throwing inside the success consumer hands the error to the error consumer
                // below, which shows the error state; a missing board alone is enough to take that
                // path.
                if (boardVo == null || (vo.isInProgress() && vo.getError() != null))
                {
                    throw vo.getError();
                }
                else
                {
                    // The board field is replaced only on this path, so the error path keeps
                    // showing the previously loaded board.
                    GroupContentViewModel.this.boardVo = boardVo;
                    contentIdSet.clear();
                    programUnitList.clear();
                    contentUnits.clear();
                    courseVo = vo;
                    // Depends on viewMode, and must come before buildPageItems and
                    // resolveSeriesId, which both read the courseType field.
                    courseType = resolveCourseType(vo);
                    if (courseType == GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_EMPTY)
                    {
                        status = GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_EMPTY;
                    }
                    else
                    {
                        // Yields -1 unless the type is PROGRAM_PROGRAMME and the first programme
                        // is present.
                        seriesId = resolveSeriesId(vo);
                        if (vo.getStruts() != null && !CollectionUtils.isEmpty(vo.getStruts().getUnitList()))
                        {
                            contentUnits.addAll(vo.getStruts().getUnitList());
                        }

                        // May also start a content request for the unit groups it creates; that
                        // response binds into programUnitList, which is filled right after this
                        // call.
                        ContentGroupState programListVo = buildPageItems(groupId, vo);
                        // Only SeriesProgramGroup rows are tracked, because they hold the
                        // placeholder items that later content responses and download updates
                        // change.
                        for (ProgramGroupBean group : programListVo.getChildren())
                        {
                            if (group instanceof SeriesProgramGroup)
                            {
                                programUnitList.add((SeriesProgramGroup) group);
                            }
                        }
                        programListData.setValue(programListVo);
                        status = GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_SUCCESS;
                    }
                }
                // Also rebuilds the board's course item from the new courseType before publishing.
                updateBoard(GroupContentViewModel.this.boardVo);
                courseTypeData.setValue(courseType);
                loadStatusData.setValue(status);
            }
        }, new Consumer()
        {
            @Override
            public void accept(Object throwable) throws Exception
            {
                onFirstPageError((Throwable) throwable);
            }

            public void onFirstPageError(Throwable throwable)
            {
                // The board field here is still the one from before this request, since the
                // success path did not reach its assignment.
                updateBoard(boardVo);
                courseType = GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_ERROR;
                courseTypeData.setValue(courseType);
                loadStatusData.setValue(GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_ERROR);
            }
        }));
    }

    /**
     * 刷新unit对应的视频数据
     *
     * @param contentUnits unit对应的视频列表
     */
    public void refreshContentUnits(List<ContentUnitListVo> contentUnits)
    {
        // Works on the caller's list and its id lists, removing ids already in contentIdSet and
        // recording the rest, so a repeated call for the same ids makes no request.
        final List<ContentUnitListVo> units = filterDuplicateContents(contentUnits);
        if (CollectionUtils.isEmpty(units))
        {
            return;
        }
        // The current seriesId goes with the request and comes back in the response, where it is
        // checked.
        disposables.add(GroupContentApi.getInstance().contentUnits(units, seriesId)
                .subscribe(new Consumer()
                {
                    @Override
                    public void accept(Object callback) throws Exception
                    {
                        onContentUnits((QueryContentUnitListDataVo) callback);
                    }

                    public void onContentUnits(QueryContentUnitListDataVo callback)
                    {
                        // A response for a series that is no longer current, for example after
                        // loadSeriesDetail switched series, is ignored entirely.
                        if (seriesId == callback.getSeriesId())
                        {
                            // Indexes the returned content by video id so each placeholder item
                            // can look up its match; a repeated id keeps the last entry.
                            LongSparseArray<ContentListItemVo> tempContents = new LongSparseArray<>();
                            for (ContentListItemVo vo : callback.getContentList())
                            {
                                tempContents.put(vo.getVideoId(), vo);
                                // 收集UnitName
                                int key = vo.getUnitId();
                                if (!unitNames.containsKey(key))
                                {
                                    unitNames.put(key, vo.getUnitName());
                                }
                            }

                            // 找到空占位的视频，填充内容
                            List<Long> contentIds = new ArrayList<>();
                            // Items are changed in place inside groups already published to
                            // observers, which is why the null signal below is needed to redraw
                            // them.
                            if (!CollectionUtils.isEmpty(programUnitList))
                            {
                                for (SeriesProgramGroup unit : programUnitList)
                                {
                                    List<GroupProgramListItemVo> items = unit.getItems();
                                    for (GroupProgramListItemVo item : items)
                                    {
                                        ContentListItemVo content = tempContents.get(item.getVideoId());
                                        if (content != null)
                                        {
                                            ContentItemBinder.bind(item, content);
                                            item.setSeriesId(callback.getSeriesId());
                                            contentIds.add(item.getVideoId());
                                        }
                                    }
                                }
                            }
                            // Tells observers that bound items changed, then only the ids actually
                            // bound in this response go to the download service.
                            contentIdsData.setValue(null);
                            notifyDownloadVideos(seriesId, contentIds);
                        }
                    }
                }, new RemoteErrorConsumer()
                {
                    @Override
                    public void showError(int errorCode, String errorMsg)
                    {
                        // 请求失败时移除这些id，以便再次请求
                        for (ContentUnitListVo unit : units)
                        {
                            List<Long> idList = unit.getContentIdList();
                            if (!CollectionUtils.isEmpty(idList))
                            {
                                for (Long id : idList)
                                {
                                    contentIdSet.remove(id);
                                }
                            }
                        }
                    }
                }));
    }

    public void loadBoardData(long groupId)
    {
        // The board from the response becomes the field, then gets its course item attached before
        // it is published.
        disposables.add(GroupContentApi.getInstance().boardData(groupId).subscribe(new Consumer()
        {
            @Override
            public void accept(Object response) throws Exception
            {
                onBoardData((BaseResponseSingleData<GroupContentBoardVo>) response);
            }

            public void onBoardData(BaseResponseSingleData<GroupContentBoardVo> vo)
            {
                GroupContentBoardVo boardVo = vo.getData();
                GroupContentViewModel.this.boardVo = boardVo;
                updateBoardCourseItem();
                updateBoard(boardVo);
            }
        }, new RemoteErrorConsumer()
        {
            @Override
            public void showError(int errorCode, String errorMsg)
            {
                // A failed board request publishes null but keeps the previously loaded board in
                // the field.
                updateBoard(null);
            }
        }));
    }

    public void loadCoursePage(long groupId)
    {
        // Reloads the course page and replaces all unit state, but unlike the first-page load it
        // keeps the current board.
        disposables.add(GroupContentApi.getInstance().coursePage(groupId, PAGE_SIZE).subscribe(new Consumer()
        {
            @Override
            public void accept(Object response) throws Exception
            {
                onCoursePage((ProgramLoadState) response);
            }

            public void onCoursePage(ProgramLoadState data)
            {
                GroupContentLoadStatus status;
                // Any state still in progress counts as failure; throwing here sends it to the
                // error handler below.
                if (data.isInProgress())
                {
                    throw data.getError();
                }
                else
                {
                    contentIdSet.clear();
                    programUnitList.clear();
                    contentUnits.clear();

                    courseVo = data;
                    courseType = resolveCourseType(courseVo);
                    if (courseType != GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_EMPTY)
                    {
                        seriesId = resolveSeriesId(data);
                        if (data.getStruts() != null && !CollectionUtils.isEmpty(data.getStruts().getUnitList()))
                        {
                            contentUnits.addAll(data.getStruts().getUnitList());
                        }
                        // The board is republished only when the course has content, so an empty
                        // result leaves the board observers as they were.
                        updateBoard(GroupContentViewModel.this.boardVo);
                        ContentGroupState programListVo = buildPageItems(groupId, data);
                        for (ProgramGroupBean group : programListVo.getChildren())
                        {
                            if (group instanceof SeriesProgramGroup)
                            {
                                programUnitList.add((SeriesProgramGroup) group);
                            }
                        }
                        programListData.setValue(programListVo);
                        status = GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_SUCCESS;
                    }
                    else
                    {
                        status = GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_EMPTY;
                    }
                }
                courseTypeData.setValue(courseType);
                loadStatusData.setValue(status);
            }
        }, new RemoteErrorConsumer()
        {
            @Override
            public void showError(int errorCode, String errorMsg)
            {
                courseType = GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_ERROR;
                courseTypeData.setValue(courseType);
                loadStatusData.setValue(GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_ERROR);
            }
        }));
    }

    /**
     * Turns a load state into display rows according to the courseType field, not a type computed
     * from vo. depth is the number of data rows loaded and expanded means the server reports more.
     * A null vo yields one placeholder row with depth 0, and ERROR or EMPTY yield one status row
     * with depth 1. For example, 45 programmes with 20 returned give depth 20 and expanded true.
     */
    @NonNull private ContentGroupState buildPageItems(long groupId, ProgramLoadState vo)
    {
        ContentGroupState contentGroupState = new ContentGroupState();
        List<ProgramGroupBean> items = new ArrayList<>();
        if (vo == null)
        {
            ProgramViewGroup emptyProgram = new ProgramViewGroup();
            emptyProgram.setSeriesId(groupId);
            items.add(emptyProgram);
            contentGroupState.setChildren(items);
            contentGroupState.setExpanded(false);
            contentGroupState.setDepth(0);
            return contentGroupState;
        }
        int depth = 1;
        boolean hasMore = false;
        switch (courseType)
        {
            case GROUP_CONTENT_COURSE_TYPE_ALL_PROGRAM:
                // A filter row comes first, its page set to the server's total video count,
                // followed by one row per item; an empty list gives a placeholder row instead.
                GroupProgramListVo listVo = vo.getProgramList();
                if (listVo != null && !CollectionUtils.isEmpty(listVo.getItems()))
                {
                    hasMore = listVo.getVideoCount() > listVo.getItems().size();
                    depth = listVo.getItems().size();
                    // 过滤器
                    ProgramFilterGroup filterGroup = new ProgramFilterGroup();
                    filterGroup.setUpdateTime(groupId);
                    filterGroup.setHasMore(false);
                    filterGroup.setPage(listVo.getVideoCount());
                    // Without a board the filter row falls back to FLAG_ON, as getCacheEnabled
                    // does.
                    if (boardVo == null)
                    {
                        filterGroup.setType(FLAG_ON);
                    }
                    else
                    {
                        filterGroup.setType(boardVo.getEnableCache());
                    }
                    items.add(filterGroup);
                    for (GroupProgramListItemVo item : listVo.getItems())
                    {
                        item.setRichStyle(true);
                        ProgramItemGroup pig = new ProgramItemGroup();
                        pig.setItem(item);
                        pig.setProgramId(groupId);
                        items.add(pig);
                    }
                }
                else
                {
                    ProgramViewGroup emptyProgram = new ProgramViewGroup();
                    emptyProgram.setSeriesId(groupId);
                    items.add(emptyProgram);
                }
                break;
            // resolveCourseType returns this type only when the program and its data list are
            // non-null, so they are read here without checks.
            case GROUP_CONTENT_COURSE_TYPE_ALL_PROGRAMME:
                for (GroupProgramItemVo item : vo.getProgram().getData())
                {
                    ProgramDataGroup group = new ProgramDataGroup();
                    group.setItem(item);
                    items.add(group);
                }
                // For example, total 35 with 20 rows returned gives hasMore true and depth 20.
                hasMore = vo.getProgram().getTotal() > vo.getProgram().getData().size();
                depth = vo.getProgram().getData().size();
                break;
            case GROUP_CONTENT_COURSE_TYPE_PROGRAM_PROGRAMME:
                // The first programme supplies the series id for the list row and the filter row.
                GroupProgramItemVo pvo = vo.getProgram().getData().get(0);
                ProgramListGroup pig = new ProgramListGroup();
                List<GroupProgramItemVo> pveItems = vo.getProgram().getData();
                // For example, 14 programmes keep the first 10 through a subList view of the
                // original list and mark the row checked; 10 or fewer are shown whole and
                // unchecked.
                if (pveItems != null && pveItems.size() > SPLIT_PAGE_SIZE)
                {
                    pig.setItems(pveItems.subList(0, SPLIT_PAGE_SIZE));
                    pig.setChecked(true);
                } else {
                    pig.setItems(pveItems);
                    pig.setChecked(false);
                }
                pig.setProgramId(groupId);
                pig.setSeriesId(pvo == null ? 0 : pvo.getSeriesId());
                items.add(pig);
                // Page 1 adds only an index row at selectedIndex; any other page adds a filter row
                // and one group per unit from the struts data.
                if (vo.getPage()==1){
                    //index
                    ProgramIndexGroup programIndexGroup = new ProgramIndexGroup();
                    programIndexGroup.setPosition(selectedIndex);
                    items.add(programIndexGroup);
                }else{
                    // 过滤器
                    ProgramFilterGroup filterGroup = new ProgramFilterGroup();
                    filterGroup.setPage(pvo == null ? 0 : pvo.getVideoCount());
                    filterGroup.setUpdateTime(groupId);
                    filterGroup.setHasMore(true);
                    filterGroup.setLastProgramId(pvo == null ? 0 : pvo.getSeriesId());
                    if (boardVo == null)
                    {
                        filterGroup.setType(FLAG_ON);
                    }
                    else
                    {
                        filterGroup.setType(boardVo.getEnableCache());
                    }
                    items.add(filterGroup);
                    ContentListStrutsVo strutsVo = vo.getStruts();
                    if (strutsVo != null && !CollectionUtils.isEmpty(strutsVo.getUnitList()))
                    {
                        // Sums the ids of every unit, so the filter row's page shows the total
                        // number of videos in the series.
                        int pageSize = 0;
                        boolean init = true;
                        for (ContentUnitListVo unit : strutsVo.getUnitList())
                        {
                            int contentSize = unit.getContentIdList().size();
                            pageSize += contentSize;
                            List<Integer> contentIndex = unit.getContentIndex();
                            List<GroupProgramListItemVo> unitItems = new ArrayList<>();
                            // Each child starts as a placeholder with video id, position index
                            // when one exists, style and unit id; its content arrives later
                            // through refreshContentUnits.
                            for (int idx = 0; idx < unit.getContentIdList().size(); idx++)
                            {
                                GroupProgramListItemVo childItem = new GroupProgramListItemVo();
                                childItem.setVideoId(unit.getContentIdList().get(idx));
                                if (contentIndex != null && idx < contentIndex.size())
                                {
                                    childItem.setIndex(contentIndex.get(idx));
                                }
                                childItem.setRichStyle(strutsVo.isRichStyle());
                                childItem.setUnitId(unit.getUnitId());
                                unitItems.add(childItem);
                            }
                            SeriesProgramGroup groupItem;
                            // A unit with id 0 becomes a ToggleItem, pinned only when it is the
                            // first unit in the list; every other unit becomes a VisibleItem.
                            if (unit.getUnitId() == 0)
                            {
                                groupItem = new ToggleItem();
                                ((ToggleItem) groupItem).setPinned(init);
                            }
                            else
                            {
                                groupItem = new VisibleItem();
                            }
                            groupItem.setItems(unitItems);
                            groupItem.setSeriesId(unit.getUnitId());
                            items.add(groupItem);
                            init = false;
                        }
                        filterGroup.setPage(pageSize);
                        // Requests details for the first slice of at most 20 ids;
                        // sliceContentUnits copies the units so the duplicate filter cannot
                        // shorten the struts lists.
                        refreshContentUnits(sliceContentUnits(strutsVo.getUnitList()));
                    }
                    else if (vo.isFailed())
                    {
                        filterGroup.setPage(0);
                        ContentSeriesItem failedItem = new ContentSeriesItem();
                        failedItem.setSeriesStatus(GroupContentSeriesStatus.GROUP_CONTENT_SERIES_STATUS_ERROR);
                        items.add(failedItem);
                    }
                    else
                    {
                        filterGroup.setPage(0);
                        ContentSeriesItem emptyItem = new ContentSeriesItem();
                        emptyItem.setSeriesStatus(GroupContentSeriesStatus.GROUP_CONTENT_SERIES_STATUS_EMPTY);
                        items.add(emptyItem);
                    }
                }
                break;

            case GROUP_CONTENT_COURSE_TYPE_ERROR:
                ContentSeriesItem errorItem = new ContentSeriesItem();
                errorItem.setSeriesStatus(GroupContentSeriesStatus.GROUP_CONTENT_SERIES_STATUS_ERROR);
                items.add(errorItem);
                break;
            case GROUP_CONTENT_COURSE_TYPE_EMPTY:
                ContentSeriesItem emptyItem = new ContentSeriesItem();
                emptyItem.setSeriesStatus(GroupContentSeriesStatus.GROUP_CONTENT_SERIES_STATUS_EMPTY);
                items.add(emptyItem);
                break;
        }
        // depth stays 1 for the programme-plus-series, error and empty layouts, and expanded stays
        // false there.
        contentGroupState.setChildren(items);
        contentGroupState.setExpanded(hasMore);
        contentGroupState.setDepth(depth);
        return contentGroupState;
    }

    /**
     * 全部课件-加载更多
     *
     * @param groupId 圈子id
     * @param page 页
     */
    public void loadProgramPage(long groupId, int page)
    {
        // Only the two all-list types page; any other course type makes this call do nothing.
        switch (courseType)
        {
            case GROUP_CONTENT_COURSE_TYPE_ALL_PROGRAMME:
                disposables.add(GroupContentApi.getInstance().programPage(groupId, page, PAGE_SIZE).subscribe(new Consumer()
                {
                    @Override
                    public void accept(Object data) throws Exception
                    {
                        onProgramPage((GroupProgramVo) data);
                    }

                    public void onProgramPage(GroupProgramVo vo)
                    {
                        // page is added to the number of rows received and compared with the
                        // total, so it acts as the count already loaded: page 20 with 20 rows and
                        // total 45 gives depth 40 and more to load.
                        int depth = page;
                        List<ProgramGroupBean> items = new ArrayList<>();
                        boolean hasMore = false;
                        if (vo != null && !CollectionUtils.isEmpty(vo.getData()))
                        {
                            for (GroupProgramItemVo item : vo.getData())
                            {
                                ProgramDataGroup groupItem = new ProgramDataGroup();
                                groupItem.setItem(item);
                                items.add(groupItem);
                            }
                            depth = depth + vo.getData().size();
                            if (vo.getTotal() > depth)
                            {
                                hasMore = true;
                            }
                        }
                        ContentGroupState programPageVo = new ContentGroupState();
                        programPageVo.setChildren(items);
                        programPageVo.setExpanded(hasMore);
                        programPageVo.setDepth(depth);
                        // An empty or missing response still publishes a page with no rows,
                        // expanded false and depth equal to page.
                        moreListData.setValue(programPageVo);
                    }
                }, new RemoteErrorConsumer()
                {
                    @Override
                    public void showError(int errorCode, String errorMsg)
                    {
                        // Only failure is reported on this status stream; success arrives solely
                        // through moreListData.
                        moreLoadStatusData.setValue(GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_ERROR);
                    }
                }));
                break;
            case GROUP_CONTENT_COURSE_TYPE_ALL_PROGRAM:
                // Same paging as above, but the current sortType is sent so later pages follow the
                // chosen order.
                disposables.add(GroupContentApi.getInstance().programListPage(groupId, page, PAGE_SIZE, sortType).subscribe(new Consumer()
                {
                    @Override
                    public void accept(Object data) throws Exception
                    {
                        onProgramListPage((GroupProgramListVo) data);
                    }

                    public void onProgramListPage(GroupProgramListVo vo)
                    {
                        int depth = page;
                        List<ProgramGroupBean> items = new ArrayList<>();
                        boolean hasMore = false;
                        if (vo != null && !CollectionUtils.isEmpty(vo.getItems()))
                        {
                            for (GroupProgramListItemVo item : vo.getItems())
                            {
                                ProgramItemGroup programItem = new ProgramItemGroup();
                                item.setRichStyle(true);
                                programItem.setItem(item);
                                programItem.setProgramId(groupId);
                                items.add(programItem);
                            }
                            depth = depth + vo.getItems().size();
                            if (vo.getVideoCount() > depth)
                            {
                                hasMore = true;
                            }
                        }

                        ContentGroupState programListVo = new ContentGroupState();
                        programListVo.setChildren(items);
                        programListVo.setExpanded(hasMore);
                        programListVo.setDepth(depth);
                        moreListData.setValue(programListVo);
                    }
                }, new RemoteErrorConsumer()
                {
                    @Override
                    public void showError(int errorCode, String errorMsg)
                    {
                        moreLoadStatusData.setValue(GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_ERROR);
                    }
                }));
                break;
        }
    }

    /**
     * 倒序更新视频
     *
     * @param classId 圈子id
     * @param groupItems 课程的子类
     */
    public void rebuildItems(final long classId, final List<ProgramGroupBean> groupItems)
    {
        // An empty list returns before the sort order is flipped, so the order is unchanged.
        if (CollectionUtils.isEmpty(groupItems))
        {
            return;
        }
        // 更新排序方式
        if (sortType == FLAG_ON)
        {
            sortType = 0;
        }
        else
        {
            sortType = FLAG_ON;
        }
        final List<ProgramGroupBean> items;
        switch (courseType)
        {
            case GROUP_CONTENT_COURSE_TYPE_ALL_PROGRAM:
                // A trailing status row from an earlier load is dropped before the filter row is
                // looked for.
                ProgramGroupBean lastItem = groupItems.get(groupItems.size() - 1);
                if (lastItem instanceof SeriesStatusGroup)
                {
                    // 去掉加载
                    groupItems.remove(lastItem);
                }
                ProgramGroupBean firstPack = groupItems.get(0);
                ProgramFilterGroup fig;
                if (firstPack instanceof ProgramFilterGroup)
                {
                    fig = (ProgramFilterGroup) firstPack;
                }
                else
                {
                    fig = null;
                }
                // The caller's list is cleared and refilled with the filter row and a loading row,
                // so whoever shows it displays the loading state while the request runs.
                groupItems.clear();
                if (fig == null)
                {
                    fig = new ProgramFilterGroup();
                    fig.setUpdateTime(classId);
                    if (boardVo == null)
                    {
                        fig.setType(FLAG_ON);
                    }
                    else
                    {
                        fig.setType(boardVo.getEnableCache());
                    }
                }
                // The filter row shows loading when the new sortType is 0.
                fig.setLoading(sortType == TYPE_NONE); // 异步加载中
                groupItems.add(fig);
                SeriesStatusGroup ssvg = new SeriesStatusGroup();
                ssvg.setStatus(GroupContentSeriesStatus.GROUP_CONTENT_SERIES_STATUS_LOADING);
                groupItems.add(ssvg);
                // 刷新课件ID
                contentIdsData.setValue(null);
                // Restarts from page 0 with the new sort order rather than reversing the rows
                // already loaded.
                disposables.add(GroupContentApi.getInstance().programListPage(classId, TYPE_NONE, PAGE_SIZE, sortType).subscribe(new Consumer()
                {
                    @Override
                    public void accept(Object data) throws Exception
                    {
                        onRebuildPage((GroupProgramListVo) data);
                    }

                    public void onRebuildPage(GroupProgramListVo vo)
                    {
                        int depth = 0;
                        List<ProgramGroupBean> dataItems = new ArrayList<>();
                        // Reuses the filter row put first in the caller's list above, so the
                        // result keeps the same filter row object.
                        dataItems.add(groupItems.get(0)); // 过滤栏添加, 刷新状态也需要展示过滤栏
                        boolean hasMore = false;
                        if (vo != null && !CollectionUtils.isEmpty(vo.getItems()))
                        {
                            for (GroupProgramListItemVo item : vo.getItems())
                            {
                                ProgramItemGroup programItem = new ProgramItemGroup();
                                item.setRichStyle(true);
                                programItem.setItem(item);
                                programItem.setProgramId(classId);
                                dataItems.add(programItem);
                            }
                            // The page starts from zero, so depth is just the number of rows
                            // received.
                            depth = vo.getItems().size();
                            if (vo.getVideoCount() > depth)
                            {
                                hasMore = true;
                            }
                        }

                        ContentGroupState programListVo = new ContentGroupState();
                        programListVo.setChildren(dataItems);
                        programListVo.setExpanded(hasMore);
                        programListVo.setDepth(depth);
                        reverseListData.setValue(programListVo);
                    }
                }, new RemoteErrorConsumer()
                {
                    @Override
                    public void showError(int errorCode, String errorMsg)
                    {
                        moreLoadStatusData.setValue(GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_ERROR);
                    }
                }));

                break;
            // Reverses locally without a request: for units A with ids 1 and 2 and B with id 3,
            // the order becomes B with 3, then A with 2 and 1.
            case GROUP_CONTENT_COURSE_TYPE_PROGRAM_PROGRAMME:
                ProgramListGroup pig = null;
                ProgramFilterGroup filterGroup = null;
                // Keeps the last filter row and the last programme list row found; everything else
                // in the caller's list is discarded.
                for (ProgramGroupBean bean : groupItems)
                {
                    if (bean instanceof ProgramFilterGroup)
                    {
                        filterGroup = (ProgramFilterGroup) bean;
                    }
                    else if (bean instanceof ProgramListGroup)
                    {
                        pig = (ProgramListGroup) bean;
                    }
                }
                groupItems.clear();
                items = new ArrayList<>();
                if (pig != null)
                {
                    items.add(pig);
                }
                if (filterGroup == null)
                {
                    filterGroup = new ProgramFilterGroup();
                    filterGroup.setUpdateTime(classId);
                    filterGroup.setLastProgramId(pig == null ? 0 : pig.getSeriesId());
                    if (boardVo == null)
                    {
                        filterGroup.setType(FLAG_ON);
                    }
                    else
                    {
                        filterGroup.setType(boardVo.getEnableCache());
                    }
                }
                filterGroup.setLoading(sortType == TYPE_NONE);
                items.add(filterGroup);
                if (!CollectionUtils.isEmpty(programUnitList))
                {
                    Collections.reverse(programUnitList);
                    for (SeriesProgramGroup group : programUnitList)
                    {
                        List<GroupProgramListItemVo> unitItems = group.getItems();
                        if (!CollectionUtils.isEmpty(unitItems))
                        {
                            Collections.reverse(unitItems);
                        }
                    }
                }
                // contentUnits is reversed in the same way, so the next slice of up to 20 ids
                // begins at the new top and ids not yet requested get fetched first.
                if (!CollectionUtils.isEmpty(contentUnits))
                {
                    Collections.reverse(contentUnits);
                    for (ContentUnitListVo unit : contentUnits)
                    {
                        List<Long> unitIds = unit.getContentIdList();
                        if (!CollectionUtils.isEmpty(unitIds))
                        {
                            Collections.reverse(unitIds);
                        }
                    }
                    // 更新排序，强制刷新
                    refreshContentUnits(sliceContentUnits(contentUnits));
                }

                // Only the first ToggleItem found is marked, with the same loading flag the filter
                // row got.
                for (SeriesProgramGroup group : programUnitList)
                {
                    if (group instanceof ToggleItem)
                    {
                        ((ToggleItem) group).setSelected(filterGroup.isLoading());
                        break;
                    }
                }
                // The result is the programme list row, the filter row, then the reversed groups,
                // which are the same objects kept in programUnitList.
                items.addAll(programUnitList);
                ContentGroupState positionVo = new ContentGroupState();
                positionVo.setChildren(items);
                positionVo.setExpanded(false);
                positionVo.setDepth(0);
                reverseListData.setValue(positionVo);
                break;
        }
    }

    public void toggleViewMode(long groupId,int selectedIndex)
    {
        // Requires a previous successful load, because the stored load state is rebuilt instead of
        // being fetched again.
        if (courseVo == null)
        {
            Logger.i("GroupContentViewModel", "courseVo is null");
            return;
        }
        this.selectedIndex = selectedIndex;
        if (viewMode == GroupContentMode.MODE_SCROLL)
        {
            // Entering list mode cancels any series detail request and sets page 2 on the stored
            // state.
            viewMode = GroupContentMode.MODE_LIST;
            listDisposables.clear();
            courseVo.setPage(2);
        }
        else
        {
            // Returning to scroll mode drops the stored units and sets page 1, so the units have
            // to be loaded again through loadSeriesDetail.
            viewMode = GroupContentMode.MODE_SCROLL;
            courseVo.setStruts(null);
            courseVo.setPage(1);
        }
        contentIdSet.clear();
        programUnitList.clear();
        contentUnits.clear();
        // Recomputed after viewMode changed: with a non-zero total, scroll mode gives
        // PROGRAM_PROGRAMME and list mode ALL_PROGRAMME.
        courseType = resolveCourseType(courseVo);
        seriesId = resolveSeriesId(courseVo);
        ContentGroupState programListVo = buildPageItems(groupId, courseVo);
        courseTypeData.setValue(courseType);
        programListData.setValue(programListVo);
        modeData.setValue(viewMode);
        // Page 1 is set only on the way into scroll mode, where loadSeriesDetail does not return
        // early.
        if (courseVo.getPage() == 1)
        {
            loadSeriesDetail(seriesId); // 主动触发加载章节
        }
    }

    /**
     * A missing state, program or data list gives ERROR. A total of 0 gives ERROR when the state
     * is in progress with no program list items, otherwise EMPTY. Any other total gives
     * PROGRAM_PROGRAMME in scroll mode and ALL_PROGRAMME in list mode.
     */
    private GroupContentCourseType resolveCourseType(ProgramLoadState vo)
    {
        GroupContentCourseType tid = GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_ERROR;
        if (vo != null && vo.getProgram() != null && vo.getProgram().getData() != null)
        {
            if (vo.getProgram().getTotal() == TYPE_NONE)
            {
                if ((vo.getProgramList() == null || CollectionUtils.isEmpty(vo.getProgramList().getItems())) && vo.isInProgress())
                {
                    tid = GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_ERROR;
                }
                else
                {
                    tid = GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_EMPTY;
                }
            }
            else if (viewMode == GroupContentMode.MODE_SCROLL)
            {
                tid = GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_PROGRAM_PROGRAMME;
            }
            else
            {
                tid = GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_ALL_PROGRAMME;
            }
        }
        return tid;
    }

    /**
     * Reads the courseType field, so callers assign it first; any other type or a missing first
     * programme gives -1.
     */
    private long resolveSeriesId(ProgramLoadState vo)
    {
        long seriesId = -1;
        if (courseType == GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_PROGRAM_PROGRAMME && vo.getProgram() != null && !CollectionUtils.isEmpty(vo.getProgram().getData()) && vo.getProgram().getData().get(0) != null)
        {
            seriesId = vo.getProgram().getData().get(0).getSeriesId();
        }
        return seriesId;
    }


    /**
     * 更新看板中的课程条目
     */
    private void updateBoardCourseItem()
    {
        // An error or empty type leaves the board untouched; otherwise a missing board is created
        // so the course item has somewhere to go.
        if (isValidCourseType(courseType))
        {
            if (boardVo == null)
            {
                boardVo = new GroupContentBoardVo();
            }
            GroupContentBoardVo.BoardCourseItem courseItem = new GroupContentBoardVo.BoardCourseItem();
            // The item is enabled only for the all-programme type, and its count is the program
            // total, or 0 without program data.
            courseItem.setEnabled(courseType == GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_ALL_PROGRAMME);
            if (courseVo != null && courseVo.getProgram() != null)
            {
                courseItem.setCount(courseVo.getProgram().getTotal());
            }
            else
            {
                courseItem.setCount(0);
            }
            boardVo.setBoardCourseItem(courseItem);
        }
    }

    /**
     * Changes the given list and its id lists in place and returns the same list. The outer and
     * inner loops run over copies, so removing while iterating is safe. With {5} already seen, ids
     * 5 and 6 become 6 and the set becomes {5, 6}, while a unit left empty or with no ids is
     * removed.
     */
    private List<ContentUnitListVo> filterDuplicateContents(List<ContentUnitListVo> contentUnits)
    {
        if (!CollectionUtils.isEmpty(contentUnits))
        {
            // 过滤已存在的辅助数据id
            List<ContentUnitListVo> tempUnitList = new ArrayList<>(contentUnits);
            for (ContentUnitListVo unit : tempUnitList)
            {
                List<Long> contentIds = unit.getContentIdList();
                if (!CollectionUtils.isEmpty(contentIds))
                {
                    List<Long> tempIds = new ArrayList<>(contentIds);
                    for (Long id : tempIds)
                    {
                        if (contentIdSet.contains(id))
                        {
                            // id is a Long, so List.remove(Object) runs and removes the first
                            // equal element, not the element at an index; an id listed twice in
                            // one unit keeps one copy.
                            contentIds.remove(id);
                        }
                        else
                        {
                            contentIdSet.add(id);
                        }
                    }
                    if (contentIds.size() == 0)
                    {
                        contentUnits.remove(unit);
                    }
                }
                else
                {
                    contentUnits.remove(unit);
                }
            }
        }
        return contentUnits;
    }

    /**
     * 每次最多取20个视频id
     */
    private List<ContentUnitListVo> sliceContentUnits(List<ContentUnitListVo> contentUnits)
    {
        // Builds new unit objects with new id lists, so the input units are never changed. For
        // units of 12 and 15 ids, the first copy keeps 12, the second keeps the first 8, and the
        // loop stops at 20.
        List<ContentUnitListVo> sliceUnits = new ArrayList<>();
        if (contentUnits != null && !CollectionUtils.isEmpty(contentUnits))
        {
            int sum = 0;
            for (ContentUnitListVo unit : contentUnits)
            {
                // Null units and units without ids are skipped and do not count toward the limit.
                if (unit == null || CollectionUtils.isEmpty(unit.getContentIdList()))
                {
                    continue;
                }
                ContentUnitListVo unitList = new ContentUnitListVo();
                unitList.setUnitId(unit.getUnitId());
                List<Long> idList = new ArrayList<>();
                int idSum = unit.getContentIdList().size();
                if (idSum + sum > PAGE_SIZE)
                {
                    for (int i = 0; i < PAGE_SIZE - sum; i++)
                    {
                        idList.add(unit.getContentIdList().get(i));
                    }
                }
                else
                {
                    idList.addAll(unit.getContentIdList());
                }
                unitList.setContentIdList(idList);
                sliceUnits.add(unitList);
                sum += idList.size();
                if (sum >= PAGE_SIZE)
                {
                    break;
                }
            }
        }
        return sliceUnits;
    }

    /**
     * The id is narrowed to int to match the map key; a unit with no content response yet gives
     * null.
     */
    public String getUnitName(long unit)
    {
        return unitNames.get((int) (unit));
    }

    public void updateReverseStatus(long seriesId, final boolean checked)
    {
        disposables.add(GroupContentApi.getInstance().updateReverse(seriesId, checked).subscribe(new Consumer()
        {
            @Override
            public void accept(Object response) throws Exception
            {
                onReverseUpdated((Boolean) response);
            }

            // The success toast depends on checked: checked shows the cancel-reverse success text
            // and unchecked the reverse success text.
            public void onReverseUpdated(Boolean aBoolean)
            {
                reverseData.setValue(aBoolean);
                int tip = checked ? R.string.cc_group_content_cancel_reverse_success : R.string.cc_group_content_reverse_success;
                ToastUtils.showShortRes(AppConfig5.getInstance().getContext(), tip);
            }
        }, new RemoteErrorConsumer()
        {
            @Override
            public void showError(int errorCode, String errorMsg)
            {
                // Three known codes get their own text; any other code falls back to a failure
                // text chosen by checked, and observers always receive false.
                int tip = 0;
                if (errorCode == ERROR_PROGRAM_DELETED)
                {
                    tip = R.string.cc_group_content_program_delete;
                }
                else if (errorCode == ERROR_START_REFRESH)
                {
                    tip = R.string.cc_group_content_program_start_refresh;
                }
                else if (errorCode == ERROR_FINISH_REFRESH)
                {
                    tip = R.string.cc_group_content_program_finish_refresh;
                }
                else
                {
                    tip = checked ? R.string.cc_group_content_cancel_reverse_fail : R.string.cc_group_content_reverse_fail;
                }
                if (tip > 0)
                {
                    ToastUtils.showShortRes(AppConfig5.getInstance().getContext(), tip);
                }
                reverseData.setValue(false);
            }
        }));
    }

    /**
     * The course item is rebuilt on the board field, while the argument is what gets published;
     * the two differ when a caller passes null or an older board.
     */
    private void updateBoard(GroupContentBoardVo boardVo)
    {
        updateBoardCourseItem();
        boardData.setValue(boardVo);
    }

    /**
     * 加载章节信息
     *
     * @param seriesId 系列id
     */
    public void loadSeriesDetail(final long seriesId)
    {
        // List mode shows no series units, so the call does nothing there.
        if (viewMode==GroupContentMode.MODE_LIST){
            return;
        }
        // Cancels the previous series request and clears all unit state before the new series id
        // is stored, so content responses still running for the old series fail the series check
        // and are dropped.
        listDisposables.clear();
        contentIdSet.clear();
        unitNames.clear();
        contentUnits.clear();
        programUnitList.clear();
        sortType = FLAG_ON;
        this.seriesId = seriesId;
        listDisposables.add(GroupContentApi.getInstance().seriesDetail(seriesId).subscribe(new Consumer()
        {
            @Override
            public void accept(Object data) throws Exception
            {
                onSeriesDetail((ContentListStrutsVo) data);
            }

            public void onSeriesDetail(ContentListStrutsVo strutsVo)
            {
                List<SeriesProgramGroup> units = new ArrayList<>();
                int sum = 0;
                if (strutsVo != null && !CollectionUtils.isEmpty(strutsVo.getUnitList()))
                {
                    sum = 0;
                    boolean init = true;
                    for (ContentUnitListVo unit : strutsVo.getUnitList())
                    {
                        // Units without ids are skipped, so pinning goes to the first unit that
                        // has ids when its unit id is 0.
                        if (CollectionUtils.isEmpty(unit.getContentIdList()))
                        {
                            continue;
                        }
                        int contentSize = unit.getContentIdList().size();
                        sum += contentSize;
                        List<Integer> contentIndex = unit.getContentIndex();
                        List<GroupProgramListItemVo> unitItems = new ArrayList<>();
                        for (int i = 0; i < unit.getContentIdList().size(); i++)
                        {
                            GroupProgramListItemVo item = new GroupProgramListItemVo();
                            item.setVideoId(unit.getContentIdList().get(i));
                            if (contentIndex != null && i < contentIndex.size())
                            {
                                item.setIndex(contentIndex.get(i));
                            }
                            item.setRichStyle(strutsVo.isRichStyle());
                            item.setUnitId(unit.getUnitId());
                            unitItems.add(item);
                        }
                        SeriesProgramGroup temp;
                        if (unit.getUnitId() == 0)
                        {
                            temp = new ToggleItem();
                            ((ToggleItem) temp).setPinned(init);
                        }
                        else
                        {
                            temp = new VisibleItem();
                        }
                        temp.setItems(unitItems);
                        temp.setSeriesId(unit.getUnitId());
                        units.add(temp);
                        init = false;
                    }

                    // contentUnits receives the full unit list, including units skipped above,
                    // while programUnitList receives only the built groups.
                    contentUnits.addAll(strutsVo.getUnitList());
                    programUnitList.addAll(units);
                    // 刷新页
                    refreshContentUnits(sliceContentUnits(strutsVo.getUnitList()));
                }
                // The count is the total number of ids, for example 3 and 4 ids give 7. With no
                // unit data the section is still published, with count 0 and no items.
                ContentSection section = new ContentSection();
                section.setCount(sum);
                section.setSectionId(seriesId);
                section.setItems(units);
                seriesData.setValue(section);
            }

        }, new RemoteErrorConsumer()
        {
            @Override
            public void showError(int errorCode, String errorMsg)
            {
                // Both null-series codes map to the same text and the deleted-series code has its
                // own; other codes show no toast.
                int tip = 0;
                if (errorCode == nullTipCode)
                {
                    tip = R.string.cc_group_programme_null_tip;
                }
                else if (errorCode == ERROR_SERIES_NULL)
                {
                    tip = R.string.cc_group_programme_null_tip;
                }
                else if (errorCode == ERROR_SERIES_DELETED)
                {
                    tip = R.string.cc_group_programme_delete;
                }
                if (tip > 0)
                {
                    ToastUtils.showShortRes(AppConfig5.getInstance().getContext(), tip);
                }
                // On failure observers get a section with only the id and expanded set, and no
                // items.
                ContentSection section = new ContentSection();
                section.setSectionId(seriesId);
                section.setExpanded(true);
                seriesData.setValue(section);
            }
        }));
    }

    /**
     * 通知下载
     */
    public void notifyCurrentVideos()
    {
        // Collects every item id in the current groups, including placeholders not bound yet,
        // unlike the content response path, which pushes only bound ids.
        List<Long> contextIds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(programUnitList))
        {
            for (SeriesProgramGroup unit : programUnitList)
            {
                List<GroupProgramListItemVo> items = unit.getItems();
                for (GroupProgramListItemVo item : items)
                {
                    contextIds.add(item.getVideoId());
                }
            }
        }
        notifyDownloadVideos(seriesId, contextIds);
    }

    /**
     * 将视频ID推送给下载服务
     */
    private void notifyDownloadVideos(long seriesId, List<Long> videos)
    {
        // Skips when no real series is loaded, which covers both -1 and 0, or when no ids were
        // collected; the service lookup may also return nothing.
        if (seriesId <= 0 || CollectionUtils.isEmpty(videos))
        {
            return;
        }
        DownloadService downloadService = ServiceLocator2.getInstance().getService(DownloadService.class);
        if (downloadService != null)
        {
            downloadService.addVideoIds(seriesId, videos);
        }
    }

    public void onDownloadStatusChanged(DownloadStatusNotifyVo info)
    {
        // Updates for any other course id are ignored, since only the current series' items are on
        // screen.
        if (seriesId != info.getCourseId())
        {
            return;
        }
        if (CollectionUtils.isEmpty(programUnitList))
        {
            return;
        }
        List<DownloadCacheEntry> data = info.getData();
        // Indexes the updates by video id so each item is looked up once; the item's Long id is
        // unboxed for indexOfKey.
        LongSparseArray<DownloadCacheEntry> cacheArray = new LongSparseArray<>();
        for (DownloadCacheEntry vo : data)
        {
            cacheArray.put(vo.getVideoId(), vo);
        }
        for (SeriesProgramGroup unit : programUnitList)
        {
            List<GroupProgramListItemVo> items = unit.getItems();
            for (GroupProgramListItemVo item : items)
            {
                Long videoId = item.getVideoId();
                int index = cacheArray.indexOfKey(videoId);
                if (index >= 0)
                {
                    DownloadCacheEntry entry = cacheArray.get(videoId);
                    item.setDownloadStatus(entry.getStatus());
                }
            }
        }

        // Items were changed in place, so observers only receive the null change signal.
        contentIdsData.setValue(null);
    }

    // Getter LiveData
    public MutableLiveData<ContentGroupState> getProgramListLiveData()
    {
        return this.programListData;
    }

    public MutableLiveData<GroupContentLoadStatus> getLoadStatusLiveData()
    {
        return this.loadStatusData;
    }

    public MutableLiveData<ContentGroupState> getMoreListLiveData()
    {
        return this.moreListData;
    }

    public MutableLiveData<GroupContentLoadStatus> getMoreLoadStatusLiveData()
    {
        return this.moreLoadStatusData;
    }

    public MutableLiveData<GroupContentBoardVo> getBoardLiveData()
    {
        return this.boardData;
    }

    public MutableLiveData<GroupUserDotStatus> getDotStatusLiveData()
    {
        return this.dotStatusData;
    }

    public MutableLiveData<GroupContentCourseType> getCourseTypeLiveData()
    {
        return this.courseTypeData;
    }

    public MutableLiveData<Set<Long>> getContentIdsLiveData()
    {
        return this.contentIdsData;
    }

    public MutableLiveData<ContentGroupState> getReverseListLiveData()
    {
        return this.reverseListData;
    }

    public MutableLiveData<Boolean> getReverseLiveData()
    {
        return this.reverseData;
    }

    public MutableLiveData<ContentSection> getSeriesLiveData()
    {
        return this.seriesData;
    }

    public MutableLiveData<GroupContentMode> getModeLiveData()
    {
        return this.modeData;
    }

    /**
     * Only the three programme types count as valid; updateBoardCourseItem uses this to skip error
     * and empty states.
     */
    private boolean isValidCourseType(GroupContentCourseType type)
    {
        return type != GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_ERROR && type != GroupContentCourseType.GROUP_CONTENT_COURSE_TYPE_EMPTY;
    }

    /**
     * Gives the same enable-cache value the filter rows use, with FLAG_ON when no board is loaded.
     */
    public int getCacheEnabled()
    {
        if (boardVo == null)
        {
            return FLAG_ON;
        }
        return boardVo.getEnableCache();
    }

    public enum GroupContentCourseType
    {
        GROUP_CONTENT_COURSE_TYPE_ALL_PROGRAM, // 全部商品
        GROUP_CONTENT_COURSE_TYPE_ALL_PROGRAMME, // 全部课程
        GROUP_CONTENT_COURSE_TYPE_PROGRAM_PROGRAMME, // 商品+系列，默认条目
        GROUP_CONTENT_COURSE_TYPE_EMPTY, // 空
        GROUP_CONTENT_COURSE_TYPE_ERROR // 错误
    }

    /**
     * Scroll mode resolves to the programme-plus-series layout and loads series units, and list
     * mode resolves to the all-programme layout and skips series loading.
     */
    public enum GroupContentMode
    {
        MODE_SCROLL, MODE_LIST
    }

    /**
     * Both request sets are cleared before GroupContentApi.dispose runs, so no callback of this
     * ViewModel runs after it is cleared.
     */
    @Override
    public void onCleared()
    {
        super.onCleared();
        if (disposables != null)
        {
            disposables.clear();
        }
        if (listDisposables != null)
        {
            listDisposables.clear();
        }
        GroupContentApi.dispose();
    }
}
