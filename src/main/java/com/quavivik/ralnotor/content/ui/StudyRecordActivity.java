/*
 * Shows the user's study records in a paged list split under time-range headers, with a delete-all
 * action and a login prompt. When logged in, pages of 30 come from the record proxy:
 * firstPageCallback fills the list from offset 0, and nextPageCallback appends as loadOffset
 * grows. When logged out, local records are read once on an IO thread. Every batch goes through
 * groupRecords, which sorts records into buckets using the boundaries from initTimeBoundaries; the
 * header flags make each header appear only once across pages. Login and logout events call
 * resetState and then loadRecords, which clears the list, offset and flags before reloading.
 */
package com.quavivik.ralnotor.content.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.core.base.SlideActivity;
import com.quavivik.ralnotor.core.widget.CustomTipView;
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.widget.RecyclerItemClickListener;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ralnotor.widget.recyclerview.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.proto.UserSession;
import app.proto.UserManager;
import app.proto.ModuleManager;
import app.proto.ProgrammeNavigator;
import app.proto.ContentModuleService;
import app.proto.WeikeNavigator;
import app.proto.CourseNavigator;
import app.proto.AccountStateManager;
import app.proto.LoginStateListener;
import app.proto.AccountChangeListener;
import app.proto.ProxyFactory;
import app.proto.UserHeadInfoCallback;
import app.proto.CallbackWrapper;
import app.proto.EventTracker;
import app.proto.DateUtils;
import app.proto.ClickGuard;
import app.proto.ToastUtils;
import app.proto.StudyRecordAdapter;
import app.proto.StudyRecordItem;
import app.proto.CommonDialog;
import app.proto.StudyRecordPage;
import app.proto.TimeProvider;
import app.proto.DisplayUtils;
import app.proto.ActivityAnimator;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import android.support.annotation.NonNull;

public class StudyRecordActivity extends SlideActivity implements View.OnClickListener, LoginStateListener, AccountChangeListener
{
    /**
     * firstPageCallback replaces the whole list and nextPageCallback appends to it. Both are built
     * in the constructor but read view fields that are only assigned in initViews, so every
     * request that uses them is started after onCreate has run initViews.
     */
    UserHeadInfoCallback<StudyRecordPage> firstPageCallback;
    UserHeadInfoCallback<StudyRecordPage> nextPageCallback;
    /**
     * 下一页请求的起始偏移量
     */
    private int loadOffset = 0;
    /**
     * 每页加载学习记录的数量
     */
    private final int pageSize = 30;
    /**
     * Epoch-millisecond bounds set once per onCreate by initTimeBoundaries; groupRecords compares
     * each record's normalized time against them, and resetState does not recompute them.
     */
    private long todayStartMillis;
    private long threeDaysAgoMillis;
    private long weekAgoMillis;
    /**
     * Set once a header row has been emitted, so later pages add their rows under the existing
     * header; only resetState clears them.
     */
    private boolean todayHeaderShown = false;
    private boolean threeDaysHeaderShown = false;
    private boolean weekHeaderShown = false;
    private boolean longAgoHeaderShown = false;
    private View backButton;
    private View deleteButton;
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;
    private CustomTipView networkFailTip;
    private CustomTipView emptyTip;
    private View loginTipBar;
    private View loginButton;
    private LoadMoreRecyclerView recordList;
    private StudyRecordAdapter recordAdapter;
    private LoadMoreFooterView footerView;
    /**
     * The adapter is constructed with this same list, so each change to it must be followed by a
     * notify call on the adapter for the rows to update.
     */
    private List<StudyRecordItem> records = new ArrayList();
    /**
     * Kept so showDeleteDialog can dismiss an open dialog before building a new one.
     */
    private Dialog deleteDialog;

