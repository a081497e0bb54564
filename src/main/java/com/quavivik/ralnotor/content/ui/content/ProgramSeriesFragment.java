/*
 * Shows a programme's series as an expandable list of units and their videos, loading it in stages
 * through asynchronous service callbacks. onCreateView builds the views and requests the
 * programme. Its callback settles hasPermission: true when the programme is public, fetched from
 * the permission service when the user is logged in, otherwise false. It then loads the series,
 * whose units become adapter groups that are all expanded. Expanding a group, or the list coming
 * to rest after a scroll, requests details for child video ids not yet in contentItemMap; each
 * reply fills that map and unitNameMap, which the adapter reads back through ContentLookup.
 * Notifications from the two observed UI proxies update cached items' download status or report
 * loaded ids to the download service.
 */
package com.quavivik.ralnotor.content.ui.content;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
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
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo;
import com.quavivik.ralnotor.content.ui.widget.ContentExceptionView;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import app.proto.ContentListAdapter;
import app.proto.ContentStatReporter;
import app.proto.DownloadCacheEntry;
import app.proto.CollectionUtils;
import app.proto.NetworkUtils;
import app.proto.FastClickChecker;
import app.proto.Logger4;
import app.proto.DownloadService;
import app.proto.DownloadStatusNotifyVo;
import app.proto.ResultCallback;
import app.proto.DownloadStateObservable;
import app.proto.ServiceLocator2;
import app.proto.ChatService;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;
import app.proto.BiEventBuilder;
import app.proto.GroupInviteNavigator;
import app.proto.GroupScreenNavigator;
import app.proto.ReviewNavigator;
import app.proto.ToastUtils;

