/*
 * Shows a programme's units and content items in an expandable list, with a close button and a
 * batch-download button. onCreate reads the arguments (either a ready programme item or only a
 * series id) and registers for download notifications. onCreateView builds the views, then either
 * shows the given item or fetches it. Showing an item first settles the download permission, then
 * loads the series' units into a new adapter. Each item's details are fetched later, in small
 * batches, when a group expands or scrolling stops. Those details are cached in contentItemMap and
 * unitNameMap, which the adapter reads back through the ContentLookup methods, and download
 * notifications write status into the same cached entries.
 */
package com.quavivik.ralnotor.content.ui.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.quavivik.ralnotor.business.content.vo.ContentListItemVo;
import com.quavivik.ralnotor.business.content.vo.ContentListStrutsVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.business.content.vo.QueryContentUnitListDataVo;
import com.quavivik.ralnotor.business.group.object.GroupStatBaseInfo;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.widget.ContentExceptionView;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.UserManager;
import app.proto.CallbackWrapper;
import app.proto.FastClickChecker;
import app.proto.DownloadService;
import app.proto.ReviewNavigator;
import app.proto.GroupScreenNavigator;
import app.proto.ContentStatistics;
import app.proto.ContentListAdapter;
import app.proto.DownloadEvent;
import app.proto.DownloadCacheEntry;
import app.proto.DownloadStatusNotifyVo;
import app.proto.DownloadStateObservable;
import app.proto.BiEventBuilder;
import app.proto.GroupInviteNavigator;
import app.proto.ServiceLocator2;
import app.proto.NetworkUtils;
import app.proto.ChatService;
import app.proto.ProxyFactory;
import app.proto.Logger;
import app.proto.CollectionUtils;
import app.proto.ToastUtils;
import app.proto.ResultCallback;
import app.proto.AccountDataManager;