    public StudyRecordActivity() {
        super();
        this.firstPageCallback = new UserHeadInfoCallback<StudyRecordPage>() {
            @Override
            public void onSuccess(final StudyRecordPage studyRecordPage) {
                // 8 and 0 are View.GONE and View.VISIBLE throughout this class.
                StudyRecordActivity.this.networkFailTip.setVisibility(8);
                StudyRecordActivity.this.loadingView.setVisibility(8);
                StudyRecordActivity.this.loadingAnimation.stop();
                // Cleared on both outcomes, so a reload or a retry from the network-fail tip
                // replaces the rows instead of appending to them.
                StudyRecordActivity.this.records.clear();
                if (studyRecordPage != null && studyRecordPage.getRecords() != null && studyRecordPage.getRecords().size() > 0) {
                    StudyRecordActivity.this.deleteButton.setEnabled(true);
                    // Delete is enabled only when at least one record arrived; the empty branch
                    // disables it.
                    StudyRecordActivity.this.records.addAll(StudyRecordActivity.this.groupRecords(studyRecordPage.getRecords()));
                    StudyRecordActivity.this.recordAdapter.notifyDataSetChanged();
                    StudyRecordActivity.this.recordList.scrollToPosition(0);
                    // Advances by the fixed page size, not by the number of records returned:
                    // starting from 0 this gives 30, so the next request starts at offset 30.
                    StudyRecordActivity.this.loadOffset += StudyRecordActivity.this.pageSize;
                    StudyRecordActivity.this.recordList.setHasMore(studyRecordPage.hasMore());
                    StudyRecordActivity.this.recordList.setVisibility(0);
                    StudyRecordActivity.this.networkFailTip.setVisibility(8);
                }
                else {
                    // A null page, a null record list and an empty list are all treated alike
                    // here.
                    StudyRecordActivity.this.deleteButton.setEnabled(false);
                    StudyRecordActivity.this.emptyTip.setVisibility(0);
                }
            }

            @Override
            public void onFail(final Integer n, final String s) {
                // Only the network-fail tip is shown; its action calls requestFirstPage again.
                StudyRecordActivity.this.loadingView.setVisibility(8);
                StudyRecordActivity.this.loadingAnimation.stop();
                StudyRecordActivity.this.networkFailTip.setVisibility(0);
            }
        };
        // Raw callback type, so onSuccess receives an Object and casts it before passing it to
        // onPageLoaded.
        this.nextPageCallback = new UserHeadInfoCallback() {
            public void onSuccess(final Object o) {
                this.onPageLoaded((StudyRecordPage)o);
            }

            public void onPageLoaded(final StudyRecordPage studyRecordPage) {
                // Loading is cleared first so that both the data and the no-data branches end the
                // list's loading state.
                StudyRecordActivity.this.recordList.setLoading(false);
                if (studyRecordPage != null && studyRecordPage.getRecords() != null && studyRecordPage.getRecords().size() > 0) {
                    // This is the old end of the list. The inserted range counts grouped items, so
                    // it includes any header rows groupRecords may have inserted.
                    final int n = StudyRecordActivity.this.records.size();
                    // Grouping uses the header flags left by earlier pages: if page 1 already
                    // showed the today header, page 2's today records are appended with no new
                    // header.
                    final List<StudyRecordItem> grouped = StudyRecordActivity.this.groupRecords(studyRecordPage.getRecords());
                    StudyRecordActivity.this.records.addAll(grouped);
                    StudyRecordActivity.this.recordAdapter.notifyItemRangeInserted(n, grouped.size());
                    StudyRecordActivity.this.recordList.setHasMore(studyRecordPage.hasMore());
                    // The footer keeps its loading look while the server reports more, and shows
                    // the end-of-list state otherwise.
                    StudyRecordActivity.this.footerView.setFooterStatus((studyRecordPage.hasMore() ? LoadMoreFooterView.LoadStatus.LOADING : LoadMoreFooterView.LoadStatus.NO_MORE));
                    StudyRecordActivity.this.loadOffset += StudyRecordActivity.this.pageSize;
                }
                else {
                    // An empty page ends paging even if an earlier page reported more.
                    StudyRecordActivity.this.recordList.setHasMore(false);
                    StudyRecordActivity.this.footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.NO_MORE);
                }
            }

            @Override
            public void onFail(final Integer n, final String s) {
                // loadOffset is not advanced on failure, so the footer's retry requests the same
                // offset again.
                StudyRecordActivity.this.footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.RETRY);
            }
        };
    }

    protected void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.cc_content_activity_study_record);
        // initViews must run first because the time boundaries and loadRecords feed views and
        // callbacks that need the inflated layout; boundaries must exist before loadRecords, since
        // groupRecords compares against them.
        this.initViews();
        this.registerListeners();
        this.initTimeBoundaries();
        this.loadRecords();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerListeners in onCreate, so the account manager no longer calls this
        // activity after it is destroyed.
        this.unregisterListeners();
    }

    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.btn_back) {
            this.closeActivity();
        }
        else if (id == R.id.btn_delete) {
            // ClickGuard throttles rapid repeat taps, so a double tap does not open two delete
            // dialogs or log the event twice.
            if (!ClickGuard.isQuickClick()) {
                this.showDeleteDialog();
                EventTracker.getInstance().create(this, "LearningRecord_clean").commit();
            }
        }
        else if (id == R.id.btn_login) {
            // Starts the account SDK's login flow and records a tracking event.
            o.CCAccountSDK.getInstance().login(this, false, null);
            EventTracker.getInstance().create(this, "LearningRecord_login").commit();
        }
    }

    /**
     * Login and logout both reset all list state and reload, because the record source switches
     * between the server and local storage.
     */
    public void onLoginSuccess() {
        this.resetState();
        this.loadRecords();
    }

    public void onLogout() {
        this.resetState();
        this.loadRecords();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Wires every view, the adapter with its footer, and the paging, retry and item-click
     * listeners.
     */
    private void initViews() {
        this.backButton = this.findViewById(R.id.btn_back);
        this.deleteButton = this.findViewById(R.id.btn_delete);
        this.backButton.setOnClickListener((View.OnClickListener)this);
        this.deleteButton.setOnClickListener((View.OnClickListener)this);
        this.loadingView = (ImageView)this.findViewById(R.id.loading_view);
        // The loading image's drawable is cast to AnimationDrawable; its start and stop calls
        // bracket each load.
        this.loadingAnimation = (AnimationDrawable)this.loadingView.getDrawable();
        this.networkFailTip = (CustomTipView)this.findViewById(R.id.network_fail_tip);
        this.emptyTip = (CustomTipView)this.findViewById(R.id.empty_tip);
        this.networkFailTip.setOnActionListener(new CustomTipView.OnActionListener() {
            @Override
            public void onAction() {
                StudyRecordActivity.this.requestFirstPage();
            }
        });
        // The empty tip's action asks the course navigator module to open its screen; if that
        // module is absent nothing happens.
        this.emptyTip.setOnActionListener(new CustomTipView.OnActionListener() {
            @Override
            public void onAction() {
                final CourseNavigator courseNavigator = ModuleManager.getInstance().getModule(CourseNavigator.class);
                if (courseNavigator != null) {
                    courseNavigator.navigate(StudyRecordActivity.this, 1, true);
                }
            }
        });
        this.loginTipBar = this.findViewById(R.id.login_tip_bar);
        this.loginButton = this.findViewById(R.id.btn_login);
        // The login tip bar is visible only while logged out; resetState updates it again on
        // account changes.
        this.loginTipBar.setVisibility((o.CCAccountSDK.getInstance().isLogin() ? 8 : 0));
        this.loginButton.setOnClickListener((View.OnClickListener)this);
        this.recordList = (LoadMoreRecyclerView)this.findViewById(R.id.study_record_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager((Context)this);
        // 1 is vertical orientation; the footer's params are match-parent width and wrap-content
        // height.
        layoutManager.setOrientation(1);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        this.recordList.setLayoutManager(layoutManager);
        this.recordAdapter = new StudyRecordAdapter(this.records);
        (this.footerView = new LoadMoreFooterView((Context)this)).setLayoutParams(layoutParams);
        this.recordAdapter.setFooterView(this.footerView);
        this.recordList.setAdapter(this.recordAdapter);
        // Fired by the list when the user scrolls near the end while more pages remain; the footer
        // shows loading before the request.
        this.recordList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                StudyRecordActivity.this.footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.LOADING);
                StudyRecordActivity.this.requestNextPage();
            }
        });
        this.footerView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry() {
                StudyRecordActivity.this.footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.LOADING);
                StudyRecordActivity.this.requestNextPage();
            }
        });
        this.recordList.addOnItemTouchListener(new RecyclerItemClickListener((Context)this) {
            @Override
            protected void onItemClick(final View view, final int n) {
                // The position can point past the records, for example at the footer row, so
                // out-of-range taps are ignored.
                if (n < 0 || n >= StudyRecordActivity.this.records.size()) {
                    return;
                }
                final StudyRecordVo vo = ((StudyRecordItem)StudyRecordActivity.this.records.get(n)).getVo();
                // Header rows from groupRecords are given only a title and no vo, so taps on them
                // stop here.
                if (vo == null) {
                    return;
                }
                // Logs the tap with user id, content id, a type of weike for content type 3 and
                // program otherwise, and the label from getStatusLabel; it runs before the checks
                // below, so rows that cannot be opened are tracked too.
                EventTracker.getInstance().create(StudyRecordActivity.this, "LearningRecord_list").put("userid", (Object)String.valueOf(o.CCAccountSDK.getInstance().getUserId())).put("menuid", (Object)String.valueOf(vo.getContentId())).put("type", (Object)((vo.getContentType() == 3) ? "weike" : "program")).put("status", (Object)StudyRecordActivity.this.getStatusLabel(vo)).commit();
                // Deleted records and records with content status 3 are logged but open nothing.
                if (vo.isDelete() || vo.getContentStatus() == 3) {
                    return;
                }
                // Only logged-in users are routed to a group for status 0; logged-out taps skip
                // that check and go by content type alone.
                if (o.CCAccountSDK.getInstance().isLogin()) {
                    if (vo.getContentStatus() == 0) {
                        StudyRecordActivity.this.openGroup(vo.getGroupId());
                    }
                    else if (vo.getContentType() == 3) {
                        StudyRecordActivity.this.openProgram(vo.getContentId());
                    }
                    else {
                        StudyRecordActivity.this.startPlayback(String.valueOf(vo.getContentId()), vo.getStudyTime());
                    }
                }
                else if (vo.getContentType() == 3) {
                    StudyRecordActivity.this.openProgram(vo.getContentId());
                }
                else {
                    StudyRecordActivity.this.startPlayback(String.valueOf(vo.getContentId()), vo.getStudyTime());
                }
            }
        });
    }

    // 以今天零点为基准，计算“今天”“三天内”“一周内”的分组边界
    private void initTimeBoundaries() {
        // The current time comes from TimeProvider rather than the system clock directly, and the
        // calendar is set to it before truncation.
        final long now = TimeProvider.getInstance().now();
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(now);
        // Clears hour-of-day, minute, second and milliseconds, so the day start is true midnight.
        // Hour-of-day is used rather than the 12-hour field, so afternoon times also go back to
        // midnight.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        this.todayStartMillis = instance.getTimeInMillis();
        // Field 5 is the day of month. Example: now is day D at 15:30, so today starts at D 00:00
        // and this bound is D-2 00:00, making the three-day bucket D-2 and D-1.
        instance.add(5, -2);
        this.threeDaysAgoMillis = instance.getTimeInMillis();
        // The step of -4 is taken from the already-moved calendar, so this bound is D-6 00:00;
        // records from D-6 to before D-2 fall in the week bucket.
        instance.add(5, -4);
        this.weekAgoMillis = instance.getTimeInMillis();
    }

    /**
     * The loading spinner starts here and is stopped by whichever callback answers:
     * firstPageCallback or the local-records subscriber.
     */
    private void loadRecords() {
        this.loadingView.setVisibility(0);
        this.loadingAnimation.start();
        if (o.CCAccountSDK.getInstance().isLogin()) {
            this.requestFirstPage();
        }
        else {
            this.loadLocalRecords();
        }
    }

    /**
     * If the account manager module is unavailable, no login or account events reach this
     * activity.
     */
    private void registerListeners() {
        final AccountStateManager accountStateManager = ModuleManager.getInstance().getModule(AccountStateManager.class);
        if (accountStateManager != null) {
            accountStateManager.addLoginListener(this);
            accountStateManager.addAccountListener(this);
        }
    }

    private void unregisterListeners() {
        final AccountStateManager accountStateManager = ModuleManager.getInstance().getModule(AccountStateManager.class);
        if (accountStateManager != null) {
            accountStateManager.removeLoginListener(this);
            accountStateManager.removeAccountListener(this);
        }
    }

    /**
     * The first page always requests offset 0 regardless of loadOffset; a logged-out user sends an
     * empty token.
     */
    private void requestFirstPage() {
        String token = "";
        if (o.CCAccountSDK.getInstance().isLogin()) {
            token = UserSession.getInstance().getToken();
        }
        ProxyFactory.getInstance().getRecordProxy().loadRecords(token, o.CCAccountSDK.getInstance().getUserId(), 0, this.pageSize, CallbackWrapper.wrap(this.firstPageCallback));
    }

    private void requestNextPage() {
        String token = "";
        if (o.CCAccountSDK.getInstance().isLogin()) {
            token = UserSession.getInstance().getToken();
        }
        // Uses loadOffset, which firstPageCallback and nextPageCallback advance by pageSize after
        // each successful page.
        ProxyFactory.getInstance().getRecordProxy().loadRecords(token, o.CCAccountSDK.getInstance().getUserId(), this.loadOffset, this.pageSize, CallbackWrapper.wrap(this.nextPageCallback));
    }

    /**
     * The local read runs on the IO scheduler and the result is handled on the main thread, as
     * view updates require.
     */
    private void loadLocalRecords() {
        Observable.create((ObservableOnSubscribe<List<StudyRecordVo>>)new ObservableOnSubscribe<List<StudyRecordVo>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<StudyRecordVo>> observableEmitter) throws Exception {
                observableEmitter.onNext(ProxyFactory.getInstance().getRecordProxy().getLocalRecords());
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<StudyRecordVo>>() {
            @Override
            public void accept(@NonNull final List<StudyRecordVo> list) throws Exception {
                StudyRecordActivity.this.loadingView.setVisibility(8);
                StudyRecordActivity.this.loadingAnimation.stop();
                StudyRecordActivity.this.records.clear();
                if (list != null && list.size() > 0) {
                    StudyRecordActivity.this.deleteButton.setEnabled(true);
                    StudyRecordActivity.this.emptyTip.setVisibility(8);
                    // The empty tip is hidden here before the list is shown, so a reload after an
                    // empty state does not leave it visible.
                    StudyRecordActivity.this.records.addAll(StudyRecordActivity.this.groupRecords(list));
                    StudyRecordActivity.this.recordAdapter.notifyDataSetChanged();
                    // Local records come as one list with no paging, so load-more is turned off.
                    StudyRecordActivity.this.recordList.setHasMore(false);
                    StudyRecordActivity.this.recordList.setVisibility(0);
                }
                else {
                    StudyRecordActivity.this.deleteButton.setEnabled(false);
                    StudyRecordActivity.this.emptyTip.setVisibility(0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull final Throwable throwable) throws Exception {
                // A failed local read is shown as the empty state, not as a network failure.
                StudyRecordActivity.this.loadingView.setVisibility(8);
                StudyRecordActivity.this.loadingAnimation.stop();
                StudyRecordActivity.this.deleteButton.setEnabled(false);
                StudyRecordActivity.this.emptyTip.setVisibility(0);
            }
        });
    }

    /**
     * Sorts each record into one of four buckets by its normalized creation time, keeping input
     * order inside each bucket, then joins them newest bucket first with a title row before each
     * bucket whose header has not yet been emitted.
     */
    private List<StudyRecordItem> groupRecords(final List<StudyRecordVo> list) {
        final List list2 = new ArrayList();
        final List list3 = new ArrayList();
        final List list4 = new ArrayList();
        final List list5 = new ArrayList();
        for (final StudyRecordVo studyRecordVo : list) {
            // Every comparison uses the normalized time returned by DateUtils, not the raw created
            // time.
            final long normalize = DateUtils.normalize(studyRecordVo.getCreatedTime());
            final StudyRecordItem studyRecordItem = new StudyRecordItem();
            // The bounds are tested from oldest upward, so each record lands in exactly one
            // bucket; a time equal to a bound goes to the newer bucket, for example exactly D-2
            // 00:00 falls in the three-day bucket.
            if (normalize < this.weekAgoMillis) {
                studyRecordItem.setVo(studyRecordVo);
                list5.add(studyRecordItem);
            }
            else if (normalize < this.threeDaysAgoMillis) {
                studyRecordItem.setVo(studyRecordVo);
                list4.add(studyRecordItem);
            }
            else if (normalize < this.todayStartMillis) {
                studyRecordItem.setVo(studyRecordVo);
                list3.add(studyRecordItem);
            }
            else {
                studyRecordItem.setVo(studyRecordVo);
                list2.add(studyRecordItem);
            }
        }
        // Empty buckets add neither a header nor rows, so an empty input returns an empty list and
        // sets no flags.
        final List list6 = new ArrayList();
        if (list2.size() > 0) {
            // The flag is set the first time a bucket is non-empty, so the header appears only in
            // the first page that has records for that range.
            if (!this.todayHeaderShown) {
                final StudyRecordItem studyRecordItem2 = new StudyRecordItem();
                studyRecordItem2.setTitle(this.getString(R.string.cc_content_study_record_today));
                list6.add(studyRecordItem2);
                this.todayHeaderShown = true;
            }
            list6.addAll(list2);
        }
        if (list3.size() > 0) {
            if (!this.threeDaysHeaderShown) {
                final StudyRecordItem studyRecordItem3 = new StudyRecordItem();
                studyRecordItem3.setTitle(this.getString(R.string.cc_content_study_record_3_days));
                list6.add(studyRecordItem3);
                this.threeDaysHeaderShown = true;
            }
            list6.addAll(list3);
        }
        if (list4.size() > 0) {
            if (!this.weekHeaderShown) {
                final StudyRecordItem studyRecordItem4 = new StudyRecordItem();
                studyRecordItem4.setTitle(this.getString(R.string.cc_content_study_record_week));
                list6.add(studyRecordItem4);
                this.weekHeaderShown = true;
            }
            list6.addAll(list4);
        }
        if (list5.size() > 0) {
            if (!this.longAgoHeaderShown) {
                final StudyRecordItem studyRecordItem5 = new StudyRecordItem();
                studyRecordItem5.setTitle(this.getString(R.string.cc_content_study_record_long_ago));
                list6.add(studyRecordItem5);
                this.longAgoHeaderShown = true;
            }
            list6.addAll(list5);
        }
        return list6;
    }

    private void startPlayback(final String offerId, final int n) {
        // The study time is multiplied by 1000 before being passed to play, so 90 becomes 90000.
        final int n2 = n * 1000;
        // If the programme navigator module is absent, no playback starts and no event is logged.
        final ProgrammeNavigator programmeNavigator = ModuleManager.getInstance().getModule(ProgrammeNavigator.class);
        if (programmeNavigator != null) {
            programmeNavigator.play((Context)this, offerId, n2);
            EventTracker.getInstance().create(this, "undefined_contentId_verify_StudyRecordActivity").put("contentId", (Object)offerId).commit();
        }
    }

    /**
     * Does nothing when the weike navigator module is unavailable.
     */
    private void openGroup(final long n) {
        final WeikeNavigator weikeNavigator = ModuleManager.getInstance().getModule(WeikeNavigator.class);
        if (weikeNavigator != null) {
            weikeNavigator.navigateToGroup(this, n);
        }
    }

    /**
     * Does nothing when the content module service is unavailable.
     */
    private void openProgram(final int n) {
        final ContentModuleService contentModuleService = ModuleManager.getInstance().getModule(ContentModuleService.class);
        if (contentModuleService != null) {
            contentModuleService.openProgram(this, n);
        }
    }

    private void closeActivity() {
        // The exit animation is played after finish, which keeps the slide-out transition for this
        // screen.
        this.finish();
        ActivityAnimator.playExitAnimation(this);
    }

    /**
     * Logged-in users delete on the server through the record proxy; logged-out users clear local
     * storage on an IO thread.
     */
    private void deleteAllRecords() {
        if (o.CCAccountSDK.getInstance().isLogin()) {
            ProxyFactory.getInstance().getRecordProxy().deleteRecords(this.getTokenOrEmpty(), o.CCAccountSDK.getInstance().getUserId(), new UserHeadInfoCallback() {
                public void onSuccess(final Object o) {
                    this.onDeleteResult((Boolean)o);
                }

                public void onDeleteResult(final Boolean b) {
                    // Only a true result clears the list; false and onFail both show the same
                    // failure toast and leave the rows in place.
                    if (b) {
                        StudyRecordActivity.this.records.clear();
                        StudyRecordActivity.this.recordAdapter.notifyDataSetChanged();
                        StudyRecordActivity.this.recordList.setVisibility(8);
                        StudyRecordActivity.this.emptyTip.setVisibility(0);
                        StudyRecordActivity.this.deleteButton.setEnabled(false);
                    }
                    else {
                        ToastUtils.show(StudyRecordActivity.this, StudyRecordActivity.this.getString(R.string.cc_content_study_record_delete_fail));
                    }
                }

                @Override
                public void onFail(final Integer n, final String s) {
                    ToastUtils.show(StudyRecordActivity.this, StudyRecordActivity.this.getString(R.string.cc_content_study_record_delete_fail));
                }
            });
        }
        else {
            Observable.create((ObservableOnSubscribe<Boolean>)new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<Boolean> observableEmitter) throws Exception {
                    observableEmitter.onNext(ProxyFactory.getInstance().getRecordProxy().clearRecords());
                    observableEmitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(@NonNull final Boolean b) throws Exception {
                    // The list is cleared whatever Boolean clearRecords returns, so the local path
                    // shows no failure toast.
                    StudyRecordActivity.this.records.clear();
                    StudyRecordActivity.this.recordAdapter.notifyDataSetChanged();
                    StudyRecordActivity.this.recordList.setVisibility(8);
                    StudyRecordActivity.this.emptyTip.setVisibility(0);
                    StudyRecordActivity.this.deleteButton.setEnabled(false);
                }
            });
        }
    }

    /**
     * Builds a confirm dialog whose positive button runs deleteAllRecords and whose negative
     * button only dismisses it.
     */
    private void showDeleteDialog() {
        // Dismissing first ensures at most one delete dialog is open when this is called again.
        this.dismissDeleteDialog();
        final CommonDialog.Builder builder = new CommonDialog.Builder();
        // Text sizes are converted from dp to pixels with DisplayUtils before being handed to the
        // builder.
        builder.setTitle(this.getString(R.string.cc_content_study_record_delete_title)).setTitleSize((float)DisplayUtils.dpToPx(this, 18.0F)).setMessage(this.getString(R.string.cc_content_study_record_delete_msg)).setMessageSize((float)DisplayUtils.dpToPx(this, 16.0F)).setPositiveText(this.getString(R.string.cc_content_study_record_delete_pos_btn)).setPositiveSize((float)DisplayUtils.dpToPx(this, 17.0F)).setNegativeText(this.getString(R.string.cc_pubres_action_cancel)).setNegativeSize((float)DisplayUtils.dpToPx(this, 17.0F)).setButtonListener(new CommonDialog.ButtonListener() {
            @Override
            public void onPositive(final DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                StudyRecordActivity.this.deleteAllRecords();
            }

            @Override
            public void onNegative(final DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        (this.deleteDialog = builder.build((Context)this)).show();
    }

    private void dismissDeleteDialog() {
        // The reference is cleared only when the dialog is showing; a dialog that was already
        // dismissed keeps its reference until the next one replaces it.
        if (this.deleteDialog != null && this.deleteDialog.isShowing()) {
            this.deleteDialog.dismiss();
            this.deleteDialog = null;
        }
    }

    /**
     * Hides list and tips, empties the shared list, refreshes the login bar for the new account
     * state, and resets paging and header flags so the following loadRecords starts from a blank
     * list.
     */
    private void resetState() {
        this.recordList.setVisibility(8);
        this.records.clear();
        this.recordAdapter.notifyDataSetChanged();
        this.emptyTip.setVisibility(8);
        this.networkFailTip.setVisibility(8);
        this.deleteButton.setEnabled(false);
        this.loginTipBar.setVisibility((o.CCAccountSDK.getInstance().isLogin() ? 8 : 0));
        // Reset to 0 so the first successful page after reload leaves the offset at 30.
        this.loadOffset = 0;
        // All four header flags are cleared, so groupRecords emits each section header again for
        // the reloaded data.
        final boolean todayHeaderShown = false;
        this.weekHeaderShown = todayHeaderShown;
        this.longAgoHeaderShown = todayHeaderShown;
        this.threeDaysHeaderShown = todayHeaderShown;
        this.todayHeaderShown = todayHeaderShown;
    }

    /**
     * Returns an empty string when logged out, otherwise the session token.
     */
    private String getTokenOrEmpty() {
        String token = "";
        if (o.CCAccountSDK.getInstance().isLogin()) {
            token = UserSession.getInstance().getToken();
        }
        return token;
    }

    /**
     * The deleted flag takes precedence over content status; a null record or a status other than
     * 0, 1 or 2 gives an empty label.
     */
    private String getStatusLabel(final StudyRecordVo studyRecordVo) {
        String s = "";
        if (studyRecordVo != null) {
            if (studyRecordVo.isDelete()) {
                s = "deleted";
            }
            else if (studyRecordVo.getContentStatus() == 0) {
                s = "live";
            }
            else if (studyRecordVo.getContentStatus() == 1) {
                s = "review";
            }
            else if (studyRecordVo.getContentStatus() == 2) {
                s = "noreview";
            }
        }
        return s;
    }
}