public class ProgramSeriesFragment extends AbstractFragment implements View.OnClickListener,
		ExpandableListView.OnGroupExpandListener, ContentListAdapter.ContentLookup, ExpandableListView.OnChildClickListener,
		Observer
{

	/**
	 * Log tag used by every Logger4 call in this class.
	 */
	private final String TAG = "ProgrammeDialogFragment";

	/**
	 * Failure code from loadProgramme that selects exception status 7; loadSeries checks its own
	 * codes inline.
	 */
	private static final int ERROR_NOT_FOUND = -40402;
	/**
	 * Bundle key written by newInstance and read back in onCreate, so both sides must use this
	 * same constant.
	 */
	private static final String PROGRAM_INFO_KEY = "programInfoVo";
	/**
	 * Upper bound on how many children of one expanded group onGroupExpand checks and requests at
	 * once.
	 */
	private static final int MAX_INIT_CHILDREN = 20;

	private long programmeId;
	private long contentId;
	private ExpandableListView seriesListView;
	private ContentExceptionView exceptionView;
	private ImageView downloadButton;
	private CloseListener closeListener;
	private ProgramDetailVo programDetailVo;
	private ProgrammeItem2Vo programmeItem;
	private boolean needReset;
	/**
	 * Loaded item details keyed by video id, filled by contentListCallback and served to the
	 * adapter through getContentById; a missing key means that child still needs loading.
	 */
	private HashMap<Long, ContentListItemVo> contentItemMap = new HashMap<>();
	/**
	 * Unit titles keyed by unit id, served to the adapter through getUnitTitle; only the first
	 * name seen for a unit is kept.
	 */
	private HashMap<Integer, String> unitNameMap = new HashMap<>();
	/**
	 * Units from successful series loads that back the adapter; reset clears it and each
	 * successful loadSeries appends to it.
	 */
	private List<ContentUnitListVo> unitList = new ArrayList<>();
	private ContentListAdapter adapter;
	/**
	 * Set while handling the programme; gates the batch download click, the download button's
	 * visibility and the adapter's trial unlock.
	 */
	private boolean hasPermission = false;
	private boolean needRefresh = false;

	public interface CloseListener
	{
		void onClose();
	}

	/**
	 * detailVo must be non-null: its video id becomes the selected content id, and the whole
	 * object is serialized so onCreate can restore it.
	 */
	public static ProgramSeriesFragment newInstance(ProgramDetailVo detailVo, long programmeId)
	{
		ProgramSeriesFragment fragment = new ProgramSeriesFragment();
		Bundle args = new Bundle();
		args.putLong("content_id", detailVo.getVideoId());
		args.putLong("programme_id", programmeId);
		args.putSerializable(PROGRAM_INFO_KEY, detailVo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments are expected from newInstance; without them the ids stay 0 and programDetailVo
		// stays null.
		final Bundle bundle = getArguments();
		if (bundle != null)
		{
			programDetailVo = (ProgramDetailVo) bundle.getSerializable(PROGRAM_INFO_KEY);
			programmeId = bundle.getLong("programme_id");
			contentId = bundle.getLong("content_id");
		}

		// Observers are added in onCreate and removed in onDestroy, so events can arrive while the
		// view is gone or before it exists. update() redraws the list only once its adapter exists.
		registerObservers();
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.cc_content_fragment_content_programme, container, false);
		// Views must exist before loadProgramme, because its callbacks write to exceptionView,
		// downloadButton and seriesListView.
		initViews(view);
		loadProgramme(programmeId);
		return view;
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.content_programme_close)
		{
			if (closeListener != null)
			{
				closeListener.onClose();
			}
			else
			{
				Logger4.d(TAG, "mCloseProgrammeClickListener is null ");
			}
		}
		else if (id == R.id.content_programme_download)
		{
			// Checks run in a fixed order and each failure stops the click: repeated tap, caching
			// disabled, no network, not logged in (login is started), then missing permission.
			if (FastClickChecker.isFastClick())
			{
				return;
			}
			if (!programDetailVo.getEnableCache())
			{
				ToastUtils.showShortRes(getActivity(), R.string.cc_core_program_content_disable_cache);
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(getActivity()))
			{
				ToastUtils.showShortRes(getActivity(), R.string.cc_pubres_network_error_tip);
				return;
			}
			if (!UserManager.getInstance().hasLoginToken())
			{
				UserManager.getInstance().login(getActivity(), false, null);
				return;
			}
			if (!hasPermission)
			{
				Logger4.e(TAG, "no permission to batch download !!! ");
				return;
			}
			// Opens the review screen for this programme with type 1, then logs the batch-cache BI
			// event; if no navigator is registered, nothing happens.
			ReviewNavigator contentJumperService = ServiceLocator2.getInstance().getService(ReviewNavigator.class);
			if (contentJumperService != null)
			{
				contentJumperService.openReviewWithType(getActivity(),
						programmeId, 1, true);
				BiEventBuilder.getInstance().begin(getActivity(), "replay_batchcache").commit();
			}
		}
	}

	@Override
	public void onGroupExpand(int groupPosition)
	{
		List<Long> loadIds = new ArrayList<>();
		// Caps the scan at MAX_INIT_CHILDREN; for example, a group with 35 children checks only
		// positions 0 to 19, and a group with 7 checks all 7.
		int childCount = (adapter.getChildrenCount(groupPosition) < MAX_INIT_CHILDREN) ? adapter.getChildrenCount(groupPosition) : MAX_INIT_CHILDREN;
		for (int i = 0; i < childCount; i++)
		{
			long id = (long) adapter.getChild(groupPosition, i);
			if (!contentItemMap.containsKey(id))
			{
				loadIds.add(id);
			}
		}
		// Only ids missing from contentItemMap are requested, so a group whose scanned children
		// are all cached makes no call.
		if (loadIds.size() > 0)
		{
			List<ContentUnitListVo> contentUnitList = new ArrayList<>();
			ContentUnitListVo unitListVo = new ContentUnitListVo();
			// The adapter's group id is used as the unit id and narrowed to int.
			unitListVo.setUnitId((int) adapter.getGroupId(groupPosition));
			unitListVo.setContentIdList(loadIds);
			contentUnitList.add(unitListVo);
			loadContentItems(contentUnitList);
		}
	}

	@Override
	public String getUnitTitle(int unitId)
	{
		return unitNameMap.get(unitId);
	}

	@Override
	public ContentListItemVo getContentById(long contentId)
	{
		return contentItemMap.get(contentId);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{

		// Statistics are reported on every child click, before the item is checked.
		ContentStatReporter.report(this.getActivity(), String.valueOf(contentId)
				, programDetailVo.getLiveStatusDesc(), String.valueOf(programmeItem.getSeriesId()),
				String.valueOf(programDetailVo.getGroupId()));
		ContentListItemVo itemVo = contentItemMap.get(id);
		// A child whose details are not loaded, or that is deleted, is swallowed; so is the video
		// already selected in this fragment.
		if (itemVo != null && !itemVo.isDeleted())
		{
			if (contentId == itemVo.getVideoId()) return true;
		}
		else
		{
			return true;
		}
		ChatService service = ServiceLocator2.getInstance().getService(ChatService.class);
		if (service != null)
		{
			// Opens the chosen video within this programme's series, then logs its id.
			service.openContentInSeries(getActivity(), String.valueOf(itemVo.getVideoId()), String.valueOf(programmeId));
			BiEventBuilder.getInstance().begin(getActivity(), "undefined_contentId_verify_ContentProgramFragment")
					.addParam("contentId", itemVo.getVideoId()).commit();
		}
		// Always true, so the list never applies its own child-click handling.
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The flag is cleared before reloading so one request triggers one reload, which starts
		// from the same empty state as the refresh button.
		if (needRefresh)
		{
			needRefresh = false;
			reset();
			loadProgramme(programmeId);
		}
	}

	private void initViews(@NonNull final View contentView)
	{
		contentView.findViewById(R.id.content_programme_close).setOnClickListener(this);
		downloadButton = (ImageView) contentView.findViewById(R.id.content_programme_download);
		// A dimmed icon at 0.2 alpha signals that caching is disabled; clicks still arrive and
		// show the disabled-cache toast.
		downloadButton.setAlpha(programDetailVo.getEnableCache() ? 1f : 0.2f);
		downloadButton.setOnClickListener(this);
		exceptionView = (ContentExceptionView) contentView.findViewById(R.id.live_content_program_exception_view);
		exceptionView.setOnClickActionListener(new ContentExceptionView.EmptyExceptionActionListener()
		{
			@Override
			public void onRefreshClick()
			{
				// Refresh returns to the loading state and requests the programme again from the
				// start.
				reset();
				loadProgramme(programmeId);
			}

			@Override
			public void onJoinGroupClick()
			{
				// Joining needs a login; without a token the login flow starts and the group is
				// not opened.
				if (UserManager.getInstance().hasLoginToken())
				{
					openGroup();
				}
				else
				{
					UserManager.getInstance().login(getActivity(), false, null);
				}
			}
		});
		seriesListView = (ExpandableListView) contentView.findViewById(R.id.live_content_program_exlv);
		// The footer is added before any adapter is set.
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.cc_content_footer_no_more, null);
		seriesListView.addFooterView(footerView);
		ViewCompat.setNestedScrollingEnabled(seriesListView, true);
		// The list stays hidden until a series loads successfully, while the exception view shows
		// status 3.
		seriesListView.setVisibility(View.GONE);
		seriesListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Loads run only when scrolling comes to rest, not on every scroll frame.
				if (scrollState == SCROLL_STATE_IDLE)
				{
					int startIndex = seriesListView.getFirstVisiblePosition();
					int endIndex = seriesListView.getLastVisiblePosition();
					// Needs at least two visible rows; for example, first 4 and last 4 returns
					// without loading.
					if (!(endIndex > startIndex)) return;
					List<ContentUnitListVo> visibleItems = collectVisibleContents(startIndex, endIndex);
					if (visibleItems.size() > 0)
					{
						loadContentItems(visibleItems);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{

			}
		});
		seriesListView.setOnChildClickListener(this);
		seriesListView.setOnGroupExpandListener(this);
		seriesListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				// Consumes the click, blocking the expand/collapse toggle, only for a group whose
				// id is 0; other groups toggle normally.
				return id == 0;
			}
		});
		exceptionView.setStatus(3);
		exceptionView.setVisibility(View.VISIBLE);
	}

	private void openGroup()
	{
		if (programDetailVo == null) return;
		// Members go to the group screen, non-members to the group's introduction; either step is
		// skipped if its navigator is not registered.
		if (programDetailVo.isGroupMember())
		{
			GroupScreenNavigator contentJumperService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
			if (contentJumperService != null)
			{
				contentJumperService.openGroupComponent(this.getActivity(), programDetailVo.getGroupId());
			}
		}
		else
		{
			GroupInviteNavigator navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
			if (navigator != null)
			{
				navigator.openGroupIntro(this.getActivity(), programDetailVo.getGroupId());
			}
		}
	}

	private void reset()
	{
		unitList.clear();
		// Only unitList is cleared here; contentItemMap and unitNameMap keep their entries, so
		// reloaded children already cached are not requested again.
		seriesListView.deferNotifyDataSetChanged();
		seriesListView.setVisibility(View.GONE);
		exceptionView.setStatus(3);
		exceptionView.setVisibility(View.VISIBLE);
	}

	private void loadProgramme(long programmeId)
	{
		// Wrapped callback; the token is empty when the user is not logged in.
		ProxyFactory.getInstance().getContentService().loadProgramme(getUserToken(), programmeId, CallbackWrapper.wrap(programmeCallback));
	}

	private ResultCallback<ProgrammeItem2Vo> programmeCallback = new ResultCallback<ProgrammeItem2Vo>()
	{
		@Override
		public void onSuccess(@NonNull final ProgrammeItem2Vo result)
		{
			onProgrammeLoaded(result);
		}

		@Override
		public void onFailure(@NonNull final Integer result, @NonNull final String reason)
		{
			// Callbacks can land after the host activity is closing, so they stop before touching
			// views.
			if (isActivityFinishing())
			{
				return;
			}
			// Maps the failure code to an exception status; any code not listed here falls through
			// to status 5.
			if (result == ERROR_NOT_FOUND)
			{
				exceptionView.setStatus(7);
			}
			else if (result == -3150033)
			{
				exceptionView.setStatus(8);
			}
			else
			{
				exceptionView.setStatus(5);
			}
		}

		public void onProgrammeLoaded(@NonNull final ProgrammeItem2Vo programmeItemVo)
		{
			if (isActivityFinishing())
			{
				return;
			}
			// Kept for later use by applyProgrammeState after the permission check, by
			// loadContentItems for the series id, and by onChildClick and the adapter.
			ProgramSeriesFragment.this.programmeItem = programmeItemVo;
			handleProgramme(programmeItem);
		}
	};

	private void handleProgramme(ProgrammeItem2Vo programmeItem)
	{
		if (programmeItem != null)
		{
			// Public programmes skip the permission call; private ones query it only for logged-in
			// users, and logged-out users proceed with no permission.
			if (programmeItem.isPublic())
			{
				hasPermission = true;
				applyProgrammeState(programmeItem);
			}
			else
			{
				if (UserManager.getInstance().hasLoginToken())
				{
					loadPermission(programmeItem.getGroupId());
				}
				else
				{
					hasPermission = false;
					applyProgrammeState(programmeItem);
				}
			}
		}
		else
		{
			// A null result is shown with the same status as the not-found failure.
			exceptionView.setVisibility(View.VISIBLE);
			exceptionView.setStatus(7);
		}
	}

	private void applyProgrammeState(ProgrammeItem2Vo programmeItem)
	{
		if (programmeItem != null)
		{

			// Without permission the series still loads for charged or subscribed programmes, with
			// the download button hidden; otherwise the list is hidden and status 0 shown.
			if (!hasPermission)
			{
				if (programmeItem.isCharge() || programmeItem.isHasSubscribe())
				{
					// hasPermission is false in this branch, so this always hides the button.
					downloadButton.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
					loadSeries(programmeItem.getSeriesId(), 1);
					return;
				}
				else
				{
					seriesListView.setVisibility(View.GONE);
					exceptionView.setVisibility(View.VISIBLE);
					exceptionView.setStatus(0);
					return;
				}
			}
			downloadButton.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
			// With permission the download button is shown and the series is loaded with type 1.
			loadSeries(programmeItem.getSeriesId(), 1);
		}
	}

	private void loadPermission(int groupdId)
	{
		// Asks whether the current user has permission in the programme's group; the reply
		// re-enters applyProgrammeState with the stored programmeItem.
		ProxyFactory.getInstance().getPermissionService()
				.getPermission(getUserToken(), groupdId,
						UserManager.getInstance().getCurrentUid(), CallbackWrapper.wrap(new ResultCallback<Boolean>()
						{
							@Override
							public void onSuccess(@NonNull final Boolean result)
							{
								onPermissionLoaded(result);
							}

							@Override
							public void onFailure(@NonNull final Integer result, @NonNull final String reason)
							{
								// Failure only switches the exception status to 5; any exception
								// while doing so is printed instead of thrown.
								try
								{
									exceptionView.setStatus(5);
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}

							public void onPermissionLoaded(@NonNull final Boolean permission)
							{
								try
								{
									// The result is stored before applyProgrammeState, which reads
									// hasPermission to choose its branch.
									hasPermission = permission;
									applyProgrammeState(programmeItem);
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						}));
	}

	private void loadSeries(long seriesId, final int seriesType)
	{
		// The loading status is shown again while the series request is in flight.
		exceptionView.setStatus(3);
		ProxyFactory.getInstance().getContentService().loadSeries(getUserToken(), seriesId, seriesType,
				CallbackWrapper.wrap(new ResultCallback<ContentListStrutsVo>()
				{
					@Override
					public void onFailure(@NonNull final Integer result, @NonNull final String reason)
					{
						seriesListView.setVisibility(View.GONE);
						exceptionView.setVisibility(View.VISIBLE);
						// Maps the failure code to an exception status; any code not listed here
						// falls through to status 5.
						if (result == -3150025)
						{
							exceptionView.setStatus(7);
						}
						else if (result == -3150033)
						{
							exceptionView.setStatus(8);
						}
						else
						{
							exceptionView.setStatus(5);
						}
					}

					@Override
					public void onSuccess(@NonNull final ContentListStrutsVo result)
					{
						onContentListLoaded(result);
					}


					public void onContentListLoaded(@NonNull final ContentListStrutsVo contentList)
					{
						if (isActivityFinishing())
						{
							return;
						}

						// A missing or empty unit list is treated like an empty series and shown
						// with status 6.
						if (contentList != null && contentList.getUnitList() != null
								&& contentList.getUnitList().size() > 0)
						{
							// When needReset is set, cached items, unit names and units are
							// cleared once before the new units are appended.
							if (needReset)
							{
								needReset = false;
								contentItemMap.clear();
								unitNameMap.clear();
								unitList.clear();
							}
							unitList.addAll(contentList.getUnitList());
							// A new adapter is built on every successful load; with seriesType 1,
							// as every caller here passes, the third argument is false.
							adapter = new ContentListAdapter(getActivity(), unitList, seriesType != 1, false, false);
							adapter.setContentLookup(ProgramSeriesFragment.this);
							adapter.setSelectedVideoId(String.valueOf(contentId));
							// Trial playback is enabled only for charged programmes and unlocked
							// only when the user has permission.
							adapter.setTrialEnabled(programmeItem != null && programmeItem.isCharge());
							adapter.setTrialUnlocked(hasPermission);
							seriesListView.setAdapter(adapter);
							int groupCount = contentList.getUnitList().size();
							// Each expandGroup fires onGroupExpand, which requests the first batch
							// of uncached children for that unit.
							for (int i = 0; i < groupCount; i++)
							{
								seriesListView.expandGroup(i);
							}
							seriesListView.setVisibility(View.VISIBLE);
							exceptionView.setVisibility(View.GONE);
						}
						else
						{
							seriesListView.setVisibility(View.GONE);
							exceptionView.setVisibility(View.VISIBLE);
							exceptionView.setStatus(6);
						}
					}
				}));
	}

	private void loadContentItems(List<ContentUnitListVo> contentUnits)
	{
		// Null or empty input makes no request; the series id comes from programmeItem, which is
		// set before any series load.
		if (contentUnits != null && contentUnits.size() > 0)
		{
			Logger4.d(TAG, "getContentItemVoList start....");
			ProxyFactory.getInstance().getContentService().loadContentItems(getUserToken(), contentUnits, 1,
					programmeItem.getSeriesId(), CallbackWrapper.wrap(contentListCallback));
		}
	}


	ResultCallback<QueryContentUnitListDataVo> contentListCallback = new ResultCallback<QueryContentUnitListDataVo>()
	{
		@Override
		public void onSuccess(@NonNull final QueryContentUnitListDataVo result)
		{
			onContentUnitsLoaded(result);
		}

		@Override
		public void onFailure(@NonNull final Integer result, @NonNull final String reason)
		{
			Logger4.d(TAG, "getContentItemVoList fail result : " + result + "; resultMsg:" + reason);
		}

		public void onContentUnitsLoaded(QueryContentUnitListDataVo contentUnitListDataVo)
		{
			if (isActivityFinishing())
			{
				return;
			}
			Logger4.d(TAG, "getContentItemVoList onSuccess....");
			if (contentUnitListDataVo != null && contentUnitListDataVo.getContentList() != null)
			{
				List<ContentListItemVo> contentList = contentUnitListDataVo.getContentList();
				Logger4.d(TAG, "getContentItemVoList size: " + contentList.size());
				for (ContentListItemVo item : contentList)
				{
					// Items overwrite earlier entries with the same video id, while a unit keeps
					// the first name recorded for it.
					contentItemMap.put(item.getVideoId(), item);
					if (!unitNameMap.containsKey(item.getUnitId()))
					{
						unitNameMap.put(item.getUnitId(), item.getUnitName());
					}
				}
				// Collapsing and re-expanding group 0 redraws the list with the new details; the
				// re-expand also fires onGroupExpand, which requests only group 0 children still
				// not cached.
				if (adapter.getGroupCount() > 0)
				{
					seriesListView.collapseGroup(0);
					seriesListView.expandGroup(0);
				}
				// 上报已加载的视频 id
				long seriesId = contentUnitListDataVo.getSeriesId();
				List<Long> contentIds = new ArrayList<>();
				for (ContentListItemVo contentListItemVo : contentUnitListDataVo.getContentList())
				{
					contentIds.add(contentListItemVo.getVideoId());
				}
				reportContentIds(seriesId, contentIds);
			}
		}
	};

	/**
	 * Builds one request entry per unit, grouping the uncached child ids found in the visible rows
	 * widened by preload rows on each side.
	 */
	private List<ContentUnitListVo> collectVisibleContents(int begin, int end)
	{
		List<ContentUnitListVo> contentUnitListVos = new ArrayList<>();
		int _begin = begin;
		int _end = end;
		int preload = 10;
		Map<Integer, List<Long>> newArrivals = new HashMap<>();
		// The window is clamped at 0 only at the start; for example, visible rows 3 to 12 scan
		// flat positions 0 to 22.
		for (_begin = (begin - preload) >= 0 ? (begin - preload) : 0, _end = end + preload; _begin <= _end; _begin++)
		{
			long position = seriesListView.getExpandableListPosition(_begin);
			// Group headers and other rows that are not children are skipped; only child rows
			// carry a video id.
			if (ExpandableListView.getPackedPositionType(position) == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
			{
				int groupPosition = ExpandableListView.getPackedPositionGroup(position);
				int childPosition = ExpandableListView.getPackedPositionChild(position);
				// The adapter's child value is the video id, and its group id is the unit id.
				long contentId = (long) adapter.getChild(groupPosition, childPosition);
				int unitId = (int) adapter.getGroupId(groupPosition);
				// Children already cached are skipped, so a unit with nothing new gets no entry.
				if (contentItemMap.containsKey(contentId))
				{
					continue;
				}
				List<Long> groupItems = newArrivals.get(unitId);
				if (groupItems != null)
				{
					groupItems.add(contentId);
				}
				else
				{
					groupItems = new ArrayList<>();
					groupItems.add(contentId);
					newArrivals.put(unitId, groupItems);
				}
			}
		}
		// The order of units in the result follows HashMap iteration, not list order.
		for (int unit : newArrivals.keySet())
		{
			List<Long> contentIds = newArrivals.get(unit);
			if (contentIds != null && contentIds.size() > 0)
			{
				ContentUnitListVo unitVo = new ContentUnitListVo();
				unitVo.setUnitId(unit);
				unitVo.setContentIdList(contentIds);
				contentUnitListVos.add(unitVo);
			}
		}
		return contentUnitListVos;
	}

	private String getUserToken()
	{
		// An empty string stands in for the token when no user is logged in.
		return UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getUserToken() : "";
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Balances registerObservers in onCreate, so updates stop once the fragment is destroyed.
		unregisterObservers();
	}

	public void setCloseListener(CloseListener listener)
	{
		this.closeListener = listener;
	}

	/**
	 * 上报已加载的视频 id 列表
	 *
	 * @param seriesId   系列id
	 * @param contentIds 视频id列表
	 */
	private void reportContentIds(long seriesId, List<Long> contentIds)
	{
		// Nothing is reported for a non-positive series id or an empty id list.
		if (seriesId <= 0 || CollectionUtils.isEmpty(contentIds))
		{
			return;
		}
		DownloadService downloadService = ServiceLocator2.getInstance().getService(DownloadService.class);
		if (downloadService != null)
		{
			downloadService.addVideoIds(seriesId, contentIds);
		}
	}

	private void registerObservers()
	{
		// Both UI notification sources deliver to update(), which filters on the observable type
		// and its state.
		ProxyFactory.getInstance().getUiNotifyProxy().getConfigs().addObserver(this);
		ProxyFactory.getInstance().getUiNotifyProxy().getRecord().addObserver(this);
	}

	private void unregisterObservers()
	{
		ProxyFactory.getInstance().getUiNotifyProxy().getConfigs().deleteObserver(this);
		ProxyFactory.getInstance().getUiNotifyProxy().getRecord().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// State 10 with a status payload updates the download status of loaded items; state 3
		// instead reports the loaded ids.
		if (observable instanceof DownloadStateObservable
				&& ((DownloadStateObservable) observable).getState() == 10
				&& data instanceof DownloadStatusNotifyVo)
		{
			DownloadStatusNotifyVo statusNotifyVo = (DownloadStatusNotifyVo) data;
			// Only notifications whose course id equals this programme id are applied.
			if (programmeId == statusNotifyVo.getCourseId())
			{
				List<DownloadCacheEntry> cacheEntryList = statusNotifyVo.getData();
				List<Long> videoIds = new ArrayList<>();
				for (DownloadCacheEntry entry : cacheEntryList)
				{
					videoIds.add(entry.getVideoId());
				}
				// Only items already in contentItemMap are updated; for example, entries for
				// videos 5 and 9 change only video 5's status if 9 was never loaded.
				for (Long vId : contentItemMap.keySet())
				{
					if (videoIds.contains(vId))
					{
						for (DownloadCacheEntry entry : cacheEntryList)
						{
							// vId is unboxed for this comparison, so ids are compared by value.
							if (vId == entry.getVideoId())
							{
								contentItemMap.get(vId).setDownloadStatus(entry.getStatus());
								break;
							}
						}
					}
				}
				// The adapter exists only after a successful series load, so earlier notifications
				// update the map without a redraw.
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
			}
		}
		else if (observable instanceof DownloadStateObservable
				&& ((DownloadStateObservable) observable).getState() == 3)
		{
			// 上报当前已加载的视频 id
			List<Long> contentIds = new ArrayList<>(contentItemMap.keySet());
			// Passes programmeId as the series id; reportContentIds drops the call when that id is
			// not positive or nothing is cached yet.
			reportContentIds(programmeId, contentIds);
		}
	}
}