public class ContentProgrammeFragment extends AbstractFragment implements View.OnClickListener, ExpandableListView.OnGroupExpandListener,
        ContentListAdapter.ContentLookup, ExpandableListView.OnChildClickListener, Observer {

    private final String TAG = "ProgrammeDialogFragment";
    /**
     * Argument key read only when no programme item was passed; Bundle.getLong then yields 0 if
     * the key is absent.
     */
    private static final String PROGRAMME_ID = "programme_id";
    private static final String PROGRAMME_ITEM = "programme_item";
    /**
     * Upper bound on children whose details onGroupExpand asks for at once; a unit with 35
     * children gets at most its first 20 requested.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Result code from the programme load that selects exception status 7, the same status used
     * for a null programme item.
     */
    private static final int ERROR_PROGRAMME_NOT_FOUND = -40402;

    private View rootView;
    private ImageView downloadButton;
    private ExpandableListView programmeListView;
    /**
     * Series the list belongs to; used to reload the programme, to open the batch-download screen,
     * to register ids with the download service and to match download notifications by course id.
     */
    private long seriesId;
    private ContentExceptionView exceptionView;
    /**
     * Content currently open; the adapter marks it as selected, and a child click on this same
     * content opens nothing.
     */
    private String mContentId;


    private CloseListener closeListener;

    /**
     * Set by updateProgramItemView so the next successful series load empties all three caches
     * before appending the new units.
     */
    private boolean needRefresh;
    /**
     * When true, the next onResume clears the list and fetches the programme again.
     */
    private boolean pendingReload = false;

    /**
     * Item details keyed by video id, filled by contentListCallback; an id missing here is what
     * marks a row as still needing a fetch, and download updates change these entries in place.
     */
    private HashMap<Long, ContentListItemVo> contentItemMap = new HashMap<>();
    /**
     * Unit id to unit name, taken from loaded items; only the first name seen for a unit is
     * stored.
     */
    private HashMap<Integer, String> unitNameMap = new HashMap<>();
    private ContentListAdapter expandableAdapter;
    /**
     * Unit structure handed to each new adapter; entries are appended on load and cleared by reset
     * or by a needRefresh load.
     */
    private List<ContentUnitListVo> unitList = new ArrayList<>();
    private GroupStatBaseInfo groupInfo;
    private ProgramInfoVo programInfo;
    /**
     * True for public programmes or when the group permission call grants it; controls whether the
     * download button is shown and whether a batch download may start.
     */
    private boolean hasPermission = false;
    private ProgrammeItem2Vo programmeItem;

    public static ContentProgrammeFragment newInstance(ProgramInfoVo programInfoVo,
            GroupStatBaseInfo groupInfo, ProgrammeItem2Vo programmeItem, String contentId) {
        // Arguments go into a Bundle under the keys onCreate reads back; seriesId is not stored
        // separately but taken from the programme item there.
        ContentProgrammeFragment fragment = new ContentProgrammeFragment();
        Bundle args = new Bundle();
        args.putSerializable(PROGRAMME_ITEM, programmeItem);
        args.putString("content_id", contentId);
        args.putSerializable("programInfoVo", programInfoVo);
        args.putSerializable("groupBaseInfo", groupInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            programInfo = (ProgramInfoVo) args.getSerializable("programInfoVo");
            groupInfo = (GroupStatBaseInfo) args.getSerializable("groupBaseInfo");
            programmeItem = (ProgrammeItem2Vo) args.getSerializable(PROGRAMME_ITEM);
            // A passed programme item wins over the plain id argument, so seriesId always agrees
            // with the item when there is one.
            if (programmeItem != null) {
                seriesId = programmeItem.getSeriesId();
            } else {
                seriesId = args.getLong(PROGRAMME_ID);
            }
            mContentId = args.getString("content_id");
        }
        // Registration here is paired with unregisterObservers in onDestroy.
        registerObservers();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cc_content_fragment_content_programme, container, false);
        initViews(rootView);
        // Must follow initViews, because the load paths write to exceptionView, programmeListView
        // and downloadButton.
        loadProgrammeItem();
        return rootView;
    }

    /**
     * Uses the item already held when there is one; otherwise fetches it by seriesId, and
     * programmeCallback then shows it. updateProgramItemView also goes through here.
     */
    private void loadProgrammeItem() {
        if (programmeItem != null) {
            showProgrammeItem(programmeItem);
        } else {
            requestUnitList(seriesId);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.content_programme_close) {
            if (closeListener != null)
                closeListener.onClose();
            else
                Logger.info(TAG, "mCloseProgrammeClickListener is null ");

        } else if (id == R.id.content_programme_download) {
            // Repeated taps in quick succession are dropped before any other check.
            if (FastClickChecker.isFastClick()) {
                return;
            }

            // programInfo is read without a null check here and in initViews, so the programInfoVo
            // argument must be present.
            if (!programInfo.isEnableCache())
            {
                ToastUtils.show(getActivity(), R.string.cc_core_program_content_disable_cache);
                return;
            }

            // Checks run in a fixed order: caching allowed, network up, logged in, permission
            // held; a missing login starts the login flow and ends this click.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.show(getActivity(), R.string.cc_pubres_network_error_tip);
                return;
            }

            if (!UserManager.getInstance().isLoggedIn()) {
                UserManager.getInstance().login(getActivity(), false, null);
                return;
            }

            if (!hasPermission) {
                Logger.debug(TAG, "no permission to batch download !!! ");
                return;
            }


            // When the navigator service is not found, nothing is posted or opened and no event is
            // recorded.
            ReviewNavigator downloadService = ServiceLocator2.getInstance().getService(ReviewNavigator.class);
            if (downloadService != null) {
                // The download event is posted on the event bus before the review screen opens;
                // the event is then recorded for statistics.
                DownloadEvent downloadEvent = new DownloadEvent(true);
                ProxyFactory.getInstance().getEventBus().post(downloadEvent);

                downloadService.openReviewWithType(getActivity(),
                        seriesId, 1, true);
                BiEventBuilder.getInstance().begin(getActivity(), "replay_batchcache").commit();
            }

        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        List<Long> contentIds = new ArrayList<>();
        int childCount = expandableAdapter.getChildrenCount(groupPosition);
        int requestCount = childCount < PAGE_SIZE ? childCount : PAGE_SIZE;
        for (int i = 0; i < requestCount; i++) {
            // The adapter's children are content ids, hence the cast to long.
            long contentId = (long) expandableAdapter.getChild(groupPosition, i);
            if (!contentItemMap.containsKey(contentId)) {
                contentIds.add(contentId);
            }

        }
        if (contentIds.size() > 0) {
            List<ContentUnitListVo> unitVoList = new ArrayList<>();
            ContentUnitListVo vo = new ContentUnitListVo();
            // The group id doubles as the unit id the service expects.
            vo.setUnitId((int) expandableAdapter.getGroupId(groupPosition));
            vo.setContentIdList(contentIds);
            unitVoList.add(vo);
            requestContentItems(unitVoList);
        }
    }

    @Override
    public String getUnitTitle(int unitId) {
        return unitNameMap.get(unitId);
    }

    @Override
    public ContentListItemVo getContentById(long contentId) {
        // Returns null for content whose details have not been fetched yet.
        return contentItemMap.get(contentId);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {

        // The click is tracked first, whatever follows; programmeItem must be set by now, while a
        // null groupInfo sends an empty group id.
        ContentStatistics.trackChildClick(getActivity(), mContentId, programInfo.getLiveStatusDesc(), String.valueOf(programmeItem.getSeriesId()), groupInfo != null ? String.valueOf(groupInfo.getGroupId()) : "");

        // The child id from the adapter serves as the video id key into the cache.
        ContentListItemVo itemVo = contentItemMap.get(id);
        // Opens another content only if its details are loaded, it is not deleted, a current
        // content id exists and the clicked one differs from it.
        if (itemVo != null && !itemVo.isDeleted() && !TextUtils.isEmpty(mContentId) && !mContentId.equals(String.valueOf(itemVo.getVideoId()))) {
            ChatService programmeNavigator = ServiceLocator2.getInstance().getService(ChatService.class);
            if (programmeNavigator != null) {
                programmeNavigator.openContentInSeries(getActivity(), String.valueOf(itemVo.getVideoId()), String.valueOf(seriesId));
                BiEventBuilder.getInstance().begin(getActivity(), "undefined_contentId_verify_ContentProgramFragment").addParam("contentId", itemVo.getVideoId()).commit();
            }
        }

        // Returning true marks every child click as handled, even when nothing opens.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingReload) {
            // The flag is cleared before reloading, so one resume triggers at most one reload.
            pendingReload = false;
            reset();
            requestUnitList(seriesId);
        }
    }

    private void initViews(View view) {
        view.findViewById(R.id.content_programme_close).setOnClickListener(this);
        downloadButton = (ImageView) view.findViewById(R.id.content_programme_download);
        // With caching disabled the button is dimmed to 0.2 alpha but stays clickable, and the
        // click then only shows a toast.
        downloadButton.setAlpha(programInfo.isEnableCache() ? 1.0f : 0.2f);
        downloadButton.setOnClickListener(this);

        exceptionView = (ContentExceptionView) view.findViewById(R.id.live_content_program_exception_view);
        exceptionView.setOnClickActionListener(new ContentExceptionView.EmptyExceptionActionListener() {
            @Override
            public void onRefreshClick() {
                // Refresh shows the loading state, clears the units and starts again from the
                // programme request.
                reset();
                requestUnitList(seriesId);
            }

            @Override
            public void onJoinGroupClick() {
                if (!UserManager.getInstance().isLoggedIn()) {
                    UserManager.getInstance().login(getActivity(), false, null);
                } else {
                    // Only a logged-in user reaches the group page; otherwise the login flow
                    // starts.
                    openGroupPage();
                }

            }
        });

        programmeListView = (ExpandableListView) view.findViewById(R.id.live_content_program_exlv);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.cc_content_footer_no_more, null);
        programmeListView.addFooterView(footer);

        ViewCompat.setNestedScrollingEnabled(programmeListView, true);

        // The list stays hidden until loadContentList succeeds; the exception view covers it
        // meanwhile.
        programmeListView.setVisibility(View.GONE);
        programmeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Once scrolling stops, load the items around the visible range that are still missing
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int firstIdx = programmeListView.getFirstVisiblePosition();
                    int lastIdx = programmeListView.getLastVisiblePosition();
                    // Positions are flat list rows; nothing is requested unless more than one row
                    // is visible.
                    if (lastIdx > firstIdx) {
                        List<ContentUnitListVo> visibleUnits = getVisibleUnits(firstIdx, lastIdx);
                        if (visibleUnits.size() > 0) {
                            requestContentItems(visibleUnits);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        programmeListView.setOnChildClickListener(this);
        programmeListView.setOnGroupExpandListener(this);
        programmeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so only a group whose id is 0 cannot be
                // collapsed or expanded by tapping; other groups toggle as usual.
                return id == 0;
            }
        });

        // Starts with status 3, the same status set by reset and by loadContentList before a load.
        exceptionView.setStatus(3);
        exceptionView.setVisibility(View.VISIBLE);
    }

    private void openGroupPage() {
        // The group id comes from programmeItem, so nothing happens without one.
        if (programmeItem == null)
            return;
        // Known members with group info are sent to the group itself; anyone else gets the group
        // introduction.
        if (groupInfo != null && programInfo != null && programInfo.amIGroupMember()) {
            GroupScreenNavigator contentModuleService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
            if (contentModuleService != null) {
                contentModuleService.openGroupComponent(getActivity(), programmeItem.getGroupId());
            }
        } else {
            GroupInviteNavigator groupModuleService = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
            if (groupModuleService != null) {
                groupModuleService.openGroupIntro(getActivity(), programmeItem.getGroupId());
            }
        }
    }


    private void reset() {
        // Only the unit list is cleared; item details and unit names stay cached across a reload.
        unitList.clear();
        programmeListView.deferNotifyDataSetChanged();
        programmeListView.setVisibility(View.GONE);
        exceptionView.setStatus(3);
        exceptionView.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the programme item fetched by requestUnitList; results arriving after the activity
     * is gone or finishing are dropped.
     */
    private ResultCallback<ProgrammeItem2Vo> programmeCallback = new ResultCallback<ProgrammeItem2Vo>() {
        @Override
        public void onSuccess(ProgrammeItem2Vo programmeItemVo) {
            if (isActivityGone())
                return;

            // Stored before display so later calls such as requestContentItems and onChildClick
            // can read it.
            programmeItem = programmeItemVo;
            showProgrammeItem(programmeItemVo);
        }

        @Override
        public void onFailure(Integer result, String resultMsg) {
            if (isActivityGone())
                return;

            // The not-found code maps to status 7, -3150033 to status 8 and any other failure to
            // status 5.
            if (result == ERROR_PROGRAMME_NOT_FOUND) {
                exceptionView.setStatus(7);
            } else if (result == -3150033) {
                exceptionView.setStatus(8);
            } else
                exceptionView.setStatus(5);
        }
    };

    /**
     * Merges fetched item details into the caches and refreshes the visible rows; shared by every
     * requestContentItems call.
     */
    ResultCallback<QueryContentUnitListDataVo> contentListCallback = new ResultCallback<QueryContentUnitListDataVo>() {
        @Override
        public void onSuccess(QueryContentUnitListDataVo queryContentUnitListDataVo) {

            if (isActivityGone())
                return;

            Logger.info(TAG, "getContentItemVoList onSuccess....");
            if (queryContentUnitListDataVo != null && queryContentUnitListDataVo.getContentList() != null) {
                List<ContentListItemVo> retList = queryContentUnitListDataVo.getContentList();
                Logger.info(TAG, "getContentItemVoList size: " + retList.size());
                for (ContentListItemVo vo : retList) {
                    contentItemMap.put(vo.getVideoId(), vo);
                    // A unit keeps the first name seen even if later items carry another.
                    if (!unitNameMap.containsKey(vo.getUnitId())) {
                        unitNameMap.put(vo.getUnitId(), vo.getUnitName());
                    }
                }

                // Collapsing and re-expanding group 0 redraws its rows with the new details; the
                // re-expansion also runs onGroupExpand, which skips ids now cached.
                if (expandableAdapter.getGroupCount() > 0) {
                    programmeListView.collapseGroup(0);
                    programmeListView.expandGroup(0);
                }

                // The series id comes from the response, not the field, and is used to register
                // the returned ids with the download service.
                long seriesId = queryContentUnitListDataVo.getSeriesId();
                List<Long> videoIds = new ArrayList<>();
                for (ContentListItemVo contentItemVo : queryContentUnitListDataVo.getContentList()) {
                    videoIds.add(contentItemVo.getVideoId());
                }
                addContentIds(seriesId, videoIds);
            }
        }

        @Override
        public void onFailure(Integer resultCode, String resultMsg) {
            // A failure is only logged; the rows stay without details and are requested again on
            // the next expand or idle scroll because their ids are still uncached.
            Logger.info(TAG, "getContentItemVoList fail result : " + resultCode + "; resultMsg:" + resultMsg);
        }
    };

    /**
     * Despite its name, it fetches the programme item for the series; the result arrives in
     * programmeCallback.
     */
    private void requestUnitList(long seriesId) {
        ProxyFactory.getInstance().getContentService().loadProgramme(getUserId(),
                seriesId, CallbackWrapper.wrap(programmeCallback));
    }

    /**
     * Public programmes grant permission at once; private ones need a logged-in user and an
     * asynchronous group permission check; a logged-out user gets no permission. A null item shows
     * status 7.
     */
    private void showProgrammeItem(ProgrammeItem2Vo itemVo) {
        if (itemVo != null) {
            if (!itemVo.isPublic()) {
                if (UserManager.getInstance().isLoggedIn()) {
                    loadGroupMembership(itemVo.getGroupId());
                } else {
                    hasPermission = false;
                    showContentState(itemVo);
                }
            } else {
                hasPermission = true;
                showContentState(itemVo);
            }
        } else {
            exceptionView.setVisibility(View.VISIBLE);
            exceptionView.setStatus(7);
        }
    }

    /**
     * The list loads if permission is held or the programme is charged or subscribed. Example: a
     * private, charged programme without permission loads its list but hides the download button.
     */
    private void showContentState(ProgrammeItem2Vo itemVo) {
        if (itemVo != null) {
            if (hasPermission || itemVo.isCharge() || itemVo.isHasSubscribe()) {
                downloadButton.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
                loadContentList(itemVo.getSeriesId(), 1);
            } else {
                programmeListView.setVisibility(View.GONE);
                exceptionView.setVisibility(View.VISIBLE);
                // Status 0 is shown when none of permission, charge or subscription applies.
                exceptionView.setStatus(0);
            }
        }
    }

    /**
     * The check sends the user token, the group id and the current uid; the callback skips the
     * isActivityGone test and instead catches and prints any exception from its view updates.
     */
    private void loadGroupMembership(int groupId) {
        ProxyFactory.getInstance().getPermissionService().getPermission(getUserId(), groupId, UserManager.getInstance().getCurrentUid(), CallbackWrapper.wrap(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasPermission) {
                try {
                    // The result overwrites the field before showContentState reads it, using the
                    // programme item held at that time.
                    ContentProgrammeFragment.this.hasPermission = hasPermission;
                    showContentState(programmeItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Integer resultCode, String resultMsg) {
                try {
                    exceptionView.setStatus(5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }


    /**
     * Every call here passes direction 1, so the adapter's flag computed from direction != 1 is
     * false.
     */
    private void loadContentList(long seriesId, int direction) {
        exceptionView.setStatus(3);
        ProxyFactory.getInstance().getContentService().loadSeries(getUserId(),
                seriesId, direction, CallbackWrapper.wrap(new ResultCallback<ContentListStrutsVo>() {
                    @Override
                    public void onSuccess(ContentListStrutsVo contentListStrutsVo) {
                        if (isActivityGone())
                            return;

                        // An empty or missing unit list shows status 6 instead of the list.
                        if (contentListStrutsVo != null && contentListStrutsVo.getUnitList() != null && contentListStrutsVo.getUnitList().size() > 0) {
                            // Clearing only on needRefresh keeps details cached across normal
                            // reloads, while a switched programme drops everything from the
                            // previous series.
                            if (needRefresh) {
                                needRefresh = false;
                                contentItemMap.clear();
                                unitNameMap.clear();
                                unitList.clear();
                            }
                            unitList.addAll(contentListStrutsVo.getUnitList());
                            // A new adapter is built on each success over the shared unitList;
                            // trial mode is on only for charged programmes.
                            expandableAdapter = new ContentListAdapter(getActivity(), unitList, direction != 1, false, false);
                            expandableAdapter.setContentLookup(ContentProgrammeFragment.this);
                            expandableAdapter.setSelectedVideoId(mContentId);
                            expandableAdapter.setTrialEnabled(programmeItem != null && programmeItem.isCharge());
                            programmeListView.setAdapter(expandableAdapter);
                            int groupCount = contentListStrutsVo.getUnitList().size();
                            // Each expandGroup call runs onGroupExpand, so 3 units lead to up to 3
                            // requests of at most 20 ids each.
                            for (int i = 0; i < groupCount; i++) {
                                programmeListView.expandGroup(i);
                            }
                            programmeListView.setVisibility(View.VISIBLE);
                            exceptionView.setVisibility(View.GONE);
                        } else {
                            programmeListView.setVisibility(View.GONE);
                            exceptionView.setVisibility(View.VISIBLE);
                            exceptionView.setStatus(6);
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        // Failure hides the list; -3150025 maps to status 7, -3150033 to status 8
                        // and any other code to status 5.
                        programmeListView.setVisibility(View.GONE);
                        exceptionView.setVisibility(View.VISIBLE);
                        if (code == -3150025) {
                            exceptionView.setStatus(7);
                        } else if (code == -3150033) {
                            exceptionView.setStatus(8);
                        } else {
                            exceptionView.setStatus(5);
                        }
                    }
                }));
    }

    /**
     * Null or empty input sends nothing; programmeItem must be set, since its series id goes with
     * the request, and results land in contentListCallback.
     */
    private void requestContentItems(List<ContentUnitListVo> unitListVos) {
        if (unitListVos != null && unitListVos.size() > 0) {
            Logger.info(TAG, "getContentItemVoList start....");
            ProxyFactory.getInstance().getContentService().loadContentItems(getUserId(), unitListVos, 1, programmeItem.getSeriesId(), CallbackWrapper.wrap(contentListCallback));
        }
    }

    // Collects the not yet loaded content ids within 10 rows around the visible range, grouped by unit
    private List<ContentUnitListVo> getVisibleUnits(int firstIdx, int lastIdx) {
        List<ContentUnitListVo> listVoList = new ArrayList<>();
        HashMap<Integer, List<Long>> contentIdList = new HashMap<>();
        // The window is padded by 10 rows on each side and clamped only at 0. Example: visible
        // rows 5 to 12 scan rows 0 to 22; rows 15 to 20 scan rows 5 to 30.
        int fromIdx = firstIdx - 10;
        int toIdx = lastIdx + 10;
        if (fromIdx < 0) {
            fromIdx = 0;
        }
        for (int i = fromIdx; i <= toIdx; i++) {
            long pos = programmeListView.getExpandableListPosition(i);
            int type = ExpandableListView.getPackedPositionType(pos);
            // Only rows whose packed type is a child are collected; group rows and any other rows
            // are skipped.
            if (type  == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);
                long contentId = (long) expandableAdapter.getChild(groupPos, childPos);
                int unitId = (int) expandableAdapter.getGroupId(groupPos);
                // Cached ids are left out, so scrolling back over loaded rows sends no request.
                if (!contentItemMap.containsKey(contentId)) {
                    List<Long> ids = contentIdList.get(unitId);
                    if (ids != null) {
                        ids.add(contentId);
                    } else {
                        ids = new ArrayList<>();
                        ids.add(contentId);
                        contentIdList.put(unitId, ids);
                    }
                }
            }
        }
        // One request entry per unit with missing ids; since a HashMap holds them, units come out
        // in no fixed order.
        for (int unitId : contentIdList.keySet()) {
            List<Long> contentIds = contentIdList.get(unitId);
            if (contentIds != null && contentIds.size() > 0) {
                ContentUnitListVo vo = new ContentUnitListVo();
                vo.setUnitId(unitId);
                vo.setContentIdList(contentIds);
                listVoList.add(vo);
            }
        }


        return listVoList;
    }

    private String getUserId() {
        // A logged-out user is sent an empty string instead of a token.
        return UserManager.getInstance().isLoggedIn() ? AccountDataManager.getInstance().getUserToken() : "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObservers();
    }

    private boolean isActivityGone() {
        // True when there is no activity or it is finishing; the callbacks that check it then
        // change no views.
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Without a listener the close button only logs.
     */
    public void setCloseListener(CloseListener closeListener){
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onClose();
    }

    public void updateProgramItemView(ProgrammeItem2Vo programmeItem2Vo) {

        Logger.warn(TAG,"ProgrammeDialogFragment  --> updateProgramItemView :: " + programmeItem2Vo);
        // The new item must not be null, as its series id is read at once; needRefresh makes the
        // next successful series load drop the old caches.
        programmeItem = programmeItem2Vo;
        seriesId = programmeItem.getSeriesId();
        needRefresh = true;

        loadProgrammeItem();
    }

    private void addContentIds(long seriesId, List<Long> contentIds){
        // Nothing is sent for a series id of 0 or below or for an empty id list.
        if (seriesId<=0 || CollectionUtils.isEmpty(contentIds)) return ;
        DownloadService cacheService = ServiceLocator2.getInstance().getService(DownloadService.class);
        if (cacheService != null) {
            cacheService.addVideoIds(seriesId, contentIds);
        }
    }

    private void registerObservers() {
        // Both notification sources feed update, which acts only on DownloadStateObservable
        // instances.
        ProxyFactory.getInstance().getUiNotifyProxy().getConfigs().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getRecord().addObserver(this);
    }

    private void unregisterObservers() {
        ProxyFactory.getInstance().getUiNotifyProxy().getConfigs().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getRecord().deleteObserver(this);
    }


    @Override
    public void update(Observable observable, Object data) {
        // State 10 carries per-video status for one course, applied only when the course id equals
        // seriesId.
        if (observable instanceof DownloadStateObservable && ((DownloadStateObservable)observable).getState() == 10
                && data != null && data instanceof DownloadStatusNotifyVo) {
            DownloadStatusNotifyVo progress = (DownloadStatusNotifyVo)data;
            if (seriesId == progress.getCourseId()) {
                List<DownloadCacheEntry> items = progress.getData();
                List<Long> downloadVideoIds = new ArrayList<>();
                for (DownloadCacheEntry vo : items) {
                    downloadVideoIds.add(vo.getVideoId());
                }
                // Only cached items get a status. Example: a notification for ids 7 and 9 with
                // cached ids 7 and 8 updates 7 alone.
                for (Long videoId : contentItemMap.keySet()) {
                    if (downloadVideoIds.contains(videoId)) {
                        for (DownloadCacheEntry vo : items) {
                            // The Long key is unboxed, so the ids are compared by value.
                            if (videoId == vo.getVideoId()) {
                                contentItemMap.get(videoId).setDownloadStatus(vo.getStatus());
                                break;
                            }
                        }
                    }
                }

                // The adapter is null until the first series load succeeds, so an early
                // notification only updates the cache.
                if (expandableAdapter != null) {
                    expandableAdapter.notifyDataSetChanged();
                }
            }
        } else if (observable instanceof DownloadStateObservable && ((DownloadStateObservable)observable).getState() == 3) {
            ArrayList<Long> videoIds = new ArrayList<>(contentItemMap.keySet());
            addContentIds(seriesId, videoIds);

        }
    }
}
