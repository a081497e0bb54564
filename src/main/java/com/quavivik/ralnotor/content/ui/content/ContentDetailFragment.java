/*
 * Shows the detail page of one content item as a single RecyclerView list. It requests the content
 * info, builds typed entries (rating summary header, series block, creator block, group block,
 * evaluation and recommendation sections), then fills each entry in place as its own request
 * returns. The items list, evaluatePosition and recommendPosition are shared by the builders, the
 * asynchronous callbacks and the scroll listener that keeps the anchor tabs in step with the first
 * visible row. Intro, evaluate and programme panels are child fragments slid into overlay
 * containers. Progress, status, ad and reload signals go out through ContentStateListener, while
 * subscription, follow, download and rating notifications arrive through Observer.update and the
 * RatingStore methods.
 */
package com.quavivik.ralnotor.content.ui.content;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quavivik.ralnotor.business.content.vo.ContentListItemVo;
import com.quavivik.ralnotor.business.content.vo.ContentListStrutsVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeSubscribeNtfVo;
import com.quavivik.ralnotor.business.content.vo.QueryContentUnitListDataVo;
import com.quavivik.ralnotor.business.group.object.GroupStatBaseInfo;
import com.quavivik.ralnotor.business.person.object.IsSellerResVo;
import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.constant.ContentBottomState;
import com.quavivik.ralnotor.content.object.ContentInfoException;
import com.quavivik.ralnotor.content.ui.content.delegate.ContentInfoDelegate;
import com.quavivik.ralnotor.content.ui.content.delegate.ContentRateDelegate;
import com.quavivik.ralnotor.content.ui.content.view.ContentAnchorView;
import com.quavivik.ralnotor.content.ui.content.vo.ContentInfoVo;
import com.quavivik.ralnotor.content.ui.widget.ContentExceptionView;
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;
import com.quavivik.ralnotor.evaluate.impl.RatingContentImpl;
import com.quavivik.ralnotor.model.business.ADConfigVo;
import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.ralnotor.model.business.UserRatingInfo;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.recyclerview.layoutmanager.TopLayoutManager;
import com.quavivik.hsrating.model.Rating;
import com.quavivik.hsrating.model.RatingAllTags;
import com.quavivik.hsrating.view.RatingHeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.BottomDialog;
import app.proto.UserManager;
import app.proto.DownloadStateObservable;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.CallbackWrapper;
import app.proto.CollectionUtils;
import app.proto.ConfirmDialogListener;
import io.reactivex.functions.Consumer;
import com.quavivik.ralnotor.content.ui.content.delegate.ContentAdapter;
import app.proto.ContentEntry;
import app.proto.ContentInfoRequest;
import app.proto.GroupScreenNavigator;
import app.proto.GroupInviteNavigator;
import app.proto.ContentResponse;
import app.proto.ContentStatistics;
import app.proto.TrackUtils;
import app.proto.CreatorEntry;
import app.proto.DialogHelper;
import app.proto.DisplayUtils;
import app.proto.DownloadStatusNotifyVo;
import app.proto.DownloadCacheEntry;
import app.proto.EventBusHelper;
import app.proto.BiEventBuilder;
import app.proto.EvaluateEntry;
import app.proto.UserFollowObservable;
import app.proto.GroupActionDelegate;
import app.proto.GroupContentItem;
import app.proto.LoadMoreEntry;
import app.proto.AccountDataManager;
import app.proto.EvaluateStatusManager;
import app.proto.ServiceLocator2;
import app.proto.PayDialogHelper;
import app.proto.ProxyFactory;
import app.proto.RatingActionDispatcher;
import app.proto.RatingMapper;
import app.proto.RatingStore;
import app.proto.ContentRepository;
import app.proto.RatingLimitedModel;
import app.proto.RatingSummaryEntry;
import app.proto.RecommendEntry;
import app.proto.DownloadService;
import app.proto.SeriesDelegate;
import app.proto.SeriesEntry;
import app.proto.ProgrammeSubscribeObservable;
import app.proto.TagEntry;
import app.proto.ToastUtils;
import app.proto.UnitListResponse;
import app.proto.ResultCallback;
import app.proto.ProgramEntry;
import com.quavivik.ralnotor.business.person.object.PersonCardVo;
import app.proto.UserNameCache;
import app.proto.ActivityUtils;
import app.proto.AppConfig;
import app.proto.ModeUtils;
import app.proto.Logger;
import app.proto.NetworkUtils;

/**
 * The adapter is given this fragment as every one of its listeners in buildItems, so taps inside
 * list rows land in the matching callback methods of this class.
 */
