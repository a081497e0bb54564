/*
 * Shows one programme (series): it reads a programme id from the launch intent, loads the
 * programme record and decides access. It then fills a collapsing header (cover, name, owner,
 * subscribe count, optional summary page) and an expandable list of units whose content items are
 * fetched lazily in batches. Control runs onCreate → loadProgramme → programmeCallback →
 * onProgrammeLoaded (possibly through checkPublicPermission) → applyProgramme, which calls
 * bindProgramme, loadContentUnits and loadLiveContent. The maps contentUnits, contentItems,
 * unitNames and loadingContentIds back the list adapter through the ContentLookup callbacks.
 * Observers registered in onCreate and removed in onDestroy feed subscribe, program, study and
 * download updates into that state, and refreshData clears it and reloads.
 */
package com.quavivik.ralnotor.content.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.api.promote.model.PromoteContentType;
import com.quavivik.ralnotor.api.promote.model.PromoteInfoVo;
import com.quavivik.ralnotor.api.promote.model.PromoteShareInfoVo;
import com.quavivik.ralnotor.business.content.vo.ContentListItemVo;
import com.quavivik.ralnotor.business.content.vo.ContentListStrutsVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeLiveContentVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeSubscribeNtfVo;
import com.quavivik.ralnotor.business.content.vo.QueryContentUnitListDataVo;
import com.quavivik.ralnotor.business.logic.object.TGroupProgramNotify;
import com.quavivik.ralnotor.business.person.object.UserBaseInfoVo;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.adapter.ChatPanelViewPagerAdapter;
import com.quavivik.ralnotor.content.ui.widget.ContentExceptionView;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.model.business.group.GroupEffectiveType;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;
import com.quavivik.ralnotor.share.ShareReportListener;
import com.quavivik.ralnotor.share.model.CCMiniProgramShareMedia;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.AppBarStateChangeListener;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import app.proto.ActivityNavigator;
import app.proto.ActivityDisposableKt;
import app.proto.AccountDataManager;
import app.proto.BoxNavigator;
import app.proto.ApiFactory;
import app.proto.CallbackWrapper;
import app.proto.ChatService;
import app.proto.CollectionUtils;
import app.proto.ConfigReader;
import app.proto.GroupInviteNavigator;
import app.proto.ContentListAdapter;
import app.proto.CountFormatter;
import app.proto.DownloadStatusNotifyVo;
import app.proto.DensityUtils;
import app.proto.DownloadCacheEntry;
import app.proto.DownloadService;
import app.proto.SingleDataExtractor2;
import app.proto.FastClickChecker;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.GroupJumper;
import app.proto.ImageLoaderHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.proto.JsonUtils2;
import app.proto.ListenerRegistry4;
import app.proto.Logger;
import app.proto.MainScheduler;
import app.proto.NetworkUtils;
import app.proto.PrioritizedListener;
import app.proto.ProgramObservable;
import app.proto.ProgrammeSubscribeObservable;
import app.proto.PromoteApi;
import app.proto.ResultCallback;
import app.proto.ReviewNavigator;
import app.proto.SchedulerProvider;
import app.proto.ScreenUtils;
import app.proto.ServiceLocator2;
import app.proto.ServiceManager;
import app.proto.ShareParams;
import app.proto.ShareDialog;
import app.proto.SuccessConsumer;
import app.proto.TagSpanFactory;
import app.proto.DateTimeUtils;
import app.proto.ToastUtils;
import app.proto.BiEventBuilder;
import app.proto.DownloadStateObservable;
import app.proto.ProxyFactory;
import app.proto.ErrorMessages;
import app.proto.NumberFormats;
import app.proto.UserManager;

/**
 * 说明: 目录列表
 */
public class ProgrammeActivity extends AbstractActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, Observer, ExpandableListView.OnGroupExpandListener, ContentListAdapter.ContentLookup, ExpandableListView.OnChildClickListener {

    private final String TAG = "ProgrammeActivity";

    /**
     * Intent extra key that start writes and onCreate reads back as a long.
     */
    private static final String PROGRAMME_ID_KEY = "programmeId";

    /**
     * Window in milliseconds within which a second tap on the toolbar title counts as a double
     * tap.
     */
    private static final int DOUBLE_TAP_INTERVAL_MS = 500;
    /**
     * Upper bound on how many leading children of a freshly expanded group are requested in one
     * batch by onGroupExpand.
     */
    private static final int MAX_PRELOAD_CHILD_COUNT = 20;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private View backButton;
    private View actionIconsView;
    private ImageView shareButton;
    private View editButton;
    private TextView titleView;
    private ExpandableListView contentListView;

    // 目录信息对象
    private ProgrammeItem2Vo programme;
    // 是否有目录权限
    private boolean hasPermission = false;
    // 目录ID
    private long programmeId;
    // 目录直播信息
    private ProgrammeLiveContentVo liveContent;
    //目录推广信息
    private PromoteInfoVo promoteInfo;
    // 内容列表的adapter
    private ContentListAdapter contentAdapter;
    // 是否按升序排列
    private boolean ascOrder = false;

    // 联网异常等提示视图
    private ContentExceptionView exceptionView;
    // 课程简介部分的背景和动画
    private View introContainer;
    private ImageView coverImageView;
    private View coverMaskView;
    private ViewPager viewPager;
    private View dotsView;
    private View dot0View;
    private View dot1View;
    private View snapshotPage;
    private ImageView programmeAvatarView;
    private TextView programmeNameView;
    private ImageView ownerAvatarView;
    private TextView ownerNameView;
    private TextView subscribeCountView;
    private TextView subscribeButton;
    private TextView downloadButton;
    private TextView summaryText;
    private View summaryPage;
    private LinearLayout seriesDisableLayout;
    private LinearLayout seriesEnableLayout;
    private ImageView liveAnimationView;
    private AnimationDrawable liveAnimDrawable;
    private View liveItemView;
    private TextView allProgramView;
    private TextView liveNameView;
    private ImageView orderButton;
    private ChatPanelViewPagerAdapter introPageAdapter;

    /**
     * Computed lazily on the first app bar offset change as two thirds of the total scroll range,
     * e.g. a range of 600 px gives 400 px. Zero means it is not computed yet, so the value is
     * fixed after the first measurement.
     */
    private int coverScrollThreshold;

    private DisplayImageOptions blurOptions;
    private DisplayImageOptions coverOptions;
    private DisplayImageOptions avatarOptions;

    private int pendingIndex = 0;
    /**
     * Set when a paid programme without permission sends the user to the group invite screen;
     * onResume then reloads the page so a purchase made there is picked up.
     */
    private boolean pendingSubscribe = false;

    /**
     * Last ViewPager scroll state seen, kept so onPageScrollStateChanged reports only real
     * transitions.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Backing list handed to introPageAdapter by reference; callers clear and refill it, then call
     * notifyDataSetChanged.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    /**
     * Counters for the title double-tap gesture; firstTapTime also decides when the count resets.
     */
    private int tapCount = 0;
    private long firstTapTime = 0;
    private long secondTapTime = 0;

    /**
     * Result code that programmeCallback.onFailure checks before the other codes.
     */
    private final int NOT_FOUND_CODE = -40402;

    /**
     * Launches the page for one programme id. The enter animation runs only when the caller is an
     * Activity, because the animation helper needs an Activity.
     */
    public static void start(Context context, long programmeId) {
        Intent intent = new Intent(context, ProgrammeActivity.class);
        intent.putExtra(PROGRAMME_ID_KEY, programmeId);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ActivityNavigator.enterAnimation((Activity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_content_activity_programme);

        // Falls back to -1 when the extra is missing; loadPromoteInfo and fetchSubscribeState both
        // skip ids that are not positive, but loadProgramme still sends the request.
        programmeId = getIntent().getLongExtra(PROGRAMME_ID_KEY, -1);

        // Three image option sets: a solid colour drawable as placeholder for the blurred cover, a
        // square placeholder for the programme avatar, and rounded options for the owner avatar.
        blurOptions = ImageLoaderHelper.getHeadPicLoader().createDrawableOptions(new ColorDrawable(0xffa4a4a4));
        coverOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_default_holder_square);
        avatarOptions = ImageLoaderHelper.getHeadPicLoader().createRoundedOptions(R.drawable.cc_core_user_placeholder_16);

        // Views must be bound before any request starts, because every callback writes straight
        // into these fields.
        initViews();

        loadProgramme();
        loadPromoteInfo();
        // Observers are registered only after the first loads are under way; unregisterObservers
        // in onDestroy mirrors each registration.
        registerObservers();
    }

