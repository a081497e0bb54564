/*
 * Shows one group's zone: a paged list of topics with a count in the title, a switch between two
 * sort orders and an add button whose visibility and tap result depend on the user's identity,
 * login and mute state. The first page comes from a list request zipped with a count request, and
 * later pages go through loadTopics with the timeline the server returned. initViews registers
 * listeners for new, replied and deleted topics, mute changes and group or board changes, and
 * onDestroyView removes them again. A tap on the add button leads to login, a join dialog, a mute
 * notice or a post editor, in that order of checks.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.bridge.service.group.group.data.BoardChangeAction;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMuteNtfVo;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.TopicCountResult;
import com.quavivik.ralnotor.group.space.remote.model.ZoneTopicResult;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentCountVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.TopicCountVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneTopicItemVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneTopicVO;
import com.quavivik.ralnotor.http.model.BaseResponseData;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.widget.InterceptSwipeRefreshLayout;
import com.quavivik.ralnotor.widget.JoinGroupDialog;
import com.quavivik.ralnotor.widget.LoadingStatusLayout;
import com.quavivik.ralnotor.widget.popwindow.ListPopWindow;
import com.quavivik.ralnotor.widget.popwindow.OnPopWindowItemClickListener;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.ActivityDisposableKt;
import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.ApiFactory;
import app.proto.AppConfig2;
import app.proto.ArticleApi;
import app.proto.BiEventBuilder;
import io.reactivex.functions.BiFunction;
import app.proto.BoardChangeResult;
import app.proto.BoardContent;
import app.proto.Callback3;
import app.proto.CallbackWrapper;
import app.proto.ChatStateService;
import app.proto.ZoneFormatUtils;
import app.proto.ConcurrentPublisher;
import io.reactivex.functions.Consumer;
import app.proto.GroupScreenNavigator;
import app.proto.DensityUtils;
import app.proto.DownloadStateObservable;
import io.reactivex.ObservableEmitter;
import app.proto.GroupChatObservable;
import app.proto.GroupInviteNavigator;
import app.proto.GroupServiceImpl;
import app.proto.IntentResultKeys;
import app.proto.Logger4;
import app.proto.MainThreadScheduler;
import app.proto.MuteService;
import app.proto.NoticeNavigator;
import app.proto.ObservableHolder;
import io.reactivex.ObservableOnSubscribe;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.AssignmentApi;
import app.proto.RemoteErrorConsumer;
import app.proto.RemoteResultTransformsKt;
import app.proto.ResultCallback;
import app.proto.ResultCallback9;
import app.proto.SelectablePopItem;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;
import app.proto.VoiceMuteState;
import app.proto.ZoneSortAdapter;
import app.proto.ZoneTopicAdapter2;
import app.proto.ZoneUiNotifier;
import android.support.annotation.NonNull;
import org.jetbrains.annotations.NotNull;

/**
 * 圈子页
 */

public class GroupZoneFragment extends BaseZoneFragment implements View.OnClickListener, Observer {

    private static final String TAG2 = "Gzone";
    /**
     * Holds the most recent join dialog built in onAddClick; a new dialog replaces it on each tap
     * by a user with identity 5.
     */
    private JoinGroupDialog joinDialog;

    /**
     * Created in createAdapter over the inherited items list, so update() can flag items in place
     * and only needs notifyDataSetChanged to redraw them.
     */
    protected ZoneTopicAdapter2 zoneAdapter;
    /**
     * Shows the current sort order; its text is set in initViews and again whenever a choice is
     * made in the sort popup.
     */
    protected TextView sortTextView;
    /**
     * Shows the zone title, with the topic count added by indexOfTopic when the count is above
     * zero.
     */
    protected TextView titleTextView;
    /**
     * Created on first use in showLoadComplete from the configured base URL and then reused for
     * every later count request of the assignment zone.
     */
    private AssignmentApi ratingService2;

    /**
     * Visibility is decided only by getUserIdentity, which runs on view setup, on mute
     * notifications and on group changes.
     */
    private ImageView addButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger4.d("CC_LEAK", this.hashCode() + " is onCreate...");
        // The group id comes from the host activity's intent; without the extra it is -1, and
        // every later request and lookup uses that value.
        groupId = getActivity().getIntent().getLongExtra("extra_subject_id", -1L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger4.d("CC_LEAK", this.hashCode() + " is onDestroyView...");
        // Removes the listeners registered in initViews, so each created view registers them once
        // and its destruction drops them once.
        showErrorStatus();
    }