public class ContentDetailFragment extends AbstractFragment implements ContentExceptionView.OnExceptionActionListener,
        ContentInfoDelegate.OnHomeworkClickListener, GroupActionDelegate.GroupActionListener,
        SeriesDelegate.SeriesListener, Observer, ContentRateDelegate.OnRateClickListener, LoadMoreFooterView.OnRetryListener,
        RatingStore {

    private static final String TAG = "ContentDetailFragment";

    /**
     * Id of the shown content. The arguments or setIds set it first; a successful load then
     * replaces it with the video id the server returns, so later requests use the server's value.
     */
    private String contentId;

    /**
     * Series of the content. It is 0 when none is given and -1 after resetState, and it is
     * replaced by the programme info's series id when a load returns one. It is compared with
     * seriesBlock and with download events to decide whether they belong to this page.
     */
    private long seriesId;

    /**
     * Null until the first successful load; most click handlers and trackTab read it without a
     * further load.
     */
    private ProgramInfoVo programInfo;

    private GroupStatBaseInfo groupStat;

    private ProgrammeItem2Vo programmeInfo;

    /**
     * Created once on the first build and reused afterwards, so later builds only notify it.
     */
    private ContentAdapter adapter;

    /**
     * Rows of the list in display order. Builders append to it, and callbacks look entries up by
     * type and notify the adapter at the index they find.
     */
    private List<ContentEntry> items = new ArrayList<>();

    /**
     * Series block kept across reloads, since resetState does not clear it. When the next load has
     * the same series id, the block is reused with its already fetched items instead of being
     * rebuilt.
     */
    private SeriesEntry seriesBlock;

    /**
     * Index of the recommendation title row, or 0 when there is none. The value 0 is free for this
     * use because the rating summary header always sits at index 0.
     */
    private int recommendPosition;

    /**
     * Index of the evaluation title row, or 0 when there is none, for the same reason as
     * recommendPosition.
     */
    private int evaluatePosition;

    /**
     * Group of the content, taken from the program info on load and set to -1 by resetState; it
     * goes into tracking and into the group navigation calls.
     */
    private int groupId;

    /**
     * Last count pushed by updatePlayCount. A value of 0 means none yet, and only values above 0
     * are copied into series and creator items that arrive later.
     */
    private int playCount;

    /**
     * Holds the RxJava content and rating requests so that onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Kept so onDestroyView can dismiss a dialog that is still showing.
     */
    private BottomDialog bottomDialog;

    /**
     * Kept so onDestroyView can release the helper made by the last subscribe click.
     */
    private PayDialogHelper payDialogHelper;

    private ContentStateListener stateListener;

    /**
     * True when the page is opened from the live screen; this suppresses the redirect to the group
     * screen and the live tracking in applyContentInfo.
     */
    private boolean fromLiving;

    /**
     * Raised by a recommendation tab tap and cleared by the next scroll callback, which then
     * selects that tab whatever row is on top.
     */
    private boolean anchorRecommendScrolling;

    /**
     * Raised by a rate tab tap (only when the list can still scroll down) and consumed in the same
     * way as the recommendation flag.
     */
    private boolean anchorRateScrolling;

    private RelativeLayout rootLayout;

    private RecyclerView recyclerView;

    private TopLayoutManager layoutManager;

    private ContentAnchorView anchorView;

    private ContentExceptionView exceptionView;

    private View programmeContainer;

    private View introContainer;

    private View evaluateContainer;

    /**
     * Shorthand for the three-argument factory with fromLiving set to false.
     */
    public static ContentDetailFragment newInstance(@NonNull String contentId, @Nullable String seriesId) {
        return newInstance(contentId, seriesId, false);
    }

    /**
     * Packs the ids and the live flag into the arguments that onCreate reads back. A null
     * series_id comes back from Bundle.getString with its default as empty text, which onCreate
     * turns into 0.
     */
    public static ContentDetailFragment newInstance(@NonNull String contentId, @Nullable String seriesId, boolean fromLiving) {
        ContentDetailFragment f = new ContentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_id", contentId);
        bundle.putString("series_id", seriesId);
        bundle.putBoolean("from_living", fromLiving);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, contentId stays null and seriesId stays 0.
        Bundle intent = getArguments();
        if (intent != null) {
            contentId = intent.getString("content_id", "");
            String seriesIdStr = intent.getString("series_id", "");
            // Empty text means no series (0). A value that is not a number is logged and leaves
            // seriesId at its earlier value, which is 0 on a new fragment.
            try {
                seriesId = TextUtils.isEmpty(seriesIdStr) ? 0 : Long.parseLong(seriesIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fromLiving = intent.getBoolean("from_living", false);
        }
        // These observers are removed in onDestroy, so they last as long as the fragment itself
        // rather than its view.
        addObservers();
    }

    /**
     * Registers this fragment with four notification sources of the UI notify proxy. Every
     * callback arrives in update, which picks its branch by the observable's type.
     */
    private void addObservers() {
        ProxyFactory.getInstance().getUiNotifyProxy().getPrefs().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getRecord().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getConfigs().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getCourses().addObserver(this);
    }

    /**
     * Must list the same four sources as addObservers; a source left out here would keep calling
     * update on a destroyed fragment.
     */
    private void removeObservers() {
        ProxyFactory.getInstance().getUiNotifyProxy().getPrefs().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getRecord().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getConfigs().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getCourses().deleteObserver(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.cc_content_fragment_content_refactor, null);
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        rootLayout = contentView.findViewById(R.id.content_root);
        recyclerView = contentView.findViewById(R.id.content_recycler_view);
        // The TopLayoutManager is kept in a field so scrollToPosition can call
        // scrollToPositionWithOffset, which places the target row at the top of the list.
        layoutManager = new TopLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // a rating sent from this page (its rating form) reloads the page's rating summary
        RatingActionDispatcher.INSTANCE.addObserver(this);

        // The anchor bar has detail, rate and recommendation tabs. A tap scrolls to the matching
        // title row and raises a flag, so the scroll listener shows the tapped tab instead of the
        // one its position rule would choose.
        anchorView = contentView.findViewById(R.id.content_anchor_view);
        anchorView.setOnAnchorViewClickListener(new ContentAnchorView.AnchorViewListener() {
            @Override
            public void onDetailTabClick() {
                // Both flags are cleared, so the next scroll callback falls back to the position
                // rule, which selects the detail tab at row 0.
                anchorRecommendScrolling = false;
                anchorRateScrolling = false;
                scrollToPosition(0, 0);
            }

            @Override
            public void onRateTabClick() {
                // The rate status is set at once either way. The flag is raised only when the list
                // can still scroll down, because only a moving list delivers the scroll callback
                // that clears the flag.
                if (canScrollDown()) {
                    anchorRecommendScrolling = false;
                    anchorRateScrolling = true;
                }
                anchorView.setContentAnchorRateStatus();
                scrollToPosition(evaluatePosition, 0);
            }

            @Override
            public void onRecommendTabClick() {
                // The next scroll callback selects the recommendation tab and tracks it as a
                // touch, whatever the first visible row is.
                anchorRecommendScrolling = true;
                anchorRateScrolling = false;
                scrollToPosition(recommendPosition, 0);
            }

            @Override
            public void onCloseClick() {
                // Closing the anchor bar is passed to the host as onRefresh; this fragment does
                // nothing more here.
                if (stateListener != null) {
                    stateListener.onRefresh();
                }
            }

            @Override
            public void onMsgInfoClick() {
            }
        });
        exceptionView = contentView.findViewById(R.id.content_exception_view);
        // Refresh taps in the exception view come back through onRefreshClick, which asks the host
        // to reload.
        exceptionView.setOnClickActionListener(this);

        programmeContainer = contentView.findViewById(R.id.content_programme_container);
        introContainer = contentView.findViewById(R.id.content_intro_container);
        evaluateContainer = contentView.findViewById(R.id.content_evaluate_container);

        // All overlays start hidden. Only updateAnchorState, showExceptionView and the panel
        // openers make them visible.
        anchorView.setVisibility(View.GONE);
        exceptionView.setVisibility(View.GONE);
        programmeContainer.setVisibility(View.GONE);
        introContainer.setVisibility(View.GONE);

        // The listener is attached before the first load starts, so it is in place once the list
        // fills.
        initScrollListener();
        loadProgramInfo();
    }

    /**
     * Simple and lite builds get no listener. updateAnchorState also returns early in those
     * builds, so the anchor bar stays hidden and is never updated.
     */
    private void initScrollListener() {
        if (ModeUtils.isSimpleMode(AppConfig.FLAVOR) ||
                ModeUtils.isLiteMode(AppConfig.FLAVOR)) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The tab is re-checked on every scroll step and again when scrolling stops, so
                // both flings and slow drags end on the right tab.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkAnchor(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkAnchor(recyclerView);
            }

            // A raised tab flag wins once: it sets its tab, is cleared and is tracked as a touch.
            // Otherwise the first visible row is compared with the title rows. With
            // evaluatePosition 3 and recommendPosition 6, rows 0 to 2 give detail, 3 to 5 give
            // rate and 6 or more give recommendation, each tracked as a slide. When both positions
            // are 0, nothing changes.
            private void checkAnchor(RecyclerView recyclerView) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                    int pos = lm.findFirstVisibleItemPosition();
                    if (anchorRateScrolling || anchorRecommendScrolling) {
                        if (anchorRateScrolling) {
                            anchorView.setContentAnchorRateStatus();
                            anchorRateScrolling = false;
                            trackTab(1, true);
                        } else {
                            anchorView.setContentAnchorRecommendStatus();
                            anchorRecommendScrolling = false;
                            trackTab(2, true);
                        }
                    } else {
                        // A position of 0 means that section is absent, so only the sections that
                        // are present split the range.
                        if (recommendPosition > 0 && evaluatePosition > 0) {
                            if (pos < evaluatePosition) {
                                anchorView.setContentAnchorDetailStatus();
                                trackTab(0, false);
                            } else if (pos >= evaluatePosition && pos < recommendPosition) {
                                anchorView.setContentAnchorRateStatus();
                                trackTab(1, false);
                            } else if (pos >= recommendPosition) {
                                anchorView.setContentAnchorRecommendStatus();
                                trackTab(2, false);
                            }
                        } else if (evaluatePosition > 0) {
                            if (pos < evaluatePosition) {
                                anchorView.setContentAnchorDetailStatus();
                                trackTab(0, false);
                            } else if (pos >= evaluatePosition) {
                                anchorView.setContentAnchorRateStatus();
                                trackTab(1, false);
                            }
                        } else if (recommendPosition > 0) {
                            if (pos < recommendPosition) {
                                anchorView.setContentAnchorDetailStatus();
                                trackTab(0, false);
                            } else if (pos >= recommendPosition) {
                                anchorView.setContentAnchorRecommendStatus();
                                trackTab(2, false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets only the bottom padding of the root: 0 gives 44dp, 1 gives 86dp, and -1 or any other
     * value removes it. rootLayout is set in onViewCreated, so this needs the view to exist.
     */
    public void setRootPadding(int hiddenState) {
        if (hiddenState == -1) {
            rootLayout.setPadding(0, 0, 0, 0);
        } else if (hiddenState == 0) {
            rootLayout.setPadding(0, 0, 0, DisplayUtils.dp2px(44));
        } else if (hiddenState == 1) {
            rootLayout.setPadding(0, 0, 0, DisplayUtils.dp2px(86));
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Does nothing until onViewCreated has set the list and its layout manager.
     */
    public void scrollToPosition(int position, int offset) {
        if (recyclerView == null || layoutManager == null) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    /**
     * True while the list can move further down. For example, a scroll range of 2000 and an extent
     * of 800 give range 1200: offset 1000 returns true, and offset 1199 returns false. A list that
     * fits the screen (range 0) returns false.
     */
    private boolean canScrollDown() {
        if (recyclerView == null) {
            return false;
        }
        int offset = recyclerView.computeVerticalScrollOffset();
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (range == 0) {
            return false;
        }
        return (offset < range - 1);
    }

    @Override
    public void onDestroy() {
        // Observers and pending RxJava requests are dropped before the superclass call. A disposed
        // CompositeDisposable also disposes anything added later, so a load started after this
        // point is cancelled at once.
        removeObservers();
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * The exception view's refresh goes to the host, which decides how to reload.
     */
    @Override
    public void onRefreshClick() {
        if (stateListener != null) {
            stateListener.onReload();
        }
    }

    @Override
    public void onJoinGroupClick() {
        // A join tap from the group block skips the login check that section list entries get.
        enterGroup(false);
    }

    @Override
    public void onChargeJoinGroupClick() {
        // A charge join is handled exactly like a pay request from the adapter: it is tracked,
        // then the group intro page opens.
        onPayGroupRequest();
    }

    /**
     * Returns the page to an empty loading state before another content is shown in the same
     * fragment. The list is emptied, positions and counters are cleared, seriesId and groupId
     * become -1 and the overlays are hidden. seriesBlock is kept, so a following load in the same
     * series can reuse its fetched items.
     */
    public void resetState() {
        scrollToPosition(0, 0);
        programmeContainer.setVisibility(View.GONE);
        introContainer.setVisibility(View.GONE);
        evaluateContainer.setVisibility(View.GONE);
        if (stateListener != null) {
            stateListener.onProgressChanged(true);
        }
        exceptionView.setVisibility(View.GONE);
        // The rate count on the anchor bar is reset only in builds that use the bar.
        if (!ModeUtils.isSimpleMode(AppConfig.FLAVOR) &&
                !ModeUtils.isLiteMode(AppConfig.FLAVOR)) {
            anchorView.resetRateCount();
        }
        items.clear();
        playCount = 0;
        recommendPosition = 0;
        evaluatePosition = 0;
        seriesId = -1;
        groupId = -1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.clearCache();
        }
    }

    /**
     * Uses the same parsing as onCreate: empty text gives 0, and a non-numeric id is logged and
     * keeps the previous seriesId. Nothing is reloaded here; the new ids are used by the next
     * loadProgramInfo call.
     */
    public void setIds(@NonNull String contentId, @Nullable String seriesId) {
        this.contentId = contentId;
        try {
            this.seriesId = TextUtils.isEmpty(seriesId) ? 0 : Long.parseLong(seriesId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a page load. Status 1 is reported, then the content info request runs with the login
     * token, contentId and seriesId as text (0 or -1 when there is none). Its result goes to
     * onContentInfo or onContentError, which report status 2 or -1. The subscription is kept in
     * disposables so onDestroy can cancel it.
     */
    public void loadProgramInfo() {
        if (stateListener != null) {
            stateListener.onStatusChanged(1);
        }
        ContentInfoRequest request = new ContentInfoRequest();
        disposables.add(request.load(getLoginToken(), contentId, String.valueOf(seriesId))
                .subscribe(new Consumer<ContentInfoVo>() {
                    @Override
                    public void accept(ContentInfoVo vo) throws Exception {
                        onContentInfo(vo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        onContentError(t);
                    }
                }));
    }

    /**
     * For a non-null result, the three parts are stored and the server's series id, video id and
     * group id replace the local ones before any item is built, so every later request uses them.
     * A null result shows exception status 4. onDataReady and status 2 are reported in both cases.
     */
    private void onContentInfo(@Nullable ContentInfoVo vo) {
        if (vo != null) {
            programInfo = vo.getProgramInfoVo();
            groupStat = vo.getGroupStatBaseInfo();
            programmeInfo = vo.getProgrammeInfoVo();
            if (programmeInfo != null) {
                seriesId = programmeInfo.getSeriesId();
            }
            if (programInfo != null) {
                contentId = programInfo.getVideoId();
                groupId = programInfo.getGroupId();
            }
            // The study of this content starts now: a rating may be added once the review delay
            // has passed (EvaluateRatingImpl.hasRated).
            EvaluateStatusManager.getInstance().setSkipped(false);
            EvaluateStatusManager.getInstance().setLastShowTime(0L);
            EvaluateStatusManager.getInstance().setTimestamp(System.currentTimeMillis());

            // The host receives the result before applyContentInfo builds the list.
            if (stateListener != null) {
                stateListener.onContentLoaded(vo);
            }
        }
        if (vo != null) {
            applyContentInfo(vo);
        } else {
            showExceptionView(4);
        }
        if (stateListener != null) {
            stateListener.onDataReady();
            stateListener.onStatusChanged(2);
        }
    }

    /**
     * ContentInfoException results -43025 and -40402 map to exception statuses 1 and 2. Any other
     * result, or any other throwable type, shows status 4. The host then gets onDataReady and
     * status -1.
     */
    private void onContentError(Throwable t) {
        Logger.info(TAG, "getProgramInfo..........error >> " + t.toString());

        if (t instanceof ContentInfoException) {
            if (((ContentInfoException) t).getResult() == -43025) {
                showExceptionView(1);
            } else if (((ContentInfoException) t).getResult() == -40402) {
                showExceptionView(2);
            } else {
                showExceptionView(4);
            }
        } else {
            showExceptionView(4);
        }
        if (stateListener != null) {
            stateListener.onDataReady();
            stateListener.onStatusChanged(-1);
        }
    }

    /**
     * Decides what the loaded content turns into: a redirect to the live group, an exception view,
     * or the full list. It then starts the ad step for every case except the redirect.
     */
    private void applyContentInfo(ContentInfoVo vo) {
        if (programInfo == null) {
            showExceptionView(2);
            return;
        }
        boolean hasPermission = programInfo.hasPermission();
        boolean chargeGroup = groupStat != null && groupStat.isCharge();
        // A content that is live and viewable, opened from outside the live screen, is sent to the
        // group screen instead. The activity is finished, and no list, tracking or ad request
        // follows.
        if (programInfo.isInLive() && hasPermission && !fromLiving) {
            GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
            if (service != null) {
                service.openGroupComponent(getActivity(), programInfo.getGroupId());
            }
            getActivity().finish();
            ActivityUtils.exitLiveActivity(getActivity());
            return;
        }
        // Live tracking is skipped when the page sits inside the live screen.
        if (!fromLiving) {
            ContentStatistics.trackLive(getActivity(),
                    programInfo.getLiveStatusDesc(),
                    UserManager.getInstance().getCurrentUid(),
                    contentId);
        }
        // Without permission and outside a charged group, only exception status 0 is shown and no
        // items are built, but the ad step below still runs.
        if (!hasPermission && !chargeGroup) {
            showExceptionView(0);
        } else {
            updateAnchorState(programInfo, groupStat);
            buildItems(programInfo, groupStat, programmeInfo, vo.getContentListStrutsVo());
        }

        // Past this point the host receives one onAdLoaded call per load: the config when ads are
        // enabled and the request gives enable 1, and null in every other case.
        if (programInfo != null && programInfo.isAdEnable()) {
            requestAdConfig();
        } else {
            if (stateListener != null) {
                stateListener.onAdLoaded(null);
            }
        }
    }

    private void requestAdConfig() {
        // In simple and lite builds no request is made, and onAdLoaded is called with null at
        // once.
        if (ModeUtils.isSimpleMode(AppConfig.FLAVOR) ||
                ModeUtils.isLiteMode(AppConfig.FLAVOR)) {
            if (stateListener != null) {
                stateListener.onAdLoaded(null);
            }
            return;
        }
        ProxyFactory.getInstance().getNetworkManager().requestAdConfig(CallbackWrapper.wrap(new ResultCallback<ADConfigVo>() {
            @Override
            public void onSuccess(@Nullable ADConfigVo vo) {
                if (vo != null && vo.getData() != null && vo.getData().getEnable() == 1) {
                    if (stateListener != null) {
                        stateListener.onAdLoaded(vo);
                    }
                } else {
                    if (stateListener != null) {
                        stateListener.onAdLoaded(null);
                    }
                    Logger.warn(TAG, "request1212AD() data is null or enable != 1");
                }
            }

            @Override
            public void onFailure(@Nullable Integer code, @Nullable String msg) {
                if (stateListener != null) {
                    stateListener.onAdLoaded(null);
                }
                Logger.warn(TAG, "request1212AD() error");
            }
        }));
    }

    /**
     * Shows the exception view over the list with one of the status codes used in this class (0,
     * 1, 2 or 4); the view decides its own text and buttons. Does nothing before the view exists.
     */
    public void showExceptionView(int status) {
        if (exceptionView != null) {
            exceptionView.setVisibility(View.VISIBLE);
            exceptionView.setIsFromeContentActivity();
            exceptionView.setStatus(status);
        }
    }

    /**
     * Picks the anchor bar layout from the live status. Live with permission gives LIVING. Status
     * 11 gives a REVIEW layout when isReviewing holds and a FORECAST layout otherwise. Status 0
     * gives FORECAST, and any other status keeps the CHARGE_FORECAST default. Within REVIEW and
     * FORECAST, shouldShowRecommend chooses PUBLIC over CHARGE.
     */
    public void updateAnchorState(ProgramInfoVo programInfo, GroupStatBaseInfo groupStat) {
        if (ModeUtils.isSimpleMode(AppConfig.FLAVOR) ||
                ModeUtils.isLiteMode(AppConfig.FLAVOR)) {
            return;
        }
        ContentAnchorView.ContentAnchorViewState state = ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_CHARGE_FORECAST;
        if (programInfo != null) {
            if (programInfo.isInLive() && programInfo.hasPermission()) {
                state = ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_LIVING;
            } else if (programInfo.getLiveStatus() == 11) {
                if (isReviewing(programInfo)) {
                    state = shouldShowRecommend(programInfo, groupStat)
                            ? ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_PUBLIC_REVIEW
                            : ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_CHARGE_REVIEW;
                } else {
                    state = shouldShowRecommend(programInfo, groupStat)
                            ? ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_PUBLIC_FORECAST
                            : ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_CHARGE_FORECAST;
                }
            } else if (programInfo.getLiveStatus() == 0) {
                state = shouldShowRecommend(programInfo, groupStat)
                        ? ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_PUBLIC_FORECAST
                        : ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_CHARGE_FORECAST;
            }
        }
        // This is the only place the bar is made visible, and applyContentInfo reaches it only in
        // the permission branch.
        anchorView.setVisibility(View.VISIBLE);
        anchorView.setViewState(state, false);
    }

    /**
     * Opens the intro panel: the container is shown, host progress is hidden, and a new intro
     * fragment slides in with bottom_in and is put on the back stack. Nothing happens before
     * programInfo is loaded.
     */
    @Override
    public void onHomeworkClick() {
        if (programInfo == null) {
            return;
        }

        introContainer.setVisibility(View.VISIBLE);
        if (stateListener != null) {
            stateListener.onProgressChanged(false);
        }
        // An intro fragment left from an earlier open is removed first, so only one fragment
        // carries the tag when the new one is added.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("ContentIntroFragment");
        if (fragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
        ContentIntroFragment contentIntroFragment = ContentIntroFragment.newInstance(programInfo.getIntro());
        contentIntroFragment.setOnCloseListener(new ContentIntroFragment.OnCloseListener() {
            @Override
            public void onClose() {
                // The close callback removes the panel by its tag with the bottom_out exit
                // animation.
                FragmentManager manager = getChildFragmentManager();
                Fragment fragment = manager.findFragmentByTag("ContentIntroFragment");
                if (fragment != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.setCustomAnimations(0, R.anim.bottom_out);
                    transaction.remove(fragment).commitAllowingStateLoss();
                }
                // The container stays visible for 300 ms after the removal so the exit animation
                // plays inside it; only then is the container hidden and host progress shown
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        introContainer.setVisibility(View.GONE);
                        if (stateListener != null) {
                            stateListener.onProgressChanged(true);
                        }
                    }
                }, 300);
            }
        });
        // commitAllowingStateLoss lets the panel open even after the activity has saved its state,
        // at the cost of losing the transaction if the state is restored.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, 0);
        transaction
                .add(introContainer.getId(), contentIntroFragment, "ContentIntroFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * header, series, creator, group info, evaluation and recommendations
     */
    private void buildItems(ProgramInfoVo programInfo,
                            GroupStatBaseInfo groupStat,
                            ProgrammeItem2Vo programmeItem2Vo,
                            ContentListStrutsVo contentListStrutsVo) {
        // The list is rebuilt from scratch, and the order matters. evaluatePosition and
        // recommendPosition are read with items.indexOf as their title rows are added, so they
        // count every row added before them.
        items.clear();
        addHeaderItem(programInfo, groupStat);
        addSeriesItems(programInfo, groupStat, programmeItem2Vo, contentListStrutsVo);
        addProgrammeItem(programInfo, groupStat, programmeItem2Vo);
        addInfoItem(programInfo, groupStat);
        addEvaluateItems(programInfo, groupStat);
        addRecommendItems(programInfo, groupStat);
        // On the first build the adapter is created with the items list and this fragment as every
        // listener; later builds only call notifyDataSetChanged.
        if (adapter == null) {
            adapter = new ContentAdapter(getActivity(), items);
            adapter.setContentListener(this);
            adapter.setActionListener(this);
            adapter.setSeriesListener(this);
            adapter.setRateListener(this);
            adapter.setOnLoadMoreListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pushes a new play count into programInfo, the adapter, the rating summary header, the
     * current item of the series block and the current program of the creator block. The count is
     * stored in the field first, so series pages and creator lists fetched later pick it up even
     * before programInfo or the adapter exists.
     */
    public void updatePlayCount(int playCount) {
        this.playCount = playCount;
        if (programInfo != null && adapter != null) {
            programInfo.setPlayCount(playCount);
            adapter.setPlayCount(playCount);
            for (int position = 0; position < items.size(); position++) {
                if (items.get(position) instanceof RatingSummaryEntry) {
                    ((RatingSummaryEntry) items.get(position)).setPlayCount(playCount);
                    adapter.notifyItemChanged(position, true);
                } else if (items.get(position) instanceof SeriesEntry) {
                    SeriesEntry entry = (SeriesEntry) items.get(position);
                    if (CollectionUtils.isEmpty(entry.getContentItems())) {
                        continue;
                    }
                    for (ContentListItemVo itemVo : entry.getContentItems()) {
                        if (TextUtils.equals(contentId, itemVo.getVideoId() + "")) {
                            itemVo.setPlayCount(playCount);
                            break;
                        }
                    }
                } else if (items.get(position) instanceof CreatorEntry) {
                    CreatorEntry entry = (CreatorEntry) items.get(position);
                    if (CollectionUtils.isEmpty(entry.getPrograms())) {
                        return;
                    }
                    for (ProgramInfoVo itemVo : entry.getPrograms()) {
                        if (TextUtils.equals(contentId, itemVo.getVideoId())) {
                            itemVo.setPlayCount(playCount);
                            adapter.notifyItemChanged(position, true);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Passes the playback progress to the rating summary header and redraws only that row. An
     * empty list is ignored.
     */
    public void updateVideoProgress(int progress) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        for (ContentEntry entry : items) {
            if (entry instanceof RatingSummaryEntry) {
                ((RatingSummaryEntry) entry).updateProgress(progress);
                if (adapter != null) {
                    adapter.notifyItemChanged(items.indexOf(entry), true);
                    break;
                }
            }
        }
    }

    /**
     * Returns the items held by the first series block, or null when the list is empty or has no
     * series block.
     */
    public List<ContentListItemVo> getSeriesContents() {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        for (ContentEntry entry : items) {
            if (entry instanceof SeriesEntry) {
                return ((SeriesEntry) entry).getContentItems();
            }
        }
        return null;
    }

    /**
     * True in two cases: content with live status 11 and permission setting 4, viewed by a
     * non-member, inside a charged group; or any content in a charged group when programInfo is
     * missing or gives no permission. Outside a charged group it is always false. The result locks
     * the series block.
     */
    public boolean needsPayment() {
        boolean notStarted = programInfo != null && programInfo.getLiveStatus() == 11 &&
                programInfo.getPermissionSetting() == 4 &&
                !programInfo.amIGroupMember() && groupStat != null && groupStat.isCharge();
        boolean groupFinished = (programInfo == null || !programInfo.hasPermission())
                && groupStat != null && groupStat.isCharge();
        return notStarted || groupFinished;
    }

    /**
     * Reuses the kept series block when it belongs to the same series, or builds a new one from
     * the unit list. In both cases only the items not yet held are requested, in a window around
     * the current content.
     */
    private void addSeriesItems(ProgramInfoVo programInfo, GroupStatBaseInfo groupStat,
                                ProgrammeItem2Vo programmeItem2Vo, ContentListStrutsVo contentListStrutsVo) {

        // The kept block is reused only when its programme item's series id equals seriesId, which
        // onContentInfo has just set from the new response.
        if (seriesBlock != null && seriesBlock.getProgrammeItem() != null && seriesId == seriesBlock.getProgrammeItem().getSeriesId()) {
            bindItem(programInfo, groupStat, seriesBlock);

            // The new programme info replaces the kept one, but the kept block's video count is
            // copied onto it first.
            programmeItem2Vo.setVideoCount(seriesBlock.getProgrammeItem().getVideoCount());
            seriesBlock.setProgrammeItem(programmeItem2Vo);
            seriesBlock.setLocked(needsPayment());
            // Each kept item is checked again against the new contentId. The current item also
            // gets the fresh program fields and the known play count.
            if (!TextUtils.isEmpty(contentId) && !CollectionUtils.isEmpty(seriesBlock.getContentItems())) {
                for (ContentListItemVo itemVo : seriesBlock.getContentItems()) {
                    if (contentId.equals(itemVo.getVideoId() + "")) {
                        itemVo.setSelected(true);
                        copyProgramFields(itemVo, programInfo);
                        if (playCount > 0) {
                            itemVo.setPlayCount(playCount);
                        }
                    } else {
                        itemVo.setSelected(false);
                    }
                }
                // Missing items are requested only when fewer are held than the series has ids.
                // For example, with 100 ids and 40 items held, the unloaded ids near the current
                // one are fetched; seriesCount 0 skips the tracking in loadContentList.
                if (seriesBlock.getContentItems().size() < seriesBlock.getContentIds().size()) {
                    loadContentList(buildNeighborUnits(seriesBlock.getUnitList(), seriesBlock.getContentItems()), 0);
                }
            }
            items.add(seriesBlock);
        } else {
            // A series block is built only when the response has programme info and at least one
            // unit; otherwise the page has no series row and seriesBlock stays null.
            seriesBlock = null;
            if (programmeItem2Vo != null && contentListStrutsVo != null &&
                    !CollectionUtils.isEmpty(contentListStrutsVo.getUnitList())) {
                seriesBlock = new SeriesEntry();
                bindItem(programInfo, groupStat, seriesBlock);
                seriesBlock.setUnitList(contentListStrutsVo.getUnitList());
                seriesBlock.setProgrammeItem(programmeItem2Vo);
                // The content ids list holds every id of the series in unit order;
                // mergeSeriesItems sorts fetched pages by it.
                seriesBlock.setContentIds(collectContentIds(contentListStrutsVo));
                seriesBlock.setLocked(needsPayment());
                // Only the window of up to 20 ids around the current content is fetched first;
                // further pages come through onContentListLoaded.
                loadContentList(buildAroundUnits(contentListStrutsVo.getUnitList()), 0);
                items.add(seriesBlock);
            }
        }
    }

    /**
     * Copies the freshly loaded program fields into the matching series item, so a kept item shows
     * the current name, cover, dates and permission. A null argument leaves the item unchanged.
     */
    private void copyProgramFields(ContentListItemVo contentListItemVo,
                                   ProgramInfoVo programInfoVo) {
        if (contentListItemVo == null || programInfoVo == null) {
            return;
        }
        contentListItemVo.setPermissionSetting(programInfoVo.getPermissionSetting());
        contentListItemVo.setCoverUrl(programInfoVo.getCoverUrl());
        contentListItemVo.setDeleteStatus(programInfoVo.getDeleteStatus());
        contentListItemVo.setVideoName(programInfoVo.getVideoName());
        contentListItemVo.setForecastStartDate(programInfoVo.getForecastStartDate());
        contentListItemVo.setForecastEndDate(programInfoVo.getForecastEndDate());
    }

    /**
     * Adds the creator block with a stub card that carries only the creator's user id, then starts
     * the person card and seller requests that fill it in. Only simple builds skip it, so lite
     * builds still show it. programInfo must be non-null, which applyContentInfo checks first.
     */
    private void addProgrammeItem(ProgramInfoVo programInfo, GroupStatBaseInfo groupStat,
                                  ProgrammeItem2Vo programmeItem2Vo) {
        if (ModeUtils.isSimpleMode(AppConfig.FLAVOR)) {
            return;
        }
        CreatorEntry creatorBlock = new CreatorEntry();
        bindItem(programInfo, groupStat, creatorBlock);
        PersonCardVo userInfo = new PersonCardVo();
        userInfo.setUserId(programInfo.getCreateUserId());
        creatorBlock.setUserInfo(userInfo);
        loadRelationInfo(programInfo.getCreateUserId());
        loadSellerStatus(programInfo.getCreateUserId());
        // A content without programme info gets series id 0 in the creator block.
        creatorBlock.setSeriesId(programmeItem2Vo != null ? programmeItem2Vo.getSeriesId() : 0);
        items.add(creatorBlock);
    }

    /**
     * The group block is added only when the response includes a group stat.
     */
    private void addInfoItem(ProgramInfoVo programInfo, GroupStatBaseInfo groupStat) {
        if (groupStat != null) {
            GroupContentItem item = new GroupContentItem();
            bindItem(programInfo, groupStat, item);
            items.add(item);
        }
    }

    /**
     * The rating summary header is always the first row added, which is why index 0 can mark an
     * absent section in evaluatePosition and recommendPosition.
     */
    private void addHeaderItem(ProgramInfoVo programInfo, GroupStatBaseInfo groupStat) {
        RatingSummaryEntry entry = new RatingSummaryEntry();
        bindItem(programInfo, groupStat, entry);
        entry.setProgramInfo(programInfo);
        items.add(entry);
    }

    /**
     * In a reviewing state, adds a title row and an evaluation row whose rating pack starts empty,
     * records the title row's index as evaluatePosition and requests the real ratings, which
     * onRatingPair swaps in. Otherwise, for live status 11, only the header's rating is requested.
     * contentId must be numeric here, because it is parsed with Long.parseLong.
     */
    private void addEvaluateItems(ProgramInfoVo programInfo, GroupStatBaseInfo groupStat) {
        if (ModeUtils.isSimpleMode(AppConfig.FLAVOR) ||
                ModeUtils.isLiteMode(AppConfig.FLAVOR)) {
            return;
        }
        // evaluate list
        if (isReviewing(programInfo)) {
            TagEntry tagEntry = new TagEntry(getActivity().getResources().getString(R.string.cc_content_evaluate));
            items.add(tagEntry);

            EvaluateEntry entry = new EvaluateEntry();
            bindItem(programInfo, groupStat, entry);
            entry.setContentId(Long.parseLong(contentId));
            entry.setCreateUserId(programInfo.getCreateUserId());
            entry.setVideoName(programInfo.getVideoName());
            entry.setPowerCode("");
            // The entry is filled by bindItem first, so isRateOpen and isCharge read the values
            // copied from programInfo and the group stat.
            entry.setReviewPublic(isReviewPublic(programInfo, entry.isRateOpen(), entry.isCharge()));

            final ArrayList<Rating> ratings = new ArrayList<>();
            RatingContentImpl ratingContent = new RatingContentImpl();
            ratingContent.setContentID(contentId);
            // Placeholder data: no ratings, score 0 and an empty header of 0.0 and 0, so the row
            // can be drawn before the ratings arrive.
            RatingHeaderView.RatingHeaderData userRatingInfo = new RatingHeaderView.RatingHeaderData(0.0F, 0L, null, new RatingAllTags());
            entry.setRatingPack(new RatingLimitedModel(ratings, ratingContent, userRatingInfo, false, 0));
            items.add(entry);
            // The rating entrance (the add-rating button) is shown from here on.
            EvaluateStatusManager.getInstance().setLastShowTime(System.currentTimeMillis());
            evaluatePosition = items.indexOf(tagEntry);
            loadEvaluateData(programInfo.getVideoId());
        } else {
            if (programInfo.getLiveStatus() == 11) {
                loadRatingList(programInfo.getVideoId());
            }
        }
    }

    /**
     * True only for a public content that does not hide recommendations, whose live status is not
     * 10, inside a group that exists and is not charged. A missing group stat gives false.
     */
    private boolean shouldShowRecommend(@NonNull ProgramInfoVo programInfo,
                                        GroupStatBaseInfo groupStat) {
        return programInfo.isPublic() && !programInfo.isHideRecommend() &&
                programInfo.getLiveStatus() != 10 &&
                groupStat != null && !groupStat.isCharge();
    }

    /**
     * Adds the recommendation title, records its index in recommendPosition and appends a LOADING
     * footer, which onRecommendLoaded later replaces with the results or removes along with the
     * title.
     */
    private void addRecommendItems(ProgramInfoVo programInfo, GroupStatBaseInfo groupStat) {
        if (ModeUtils.isSimpleMode(AppConfig.FLAVOR) ||
                ModeUtils.isLiteMode(AppConfig.FLAVOR)) {
            return;
        }
        if (shouldShowRecommend(programInfo, groupStat)) {
            TagEntry tagEntry = new TagEntry(getActivity().getResources().getString(R.string.cc_content_tab_recommend));
            bindItem(programInfo, groupStat, tagEntry);
            items.add(tagEntry);
            recommendPosition = items.indexOf(tagEntry);

            LoadMoreEntry loadMoreEntry = new LoadMoreEntry();
            loadMoreEntry.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            items.add(loadMoreEntry);
            loadRecommendList();
        }
    }

    /**
     * True for live status 11 with a review status other than 20 and 0. For example, 11 with 21
     * gives true, and 11 with 20 gives false. programInfo must be non-null.
     */
    private boolean isReviewing(ProgramInfoVo programInfo) {
        return programInfo.getLiveStatus() == 11 &&
                programInfo.getReviewStatus() != 20 &&
                programInfo.getReviewStatus() != 0;
    }

    /**
     * True only for live status 11 with review status 21, and then only when the first flag is
     * false or the group is charged. addEvaluateItems passes the entry's isRateOpen and isCharge
     * values.
     */
    private boolean isReviewPublic(ProgramInfoVo programInfo, boolean hasPermissionSet, boolean isGroupCharge) {
        return programInfo.getLiveStatus() == 11 &&
                programInfo.getReviewStatus() == 21 &&
                (!hasPermissionSet || isGroupCharge);
    }

    /**
     * Copies the shared program fields and the group stat into a list entry, so each row can be
     * drawn and acted on from its own data. With a null programInfo or entry, nothing is copied.
     */
    private void bindItem(ProgramInfoVo programInfo, GroupStatBaseInfo groupStat, ProgramEntry entry) {
        if (programInfo == null || entry == null) {
            return;
        }
        entry.setVideoId(programInfo.getVideoId());
        entry.setGroupId(programInfo.getGroupId());
        entry.setLiveStatus(programInfo.getLiveStatus());
        entry.setAuditStatus(programInfo.getAuditStatus());
        entry.setUserIdentity(programInfo.getUserIdentity());
        entry.setDeleteStatus(programInfo.getDeleteStatus());
        entry.setReviewStatus(programInfo.getReviewStatus());
        entry.setPermissionSetting(programInfo.getPermissionSetting());
        entry.setHlsUrl(programInfo.getHlsUrl());
        entry.setPowerCode(programInfo.getPowerCode());
        entry.setUserSign(programInfo.getUserSign());
        entry.setVideoUrl(programInfo.getVideoUrl());
        entry.setCreateUserId(programInfo.getCreateUserId());
        entry.setGroupStat(groupStat);
    }

    /**
     * Requests the rating pack and the rating summary together for the current group and video; a
     * null video url or name is sent as empty text. Errors are dropped, so the placeholder stays.
     * videoId must parse as a long, and programInfo must be loaded.
     */
    private void loadEvaluateData(final String videoId) {
        ContentRepository request = ContentRepository.INSTANCE;

        disposables.add(request.getRatingWithList(groupId, Long.parseLong(videoId), UserManager.getInstance().getCurrentUid(),
                programInfo.getVideoUrl() == null ? "" : programInfo.getVideoUrl(), programInfo.getVideoName() == null ? "" : programInfo.getVideoName())
                .subscribe(new Consumer<Pair<RatingLimitedModel, RatingVo>>() {
            @Override
            public void accept(Pair<RatingLimitedModel, RatingVo> pair) throws Exception {
                onRatingPair(pair);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
            }
        }));
    }

    /**
     * Skipped when the activity is gone or either half is null. Otherwise the pack goes to the
     * evaluation row and the summary to the header. Every row passed over is redrawn, and the scan
     * stops once both kinds have been set. A score of 5 or more is also shown on the anchor's rate
     * tab.
     */
    private void onRatingPair(Pair<RatingLimitedModel, RatingVo> pair) throws Exception {
        if (isActivityGone()) {
            return;
        }

        if (pair.first == null || pair.second == null) {
            Logger.debug(TAG, "initEvaluateData >>> data is null");
            return;
        }

        RatingLimitedModel contentRatingPack = pair.first;
        RatingVo ratingVo = pair.second;

        boolean ratingUpdated = false;
        boolean ratingPackUpdated = false;
        if (!CollectionUtils.isEmpty(items)) {
            for (ContentEntry entry : items) {
                if (entry instanceof EvaluateEntry) {
                    ((EvaluateEntry) entry).setRatingPack(contentRatingPack);
                    if (contentRatingPack.getScore() >= 5 && anchorView != null) {
                        anchorView.setRateCount(contentRatingPack.getScore());
                    }
                    ratingPackUpdated = true;
                } else if (entry instanceof RatingSummaryEntry) {
                    ((RatingSummaryEntry) entry).setRating(ratingVo);
                    ratingUpdated = true;
                }
                if (adapter != null) {
                    adapter.notifyItemChanged(items.indexOf(entry), true);
                }
                if (ratingUpdated && ratingPackUpdated) {
                    break;
                }
            }
        }
    }

    /**
     * Used when there is no evaluation row: fetches only the rating summary and puts it into the
     * header row. Failures are ignored.
     */
    private void loadRatingList(final String programId) {
        String token = UserManager.getInstance().isLoggedIn() ? AccountDataManager.getInstance().getToken() : "";
        ProxyFactory.getInstance().getRatingService().getRating(token, true, programId,
                CallbackWrapper.<RatingVo>wrap(new ResultCallback<RatingVo>() {
                    @Override
                    public void onSuccess(RatingVo vo) {
                        if (isActivityGone()) {
                            return;
                        }

                        if (vo == null || CollectionUtils.isEmpty(items)) {
                            return;
                        }

                        for (ContentEntry entry : items) {
                            if (entry instanceof RatingSummaryEntry) {
                                ((RatingSummaryEntry) entry).setRating(vo);
                                if (adapter != null) {
                                    adapter.notifyItemChanged(items.indexOf(entry), true);
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {

                    }
                }));

    }

    /**
     * Opens the rating form panel in the evaluate container, following the same open, close and
     * 300 ms hide steps as the intro panel.
     */
    @Override
    public void onRateClick(EvaluateEntry entry) {
        evaluateContainer.setVisibility(View.VISIBLE);
        if (stateListener != null) {
            stateListener.onProgressChanged(false);
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("ContentEvaluateFragment");
        if (fragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
        // Needs a loaded programInfo and an entry whose rating pack is set; addEvaluateItems
        // always sets one with its placeholder.
        ContentEvaluateFragment evaluateFragment = ContentEvaluateFragment.newInstance((long) entry.getGroupId(), 101,
                String.valueOf(entry.getContentId()), true, entry.getRatingPack().getScore(), programInfo.amIGroupMember());
        evaluateFragment.setOnCloseListener(new ContentEvaluateFragment.OnCloseListener() {
            @Override
            public void onClose() {
                FragmentManager manager = getChildFragmentManager();
                Fragment fragment = manager.findFragmentByTag("ContentEvaluateFragment");
                if (fragment != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.setCustomAnimations(0, R.anim.bottom_out);
                    transaction.remove(fragment).commitAllowingStateLoss();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        evaluateContainer.setVisibility(View.GONE);
                        if (stateListener != null) {
                            stateListener.onProgressChanged(true);
                        }
                    }
                }, 300);
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, 0);
        transaction
                .add(evaluateContainer.getId(), evaluateFragment, "ContentEvaluateFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Applies the user's new rating locally at once: the header data, the score and the user's own
     * comment in the first evaluation row are updated and redrawn. loadEvaluateData then fetches
     * the server's data, which replaces these values. Simple and lite builds, which have no
     * evaluation row, skip it all.
     */
    public void onRatingUpdated(UserRatingInfo userRatingInfo, int rating) {
        if (ModeUtils.isSimpleMode(AppConfig.FLAVOR) ||
                ModeUtils.isLiteMode(AppConfig.FLAVOR)) {
            return;
        }

        if (rating >= 5 && anchorView != null) {
            anchorView.setRateCount(rating);
        }
        if (userRatingInfo != null) {
            for (ContentEntry entry : items) {
                if (entry instanceof EvaluateEntry) {
                    EvaluateEntry evaluateEntry = (EvaluateEntry) entry;
                    evaluateEntry.getRatingPack().getRatingHeaderData().setRating(RatingMapper.toRating(userRatingInfo));
                    evaluateEntry.getRatingPack().setScore(rating);
                    if (!CollectionUtils.isEmpty(evaluateEntry.getRatingPack().getRatings())) {
                        for (Rating r : evaluateEntry.getRatingPack().getRatings()) {
                            // The user's rating is found by comparing each rating's id with the
                            // rating user id; only the first match is changed.
                            if (r.getId() == userRatingInfo.getRatingUserId()) {
                                r.setComment(userRatingInfo.getRatingContent());
                                r.setLastUpdateDate(userRatingInfo.getUpdateTime());
                                break;
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyItemChanged(items.indexOf(entry), true);
                    }
                    break;
                }
            }
        }
        loadEvaluateData(contentId);
    }

    /**
     * Flattens the id lists of all units in unit order, skipping null or empty units. For example,
     * units [1, 2], null and [3] give [1, 2, 3]; no units give an empty list, never null.
     */
    private List<Long> collectContentIds(@Nullable ContentListStrutsVo contentListStrutsVo) {
        List<Long> ids = new ArrayList<>();
        if (contentListStrutsVo == null || CollectionUtils.isEmpty(contentListStrutsVo.getUnitList())) {
            return ids;
        }
        for (ContentUnitListVo vo : contentListStrutsVo.getUnitList()) {
            if (vo != null && !CollectionUtils.isEmpty(vo.getContentIdList())) {
                ids.addAll(vo.getContentIdList());
            }
        }
        return ids;
    }

    /**
     * Requests up to 20 recommendations for the current content with no cursor. On failure the
     * footer switches to RETRY, and its retry tap comes back through onRetry, which calls this
     * method again.
     */
    private void loadRecommendList() {
        ProxyFactory.getInstance().getContentService().loadRecommendContents(
                getLoginToken(), Long.parseLong(contentId), null, 20,
                new ResultCallback<ContentResponse>() {
                    @Override
                    public void onSuccess(ContentResponse vo) {
                        onRecommendLoaded(vo);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        // The footer is changed only when it is still the last row.
                        if (!CollectionUtils.isEmpty(items)) {
                            if (items.get(items.size() - 1) instanceof LoadMoreEntry) {
                                ((LoadMoreEntry) items.get(items.size() - 1)).setStatus(LoadMoreFooterView.LoadStatus.RETRY);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Skipped when the activity is gone. Results replace the footer; an empty result removes the
     * whole recommendation section and its tab.
     */
    private void onRecommendLoaded(ContentResponse vo) {
        if (isActivityGone()) {
            return;
        }

        if (vo != null && !CollectionUtils.isEmpty(vo.getItems())) {
            // The LOADING footer is replaced by the results, numbered from 1 in response order,
            // followed by a NO_MORE footer, since no further page is ever requested.
            if (!CollectionUtils.isEmpty(items) && items.get(items.size() - 1) instanceof LoadMoreEntry) {
                items.remove(items.size() - 1);
            }
            int index = 0;
            for (ContentResponse.ContentInfo2 info : vo.getItems()) {
                RecommendEntry recommendEntry = new RecommendEntry();
                recommendEntry.setInfo(info);
                index++;
                recommendEntry.setIndex(index);
                bindItem(programInfo, groupStat, recommendEntry);
                items.add(recommendEntry);
            }
            LoadMoreEntry loadMoreEntry = new LoadMoreEntry();
            loadMoreEntry.setStatus(LoadMoreFooterView.LoadStatus.NO_MORE);
            items.add(loadMoreEntry);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (!CollectionUtils.isEmpty(items)) {
            if (items.get(items.size() - 1) instanceof LoadMoreEntry) {
                items.remove(items.size() - 1);
            }
            if (items.get(items.size() - 1) instanceof TagEntry) {
                TagEntry tagEntry = (TagEntry) items.get(items.size() - 1);
                if (getActivity().getResources().getString(R.string.cc_content_tab_recommend).equals(tagEntry.getTitle())) {
                    items.remove(items.size() - 1);
                }
            }
            // 更新anchor状态，去除‘推荐’按钮
            if (isReviewing(programInfo)) {
                anchorView.setViewState(ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_PUBLIC_REVIEW_WITHOUT_REC, false);
            } else {
                anchorView.setViewState(ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_PUBLIC_FORECAST_WITHOUT_REC, false);
            }
            recommendPosition = 0;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // A notice in the response is only tracked here; it is not shown.
        if (vo != null && vo.getNotice() != null && vo.getNotice().isShow()) {
            ContentStatistics.trackNotice(getActivity(), vo.getNotice().getTitle(),
                    vo.getNotice().getContent());
        }
    }

    /**
     * Members open the group screen; everyone else, including viewers when programInfo is missing,
     * gets the group intro page. Calls from the section list require login first and stop after
     * starting it. With no group stat a confirm dialog is shown instead, and both of its buttons
     * do nothing.
     */
    public void enterGroup(boolean fromsectionlist) {
        if (isActivityGone()) {
            return;
        }

        if (fromsectionlist && !UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().login(getActivity(), false, null);
            return;
        }
        TrackUtils.trackGroupEnter(getActivity(), contentId, groupId, UserManager.getInstance().getCurrentUid());
        if (groupStat != null) {
            if (programInfo == null || !programInfo.amIGroupMember()) {
                openPayPage();
            } else {
                // 团课已购，直接进入团
                openGroupPage();
            }
        } else {
            DialogHelper.showConfirm(getActivity(),
                    getActivity().getResources().getString(R.string.cc_content_group_not_exist),
                    getResources().getString(R.string.cc_content_illegal_notification_done),
                    new ConfirmDialogListener() {

                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @Override
    public void onEnterGroupClick() {
        enterGroup(true);
    }

    /**
     * Tracks the paygroup event, then opens the group intro page for the current groupId.
     */
    @Override
    public void onPayGroupRequest() {
        TrackUtils.trackEvent(getActivity(), "paygroup", UserManager.getInstance().getCurrentUid(), contentId, groupId);
        openPayPage();
    }

    /**
     * The navigator is looked up by type; when none is registered, nothing opens.
     */
    private void openGroupPage() {
        GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        if (service != null) {
            service.openGroupComponent(getActivity(), groupId);
        }
    }

    /**
     * Like openGroupPage, does nothing when no GroupInviteNavigator is registered.
     */
    public void openPayPage() {
        final GroupInviteNavigator service = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
        if (service != null) {
            service.openGroupIntro(getActivity(), groupId);
        }
    }

    /**
     * Checks for a network, then shows the pay dialog for the series; after a successful payment,
     * showPayDialog offers entry to the group. A null programme item is logged and ignored.
     */
    @Override
    public void onSubscribeClick(final ProgrammeItem2Vo programmeItem2Vo) {


        if (programmeItem2Vo == null) {
            Logger.warn("ContentDetailActivity", "onSubscribeClick ::  ProgrammeItem2Vo  is  null !!!!");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getActivity())) { // 没有网络
            ToastUtils.showShortRes(getActivity(), R.string.cc_pubres_network_error_tip);
            return;
        }
        // A new helper is made for each click and kept in the field, so onDestroyView releases the
        // most recent one.
        payDialogHelper = new PayDialogHelper(getActivity(), groupId);


        payDialogHelper.setCallback(new PayDialogHelper.Callback() {


            @Override
            public void onPaySuccess() {
                showPayDialog();

            }
        });
        payDialogHelper.show(programInfo, 0, programmeItem2Vo);


    }

    /**
     * Chooses the bottom dialog state from the group: frozen is checked first, then full, and
     * otherwise the initial state is used. No group gives the invalid state and an empty title.
     * Both buttons enter the group through onEnterGroupClick, which requires login.
     */
    private void showPayDialog() {

        int state = ContentBottomState.PAY_BTN_STATE_INITIAL.getCode();
        String title = "";
        if (groupStat != null) {
            if (groupStat.isFrozen()) {
                state = ContentBottomState.PAY_BTN_STATE_PAUSE_PRESELL.getCode();
            } else if (groupStat.isFull()) {
                state = ContentBottomState.PAY_BTN_STATE_NUMBER_FULL.getCode();
            }
            title = groupStat.getGroupName();
        } else {
            state = ContentBottomState.PAY_BTN_STATE_INVALID.getCode();

        }

        bottomDialog = new BottomDialog.Builder().setContext(getActivity())
                .setTitle(title).setState(state).setListener(new BottomDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {

                        onEnterGroupClick();
                    }

                    @Override
                    public void onCancel() {
                        onEnterGroupClick();
                    }
                }).build();
        bottomDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Dialogs and the pay helper are tied to the view, so they are closed here rather than in
        // onDestroy.
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
        if (payDialogHelper != null) {
            payDialogHelper.release();
        }
        // The dispatcher observer added in onViewCreated is removed here, following the view's
        // lifetime, while the other observers wait for onDestroy.
        RatingActionDispatcher.INSTANCE.removeObserver(this);
        super.onDestroyView();
    }

    /**
     * Scores set elsewhere are not reflected on this page.
     */
    @Override
    public void setRatingScore(String pkId, float score, boolean guidePrompt) {
    }

    /**
     * A submitted rating for this content makes the page fetch its rating data again. Other ids,
     * and calls made before programInfo is loaded, are ignored; pkId must not be null.
     */
    @Override
    public void submitRating(String pkId, Rating rating) {
        if (programInfo != null && pkId.equals(contentId)) {
            loadEvaluateData(contentId);
        }
    }

    /**
     * Clearing a rating for this content also fetches the rating data again, under the same rules
     * as submitRating.
     */
    @Override
    public void clearRating(String pkId) {
        if (programInfo != null && pkId.equals(contentId)) {
            loadEvaluateData(contentId);
        }
    }

    /**
     * Opens the programme panel the same way as the intro panel, passing it the current program,
     * group stat, programme info and content id.
     */
    @Override
    public void onSubscribeClickFragment(ProgrammeItem2Vo programmeItem2Vo) {
        programmeContainer.setVisibility(View.VISIBLE);
        if (stateListener != null) {
            stateListener.onProgressChanged(false);
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("ContentProgrammeFragment");
        if (fragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
        ContentProgrammeFragment contentProgrammeFragment =
                ContentProgrammeFragment.newInstance(programInfo, groupStat, programmeInfo, contentId);
        contentProgrammeFragment.setCloseListener(new ContentProgrammeFragment.CloseListener() {
            @Override
            public void onClose() {
                FragmentManager manager = getChildFragmentManager();
                Fragment fragment = manager.findFragmentByTag("ContentProgrammeFragment");
                if (fragment != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.setCustomAnimations(0, R.anim.bottom_out);
                    transaction.remove(fragment).commitAllowingStateLoss();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        programmeContainer.setVisibility(View.GONE);
                        if (stateListener != null) {
                            stateListener.onProgressChanged(true);
                        }
                    }
                }, 300);
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, 0);
        transaction
                .add(programmeContainer.getId(), contentProgrammeFragment, "ContentProgrammeFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Loads a page of series items requested from the list; seriesCount is added to the page size
     * for tracking in loadContentList.
     */
    @Override
    public void onContentListLoaded(List<ContentUnitListVo> contentIds, int seriesCount) {
        loadContentList(contentIds, seriesCount);
    }

    /**
     * Same as buildNeighborUnits with nothing loaded yet, so every id in the window is requested.
     */
    private List<ContentUnitListVo> buildAroundUnits(List<ContentUnitListVo> contentIds) {
        return buildNeighborUnits(contentIds, new ArrayList<ContentListItemVo>());
    }

    /**
     * Turns the series units into the units to request: the ids within 10 places of the current
     * content that are not yet loaded, grouped back by unit. Returns null when there are no units
     * or no contentId.
     */
    private List<ContentUnitListVo> buildNeighborUnits(List<ContentUnitListVo> contentIds,
                                                       List<ContentListItemVo> loaded) {
        if (!CollectionUtils.isEmpty(contentIds) && !TextUtils.isEmpty(contentId)) {
            List<String> ids = new ArrayList<>();
            // This local items list, like the loop's contentId, shadows the field of the same
            // name; the check after the loop uses the field contentId again.
            List<ContentListItemVo> items = new ArrayList<>();
            for (ContentUnitListVo unit : contentIds) {
                if (CollectionUtils.isEmpty(unit.getContentIdList())) {
                    continue;
                }
                for (Long contentId : unit.getContentIdList()) {
                    ContentListItemVo vo = new ContentListItemVo();
                    vo.setUnitId(unit.getUnitId());
                    vo.setVideoId(contentId);
                    items.add(vo);
                    ids.add(String.valueOf(contentId));
                }
            }

            List<String> loadedIds = new ArrayList<>();
            if (!CollectionUtils.isEmpty(loaded)) {
                for (ContentListItemVo item : loaded) {
                    loadedIds.add(item.getVideoId() + "");
                }
            }
            List<ContentUnitListVo> unitIds = new ArrayList<>();
            // With the current id at index 15 of 40 ids, the window is subList(5, 25), which is 20
            // ids; at index 3 it is subList(0, 13). When the current id is not among the ids, an
            // empty list is returned.
            if (ids.contains(contentId)) {
                // 当前的position
                int position = ids.indexOf(contentId);
                // 取当前position前后的内容
                List<ContentListItemVo> unitVoList = items.subList(Math.max(position - 10, 0), Math.min(position + 10, ids.size()));
                List<Integer> loadedUnitIds = new ArrayList<>();
                // Loaded ids are skipped, and the rest are grouped into one unit per unit id in
                // the order the units first appear, so the request follows the series order.
                for (ContentListItemVo vo : unitVoList) {
                    if (!loadedIds.contains(vo.getVideoId() + "")) {
                        if (!loadedUnitIds.contains(vo.getUnitId())) {
                            ContentUnitListVo unitListVo = new ContentUnitListVo();
                            unitListVo.setUnitId(vo.getUnitId());
                            List<Long> contentIds2 = unitListVo.getContentIdList();
                            if (CollectionUtils.isEmpty(contentIds2)) {
                                contentIds2 = new ArrayList<>();
                            }
                            contentIds2.add(vo.getVideoId());
                            unitListVo.setContentIdList(contentIds2);
                            unitIds.add(unitListVo);
                            loadedUnitIds.add(vo.getUnitId());
                        } else {
                            unitIds.get(loadedUnitIds.indexOf(vo.getUnitId())).getContentIdList().add(vo.getVideoId());
                        }
                    }
                }
            }
            return unitIds;
        }
        return null;
    }

    /**
     * Requests the items of the given units and merges them into the series block, then reports
     * the ids to the download service and tracks the series size. An empty or null unit list makes
     * no request but can still be tracked.
     */
    private void loadContentList(List<ContentUnitListVo> contentIds, int seriesCount) {
        if (!CollectionUtils.isEmpty(contentIds)) {
            Logger.debug(TAG, "getProgrammeContentList start.... " + contentIds.toString());
            ProxyFactory.getInstance().getContentService().loadContentItems(getLoginToken(),
                    contentIds, 1, seriesId, CallbackWrapper.wrap(new ResultCallback<QueryContentUnitListDataVo>() {
                        @Override
                        public void onSuccess(QueryContentUnitListDataVo vo) {
                            if (isFragmentInvalid()) {
                                return;
                            }
                            if (vo == null) {
                                return;
                            }
                            // The current content is marked selected in the fetched page and given
                            // the known play count; the page is then merged with the items already
                            // held, so earlier pages are kept.
                            if (!CollectionUtils.isEmpty(vo.getContentList()) && !TextUtils.isEmpty(contentId)) {
                                for (int i = 0; i < vo.getContentList().size(); i++) {
                                    if (contentId.equals(String.valueOf(vo.getContentList().get(i).getVideoId()))) {
                                        vo.getContentList().get(i).setSelected(true);
                                        if (playCount > 0) {
                                            vo.getContentList().get(i).setPlayCount(playCount);
                                        }
                                    }
                                }
                                List<ContentListItemVo> contentList = mergeSeriesItems(vo.getContentList());
                                // The adapter and the series block receive the same merged list.
                                adapter.setContentList(contentList);
                                for (ContentEntry entry : items) {
                                    if (entry instanceof SeriesEntry) {
                                        ((SeriesEntry) entry).setContentItems(contentList);
                                        adapter.notifyItemChanged(items.indexOf(entry), true);
                                        break;
                                    }
                                }
                            }
                            // 上报课程内容ID
                            long seriesId1 = vo.getSeriesId();
                            // Every fetched id is reported under the series id from the response,
                            // even when the page was not merged.
                            List<Long> ids = new ArrayList<Long>();
                            if (vo.getContentList() != null) {
                                for (ContentListItemVo vo1 : vo.getContentList()) {
                                    ids.add(vo1.getVideoId());
                                }
                            }
                            reportSeriesContents(seriesId1, ids);
                        }

                        @Override
                        public void onFailure(Integer code, String msg) {
                        }
                    }));
        }
        // Tracking needs a loaded programInfo. A request with seriesCount 30 and 20 ids tracks 50,
        // a request with seriesCount 0 tracks nothing, and no request tracks seriesCount alone.
        if (programInfo != null) {
            if (!CollectionUtils.isEmpty(contentIds)) {
                if (seriesCount > 0) {
                    ContentStatistics.track(getActivity(), seriesId, contentId, programInfo.getCreateUserId(),
                            TrackUtils.getContentTypeName(programInfo.getLiveStatus()),
                            seriesCount + contentIds.size(), TrackUtils.toStatValue(isChargeGroup()));
                }
            } else {
                ContentStatistics.track(getActivity(), seriesId, contentId, programInfo.getCreateUserId(),
                        TrackUtils.getContentTypeName(programInfo.getLiveStatus()),
                        seriesCount, TrackUtils.toStatValue(isChargeGroup()));
            }
        }
    }

    /**
     * Merges a fetched page into the items already held, ordered by the series ids. For example,
     * held [1, 2, 3], fetched [3, 4] and order [1, 2, 3, 4, 5] give [1, 2, 3, 4], with the fetched
     * 3 replacing the held one. Ids missing from the order get index -1 and sort first. With no
     * block or nothing held, the fetched list is returned unchanged.
     */
    private List<ContentListItemVo> mergeSeriesItems(List<ContentListItemVo> fetched) {
        SeriesEntry series = null;
        for (ContentEntry entry : items) {
            if (entry instanceof SeriesEntry) {
                series = (SeriesEntry) entry;
                break;
            }
        }
        if (fetched == null || series == null || CollectionUtils.isEmpty(series.getContentItems())) {
            return fetched;
        }
        List<String> fetchedIds = new ArrayList<>();
        for (ContentListItemVo item : fetched) {
            fetchedIds.add(item.getVideoId() + "");
        }
        List<ContentListItemVo> merged = new ArrayList<>();
        for (ContentListItemVo item : series.getContentItems()) {
            if (!fetchedIds.contains(item.getVideoId() + "")) {
                merged.add(item);
            }
        }
        merged.addAll(fetched);
        final List<Long> order = series.getContentIds();
        if (!CollectionUtils.isEmpty(order)) {
            Collections.sort(merged, new Comparator<ContentListItemVo>() {
                @Override
                public int compare(ContentListItemVo a, ContentListItemVo b) {
                    return order.indexOf(a.getVideoId()) - order.indexOf(b.getVideoId());
                }
            });
        }
        return merged;
    }

    /**
     * Marks every creator block with the seller flag; a null response counts as not a seller, and
     * failures leave the flag unchanged.
     */
    private void loadSellerStatus(int userId) {
        ProxyFactory.getInstance().getFollowProxy().checkSeller(userId,
                new ResultCallback<IsSellerResVo>() {
                    @Override
                    public void onSuccess(IsSellerResVo isSellerResVo) {
                        if (isActivityGone()) {
                            return;
                        }

                        boolean isSeller = isSellerResVo != null && isSellerResVo.isSettledIn();
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof CreatorEntry) {
                                ((CreatorEntry) items.get(i)).setSeller(isSeller);
                                if (adapter != null) {
                                    adapter.notifyItemChanged(i, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {

                    }
                });
    }

    /**
     * Fetches the creator's person card. A failure removes the creator block from the list, and a
     * non-null card fills it in.
     */
    private void loadRelationInfo(int userId) {
        ProxyFactory.getInstance().getFollowProxy().getPersonCard(getLoginToken(), userId,
                CallbackWrapper.wrap(new ResultCallback<PersonCardVo>() {
                    @Override
                    public void onSuccess(PersonCardVo info) {
                        onUserInfo(info);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        if (isActivityGone()) {
                            return;
                        }
                        updateUserInfo(null);
                    }
                }));
    }

    private void onUserInfo(@Nullable PersonCardVo info) {
        if (isActivityGone()) {
            return;
        }
        if (info != null) {
            updateUserInfo(info);
        }
    }

    /**
     * A null card removes the first creator row and refreshes the whole list. A card replaces the
     * stub in the creator block, starts the creator's video list request, and caches and posts the
     * display name, taken from the user name or else the nick name.
     */
    private void updateUserInfo(PersonCardVo userInfo) {
        if (userInfo == null) {
            int listPosition = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof CreatorEntry) {
                    listPosition = i;
                    break;
                }
            }
            if (listPosition >= 0) {
                items.remove(listPosition);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }
        // setSeriesId receives the creator's user id, cast to int, and loads that creator's video
        // list.
        setSeriesId((int) userInfo.getUserId());
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CreatorEntry) {
                ((CreatorEntry) items.get(i)).setUserInfo(userInfo);
                if (adapter != null) {
                    adapter.notifyItemChanged(i, true);
                }
            }
        }
        UserNameCache.instance().setAuthorName(TextUtils.isEmpty(userInfo.getUserName()) ?
                userInfo.getNickName() : userInfo.getUserName());
        EventBusHelper.instance().postUserName(UserNameCache.instance().getAuthorName());
    }

    /**
     * Requests the first page of 5 videolist entries for the given user, with the viewer's uid;
     * the programs of the first unit go into every creator block. Failures and empty responses
     * leave the block without programs.
     */
    private void setSeriesId(int userId) {
        List<String> typeList = new ArrayList<>();
        typeList.add("videolist");

        ProxyFactory.getInstance().getContentService().loadVideoList(getLoginToken(), userId,
                UserManager.getInstance().getCurrentUid(),
                5,
                1,
                typeList,
                new ResultCallback<UnitListResponse>() {
                    @Override
                    public void onSuccess(UnitListResponse response) {
                        if (isActivityGone()) {
                            return;
                        }
                        if (response == null || CollectionUtils.isEmpty(response.getUnits()) ||
                                response.getUnits().get(0) == null ||
                                CollectionUtils.isEmpty(response.getUnits().get(0).getPrograms())) {
                            return;
                        }
                        List<ProgramInfoVo> programs = response.getUnits().get(0).getPrograms();
                        // The current content in the creator's list gets the known play count, if
                        // any.
                        if (playCount > 0) {
                            for (ProgramInfoVo vo : programs) {
                                if (TextUtils.equals(contentId, vo.getVideoId())) {
                                    vo.setPlayCount(playCount);
                                    break;
                                }
                            }
                        }
                        // An empty ProgramInfoVo is appended after the fetched programs, so the
                        // block's list holds one element more than the response.
                        programs.add(new ProgramInfoVo());
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) instanceof CreatorEntry) {
                                ((CreatorEntry) items.get(i)).setPrograms(programs);
                                if (adapter != null) {
                                    adapter.notifyItemChanged(i, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {

                    }
                });

    }

    /**
     * Requires login, which is started if missing. A followed creator gets a confirm dialog before
     * unfollowing; otherwise the follow request is sent at once.
     */
    @Override
    public void onFollowClick(boolean isFollowing, long userId) {
        if (!UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().login(getActivity(), false, null);
            return;
        }
        if (isFollowing) {
            showUnfollowDialog();
        } else {
            follow(userId);
        }
    }

    /**
     * Item 0 of the confirm list unfollows the creator of the current program; any other item does
     * nothing here.
     */
    private void showUnfollowDialog() {
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(getActivity()).setTitle(getActivity().getString(R.string.cc_content_person_card_unfollow_tip))
                .setItems(getActivity().getResources().getStringArray(R.array.cc_content_person_card_unfollow_confirm))
                .setLineHeight(5).setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {

                    @Override
                    public void onItemClick(int which) {
                        if (which == 0) {  // 取关
                            unfollow(programInfo.getCreateUserId());
                        }
                    }
                });
        BottomItemDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Needs a network. A non-negative result is passed on as the new relation state, while a
     * negative result or a failure shows the unfollow failure toast. Without login an empty token
     * is sent.
     */
    private void unfollow(int userId) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showShortRes(getActivity(), R.string.cc_pubres_network_error_tip);
            return;
        }
        String loginToken = "";
        if (UserManager.getInstance().isLoggedIn()) {
            loginToken = AccountDataManager.getInstance().getToken();
        }
        ProxyFactory.getInstance().getFollowProxy().unfollow(loginToken, userId, CallbackWrapper.wrap(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer errorCode) {

                if (isActivityGone()) {
                    return;
                }
                if (errorCode < 0) {
                    ToastUtils.createToast(
                            getActivity(),
                            getActivity().getResources().getString(R.string.cc_content_person_card_unfollow_fail), Toast.LENGTH_SHORT).show();
                } else {
                    notifyRelation(userId, errorCode);
                }
            }

            @Override
            public void onFailure(Integer code, String msg) {

                if (isActivityGone()) {
                    return;
                }

                ToastUtils.createToast(
                        getActivity(),
                        getActivity().getResources().getString(R.string.cc_content_person_card_unfollow_fail), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Needs a network. A response's relation state is passed on to the follow observers; a null
     * response shows the follow failure toast, and a failure shows the server message when there
     * is one, or else the same toast.
     */
    private void follow(long userId) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showShortRes(getActivity(), R.string.cc_pubres_network_error_tip);
            return;
        }
        String loginToken = "";
        if (UserManager.getInstance().isLoggedIn()) {
            loginToken = AccountDataManager.getInstance().getToken();
        }
        ProxyFactory.getInstance().getFollowProxy().follow(loginToken, (int)userId, CallbackWrapper.wrap(new ResultCallback<PersonFollowResVo>() {
            @Override
            public void onSuccess(PersonFollowResVo errorCode) {

                if (isActivityGone()) {
                    return;
                }
                if (errorCode == null) {
                    ToastUtils.createToast(
                            getActivity(),
                            getActivity().getResources().getString(R.string.cc_content_person_card_follow_fail), Toast.LENGTH_SHORT).show();
                } else {
                    notifyRelation((int) userId, errorCode.getRelationState());
                }
            }

            @Override
            public void onFailure(Integer code, String msg) {

                if (isActivityGone()) {
                    return;
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.createToast(getActivity(), msg, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.createToast(getActivity(),
                            getActivity().getResources().getString(R.string.cc_content_person_card_follow_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Tells the follow observers (this page's creator block, an open fans list) of the new relation:
     * the follow proxy's follow and unfollow tell no one, as the person card's follow does.
     */
    private void notifyRelation(int userId, int relationState) {
        UserFollowRelationNotify notify = new UserFollowRelationNotify();
        notify.setUserId(userId);
        notify.setRelationState(relationState);
        ProxyFactory.getInstance().getNotifyProxy().notifyFollowRelation(notify);
    }

    /**
     * Handles all notifications for this fragment, picking the branch by the type of observable.
     * Detached fragments ignore them, and the work runs on the UI thread because it changes items
     * and the adapter.
     */
    @Override
    public void update(final Observable observable, final Object notify) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (observable instanceof ProgrammeSubscribeObservable && notify instanceof ProgrammeSubscribeNtfVo) {
                    if (programmeInfo != null &&
                            programmeInfo.getSeriesId() == ((ProgrammeSubscribeNtfVo) notify).getProgrammeId()) {
                        boolean hasSubscribe = ((ProgrammeSubscribeNtfVo) notify).isSubscribe();
                        // The count changes only when the subscribe flag really flips. For
                        // example, a count of 10 with the flag going from false to true becomes
                        // 11, and a repeated true leaves it at 10.
                        if (hasSubscribe != programmeInfo.isHasSubscribe()) {
                            // update subscribe count
                            int count = programmeInfo.getSubscribeCount();
                            if (hasSubscribe) {
                                count += 1;
                            } else {
                                count -= 1;
                            }
                            programmeInfo.setSubscribeCount(count);
                        }
                        programmeInfo.setHasSubscribe(hasSubscribe);

                        for (ContentEntry entry : items) {
                            if (entry instanceof SeriesEntry) {
                                SeriesEntry seriesEntry = (SeriesEntry) entry;
                                if (seriesEntry.getProgrammeItem() != null) {
                                    seriesEntry.getProgrammeItem().setSubscribeCount(programmeInfo.getSubscribeCount());
                                    seriesEntry.getProgrammeItem().setHasSubscribe(programmeInfo.isHasSubscribe());
                                }
                                if (adapter != null) {
                                    adapter.notifyItemChanged(items.indexOf(entry), true);
                                }
                                break;
                            }
                        }
                    }
                } else if (observable instanceof UserFollowObservable) {
                    for (ContentEntry entry : items) {
                        if (entry instanceof CreatorEntry) {
                            CreatorEntry creatorEntry = (CreatorEntry) entry;
                            if (creatorEntry.getUserInfo() != null) {
                                UserFollowRelationNotify notify1 = (UserFollowRelationNotify) notify;
                                if (notify1.getUserId() == creatorEntry.getUserInfo().getUserId()) {
                                    int relationState = notify1.getRelationState();
                                    creatorEntry.getUserInfo().setRelationStatus(notify1.getRelationState());
                                    if (relationState != 1 && relationState != 3) {
                                        creatorEntry.getUserInfo().setFollowedMeCount(
                                                creatorEntry.getUserInfo().getFollowedMeCount() - 1);
                                    } else {
                                        creatorEntry.getUserInfo().setFollowedMeCount(
                                                creatorEntry.getUserInfo().getFollowedMeCount() + 1);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyItemChanged(items.indexOf(entry), true);
                                    }
                                }
                            }
                            break;
                        }
                    }

                } else if (observable instanceof DownloadStateObservable &&
                        ((DownloadStateObservable) observable).getState() == 10 &&
                        notify != null && notify instanceof DownloadStatusNotifyVo) {
                    // Only events for this series are applied: the adapter and each matching
                    // series item take the reported download status, and the row is not redrawn
                    // here.
                    DownloadStatusNotifyVo event = (DownloadStatusNotifyVo) notify;
                    if (seriesId == event.getCourseId() && !CollectionUtils.isEmpty(event.getData())) {
                        adapter.updateDownloadStatus(event.getData());
                        for (ContentEntry entry : items) {
                            if (entry instanceof SeriesEntry) {
                                SeriesEntry seriesEntry = (SeriesEntry) entry;
                                for (DownloadCacheEntry item : event.getData()) {
                                    for (ContentListItemVo itemVo : seriesEntry.getContentItems()) {
                                        if (itemVo.getVideoId() == item.getVideoId()) {
                                            itemVo.setDownloadStatus(item.getStatus());
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                } else if (observable instanceof DownloadStateObservable && ((DownloadStateObservable) observable).getState() == 3) {
                    List<Long> ids = new ArrayList<>();
                    for (ContentEntry entry : items) {
                        if (entry instanceof SeriesEntry) {
                            SeriesEntry seriesEntry = (SeriesEntry) entry;
                            if (!CollectionUtils.isEmpty(seriesEntry.getContentIds())) {
                                ids.addAll(seriesEntry.getContentIds());
                            }
                        }
                    }
                    if (!CollectionUtils.isEmpty(ids)) {
                        reportSeriesContents(seriesId, ids);
                    }
                    if (stateListener != null) {
                        stateListener.onLoadFinish();
                    }
                }
            }
        });
    }

    /**
     * Guards async callbacks: true when the fragment has no activity or its activity is finishing.
     */
    private boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Skips series ids of 0 or less and empty id lists; nothing is reported when no
     * DownloadService is registered.
     */
    private void reportSeriesContents(long seriesId, List<Long> contentIds) {
        if (seriesId <= 0 || CollectionUtils.isEmpty(contentIds)) {
            return;
        }
        DownloadService service = ServiceLocator2.getInstance().getService(DownloadService.class);
        if (service != null) {
            service.addVideoIds(seriesId, contentIds);
        }
    }

    /**
     * An empty token is sent when the user is not logged in.
     */
    private String getLoginToken() {
        return UserManager.getInstance().isLoggedIn() ? AccountDataManager.getInstance().getToken() : "";
    }

    private boolean isChargeGroup() {
        return groupStat != null && groupStat.isCharge();
    }

    /**
     * Without a listener every host report is skipped, so the listener should be set before
     * onViewCreated starts the first load.
     */
    public void setStateListener(ContentStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void onRetry() {
        loadRecommendList();
    }

    /**
     * Host side of the page. Loads report onStatusChanged 1, then onContentLoaded and onDataReady
     * with 2, or onDataReady with -1. Panels toggle onProgressChanged, onAdLoaded arrives once per
     * shown list, and onReload, onRefresh and onLoadFinish come from the exception view, the
     * anchor close and a download state.
     */
    public interface ContentStateListener {
        void onReload();

        void onLoadFinish();

        void onContentLoaded(ContentInfoVo contentInfoVo);

        void onProgressChanged(boolean show);

        void onStatusChanged(int status);

        void onAdLoaded(ADConfigVo adConfigVo);

        void onRefresh();

        void onDataReady();
    }

    /**
     * Sends one program_detail_tab event. The status is live, announce for live status 0, review
     * for 11, or else empty, and positions 0, 1 and 2 map to detail, evaluation and
     * recommendation. It reads programInfo, so it is only called once the list has been built.
     */
    private void trackTab(int position, boolean touch) {
        String status = "";
        if (programInfo.isInLive())  {
            status = "live";
        } else if (programInfo.getLiveStatus() == 0) {
            status = "announce";
        } else if (programInfo.getLiveStatus() == 11) {
            status = "review";
        }
        String type = "";
        if (position == 0) {
            type = "detail";
        } else if (position == 1) {
            type = "evaluation";
        } else if (position == 2) {
            type = "recommendation";
        }
        String actionType = touch ? "touch" : "slide";
        BiEventBuilder.getInstance().begin(getActivity(), "program_detail_tab")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("source", "android")
                .addParam("programid", contentId)
                .addParam("status", status)
                .addParam("type", type)
                .addParam("groupid", String.valueOf(groupId))
                .addParam("actiontype", actionType)
                .commit();
    }
}