    /**
     * Created when the field is initialised and shared by loadPromoteInfo and share.
     */
    private PromoteApi promoteApi = ApiFactory.createServiceWithDefaults(PromoteApi.class);

    //推广布局
    private void loadPromoteInfo() {
        // No promote lookup for a missing or invalid id; the share button keeps its layout icon.
        if (programmeId <= 0) {
            return;
        }
        // The subscription is tied to this activity through addDisposable. When the response
        // reports promote power, promoteInfo is stored and the share icon switches to the promote
        // variant; otherwise, and on error, the plain share icon is set. promoteInfo later feeds
        // the share status and the poster option in showShareDialog.
        ActivityDisposableKt.addDisposable(
                promoteApi.fetchPromotePower(PromoteContentType.SERIES.getValue(), programmeId)
                        .compose(SchedulerProvider.<BaseResponseSingleData<PromoteInfoVo>>applySchedulers())
                        .subscribe(new SuccessConsumer<BaseResponseSingleData<PromoteInfoVo>>() {
                            @Override
                            public void accept(BaseResponseSingleData<PromoteInfoVo> value) throws Exception {
                                PromoteInfoVo promoteInfoVo = value.getData();
                                if (promoteInfoVo != null && promoteInfoVo.hasPromotePower()) {
                                    promoteInfo = promoteInfoVo;
                                    shareButton.setImageResource(R.drawable.cc_icon_share_promote);
                                } else {
                                    shareButton.setImageResource(R.drawable.cc_xml_common_btn_share);
                                }
                            }
                        }, new SuccessConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable value) throws Exception {
                                shareButton.setImageResource(R.drawable.cc_xml_common_btn_share);
                            }
                        }),
                this
        );
    }

    @Override
    public void onDestroy() {
        // Observers are removed before the base teardown so no notification reaches a destroyed
        // activity.
        unregisterObservers();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a pending paid-subscribe flow triggers a reload on resume; ordinary resumes keep
        // the loaded data.
        if (pendingSubscribe) {
            refreshData();
        }
        // Re-enables the edit button that onClick disables before opening the editor, so a second
        // tap cannot open it twice.
        editButton.setEnabled(true);
    }

    /**
     * Full reload: resetViews empties the shared maps and returns the page to its loading state
     * before loadProgramme, because loadContentUnits appends to contentUnits and would otherwise
     * duplicate units.
     */
    private void refreshData() {
        resetViews();
        // 刷新目录信息
        loadProgramme();
    }

    @Override
    public void addPageParams(HashMap<String, String> params) {
        super.addPageParams(params);
        // Adds the programme id under "menuid" to the page parameters built by the base class.
        if (params != null) {
            params.put("menuid", String.valueOf(programmeId));
        }
    }

    @Override
    public void onClick(View v) {
        // All clickable views share this listener and are told apart by view id.
        int id = v.getId();
        if (id == R.id.btn_back) {
            closePage();
        } else if (id == R.id.btn_share) {
            share();
        } else if (id == R.id.btn_edit) {
            editButton.setEnabled(false);
            openEdit();
        } else if (id == R.id.btn_subscribe) {
            onSubscribeClick();
        } else if (id == R.id.owner_avatar || id == R.id.owner_name) {
            // The school product variant ignores taps on the owner's avatar and name.
            if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                return;
            }
            if (programme != null) {
                BoxNavigator navigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                if (navigator != null) {
                    navigator.openHomepage(this, programme.getCreateUserId(), 21);
                }
            }
        } else if (id == R.id.btn_order) {
            // Order toggle. The flag flips, the shared unit list is reversed in place, and a new
            // adapter is built because the order flag and richStyle are passed only through the
            // constructor. Every group is then expanded again, since a freshly set adapter starts
            // with its groups collapsed.
            ascOrder = !ascOrder;
            orderButton.setSelected(ascOrder);
            contentAdapter.setHideUnitHeaders(ascOrder);
            reverseOrder();
            contentAdapter = new ContentListAdapter(this, contentUnits, ascOrder, false, richStyle);
            contentAdapter.setContentLookup(this);
            contentAdapter.setTrialEnabled(programme != null && programme.isCharge());
            contentListView.setAdapter(contentAdapter);
            int unitCount = contentUnits.size();
            for (int i = 0; i < unitCount; i++) {
                contentListView.expandGroup(i);
            }
            // Analytics event for the order switch, reporting the new order as "asc" or "desc".
            BiEventBuilder.getInstance().begin(this, "groupinfo_order_btn")
                    .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                    .addParam("source", "android")
                    .addParam("menuid", String.valueOf(programmeId))
                    .addParam("type", ascOrder ? "asc" : "desc")
                    .addParam("module", "menupage")
                    .commit();
        } else if (id == R.id.live_item_part) {
            // The live bar opens the live group only after loadLiveContent has stored a live
            // record.
            if (liveContent != null) {
                GroupJumper groupJumper = ServiceLocator2.getInstance().getService(GroupJumper.class);
                if (groupJumper != null) {
                    groupJumper.jumpToGroup(this, liveContent.getGroupId());
                }
                BiEventBuilder.getInstance().begin(this, "groupinfo_live_bar")
                        .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                        .addParam("groupid", String.valueOf(liveContent.getGroupId()))
                        .addParam("source", "android")
                        .addParam("module", "menupage")
                        .commit();
            }
        } else if (id == R.id.btn_download) {
            downloadCache();
        }
    }

    /**
     * Guards run in order: fast click, caching disabled (toast), no network (toast), no login
     * (login screen), no permission (log only). programme must be loaded; the download button is
     * only made visible by bindProgramme.
     */
    private void downloadCache() {
        if (FastClickChecker.isFastClick()) {
            return;
        }

        if (!programme.isEnableCache()) {
            ToastUtils.showShortRes(this, R.string.cc_core_program_content_disable_cache);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
            return;
        }

        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(this, false, null);
            return;
        }

        if (!hasPermission) {
            Logger.e(TAG, "programme has no permisson ...");
            return;
        }

        ReviewNavigator navigator = ServiceLocator2.getInstance().getService(ReviewNavigator.class);
        if (navigator != null) {
            // The third argument is 1 when the list is descending (ascOrder false) and 0 when
            // ascending.
            navigator.openReviewWithType(this, programmeId, !ascOrder ? 1 : 0, true);
            BiEventBuilder.getInstance().begin(this, "coursepage_batchcache").commit();
        }
    }

    /**
     * 选中某个页
     */
    @Override
    public void onPageSelected(int target) {
        // Exactly one dot is selected: dot0 for page 0 and dot1 for any other page.
        dot0View.setSelected(target == 0);
        dot1View.setSelected(target != 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Reports a drag start as true and a return to idle as false; settling only updates
        // scrollState, so one swipe gives one pair of events.
        if (state != scrollState) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                reportSwitchInfo(false);
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                reportSwitchInfo(true);
            }
            scrollState = state;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 编辑返回通知界面更新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 0x02 from the edit screen is handled; the request code is not checked.
        // The three extras carry the edited cover URL, name and description.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0x02) {
            String cover = data.getStringExtra("programme_cover_url");
            String name = data.getStringExtra("programme_name");
            String summary = data.getStringExtra("programme_desc");
            applyCoverEdit(cover, name, summary);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof ProgrammeSubscribeObservable && data instanceof ProgrammeSubscribeNtfVo) {
            ProgrammeSubscribeNtfVo subscribeNtfVo = (ProgrammeSubscribeNtfVo) data;
            onSubscribeChanged(subscribeNtfVo);
        } else if (observable instanceof ProgramObservable) {
            // A program notification is ignored until the programme is loaded; otherwise the page
            // reloads only when the notification's group matches the programme's group.
            if (programme == null) {
                return;
            }
            TGroupProgramNotify programNotify = (TGroupProgramNotify) data;
            if (programNotify.getGroupId() == programme.getGroupId()) {
                // 刷新数据
                refreshData();
            }
        } else if (observable instanceof DownloadStateObservable && ((DownloadStateObservable) observable).getState() == 8) {
            // A study record updates an item only when it belongs to this programme's group and
            // that content is already loaded into contentItems.
            if (data == null || !(data instanceof StudyRecordVo)) {
                return;
            }

            StudyRecordVo studyRecordVo = (StudyRecordVo) data;
            if (programme == null || studyRecordVo.getGroupId() != programme.getGroupId()) {
                return;
            }

            Iterator<Long> it = contentItems.keySet().iterator();
            while (it.hasNext()) {
                Long contentId = it.next();
                if (studyRecordVo.getContentId() == contentId) {
                    ContentListItemVo model = contentItems.get(contentId);
                    // Study time only moves forward, while duration is always overwritten. With
                    // duration 300 and study time 300 the item is marked complete (status 1); a
                    // zero duration never marks it complete.
                    if (studyRecordVo.getStudyTime() > model.getStudyTime()) {
                        model.setStudyTime(studyRecordVo.getStudyTime());
                    }
                    model.setContentDuration(studyRecordVo.getContentDuration());
                    if (model.getContentDuration() > 0 && model.getStudyTime() == model.getContentDuration()) {
                        // 学习完成
                        model.setCompleteStatus(1);
                    }
                    contentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (observable instanceof DownloadStateObservable && ((DownloadStateObservable) observable).getState() == 10) {
            // Download status updates apply only to this programme. Each loaded content id found
            // among the entries takes that entry's status, and the adapter redraws once at the
            // end.
            if (data != null && data instanceof DownloadStatusNotifyVo) {
                DownloadStatusNotifyVo info = (DownloadStatusNotifyVo) data;
                if (programmeId == info.getCourseId()) {
                    List<DownloadCacheEntry> modelList = info.getData();
                    List<Long> contentIds = new ArrayList<>();
                    for (DownloadCacheEntry entry : modelList) {
                        contentIds.add(entry.getVideoId());
                    }
                    Set<Long> keys = contentItems.keySet();
                    for (Long key : keys) {
                        if (contentIds.contains(key)) {
                            for (DownloadCacheEntry entry : modelList) {
                                if (key == entry.getVideoId()) {
                                    ContentListItemVo itemVo = contentItems.get(key);
                                    itemVo.setDownloadStatus(entry.getStatus());
                                    break;
                                }
                            }
                        }
                    }
                    contentAdapter.notifyDataSetChanged();
                }
            }
        } else if (observable instanceof DownloadStateObservable && ((DownloadStateObservable) observable).getState() == 3) {
            // 刷新缓存列表
            List<Long> contentIds = new ArrayList<>(contentItems.keySet());
            notifyDownloadContents(programmeId, contentIds);
        }
    }

    @Override
    public void onGroupExpand(final int groupPosition) {
        List<Long> ids = new ArrayList<>();
        int preloadSize = contentAdapter.getChildrenCount(groupPosition) < MAX_PRELOAD_CHILD_COUNT ? contentAdapter.getChildrenCount(groupPosition) : MAX_PRELOAD_CHILD_COUNT;
        for (int i = 0; i < preloadSize; i++) {
            long contentId = (long) contentAdapter.getChild(groupPosition, i);
            if (contentItems.containsKey(contentId)) {
                continue;
            }
            ids.add(contentId);
        }

        if (ids.size() > 0) {
            List<ContentUnitListVo> units = new ArrayList<>();
            ContentUnitListVo unit = new ContentUnitListVo();
            unit.setUnitId((int) contentAdapter.getGroupId(groupPosition));
            unit.setContentIdList(ids);
            units.add(unit);
            loadContentItems(units);
        }
    }

    @Override
    public String getUnitTitle(int unitId) {
        return unitNames.get(unitId);
    }

    @Override
    public ContentListItemVo getContentById(long contentId) {
        return contentItems.get(contentId);
    }

    /**
     * 点击课程
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child row id is used as the content id key. Unloaded or deleted items do nothing,
        // and returning true consumes the click in every case.
        ContentListItemVo itemVo = contentItems.get(id);
        if (itemVo == null || itemVo.isDeleted()) {
            return true;
        }
        ChatService service = ServiceLocator2.getInstance().getService(ChatService.class);
        if (service != null) {
            int position = (int) (itemVo.getStudyTime() * 1000);
            service.openContentInSeries(this, String.valueOf(itemVo.getVideoId()), programme.getSeriesId() + "");
            BiEventBuilder.getInstance().begin(this, "undefined_contentId_verify_ProgrammeActivity")
                    .addParam("contentId", itemVo.getVideoId())
                    .commit();
        }
        return true;
    }

    /**
     * Unit structure list shared by reference with the adapter; reverseOrder mutates it in place
     * and resetViews clears it.
     */
    private List<ContentUnitListVo> contentUnits = new ArrayList<>();
    /**
     * Loaded content items keyed by video id; filled by loadContentItems and updated by the
     * observer in update.
     */
    private HashMap<Long, ContentListItemVo> contentItems = new HashMap<>();
    /**
     * First unit name seen for each unit id, taken from loaded content items.
     */
    private HashMap<Integer, String> unitNames = new HashMap<>();
    /**
     * Content ids already requested, so collectVisibleUnits does not ask for them twice; ids are
     * removed again when a request fails.
     */
    private Set<Long> loadingContentIds = new HashSet<>();
    /**
     * Rich style flag from the unit structure response, kept so the order toggle can rebuild the
     * adapter the same way.
     */
    private boolean richStyle = false;

    /**
     * Loads the unit and id structure of the programme, then builds the adapter and expands every
     * unit; the items themselves arrive later via loadContentItems.
     */
    private void loadContentUnits(long seriesId, int rankType) {
        ProxyFactory.getInstance().getContentProxy().getContentListStruts(
                getLoginToken(),
                seriesId,
                rankType,
                CallbackWrapper.wrap(new ResultCallback<ContentListStrutsVo>() {
                    @Override
                    public void onSuccess(ContentListStrutsVo contentListStruts) {
                        handleContentUnits(contentListStruts);
                    }

                    private void handleContentUnits(ContentListStrutsVo contentListStruts) {
                        // Responses that arrive after the page started finishing are dropped.
                        if (isFinishing()) {
                            return;
                        }

                        // A non-empty unit list is appended to contentUnits and shown with every
                        // group expanded; an empty or missing list switches the exception view to
                        // status 6 and hides the list.
                        if (contentListStruts != null && contentListStruts.getUnitList() != null && contentListStruts.getUnitList().size() > 0) {
                            richStyle = contentListStruts.isRichStyle();
                            contentUnits.addAll(contentListStruts.getUnitList());
                            contentAdapter = new ContentListAdapter(ProgrammeActivity.this, contentUnits, ascOrder, false, contentListStruts.isRichStyle());
                            contentAdapter.setContentLookup(ProgrammeActivity.this);
                            contentAdapter.setTrialEnabled(programme != null && programme.isCharge());
                            contentAdapter.setTrialUnlocked(hasPermission);
                            contentListView.setAdapter(contentAdapter);
                            exceptionView.setStatus(9);
                            contentListView.setVisibility(View.VISIBLE);
                            int unitCount = contentListStruts.getUnitList().size();
                            for (int i = 0; i < unitCount; i++) {
                                contentListView.expandGroup(i);
                            }
                        } else {
                            exceptionView.setStatus(6);
                            exceptionView.setVisibility(View.VISIBLE);
                            contentListView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Integer resultCode, String resultMsg) {
                        exceptionView.setVisibility(View.VISIBLE);
                        contentListView.setVisibility(View.GONE);
                        // Two specific result codes map to their own exception statuses and every
                        // other failure to status 5; the list stays hidden in all cases.
                        if (resultCode == -3150025) {
                            exceptionView.setStatus(7);
                        } else if (resultCode == -3150033) {
                            exceptionView.setStatus(8);
                        } else {
                            exceptionView.setStatus(5);
                        }
                    }
                })
        );
    }

    /**
     * Fetches item details for the given units. Their ids are first added to loadingContentIds,
     * inside a lock on the class object, so overlapping scroll requests skip them.
     */
    private void loadContentItems(final List<ContentUnitListVo> units) {
        if (units != null && units.size() > 0) {
            // 检查列表中有机会被重复查询的部分，加锁处理
            List<Long> tempIds = new ArrayList<>();
            for (ContentUnitListVo unit : units) {
                tempIds.addAll(unit.getContentIdList());
            }
            synchronized (ProgrammeActivity.class) {
                loadingContentIds.addAll(tempIds);
            }
            Logger.d(TAG, "getContentItemVoList start....");
            // The request carries the units, a fixed argument 1 and programmeId.
            ProxyFactory.getInstance().getContentProxy().queryContentUnitList(
                    getLoginToken(),
                    units,
                    1,
                    programmeId,
                    CallbackWrapper.wrap(new ResultCallback<QueryContentUnitListDataVo>() {
                        @Override
                        public void onSuccess(QueryContentUnitListDataVo data) {
                            handleContentItems(data);
                        }

                        private void handleContentItems(QueryContentUnitListDataVo data) {
                            Logger.d(TAG, "getContentItemVoList onSuccess....");
                            if (data != null && data.getContentList() != null) {
                                List<ContentListItemVo> list = data.getContentList();
                                Logger.d(TAG, "getContentItemVoList size: " + list.size());
                                for (ContentListItemVo item : data.getContentList()) {
                                    // Items are keyed by video id, and a unit keeps the first name
                                    // seen for it.
                                    contentItems.put(item.getVideoId(), item);
                                    if (!unitNames.containsKey(item.getUnitId())) {
                                        unitNames.put(item.getUnitId(), item.getUnitName());
                                    }
                                }
                                contentAdapter.notifyDataSetChanged();
                                // 为了让Header的名称能够得到刷新
                                if (contentAdapter.getGroupCount() > 0) {
                                    contentListView.collapseGroup(0);
                                    contentListView.expandGroup(0);
                                }

                                // 如果本地有缓存就通知自己
                                long seriesId = data.getSeriesId();
                                List<Long> contentIds = new ArrayList<>();
                                for (ContentListItemVo itemVo : data.getContentList()) {
                                    contentIds.add(itemVo.getVideoId());
                                }
                                // The download service is told about the freshly loaded ids using
                                // the series id from the response; notifyDownloadContents skips
                                // this when that id is not positive.
                                notifyDownloadContents(seriesId, contentIds);
                            }
                        }

                        @Override
                        public void onFailure(Integer resultCode, String resultMsg) {
                            // On failure the ids leave loadingContentIds again, so a later scroll
                            // can request them once more.
                            Logger.d(TAG, "getContentItemVoList fail result : " + resultCode + "; resultMsg:" + resultMsg);
                            // 请求失败就移除
                            List<Long> contentIds = new ArrayList<>();
                            for (ContentUnitListVo unit : units) {
                                contentIds.addAll(unit.getContentIdList());
                            }
                            if (!CollectionUtils.isEmpty(contentIds)) {
                                synchronized (ProgrammeActivity.class) {
                                    for (long id : contentIds) {
                                        loadingContentIds.remove(id);
                                    }
                                }
                            }
                        }
                    })
            );
        }
    }


    private void initViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        coverImageView = (ImageView) findViewById(R.id.img_cover);

        // Fades the intro area while the bar collapses, using a square-root curve. With a
        // threshold of 400, an offset of 100 gives sqrt(0.25) = 0.5 and alpha 0.5, and an offset
        // of 300 gives alpha about 0.13. Offsets at or past the threshold are left to the state
        // listener below.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (coverScrollThreshold == 0) {
                    coverScrollThreshold = appBarLayout.getTotalScrollRange() * 2 / 3;
                }
                int absVerticalOffset = Math.abs(verticalOffset);
                if (absVerticalOffset > 0 && absVerticalOffset < coverScrollThreshold) {
                    // app bar 正在折叠进行中
                    float percent = (float) Math.sqrt((double) Math.abs(absVerticalOffset) / coverScrollThreshold);
                    introContainer.setAlpha(1 - percent);
                    Logger.d(TAG, "onOffsetChanged set alpha...");
                }
            }
        });

        // Fully expanded restores full alpha and the generic title; fully collapsed hides the
        // intro and shows the series name, which reads programme and so expects it to be loaded by
        // then.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    // 完全展开
                    introContainer.setAlpha(1);
                    titleView.setText(getString(R.string.cc_content_programme));
                } else if (state == State.COLLAPSED) {
                    // 完全折叠
                    introContainer.setAlpha(0);
                    titleView.setText(programme.getSeriesName());
                }
            }
        });

        // A behaviour whose drag callback always refuses stops the app bar from being dragged
        // directly; it still collapses through the list's nested scrolling enabled further down.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
        params.setBehavior(behavior);
        appBarLayout.setLayoutParams(params);

        // Toolbar 以及其内容
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        backButton = findViewById(R.id.btn_back);
        actionIconsView = findViewById(R.id.action_icons);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        editButton = findViewById(R.id.btn_edit);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.cc_content_programme));
        // Share and edit icons stay hidden until bindProgramme shows them.
        actionIconsView.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        // Toolbar 标题点击两次回到顶部
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (firstTapTime != 0 && (System.currentTimeMillis() - firstTapTime >= DOUBLE_TAP_INTERVAL_MS)) {
                        tapCount = 0;
                    }
                    tapCount++;
                    if (tapCount == 1) {
                        firstTapTime = System.currentTimeMillis();
                    } else if (tapCount == 2) {
                        secondTapTime = System.currentTimeMillis();
                        if (secondTapTime - firstTapTime < DOUBLE_TAP_INTERVAL_MS) {
                            appBarLayout.setExpanded(true, true);
                            contentListView.setSelection(0);
                        }
                    }
                }
                return false;
            }
        });

        // 内容简介区域
        introContainer = findViewById(R.id.intro_container);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        coverMaskView = findViewById(R.id.cover_mask);
        coverMaskView.setVisibility(View.GONE);
        dotsView = findViewById(R.id.dots);
        dot0View = findViewById(R.id.dot0);
        dot1View = findViewById(R.id.dot1);
        dot0View.setSelected(true);
        dotsView.setVisibility(View.GONE);

        // The snapshot and summary pages are inflated without a parent and hosted by the ViewPager
        // through pageViews.
        snapshotPage = LayoutInflater.from(this).inflate(R.layout.cc_content_programme_page_snapshot, null);
        programmeAvatarView = (ImageView) snapshotPage.findViewById(R.id.programme_avatar);
        programmeNameView = (TextView) snapshotPage.findViewById(R.id.programme_name);
        ownerAvatarView = (ImageView) snapshotPage.findViewById(R.id.owner_avatar);
        ownerNameView = (TextView) snapshotPage.findViewById(R.id.owner_name);
        subscribeCountView = (TextView) snapshotPage.findViewById(R.id.playbill_subscribe_count);
        subscribeButton = (TextView) snapshotPage.findViewById(R.id.btn_subscribe);
        downloadButton = (TextView) snapshotPage.findViewById(R.id.btn_download);
        seriesDisableLayout = snapshotPage.findViewById(R.id.series_disable_layout);
        seriesEnableLayout = snapshotPage.findViewById(R.id.series_enable_layout);
        seriesDisableLayout.setVisibility(View.GONE);
        downloadButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        ownerAvatarView.setOnClickListener(this);
        ownerNameView.setOnClickListener(this);

        // The school product variant hides the subscribe button, drops its click listener, and
        // hides the subscribe count and its divider line.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            subscribeButton.setVisibility(View.GONE);
            subscribeButton.setOnClickListener(null);
            // 学校客户端目录订阅
            subscribeCountView.setVisibility(View.GONE);
            snapshotPage.findViewById(R.id.programme_name_count_line).setVisibility(View.GONE);
        }

        summaryPage = LayoutInflater.from(this).inflate(R.layout.cc_content_programme_page_summary, null);
        summaryText = (TextView) summaryPage.findViewById(R.id.programme_summary);

        introPageAdapter = new ChatPanelViewPagerAdapter();
        introPageAdapter.setViews(pageViews);
        viewPager.setAdapter(introPageAdapter);
        viewPager.addOnPageChangeListener(this);

        // The intro area stays hidden until bindProgramme has data for it.
        introContainer.setVisibility(View.GONE);

        // 目录项列表
        exceptionView = (ContentExceptionView) findViewById(R.id.tip_view);
        exceptionView.setVisibility(View.VISIBLE);
        // The exception view starts at status 3 and is visible until a load result replaces that
        // status.
        exceptionView.setStatus(3);
        exceptionView.setOnClickActionListener(new ContentExceptionView.OnExceptionActionListener() {
            @Override
            public void onRefreshClick() {
                refreshData();
            }

            @Override
            public void onJoinGroupClick() {
                GroupJumper groupJumper = ServiceLocator2.getInstance().getService(GroupJumper.class);
                if (groupJumper != null) {
                    // Joining uses the loaded programme's group id, so this action expects
                    // programme to be set.
                    groupJumper.jumpToGroup(ProgrammeActivity.this, programme.getGroupId());
                }
            }

            @Override
            public void onChargeJoinGroupClick() {

            }
        });

        contentListView = (ExpandableListView) findViewById(R.id.content_list);
        contentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with more than one row visible, missing items around the
                // visible range are requested; collectVisibleUnits widens the range and removes
                // loaded or in-flight ids.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int start = contentListView.getFirstVisiblePosition();
                    int end = contentListView.getLastVisiblePosition();
                    if (end > start) {
                        List<ContentUnitListVo> units = collectVisibleUnits(start, end);
                        if (units.size() > 0) {
                            loadContentItems(units);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        contentListView.setOnGroupExpandListener(this);
        // 点击某集
        contentListView.setOnChildClickListener(this);
        // 屏蔽点击组标题的点击事件
        contentListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Clicks on groups whose id is 0 are consumed and do not toggle; all other groups
                // expand and collapse normally.
                return id == 0;
            }
        });

        // The header row holds the live entry and the order button; as a list header its position
        // maps to no group or child in collectVisibleUnits.
        View headerView = LayoutInflater.from(this).inflate(R.layout.cc_content_programme_header_view, null);
        liveItemView = headerView.findViewById(R.id.live_item_part);
        liveAnimationView = (ImageView) headerView.findViewById(R.id.live_animation);
        liveNameView = (TextView) headerView.findViewById(R.id.live_content_name);
        allProgramView = (TextView) headerView.findViewById(R.id.all_program);
        orderButton = (ImageView) headerView.findViewById(R.id.btn_order);
        orderButton.setSelected(false);
        orderButton.setOnClickListener(this);
        liveItemView.setOnClickListener(this);
        // The cast needs the layout to give this image view an AnimationDrawable; it is started
        // and stopped as live content appears and disappears.
        liveAnimDrawable = (AnimationDrawable) liveAnimationView.getDrawable();
        contentListView.addHeaderView(headerView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.cc_content_footer_no_more, null);
        contentListView.addFooterView(footerView);

        ViewCompat.setNestedScrollingEnabled(contentListView, true);

        contentListView.setVisibility(View.GONE);

        // Puts the subscribe button in its initial unsubscribed state before any data arrives.
        updateSubscribeButton(false, false);

        // 沉浸式状态栏时为状态栏留出空间
        if (ScreenUtils.isEnabled()) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            toolbar.getLayoutParams().height = DensityUtils.dipToPx(this, 44.0f) + statusBarHeight;
            introContainer.setPadding(introContainer.getPaddingLeft(), introContainer.getPaddingTop() + statusBarHeight, introContainer.getPaddingRight(), introContainer.getPaddingBottom());
        }
    }

    /**
     * Every load and reload goes through the one shared programmeCallback.
     */
    private void loadProgramme() {
        ProxyFactory.getInstance().getContentProxy().getProgrammeItem2(
                getLoginToken(),
                programmeId,
                CallbackWrapper.wrap(programmeCallback)
        );
    }

    private ResultCallback<ProgrammeItem2Vo> programmeCallback = new ResultCallback<ProgrammeItem2Vo>() {
        @Override
        public void onSuccess(ProgrammeItem2Vo programme) {
            // Results that arrive while the page is finishing are ignored, so no view is touched.
            if (isFinishing()) { // 页面不存在时不执行回调
                return;
            }

            // The field is set before fetchSubscribeState and onProgrammeLoaded, because later
            // steps such as checkPublicPermission and the state listener read it.
            ProgrammeActivity.this.programme = programme;

            // 检查订阅状态
            fetchSubscribeState();

            onProgrammeLoaded(programme);
        }

        @Override
        public void onFailure(Integer resultCode, String resultMsg) {
            // A code of -3150039 carries a group id inside resultMsg as JSON; a positive id opens
            // the group invite and closes this page, and a missing one falls back to status 5 like
            // other failures.
            if (resultCode == NOT_FOUND_CODE) {
                exceptionView.setStatus(7);
            } else if (resultCode == -3150039) {
                int groupId = JsonUtils2.getIntValueFromJson(resultMsg, "groupId", 0);
                if (groupId > 0) {
                    GroupInviteNavigator contentJumper = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
                    if (contentJumper != null) {
                        contentJumper.openGroupInvite(ProgrammeActivity.this, groupId);
                    }
                    finish();
                } else {
                    exceptionView.setStatus(5);
                }
            } else if (resultCode == -3150033) {
                exceptionView.setStatus(8);
            } else {
                exceptionView.setStatus(5);
            }
        }
    };

    private void onProgrammeLoaded(ProgrammeItem2Vo programme) {
        if (programme != null) {
            // Public programmes grant permission straight away. Private ones ask the permission
            // service when logged in, and without login they are applied with no permission;
            // applyProgramme may still show them when they are paid or subscribed.
            if (programme.isPublic()) {
                hasPermission = true;
                applyProgramme(programme);
            } else if (UserManager.getInstance().hasLoginToken()) {
                checkPublicPermission(programme.getGroupId());
            } else {
                hasPermission = false;
                applyProgramme(programme);
            }
        } else {
            // A successful response with no programme is shown as status 7.
            exceptionView.setVisibility(View.VISIBLE);
            exceptionView.setStatus(7);
            return;
        }
    }

    private void checkPublicPermission(int groupId) {
        ProxyFactory.getInstance().getPermissionService().getPermission(
                getLoginToken(),
                groupId,
                UserManager.getInstance().getCurrentUid(),
                CallbackWrapper.wrap(
                        new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean allowed) {
                                hasPermission = allowed;
                                // Applies the field rather than a parameter; it holds the same
                                // object that onProgrammeLoaded received. A failed check leaves
                                // the page at status 5 without binding.
                                applyProgramme(programme);
                            }

                            @Override
                            public void onFailure(Integer resultCode, String resultMsg) {
                                exceptionView.setStatus(5);
                            }
                        }
                )
        );
    }

    private void applyProgramme(ProgrammeItem2Vo programme) {
        if (programme == null) {
            return;
        }
        // The page content is shown with permission, for paid programmes, or when already
        // subscribed; otherwise only the no-permission background and status 0 appear, and no
        // units or live data load.
        if (hasPermission || programme.isCharge() || programme.isHasSubscribe() ) {
            bindProgramme(programme);
            allProgramView.setText(getString(R.string.cc_content_programme_count, programme.getVideoCount()));
            orderButton.setSelected(ascOrder);
            // The unit structure is requested with rank type 1, independent of the current
            // ascOrder.
            loadContentUnits(programmeId, 1);
            loadLiveContent();
        } else {
            coverImageView.setImageResource(R.drawable.cc_content_programme_no_permission_bg);
            exceptionView.setStatus(0);
            return;
        }
    }

    private void bindProgramme(ProgrammeItem2Vo programme) {
        if (programme == null) {
            return;
        }
        actionIconsView.setVisibility(View.VISIBLE);
        coverMaskView.setVisibility(View.VISIBLE);

        // Only the creator sees the edit button, and the title is then padded 50dp on the left;
        // for others the padding goes back to zero.
        if (UserManager.getInstance().getCurrentUid() == programme.getCreateUserId()) {
            editButton.setVisibility(View.VISIBLE);
            titleView.setPadding(DensityUtils.dipToPx(this, 50.0f), 0, 0, 0);
        } else {
            editButton.setVisibility(View.GONE);
            titleView.setPadding(0, 0, 0, 0);
        }

        introContainer.setVisibility(View.VISIBLE);
        ImageLoaderHelper.getInstance().displayImage(programme.getCoverUrlWithBlur(), coverImageView, blurOptions);
        ImageLoaderHelper.getInstance().displayImage(programme.getCoverUrl(), programmeAvatarView, coverOptions);
        // A paid programme gets a tag icon span and a space before its name; a null name leaves
        // only the tag.
        programmeNameView.setText("");
        if (programme.isCharge()) {
            programmeNameView.append(TagSpanFactory.createIconSpan(this, R.drawable.cc_content_tag_charge_gray));
            programmeNameView.append(" ");
        }
        if (programme.getSeriesName() != null) {
            programmeNameView.append(programme.getSeriesName());
        }
        updateSubscribeCount(programme.getSubscribeCount());
        // The summary page is added only when a description exists, and the page dots appear only
        // when there are two pages.
        pageViews.clear();
        if (!TextUtils.isEmpty(programme.getSeriesDesc())) {
            summaryText.setText(programme.getSeriesDesc());
            pageViews.add(snapshotPage);
            pageViews.add(summaryPage);
            dotsView.setVisibility(View.VISIBLE);
        } else {
            pageViews.add(snapshotPage);
            dotsView.setVisibility(View.GONE);
        }
        introPageAdapter.notifyDataSetChanged();
        if (programme.getCreateUserInfo() != null) {
            bindOwner(programme.getCreateUserInfo());
        }
        // 更新订阅按钮
        updateSubscribeButton(programme.isHasSubscribe(), programme.isCharge());
        // With no videos the download button is hidden. Otherwise it shows only with permission
        // and is dimmed to 20% opacity when caching is disabled; downloadCache then explains this
        // with a toast.
        if (this.programme.getVideoCount() == 0) { // 目录一集都没有，不显示缓存按钮
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
            downloadButton.setAlpha(this.programme.isEnableCache() ? 1f : 0.20f);
        }

        Logger.d("GROUP_EFFECTIVE", "effectiveType == " + this.programme.getEffectiveType());
        Logger.d("GROUP_EFFECTIVE", "effectiveTime == " + this.programme.getEffectiveEndTime());

        // The enabled layout shows when the effective type is neither fixed nor follow, or when
        // DateTimeUtils.isAfterIsoTime(now, end) returns true; in every other case the disabled
        // layout replaces it.
        if (!GroupEffectiveType.Companion.isFixedOrFollowEffective(this.programme.getEffectiveType())
                || DateTimeUtils.isAfterIsoTime(DateTimeUtils.currentMillis(), this.programme.getEffectiveEndTime())) { // 不带有时间的目录类型 或 带时间的目录类型且未超过结束时间
            seriesDisableLayout.setVisibility(View.GONE);
            seriesEnableLayout.setVisibility(View.VISIBLE);
        } else {
            seriesDisableLayout.setVisibility(View.VISIBLE);
            seriesEnableLayout.setVisibility(View.GONE);
        }
    }

    private void updateSubscribeCount(int subscribeCount) {
        // The school product variant never shows a subscribe count.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            // 学校客户端目录订阅
            return;
        }
        Logger.d("ProgrammeActivity", "--------updateSubscribeCount: " + subscribeCount);
        // Positive counts are shortened by NumberFormats.formatWanCount and put into the count
        // format; zero or a negative count shows the "none" text.
        String countText = subscribeCount > 0 ?
                String.format(getString(R.string.cc_content_programme_subscribe_count_format), NumberFormats.formatWanCount(this, subscribeCount))
                : getString(R.string.cc_content_programme_subscribe_count_none);
        subscribeCountView.setText(countText);
    }

    private void bindOwner(UserBaseInfoVo owner) {
        ImageLoaderHelper.getInstance().displayImage(owner.getAvatar(), ownerAvatarView, avatarOptions);
        // Falls back to the user name when the nickname is empty.
        String nickName = TextUtils.isEmpty(owner.getNickName()) ? owner.getUserName() : owner.getNickName();
        ownerNameView.setText(nickName);
    }

    private void loadLiveContent() {
        // Needs the loaded programme for its group id.
        if (programme == null) {
            return;
        }

        ProxyFactory.getInstance().getContentProxy().getProgrammeLiveContent(
                getLoginToken(),
                programme.getGroupId(),
                programmeId,
                CallbackWrapper.wrap(
                        new ResultCallback<ProgrammeLiveContentVo>() {
                            @Override
                            public void onSuccess(ProgrammeLiveContentVo res) {
                                handleLiveContent(res);
                            }

                            public void handleLiveContent(ProgrammeLiveContentVo programmeLiveContentVo) {
                                // A non-null live record is stored for the live bar click, the bar
                                // is shown and its animation started; a null record or a failure
                                // hides the bar.
                                if (programmeLiveContentVo != null) {
                                    liveContent = programmeLiveContentVo;
                                    liveItemView.setVisibility(View.VISIBLE);
                                    liveAnimDrawable.start();
                                    liveNameView.setText(getString(R.string.cc_content_programme_item_live_name_format, programmeLiveContentVo.getVideoName()));
                                } else {
                                    // 无直播内容
                                    liveItemView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(Integer resultCode, String resultMsg) {
                                // 直播组件不显示
                                liveItemView.setVisibility(View.GONE);
                            }
                        }
                )
        );
    }

    /**
     * Applies the editor's result to the in-memory programme and the header views without
     * reloading from the server, then rebuilds the intro pages the same way bindProgramme does.
     */
    private void applyCoverEdit(String cover, String name, String summary) {
        programme.setCoverUrl(cover);
        programme.setSeriesName(name);
        programme.setSeriesDesc(summary);

        ImageLoaderHelper.getInstance().displayImage(programme.getCoverUrlWithBlur(), coverImageView, blurOptions);
        ImageLoaderHelper.getInstance().displayImage(programme.getCoverUrl(), programmeAvatarView, coverOptions);
        programmeNameView.setText(name);

        pageViews.clear();
        if (!TextUtils.isEmpty(summary)) {
            summaryText.setText(summary);
            pageViews.add(snapshotPage);
            pageViews.add(summaryPage);
            dotsView.setVisibility(View.VISIBLE);
        } else {
            pageViews.add(snapshotPage);
            dotsView.setVisibility(View.GONE);
        }
        introPageAdapter.notifyDataSetChanged();
    }

    /**
     * Text priority: subscribed, then paid without permission ("pay" text), then plain subscribe.
     * The subscribe icon shows only in the plain case; for example, subscribed false, no
     * permission and paid true gives the pay text and no icon. hasPermission is read at call time.
     */
    private void updateSubscribeButton(boolean subscribed, boolean paid) {
        subscribeButton.setSelected(subscribed);

        String text = getString(R.string.cc_content_programme_subscribe);
        if (subscribed) {
            text = getString(R.string.cc_content_programme_subscribed);
        } else if (!hasPermission && paid) {
            text = getString(R.string.cc_content_programme_subscribe_pay);
        }
        subscribeButton.setText(text);
        Drawable drawable = getResources().getDrawable(R.drawable.cc_content_subscribe_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        subscribeButton.setCompoundDrawables((subscribed || (!hasPermission && paid)) ? null : drawable, null, null, null);
    }

    /**
     * 关闭当前页面
     */
    private void closePage() {
        finish();
        ActivityNavigator.exitAnimation(this);
    }

    /**
     * 获取当前目录的分享信息
     */
    private void share() {
        // The share button stays disabled while the share info request runs and is re-enabled in
        // both outcomes, so repeated taps cannot start parallel requests.
        BiEventBuilder.getInstance().begin(this, "menupage_topbtn")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("source", "android")
                .addParam("type", "share").commit();
        shareButton.setEnabled(false);
        HashMap<String, Object> shareParams = new HashMap<>();
        shareParams.put("contentType", PromoteContentType.SERIES.getValue());
        shareParams.put("contentId", programmeId);
        // The request runs on the common scheduler, the response data is extracted by
        // SingleDataExtractor2, and results come back on the main thread before views are touched.
        ActivityDisposableKt.addDisposable(promoteApi.fetchShareInfoByParams(shareParams)
                .subscribeOn(MainScheduler.getCommonScheduler())
                .map(new SingleDataExtractor2<PromoteShareInfoVo>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<PromoteShareInfoVo>() {
                    @Override
                    public void accept(PromoteShareInfoVo shareInfoVo) throws Exception {
                        Logger.i("promote_share", "shareInfoVo : " + shareInfoVo.toString());
                        buildShareContent(shareInfoVo);
                        shareButton.setEnabled(true);
                    }
                }, new SuccessConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 分享错误回调
                        Logger.e("promote_share", "onError --> ");
                        shareButton.setEnabled(true);
                        ToastUtils.showShortRes(ProgrammeActivity.this, R.string.cc_core_share_info_failure);
                    }
                }), this);
    }

    /**
     * 生成分享内容
     */
    private void buildShareContent(PromoteShareInfoVo shareInfoVo) {
        // Maps the share response onto share parameters. The group id is added only when the
        // programme is loaded, and the status takes the promote distribution type, or 0 when no
        // promote info was stored.
        ShareParams shareContent = new ShareParams();
        shareContent.shareTitle = shareInfoVo.getTitle();
        shareContent.description = shareInfoVo.getContent();
        shareContent.imageUrl = shareInfoVo.getImgUrl();
        shareContent.link = shareInfoVo.getShareUrl();
        shareContent.subtitle = shareInfoVo.getRalnotorShareUrl();
        shareContent.extra = shareInfoVo.getPromotePosterUrl();
        if (this.programme != null) {
            shareContent.tag = this.programme.getGroupId();
        }
        shareContent.target = String.valueOf(programmeId);
        shareContent.status = promoteInfo == null ? 0 : promoteInfo.getDistributionType();

        // Mini-program share media is attached only when the response describes mini-program info
        // that supports it; the plain share URL serves as its web page fallback.
        if (shareInfoVo.getWxMiniProgramInfo() != null && shareInfoVo.getWxMiniProgramInfo().supportWXMiniProgramShare()) {
            CCMiniProgramShareMedia miniProgramShareMedia = new CCMiniProgramShareMedia();
            // 跳转对应的小程序原始id
            miniProgramShareMedia.userName = shareInfoVo.getWxMiniProgramInfo().getMiniProgramInfoName();
            // 跳转对应小程序内的具体页面
            miniProgramShareMedia.path = shareInfoVo.getWxMiniProgramInfo().getMiniProgramInfoPage();
            // 当目标平台的版本不支持小程序规则时，直接当做普通分享图片处理并且执行webpageUrl跳转
            miniProgramShareMedia.webpageUrl = shareInfoVo.getShareUrl();
            shareContent.shareMedia = miniProgramShareMedia;
        }

        showShareDialog(shareContent, shareInfoVo.getDetail());
    }

    /**
     * 展示分享
     */
    private void showShareDialog(ShareParams shareContent, String url) {
        // Sets a fixed share type of 104 before the dialog is built.
        shareContent.type = 104;

        ShareDialog.Builder builder = new ShareDialog.Builder();
        builder.setActivity(this)
                .setTitle(getString(R.string.cc_content_share_programme))
                .setShareModel(shareContent)
                .setUrl(url)
                .setStatusListener(new ShareReportListener(getApplicationContext()));
        // Poster creation and the reward text are offered only with stored promote info, which
        // loadPromoteInfo keeps only when promote power is present.
        if (promoteInfo != null) {
            builder.setCreatePoster(promoteInfo.hasPromotePower())
                    .setRewardName(String.valueOf(promoteInfo.getPromoteEarnPrice()));
        }
        ShareDialog dialog = builder.build();
        dialog.buildDialog();
        dialog.show();
    }

    /**
     * 打开编辑界面
     */
    private void openEdit() {
        // Passes the current values so the editor opens pre-filled; its result comes back through
        // onActivityResult with result code 0x02.
        Intent intent = new Intent(this, ProgrammeEditActivity.class);
        intent.putExtra("programme_id", this.programme.getSeriesId());
        intent.putExtra("programme_cover_url", this.programme.getCoverUrl());
        intent.putExtra("programme_name", this.programme.getSeriesName());
        intent.putExtra("programme_desc", this.programme.getSeriesDesc());
        startActivityForResult(intent, 0x00);
        ActivityNavigator.enterAnimation(this);
        BiEventBuilder.getInstance().begin(this, "menupage_topbtn")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("source", "android")
                .addParam("type", "edit").commit();
    }

    /**
     * 订阅
     */
    private void onSubscribeClick() {
        // Login comes first. A subscribed user gets the unsubscribe confirmation, a paid programme
        // without permission goes to the group invite and marks a reload for onResume, and any
        // other case subscribes directly.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(this, false, null);
            return;
        }

        if (this.programme.isHasSubscribe()) {
            showUnsubscribeDialog();
        } else {
            if (!hasPermission && programme.isCharge()) {
                GroupInviteNavigator contentJumper = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
                if (contentJumper != null) {
                    contentJumper.openGroupInvite(this, programme.getGroupId());
                }
                pendingSubscribe = true;
            } else {
                subscribe();
            }
        }
    }

    private void subscribe() {
        reportSubscribe(true);
        // The button stays disabled until a response arrives, so a second request cannot start
        // mid-flight.
        subscribeButton.setEnabled(false);
        ProxyFactory.getInstance().getContentProxy().checkResult(
                getLoginToken(),
                programmeId,
                CallbackWrapper.wrap(
                        new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                handleSubscribeResult(result);
                            }

                            public void handleSubscribeResult(Boolean result) {
                                subscribeButton.setEnabled(true);
                                // A true result updates the local model, count and button, then
                                // broadcasts the change. For example, a count of 10 becomes 11.
                                if (result) {
                                    programme.setHasSubscribe(true);
                                    int newCount = programme.getSubscribeCount() + 1;
                                    programme.setSubscribeCount(newCount);
                                    updateSubscribeCount(newCount);
                                    updateSubscribeButton(true, programme.isCharge());
                                    ToastUtils.showShort(ProgrammeActivity.this, getString(R.string.cc_content_programme_subscribe_success));

                                    // 回调
                                    ProgrammeSubscribeNtfVo notification = new ProgrammeSubscribeNtfVo();
                                    notification.setProgrammeId(programmeId);
                                    notification.setSubscribe(true);
                                    // This activity removes itself as an observer around the
                                    // broadcast, so its own update method does not react to the
                                    // change it just announced.
                                    ProxyFactory.getInstance().getUiNotifyProxy().getCourses().deleteObserver(ProgrammeActivity.this);
                                    ProxyFactory.getInstance().getUiNotifyProxy().onSubscribed(notification);
                                    ProxyFactory.getInstance().getUiNotifyProxy().getCourses().addObserver(ProgrammeActivity.this);
                                } else {
                                    ToastUtils.showShort(ProgrammeActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                                }
                            }

                            @Override
                            public void onFailure(Integer resultCode, String resultMsg) {
                                subscribeButton.setEnabled(true);
                                // Shows the mapped text for known error codes and a generic retry
                                // hint otherwise.
                                String codeText = ErrorMessages.getErrorCodeString(ProgrammeActivity.this, resultCode);
                                if (codeText != null) {
                                    ToastUtils.createToast(ProgrammeActivity.this, codeText, Toast.LENGTH_SHORT).show();
                                } else {
                                    ToastUtils.createToast(ProgrammeActivity.this, getString(R.string.cc_pubres_network_retry_tip), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                )
        );
    }

    /**
     * Mirror of subscribe: on a true result the count drops by one, the button returns to the
     * unsubscribed state, and the change is broadcast with this observer detached.
     */
    private void unsubscribe() {
        reportSubscribe(false);
        subscribeButton.setEnabled(false);
        ProxyFactory.getInstance().getContentProxy().checkProgramResult(
                getLoginToken(),
                programmeId,
                CallbackWrapper.wrap(
                        new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                               handleUnsubscribeResult(result);
                            }

                            public void handleUnsubscribeResult(Boolean result) {
                                subscribeButton.setEnabled(true);
                                if (result) {
                                    programme.setHasSubscribe(false);
                                    int newCount = programme.getSubscribeCount() - 1;
                                    programme.setSubscribeCount(newCount);
                                    updateSubscribeCount(newCount);
                                    updateSubscribeButton(false, programme.isCharge());
                                    // 回调
                                    ProgrammeSubscribeNtfVo notification = new ProgrammeSubscribeNtfVo();
                                    notification.setProgrammeId(programmeId);
                                    notification.setSubscribe(false);
                                    ProxyFactory.getInstance().getUiNotifyProxy().getCourses().deleteObserver(ProgrammeActivity.this);
                                    ProxyFactory.getInstance().getUiNotifyProxy().onSubscribed(notification);
                                    ProxyFactory.getInstance().getUiNotifyProxy().getCourses().addObserver(ProgrammeActivity.this);
                                } else {
                                    ToastUtils.showShort(ProgrammeActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                                }
                            }

                            @Override
                            public void onFailure(Integer resultCode, String resultMsg) {
                                subscribeButton.setEnabled(true);
                                ToastUtils.showShort(ProgrammeActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                            }
                        }
                )
        );
    }

    /**
     * 请求目录的订阅状态
     */
    private void fetchSubscribeState() {
        // Sends the subscribe-state request only for a valid id; no callback is passed in this
        // call.
        if (programmeId > 0) {
            ProxyFactory.getInstance().getContentProxy().sendProgramFlag(getLoginToken(), UserManager.getInstance().getCurrentUid(), programmeId);
        }
    }

    /**
     * 取消订阅
     */
    private void showUnsubscribeDialog() {
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this)
                .setTitle(getString(R.string.cc_content_programme_unsubscribe_confirm_title))
                .setItems(getResources().getStringArray(R.array.cc_content_programme_subscribe_confirm))
                .setLineHeight(5)
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Only the first item of the confirmation list unsubscribes; any other
                        // item just closes the dialog.
                        if (position == 0) {
                            unsubscribe();
                        }
                    }
                });
        BottomItemDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * 其它页面订阅状态改变，更新这个页面
     */
    private void onSubscribeChanged(ProgrammeSubscribeNtfVo notification) {
        // Applies changes made elsewhere only when they match this programme's series id and
        // differ from the local state, so a repeated notification changes nothing. For example, a
        // count of 10 with an incoming subscribe becomes 11.
        if (notification != null && programme != null && notification.getProgrammeId() == programme.getSeriesId() && notification.isSubscribe() != this.programme.isHasSubscribe()) {
            this.programme.setHasSubscribe(notification.isSubscribe());
            int newCount = programme.getSubscribeCount();
            if (notification.isSubscribe()) {
                newCount++;
            } else {
                newCount--;
            }
            programme.setSubscribeCount(newCount);
            updateSubscribeCount(newCount);
            updateSubscribeButton(notification.isSubscribe(), programme.isCharge());
        }
    }

    private String getLoginToken() {
        // Requests go out with an empty token when the user is not logged in.
        return UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getToken() : "";
    }

    /**
     * Returns the page to the loading state seen on first open and empties all shared list state,
     * so the next unit and item loads start from nothing.
     */
    private void resetViews() {
        actionIconsView.setVisibility(View.INVISIBLE);
        titleView.setText(getString(R.string.cc_content_programme));
        coverImageView.setImageResource(R.drawable.cc_content_programme_head_holder);

        introContainer.setVisibility(View.GONE);
        coverMaskView.setVisibility(View.GONE);

        exceptionView.setVisibility(View.VISIBLE);
        exceptionView.setStatus(3);

        // The live animation stops and the bar hides until loadLiveContent finds live content
        // again.
        liveAnimDrawable.stop();
        liveItemView.setVisibility(View.GONE);

        contentUnits.clear();
        contentItems.clear();
        unitNames.clear();
        loadingContentIds.clear();
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
        contentListView.setVisibility(View.GONE);
    }

    /**
     * Each registration here has a matching removal in unregisterObservers; adding a new notifier
     * needs both sides.
     */
    private void registerObservers() {
        ProxyFactory.getInstance().getUiNotifyProxy().getCourses().addObserver(this);
        ListenerRegistry4.getInstance().addPriorityListener(reloadListener);
        ProxyFactory.getInstance().getUiNotifyProxy().getTask().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getPrefs().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getWhiteBoardInfo().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getRecord().addObserver(this);
    }

    private void unregisterObservers() {
        ProxyFactory.getInstance().getUiNotifyProxy().getCourses().deleteObserver(this);
        ListenerRegistry4.getInstance().removePriorityListener(reloadListener);
        ProxyFactory.getInstance().getUiNotifyProxy().getTask().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getPrefs().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getWhiteBoardInfo().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxy().getRecord().deleteObserver(this);
    }

    /**
     * 获取需要请求的内容列表
     */
    private List<ContentUnitListVo> collectVisibleUnits(int start, int end) {
        // Widens the visible range by 10 rows on each side, with the start clamped at 0; visible
        // rows 12–20, for example, scan rows 2–30. Child rows are grouped by unit id, and content
        // already loaded or in flight is skipped.
        List<ContentUnitListVo> list = new ArrayList<>();
        HashMap<Integer, List<Long>> unitContents = new HashMap<>();
        // 适当扩大范围
        start = start - 10;
        if (start < 0) {
            start = 0;
        }
        end = end + 10;
        for (int i = start; i <= end; i++) {
            // Header and footer rows map to a non-child packed position and are skipped by the
            // type check.
            long packedPosition = contentListView.getExpandableListPosition(i);
            if (ExpandableListView.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
                long contentId = (long) contentAdapter.getChild(groupPosition, childPosition);
                int unitId = (int) contentAdapter.getGroupId(groupPosition);
                if (contentItems.containsKey(contentId)) {
                    // 已经加载了就过滤
                    continue;
                }

                if (loadingContentIds.contains(contentId)) {
                    // 正在加载中，过滤
                    continue;
                }

                if (unitContents.containsKey(unitId)) {
                    List<Long> contentIds = unitContents.get(unitId);
                    contentIds.add(contentId);
                } else {
                    List<Long> contentIds = new ArrayList<>();
                    contentIds.add(contentId);
                    unitContents.put(unitId, contentIds);
                }
            }
        }

        // Only units that still have ids to fetch become request units.
        for (int unitId : unitContents.keySet()) {
            List<Long> contentIds = unitContents.get(unitId);
            if (contentIds != null && contentIds.size() > 0) {
                ContentUnitListVo unit = new ContentUnitListVo();
                unit.setUnitId(unitId);
                unit.setContentIdList(contentIds);
                list.add(unit);
            }
        }

        return list;
    }

    /**
     * Reverses the unit order and, inside each unit, both the id list and the index list in place;
     * the adapter holds the same list objects.
     */
    private void reverseOrder() {
        if (contentUnits != null && contentUnits.size() > 0) {
            Collections.reverse(contentUnits);
            for (ContentUnitListVo unit : contentUnits) {
                List<Long> idList = unit.getContentIdList();
                if (idList != null && idList.size() > 0) {
                    Collections.reverse(idList);
                }
                List<Integer> indexList = unit.getContentIndex();
                if (indexList != null && indexList.size() > 0) {
                    Collections.reverse(indexList);
                }
            }
        }
    }

    /**
     * Does nothing for a non-positive series id or an empty id list; otherwise hands the ids to
     * the download service when it is available.
     */
    private void notifyDownloadContents(long seriesId, List<Long> contentIds) {
        if (seriesId <= 0 || CollectionUtils.isEmpty(contentIds)) {
            return;
        }

        DownloadService downloadService = ServiceLocator2.getInstance().getService(DownloadService.class);
        if (downloadService != null) {
            downloadService.addVideoIds(seriesId, contentIds);
        }
    }

    private void reportSubscribe(boolean isSub) {
        // Status is "public" before "pay", and empty when the programme is neither.
        String status = "";
        if (programme.isPublic()) {
            status = "public";
        } else if (programme.isCharge()) {
            status = "pay";
        }
        BiEventBuilder.getInstance().begin(this, "menu_sub_click")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("source", "android")
                .addParam("menuid", String.valueOf(programmeId))
                .addParam("type", isSub ? "subscribe" : "unsub")
                .addParam("status", status)
                .addParam("module", "menupage")
                .commit();
    }

    /**
     * Page switch analytics: true is reported as "menuinfo" and false as "return".
     */
    private void reportSwitchInfo(boolean isShowMore) {
        BiEventBuilder.getInstance().begin(this, "menupage_switch_info")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("source", "android")
                .addParam("menuid", String.valueOf(programmeId))
                .addParam("type", isShowMore ? "menuinfo" : "return")
                .commit();
    }

    /**
     * Both base bars are turned off because this page draws its own toolbar and status bar
     * spacing.
     */
    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public boolean shouldShowStatusBar() {
        return false;
    }

    /**
     * 收到通知后刷新页面数据
     */
    private PrioritizedListener reloadListener = new PrioritizedListener(ListenerPriority.LOWEST) {

        @Override
        public void onNotify() {
            super.onNotify();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            });
        }
    };
}