    @Override
    public void onDestroy() {
        Logger4.d("CC_LEAK", this.hashCode() + " is onDestroy...");
        super.onDestroy();
    }

    private void refresh() {
        // Despite the name, this subscribes every listener the fragment needs; showErrorStatus
        // undoes each subscription one for one.
        Logger4.d("CC_LEAK", this.hashCode() + "registerListeners ...");
        // Mute notifications for this group reach muteListener, which recomputes the add button.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMute(groupId, muteListener);

        ZoneUiNotifier.getInstance().subscribeType7(newTopicListener);
        ZoneUiNotifier.getInstance().subscribeType1(replyNotifyListener);
        ZoneUiNotifier.getInstance().subscribeType2(deleteNotifyListener);
        // Adding the fragment as an Observer lets group service changes arrive in update(), for
        // example GroupChatObservable updates that recompute the add button.
        ProxyFactory.getInstance().getGroupService().getObservable().addObserver(GroupZoneFragment.this);
        ObservableHolder.INSTANCE.register(this);
    }

    private void showErrorStatus() {
        Logger4.d("CC_LEAK", this.hashCode() + "unregisterListeners ...");
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMuteAny(muteListener);

        ZoneUiNotifier.getInstance().subscribeDefaultType7(newTopicListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType1(replyNotifyListener);
        ZoneUiNotifier.getInstance().subscribeDefaultType2(deleteNotifyListener);
        ProxyFactory.getInstance().getGroupService().getObservable().deleteObserver(GroupZoneFragment.this);
        ObservableHolder.INSTANCE.unregister(this);
    }

    public void getUserIdentity(long groupId) {
        // Identity is 255 when no self info or user is known, which matches none of the values 1
        // to 5 tested below.
        int identity = getUserIdentity2(groupId);
        boolean isSchool = ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType());

        // In the school product, only identities 1 and 2 always get the add button. Other users
        // get it if they are logged in, are not identity 5 and are muted there (the tap says so).
        if (isSchool) {
            if (identity == 2 || identity == 1) {
                addButton.setVisibility(View.VISIBLE);

            } else {
                if (UserManager.getInstance().hasLoginToken() && !isExclusiveType(identity)
                        && ChatStateService.getInstance().isMuted(this.groupId)) {
                    addButton.setVisibility(View.VISIBLE);

                } else {
                    addButton.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-school product: identities 1 to 4 always see the button, so identity 3 gives
            // VISIBLE without looking at login or mute state.
            if (editItem(identity)) {
                addButton.setVisibility(View.VISIBLE);

            } else {
                if (UserManager.getInstance().hasLoginToken() && !isExclusiveType(identity)
                        && ChatStateService.getInstance().isMuted(this.groupId)) {
                    addButton.setVisibility(View.VISIBLE);

                } else {
                    // Outside the school product, a user who cannot publish and is not muted
                    // still sees the button in the article zone. It is hidden only in the
                    // assignment zone (type 2).
                    addButton.setVisibility(setupRecyclerView() == 2 ? View.GONE : View.VISIBLE);
                }
            }
        }
    }


    public void showLoadingStatus() {
        // Shows the spinner first so the user sees activity while reloadData restarts the list.
        refreshLayout.setRefreshing(true);
        reloadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_group_space_fragment_common_zone;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The adapter reads the same items list that loadData results and update() change, and the
        // fragment is passed as its listener.
        zoneAdapter = new ZoneTopicAdapter2(getActivity(), items);
        zoneAdapter.setListener(this);
        return zoneAdapter;
    }

    /**
     * 视图初始化
     */
    @Override
    public void initViews() {
        // The three views found here are inherited fields that the base class uses for refresh,
        // status display and the list.
        refreshLayout = (InterceptSwipeRefreshLayout) rootView.findViewById(R.id.zone_layout_swipe_refresh);
        loadingStatusLayout = (LoadingStatusLayout) rootView.findViewById(R.id.zone_status_view_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.zone_recycler_view);
        rootView.findViewById(R.id.image_back).setOnClickListener(this);

        addButton = (ImageView) rootView.findViewById(R.id.actionbar_add);
        addButton.setOnClickListener(this);

        titleTextView = (TextView) rootView.findViewById(R.id.actionbar_title);
        // Sets the plain title before any count arrives; it has to come after titleTextView is
        // found, since indexOfTopic writes to it.
        indexOfTopic(0L);
        sortTextView = (TextView) rootView.findViewById(R.id.zone_sort_text_description);
        sortTextView.setOnClickListener(this);

        // pageIndex 2 means sorting by reply time and any other value means sorting by post time;
        // the same test is used in onClick and the sort popup.
        sortTextView.setText(getString(pageIndex == 2
                ? R.string.cc_group_space_zone_sort_description_reply
                : R.string.cc_group_space_zone_sort_description_post));

        int color = getResources().getColor(R.color.cc_richtext_business_base_app_color);
        refreshLayout.setColorSchemeColors(color, color);
        // Registers the listeners once the views exist, so callbacks that touch addButton or the
        // list find them set.
        refresh();
    }

    @Override
    public void onAdapterReady() {
        super.onAdapterReady();
    }

    @Override
    public void onViewInitialized() {
        // Computes the add button state once the views are ready; it relies on addButton having
        // been found in initViews.
        getUserIdentity(groupId);
    }

    @Override
    public void loadData(long timeline) {
        // A timeline of 0 asks for the first page, which also refreshes the title count; any other
        // value is a later page and only asks for more topics.
        if (timeline == 0) {
            showLoadError();
        } else {
            // Passes the zone type, 1 for articles or 2 for assignments, so subclasses that
            // override setupRecyclerView load their own kind of content.
            loadTopics(timeline, setupRecyclerView());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.actionbar_add) {
            this.onAddClick(groupId);

        } else if (view.getId() == R.id.zone_sort_text_description) {
            // Passes 2 or 1 so the popup marks the currently active sort item as selected.
            showSortPopWindow(view, pageIndex == 2 ? 2 : 1);

        } else if (view.getId() == R.id.image_back) {
            getActivity().finish();
        }
    }

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> newTopicListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(final ZoneNotifyVO message) {
            // Any non-null notice of a new topic reloads the whole list instead of inserting the
            // item, so the order and paging come from the server.
            if (message != null) {
                GroupZoneFragment.this.reloadData();
            }
        }
    };

    private int resolvePostType(long groupId) {
        // Maps the group's open type to a post type: 0 gives the default status, 1 the second and
        // 2 the first; a missing group or any other open type keeps the default.
        GroupVo vo = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
        int postType = IntentResultKeys.Companion.getDefaultStatus();
        if (vo != null) {
            switch (vo.getOpenType()) {
                case 0:
                    postType = IntentResultKeys.Companion.getDefaultStatus();
                    break;
                case 1:
                    postType = IntentResultKeys.Companion.getSecondStatus();
                    break;
                case 2:
                    postType = IntentResultKeys.Companion.getFirstStatus();
                    break;
            }
        }
        return postType;
    }

    private int getUserIdentity2(long groupId) {
        // Reads the cached self info of the group; a missing record or user gives 255, which
        // editItem and isExclusiveType both reject.
        GroupSelfInfo groupSelfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(groupId);
        UserInfo userInfo = groupSelfInfo != null ? groupSelfInfo.getUser() : null;
        return userInfo != null ? (int) userInfo.getIdentity() : 255;
    }

    private void showLoadError() {
        // Runs the list request and the count request together; zip waits for one value from each,
        // and both sources turn failures into result objects, so an error still produces a pair
        // instead of ending the stream.
        ActivityDisposableKt.addDisposable(io.reactivex.Observable.zip(showContentStatus(), showLoadComplete(), new BiFunction<ZoneTopicResult, TopicCountResult, ZoneTopicResult>() {
            @Override
            public ZoneTopicResult apply(@NonNull ZoneTopicResult r1, @NonNull TopicCountResult r2) throws Exception {
                // The title count is updated only when the list request succeeded; the count
                // result's own code is not checked, so a failed count has no data, becomes 0 and
                // shows the plain title.
                if (r1.getCode() == 0) {
                    //处理主题数
                    long topicCount = r2.getData() == null ? 0 : r2.getData().getArticleCount();
                    indexOfTopic(topicCount);
                }
                return r1;
            }
        }).observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<ZoneTopicResult>() {
                    @Override
                    public void accept(@NonNull ZoneTopicResult responseData) throws Exception {
                        if (responseData.getCode() != 0) {
                            // Page 0 is reported as failed with the server's code and message.
                            onDataLoadError(0, responseData.getCode(), responseData.getMessage());

                        } else {
                            ZoneTopicVO zoneTopic = responseData.getData();
                            if (zoneTopic == null) {
                                // A success code with no data is reported as error 10000 with a
                                // fixed message.
                                onDataLoadError(0, 10000, "server data error");

                            } else {
                                List<ZoneTopicItemVO> data = zoneTopic.getItems();
                                // The next-page flag and timeline are handed on so the following
                                // loadData call passes this timeline and goes through loadTopics.
                                boolean hasTimeline = zoneTopic.isNextPage();
                                long timeline = zoneTopic.getTimeline();
                                onDataLoaded(data, hasTimeline, timeline);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Stream errors are swallowed here, since request failures already arrive as
                    // result objects with a code.
                    @Override
                    public void accept(@NonNull Throwable ignored) throws Exception {
                    }
                }), getActivity());
    }

    private io.reactivex.Observable<TopicCountResult> showLoadComplete() {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<TopicCountResult>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<TopicCountResult> emitter) throws Exception {
                // The article zone counts through ArticleApi; any other zone type counts
                // assignments through ratingService2.
                if (GroupZoneFragment.this.setupRecyclerView() == 1) { //文章
                    ArticleApi.getTopicCount(
                            "1",
                            groupId,
                            setupRecyclerView(),
                            new ResultCallback9<TopicCountResult>() {
                                @Override
                                public void onSuccess(@NotNull TopicCountResult topicCountResult) {
                                    emitter.onNext(topicCountResult);
                                    emitter.onComplete();
                                }

                                @Override
                                public boolean onError(int errorCode, @Nullable String msg) {
                                    TopicCountResult errorTopicCountResult = new TopicCountResult();
                                    errorTopicCountResult.setCode(errorCode);
                                    errorTopicCountResult.setMessage(msg);
                                    emitter.onNext(errorTopicCountResult);
                                    emitter.onComplete();
                                    // Returns true while the fragment is not visible to the user;
                                    // the error has already been sent to the zip as a result
                                    // object.
                                    return !getUserVisibleHint();
                                }
                            });

                } else { //作业
                    if (ratingService2 == null) {
                        // Built only once per fragment, on the first assignment count request.
                        ratingService2 = ApiFactory.createServiceForBaseUrl(AssignmentApi.class, AppConfig2.getInstance().getConfig("rating_base_url"));
                    }

                    // Request errors become a count result with the error code and message, so the
                    // zip still gets a value from this side.
                    final RemoteErrorConsumer remoteErrorConsumer = new RemoteErrorConsumer() {
                        @Override
                        public void showError(int errorCode, String errorMessage) {
                            TopicCountResult errorTopicCountResult = new TopicCountResult();
                            errorTopicCountResult.setCode(errorCode);
                            errorTopicCountResult.setMessage(errorMessage);
                            emitter.onNext(errorTopicCountResult);
                            emitter.onComplete();
                        }
                    };

                    // filterSingle turns the remote response into an AssignmentCountVO on success
                    // and sends failures to remoteErrorConsumer.
                    ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(
                            ratingService2.getTaskCount(1, groupId)
                    ).subscribe(new Consumer<AssignmentCountVO>() {
                        @Override
                        public void accept(AssignmentCountVO responseData) throws Exception {
                            // Maps the assignment count to the same TopicCountResult shape as the
                            // article count so the zip function can treat both alike; for example,
                            // a task count of 12 becomes an article count of 12 with code 0.
                            TopicCountResult topicCountResult = new TopicCountResult();
                            topicCountResult.setCode(0);
                            TopicCountVO topicCountVO = new TopicCountVO();
                            topicCountVO.setArticleCount(responseData.getTaskCount());
                            topicCountVO.setBusinessType(responseData.getBusinessType());
                            topicCountVO.setBusinessId(responseData.getBusinessId());
                            topicCountResult.setData(topicCountVO);
                            emitter.onNext(topicCountResult);
                            emitter.onComplete();
                        }
                    }, remoteErrorConsumer),GroupZoneFragment.this.getActivity());
                }
            }
        });
    }

    private io.reactivex.Observable<ZoneTopicResult> showContentStatus() {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<ZoneTopicResult>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<ZoneTopicResult> emitter) throws Exception {
                // Always requests the first page: the timeline argument is 0 and the current sort
                // mode in pageIndex is passed after pageSize.
                ArticleApi.getThreadList(
                        "1",
                        groupId,
                        true,
                        pageSize,
                        pageIndex,
                        setupRecyclerView(),
                        0L,
                        new ResultCallback9<ZoneTopicResult>() {
                            @Override
                            public void onSuccess(@NotNull ZoneTopicResult zoneTopicResult) {
                                emitter.onNext(zoneTopicResult);
                                emitter.onComplete();
                            }

                            @Override
                            public boolean onError(int errorCode, @Nullable String msg) {
                                ZoneTopicResult errorZoneTopicResult = new ZoneTopicResult();
                                errorZoneTopicResult.setCode(errorCode);
                                errorZoneTopicResult.setMessage(msg);
                                emitter.onNext(errorZoneTopicResult);
                                emitter.onComplete();
                                // Same visibility flag as in the count request; the error result
                                // still goes to the zip.
                                return !getUserVisibleHint();
                            }
                        });
            }
        });
    }

    protected void indexOfTopic(long topicCount) {
        // A count of 0 or less shows the plain title; a count of 25, for example, is formatted by
        // ZoneFormatUtils and placed into the count title string.
        if (topicCount > 0) {
            titleTextView.setText(getString(R.string.cc_group_space_zone_title_count, ZoneFormatUtils.formatTime(getHostContext(), topicCount)));

        } else {
            titleTextView.setText(getString(R.string.cc_group_space_zone_title));
        }
    }

    private void showSortPopWindow(View anchorView, int sortType) {
        ListPopWindow.ItemConfiguration configuration = new ListPopWindow.ItemConfiguration();
        configuration.setLayoutResId(R.layout.cc_group_space_zone_pop_item);
        configuration.setSelectedColorIdResTd(R.color.cc_richtext_business_base_app_color);
        configuration.setTextColorResId(R.color.cc_richtext_business_base_text_color_two);
        configuration.setUpDrawableIdResId(R.drawable.cc_group_space_list_item_selector_pop_first);
        configuration.setDownDrawableIdResId(R.drawable.cc_group_space_list_item_selector_pop_last);
        // The first popup item selects sort by reply time (pageIndex 2) and the second sort by
        // post time (pageIndex 1); any other position leaves pageIndex unchanged.
        configuration.setItemClickListener(new OnPopWindowItemClickListener() {
            @Override
            public void onPopWindowItemClick(AdapterView<?> alertDialog, View view, int which, long checked) {
                if (which == 0) {
                    pageIndex = 2;
                } else if (which == 1) {
                    pageIndex = 1;
                }
                sortTextView.setText(getString(pageIndex == 2 ? R.string.cc_group_space_zone_sort_description_reply
                        : R.string.cc_group_space_zone_sort_description_post));

                // The adapter is told the new mode before the reload so the rows it draws match
                // the chosen order.
                zoneAdapter.setReplyTimeMode(pageIndex);
                refreshLayout.setRefreshing(true);
                reloadData();
                // Records the switch with the group id and the new order.
                BiEventBuilder.getInstance().begin(getActivity(), "group_zone_order_switch")
                        .addParam("groupid", groupId)
                        .addParam("action", pageIndex == 1 ? "by_add_time" : "by_reply_time")
                        .commit();
            }
        });

        ListPopWindow.Builder builder = new ListPopWindow.Builder(getActivity());
        // Items are added in the same order the click listener expects: reply time at position 0,
        // post time at position 1; sortType marks which one is selected.
        builder.popWindowAdapter(new ZoneSortAdapter(R.id.zone_sort_text, R.id.zone_sort_text_index, R.id.zone_sort_pop_line))
                .appendListItem(new SelectablePopItem(getResources().getString(R.string.cc_group_space_zone_sort_description_reply), sortType == 2))
                .appendListItem(new SelectablePopItem(getResources().getString(R.string.cc_group_space_zone_sort_description_post), sortType == 1))
                .animationStyleResId(android.R.style.Animation_Dialog)
                .backgroundResId(R.drawable.cc_group_space_xml_pop_bg)
                .windowWidth(97)
                .itemConfiguration(configuration);
        ListPopWindow mListPopWindow = builder.build();

        /**
         * 此处是控制PopWindow的位置
         */
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        // Shows the popup centred horizontally, 20 dp below the anchor's top on screen; with the
        // anchor at y 300 px and a density of 3, it opens at y 360 px.
        mListPopWindow.showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0,
                anchorLoc[1] + DensityUtils.dp2px(getActivity(), 20.0F));
    }

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> replyNotifyListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(ZoneNotifyVO notifyVO) {
            if (notifyVO != null) {
                // Only notices that carry content update the topic title; a notice with empty
                // content is ignored.
                if (!TextUtils.isEmpty(notifyVO.getContent())) {
                    updateTopicTitle(notifyVO.getTopicId(), notifyVO.getTitle(), notifyVO.getContent());
                }
            }
        }
    };

    @Override
    public void update(final Observable observable, final Object data) {
        // Notifications can arrive after the activity has gone; then nothing is done, and the rest
        // runs on the UI thread because it changes views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Group chat changes may alter the user's identity or mute state, so the add
                // button is recomputed.
                if (observable instanceof GroupChatObservable) {
                    getUserIdentity(groupId);
                }
                // Board changes are handled only when the download state observable reports state
                // 6 and passes a BoardChangeResult as data.
                if ((observable instanceof DownloadStateObservable) && ((DownloadStateObservable) observable).getState() == 6 && data != null && data instanceof BoardChangeResult) {
                    boolean needUpdate = false;
                    BoardChangeResult changeResult = (BoardChangeResult) data;
                    if (changeResult.getBoardChangeAction() == BoardChangeAction.ADD) {
                        BoardContent boardContent = changeResult.getAddBoardContent();
                        BoardContent removeBoardContent = changeResult.getReplaceBoardContent();
                        // Additions for another group are ignored; this return ends only the
                        // posted Runnable.
                        if (boardContent.getGroupId() != groupId) {
                            return;
                        }
                        for (ZoneTopicItemVO item : items) {
                            // Items match board content by type: the article zone uses 3, while
                            // the assignment zone uses 6 for items of type 3 and 4 for the rest;
                            // for example, an assignment item of type 3 with id 42 matches board
                            // content of type 6 with id "42".
                            int contentType = setupRecyclerView() == 1 ? 3 : item.getType() == 3 ? 6 : 4;
                            if (boardContent.getContentType() == contentType && TextUtils.equals(String.valueOf(item.getId()), boardContent.getContentId())) {
                                needUpdate = true;
                                item.setInBoard(true);
                            }
                            // An addition can also replace earlier content; a matching item for
                            // the replaced content is taken off the board in the same pass.
                            if (removeBoardContent != null && removeBoardContent.getContentType() == contentType && TextUtils.equals(String.valueOf(item.getId()), removeBoardContent.getContentId())) {
                                needUpdate = true;
                                item.setInBoard(false);
                            }
                        }
                    } else if (changeResult.getBoardChangeAction() == BoardChangeAction.REMOVE) {
                        // For removals the affected content is also read from getAddBoardContent,
                        // and no group check is made before matching.
                        BoardContent boardContent = changeResult.getAddBoardContent();
                        for (ZoneTopicItemVO item : items) {
                            int contentType = setupRecyclerView() == 1 ? 3 : item.getType() == 3 ? 6 : 4;
                            if (boardContent.getContentType() == contentType && TextUtils.equals(String.valueOf(item.getId()), boardContent.getContentId())) {
                                needUpdate = true;
                                item.setInBoard(false);
                            }
                        }
                    }
                    // The list is redrawn only when at least one item changed.
                    if (needUpdate && zoneAdapter != null) {
                        zoneAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> deleteNotifyListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(ZoneNotifyVO notifyVO) {
            if (notifyVO != null) {
                // Removes the topic with the notified id from the list.
                removeTopicById(notifyVO.getTopicId());
            }
        }
    };

    /**
     * Identity 5 is treated apart: such users get the join dialog on tap and are not shown the add
     * button for being muted.
     */
    private boolean isExclusiveType(int identity) {
        return identity == 5;
    }

    /**
     * 是否为可发布的身份
     */
    protected boolean editItem(int identity) {
        // Identities 1 to 4 may publish; any other value, including the fallback 255, may not.
        if (identity == 2 || identity == 1 || identity == 3 || identity == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 圈子类型：1 为文章，2 为作业
     */
    @Override
    protected int setupRecyclerView() {
        // Returns 1 here, so this fragment is an article zone; subclasses that return 2 get
        // assignment counting, assignment posting and the assignment board types.
        return 1;
    }

    private Callback3<TGroupMuteNtfVo> muteListener = new Callback3<TGroupMuteNtfVo>() {
        @Override
        public void onResult(TGroupMuteNtfVo result) {
            // Any mute notice for the group recomputes the add button, whatever the notice holds.
            getUserIdentity(groupId);
        }
    };

    /**
     * Used for the direct join request; success does nothing here and a failure shows the server's
     * message as a long toast.
     */
    final ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean successMessage) {

        }

        @Override
        public void onFailure(Integer errorCode, String errorMessage) {
            ToastUtils.createToast(getHostContext(), errorMessage, Toast.LENGTH_LONG).show();
        }
    };

    private JoinGroupDialog.JoinGroupClickListener joinClickListener = new JoinGroupDialog.JoinGroupClickListener() {
        @Override
        public void onJoinClick(int joinType, final int groupId) {
            if (joinType == 2001) {//需要提交加群申请
                GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                // The navigator service may be missing, in which case the tap has no effect.
                if (contentService != null) {
                    contentService.openAddGroupConfirm(getActivity(), groupId);
                }
            } else if (joinType == 2002) {//直接加入
                String accessToken = AccountDataManager.getInstance().getAccessToken();
                // Joins at once using the stored access token and user id; the result goes to
                // callback through CallbackWrapper.
                ProxyFactory.getInstance().getGroupService().joinGroup(accessToken, groupId, AccountDataManager.getInstance().getUserId(), CallbackWrapper.wrap(callback));
            } else if (joinType == 2003) {
                GroupInviteNavigator groupInviteNavigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
                if (groupInviteNavigator != null) {
                    groupInviteNavigator.openGroupInvite(getActivity(), groupId);
                }
            }
        }

        @Override
        public void onGroupNameClick(int groupId, String groupName) {
            // Only positive group ids open the group page.
            if (groupId > 0) {
                GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                if (contentService != null) {
                    contentService.openGroupAuto(getActivity(), groupId);
                }
            }
        }
    };

    private void onAddClick(long groupId) {
        // Users without a login token are sent to login and nothing else happens on this tap.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(getActivity(), false, null);
            return;
        }
        int identity = getUserIdentity2(groupId);

        if (isExclusiveType(identity)) {
            GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
            // Without cached group data no dialog can be built, so the tap is ignored.
            if (groupVo == null) {
                return;
            }

            JoinGroupDialog.Builder builder = new JoinGroupDialog.Builder();
            String groupName = (TextUtils.isEmpty(groupVo.getGroupName())) ? "" : groupVo.getGroupName();
            String groupPrice = "";
            if (!TextUtils.isEmpty(String.valueOf(groupVo.getPrice()))) {
                groupPrice = String.valueOf(groupVo.getPrice());
            }
            int joinType = -1;

            // A full group gets 2000 no matter its verify type; otherwise verify types 0, 1, 2 and
            // 3 map to 2002, 2001, 2005 and 2003, and any other type keeps -1.
            if (groupVo.isFull()) { //群满员
                joinType = 2000;
            } else if (groupVo.getVerifyType() == 0) {
                joinType = 2002;
            } else if (groupVo.getVerifyType() == 1) {
                joinType = 2001;
            } else if (groupVo.getVerifyType() == 2) {
                joinType = 2005;
            } else if (groupVo.getVerifyType() == 3) {
                joinType = 2003;
            }

            int joinGroupType;
            joinGroupType = 3000;
            // The charge type is 3001 only when isCharge() returns 1 and 3000 in every other case.
            if (groupVo.isCharge() == 1) {
                joinGroupType = 3001;
            }
            builder.setContext(getActivity())
                    .setGroupPrice(groupPrice)
                    .setGroupName(groupName)
                    .setGroupId((int) groupVo.getGroupId())
                    .setGroupChargeType(joinGroupType)
                    .setBtnText(joinType)
                    .setBusinessType(1000)
                    .setBtnClickLister(joinClickListener);
            joinDialog = builder.build();
            joinDialog.show();

        } else if (UserManager.getInstance().hasLoginToken() && !isExclusiveType(getUserIdentity2(groupId))
                && ChatStateService.getInstance().isMuted(this.groupId)) {
            String alertText = "";
            VoiceMuteState voiceMuteState = MuteService.getInstance().getVoiceMuteState(groupId);
            // Without a mute state the generic muted message is shown; with one, the remaining
            // time picks the message.
            if (voiceMuteState == null) {
                ToastUtils.showToast(getHostContext(), R.string.cc_group_space_zone_post_muted);
            } else {
                Pair<Integer, Integer> pair = voiceMuteState.getHoursAndMinutes();
                int hours = pair.first;
                int minutes = pair.second;
                // For example, 2 hours and 0 minutes uses the hours text, 0 hours and 30 minutes
                // the minutes text, and 1 hour and 15 minutes the combined text; when both are
                // zero none of the branches sets the text.
                if (hours > 0 && minutes == 0) {
                    alertText = getString(R.string.cc_group_space_zone_post_muted_hours, String.valueOf(hours));
                } else if (minutes > 0 && hours == 0) {
                    alertText = getString(R.string.cc_group_space_zone_post_muted_min, String.valueOf(minutes));
                } else if (hours > 0 && minutes > 0) {
                    alertText = getString(R.string.cc_group_space_zone_post_muted_hours_min, String.valueOf(hours), String.valueOf(minutes));
                }
                ToastUtils.showShort(getHostContext(), alertText);
            }
        } else {
            // Zone type and power are checked in order: assignment zones need power 118, article
            // zones power 114; without it a short toast is shown and nothing opens.
            if (setupRecyclerView() == 2
                    && !GroupServiceImpl.INSTANCE.hasPower(groupId, 118)) {
                ToastUtils.createToast(getActivity(), getActivity().getString(R.string.cc_group_space_not_support_assignment), Toast.LENGTH_SHORT).show();
                return;
            } else if (setupRecyclerView() == 1
                    && !GroupServiceImpl.INSTANCE.hasPower(groupId, 114)) {
                ToastUtils.createToast(getActivity(), getActivity().getString(R.string.cc_group_space_not_support_article), Toast.LENGTH_SHORT).show();
                return;
            } else if (setupRecyclerView() == 1 && !canManageTopic(groupId)) {
                ServiceLocator2.getInstance().getService(NoticeNavigator.class)
                        .openNoticeFromFragment(
                                this,
                                getActivity(),
                                groupId,
                                "1",
                                resolvePostType(groupId));
                BiEventBuilder.getInstance()
                        .begin(getActivity(), "group_zone_add")
                        .addParam("groupid", groupId)
                        .addParam("action", "thread")
                        .addParam("page", "groupzone")
                        .commit();
                return;
            }
            // Remaining users open the editor that matches the zone type.
            if (setupRecyclerView() == 2) {
                startAssignmentPost(this.groupId);
            } else {
                startArticlePost(this.groupId);
            }
        }
    }

    /**
     * 发布文章
     */
    private void startArticlePost(long groupId) {
        // Power 114 is checked again here; the tracking event below is sent whether or not the
        // editor opened.
        if (GroupServiceImpl.INSTANCE.hasPower(groupId, 114)) {
            ServiceLocator2.getInstance().getService(NoticeNavigator.class)
                    .openNoticeFromFragment(
                            this,
                            getActivity(),
                            groupId,
                            "1",
                            resolvePostType(groupId));
        } else {
            ToastUtils.createToast(getActivity(), getActivity().getString(R.string.cc_group_space_not_support_article), Toast.LENGTH_SHORT).show();
        }
        BiEventBuilder.getInstance()
                .begin(getActivity(), "group_zone_add")
                .addParam("groupid", groupId)
                .addParam("action", "thread")
                .addParam("page", "groupzone")
                .commit();
    }

    /**
     * 发布作业
     */
    private void startAssignmentPost(long groupId) {
        // Power 118 is checked for the fragment's group id, while the navigator call uses the
        // parameter; onAddClick passes the same value for both.
        if (GroupServiceImpl.INSTANCE.hasPower(this.groupId, 118)) {
            NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
            navigator.clearNoticeSource("space");
            navigator.hideNotice(getActivity(), groupId);
        } else {
            ToastUtils.createToast(getActivity(), getActivity().getString(R.string.cc_group_space_not_support_assignment), Toast.LENGTH_SHORT).show();
        }
        // The tracking event is sent even when the power check failed and only the toast was
        // shown.
        BiEventBuilder.getInstance()
                .begin(getActivity(), "group_zone_add")
                .addParam("groupid", groupId)
                .addParam("action", "assignment")
                .addParam("page", "groupzone")
                .commit();
    }

    private final static int STATE_UNKNOWN = 0;
    private final static int STATE_READY = 1;

}
