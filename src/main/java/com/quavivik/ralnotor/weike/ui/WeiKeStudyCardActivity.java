/*
 * Shows one lesson as a horizontal pager of cards and records the learner's progress through it.
 * Loading zips the card-list and lesson-detail requests, then marks card types, appends a closing
 * card built from the lesson detail, binds the adapter, restores a saved page and arms a
 * one-second timer for cards with audio. Scroll stops update the page counter and the timer, and
 * reaching the second-to-last card reports completion. Completion, target answers and study
 * records go to the server when a login token exists, and to preferences or the message database
 * otherwise. Request subscriptions share one CompositeDisposable that is disposed in onDestroy.
 */
package com.quavivik.ralnotor.weike.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.core.widget.CustomTipView;
import com.quavivik.ralnotor.course.common.remote.model.vo.CardListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CardVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseShareVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.ReportCompleteLessonVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.ReportTargetVo;
import com.quavivik.ralnotor.http.model.CommonResultVo;
import com.quavivik.ralnotor.model.business.StudyRecordSimpleVo;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.share.ShareReportListener;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.ui.widget.WeiKeCardBottomBarView;
import com.quavivik.ralnotor.weike.ui.widget.WeiKeCardNavigationBarView;
import com.quavivik.ralnotor.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.proto.AccountDataManager;
import app.proto.AccountListenerRegistry;
import app.proto.UserManager;
import app.proto.ActivityNavigator;
import app.proto.ApiFactory;
import app.proto.AppPreferences;
import app.proto.BiEventBuilder;
import app.proto.CardAdapter2;
import app.proto.FastClickChecker;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.ContentApi;
import app.proto.CourseApi2;
import app.proto.DateTimeUtils;
import app.proto.ErrorConsumer;
import app.proto.ExecutorManager;
import app.proto.ForegroundChecker;
import app.proto.ForwardService;
import app.proto.GroupLauncher;
import app.proto.IdPair;
import app.proto.ImagePreviewService;
import app.proto.JsonUtils3;
import app.proto.ListUtils2;
import app.proto.Logger;
import app.proto.MainThreadScheduler;
import app.proto.MessageDbManager;
import app.proto.PagerAdapterWrapper;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ShareDialog;
import app.proto.ShareParams;
import app.proto.SingleDataExtractor2;
import app.proto.ToastUtils;
import app.proto.WeikeEventBus;
import app.proto.WeikePrefs;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

/**
 * Extends BaseCardActivity, which supplies cardList, cardAdapter, uploadingView, currentPosition,
 * getCardVo and the sendEvent calls used here. This class reacts to pager scroll stops, bar
 * clicks, the tip view's action and card clicks.
 */
public class WeiKeStudyCardActivity extends BaseCardActivity implements RecyclerViewPager.OnScrollStopListener,
        View.OnClickListener, CustomTipView.OnActionListener, CardAdapter2.CardActionListener {

    /**
     * Full-screen loading view, shown only while loadCardData's zipped request is pending.
     */
    private View globalLoadingView;
    private RecyclerViewPager recyclerViewPager;
    private LinearLayoutManager layoutManager;

    private WeiKeCardNavigationBarView navigationBarView;
    private WeiKeCardBottomBarView bottomBarView;
    /**
     * Shows the empty or error tip; when an action text is set, its action reloads through
     * onActionClick.
     */
    private CustomTipView failTipView;
    /**
     * Read from the "lessonId" extra; -1 means the extra was missing, and onCreate then finishes
     * the activity.
     */
    private long lessonId;

    // data
    protected CourseApi2 lessonService;
    /**
     * Null until a load succeeds; it is assigned together with cardList in the success path of
     * loadCardData.
     */
    private LessonDetailVo lessonDetail;
    /**
     * Holds every request subscription so that onDestroy can dispose them together, and no
     * callback reaches the views after destruction.
     */
    protected CompositeDisposable disposables;
    /**
     * Set once by markLessonCompleted. It keeps completion from being reported twice and stops
     * onDestroy from saving a scroll position for a finished lesson.
     */
    private boolean completeReported;
    /**
     * Created lazily by scheduleAutoNext, reused for every card, and cancelled in onDestroy.
     */
    private CountDownTimer autoNextTimer;

    /**
     * Index of the card the pager last came to rest on, starting at 0. It is kept apart from the
     * inherited currentPosition, which onFinish and onCardClicked compare against it.
     */
    private int currentPosition4;

    /**
     * Stores the caller's class name under "packageName" so that onAttachClicked can later tell
     * which screen opened this one. When the context is an Activity, it also asks
     * ActivityNavigator to close the caller.
     */
    public static void start(Context context, long lessonId) {
        Intent intent = new Intent(context, WeiKeStudyCardActivity.class);
        intent.putExtra("packageName", context.getClass().getName());
        intent.putExtra("lessonId", lessonId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.closeCaller((Activity) context);
        }
    }

    @Override
    public boolean applyPageBackground() {
        // Applies the lesson background color directly and returns false.
        setPageBackgroundColor(getResources().getColor(R.color.cc_weike_bg_color));
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_weike_activity_study_card);
        lessonId = getIntent().getLongExtra("lessonId", -1);

        // Without a lesson id nothing can be loaded, so the activity closes before any view is
        // bound.
        if (lessonId == -1) {
            finish();
            ActivityNavigator.closeActivity(this);
            return;
        }

        // bindViews must run first. It fills the view fields that bindListeners uses and creates
        // lessonService and disposables, which loadCardData needs.
        bindViews();
        bindListeners();

        initDefaultState();
        loadCardData();
    }

    @Override
    public void addPageParams(HashMap<String, String> params) {
        super.addPageParams(params);
        // Lesson and course ids are added only after lessonDetail has loaded; earlier calls leave
        // params as the base class filled them.
        if (lessonDetail != null) {
            if (params != null) {
                params.put("lessonid", String.valueOf(lessonId));
                params.put("weikeid", String.valueOf(lessonDetail.getCourseId()));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A study record is saved on every stop. The extra event is sent only when the app as a
        // whole has left the foreground.
        saveStudyRecord();
        if (!ForegroundChecker.getInstance(WeiKeStudyCardActivity.this).isForeground()) {
            sendEvent(6);
            Logger.d("WeiKeStudyCardActivity", "foreground onStop: " + this);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes requests so no callback runs after destruction. It then saves the page to
        // resume from unless completion was already reported, since completion clears it. Finally
        // it cancels the timer so that onFinish cannot fire afterwards.
        super.onDestroy();
        sendEvent(12);
        if (disposables != null) {
            disposables.dispose();
        }
        if (!completeReported) {
            saveScrollPosition();
        }
        if (autoNextTimer != null) {
            autoNextTimer.cancel();
        }
    }

    /**
     * Besides finding views, creates the API service and the disposable container; both must exist
     * before any request method runs.
     */
    private void bindViews() {
        navigationBarView = findViewById(R.id.weike_card_nav_bar_view);
        bottomBarView = findViewById(R.id.weike_card_bottom_bar_view);

        recyclerViewPager = findViewById(R.id.weike_recyclerviewpager);
        failTipView = findViewById(R.id.weike_fail_tip);
        globalLoadingView = findViewById(R.id.weike_global_loading);
        uploadingView = findViewById(R.id.weike_loading);

        lessonService = ApiFactory.createServiceWithDefaults(CourseApi2.class);
        disposables = new CompositeDisposable();
    }

    private void bindListeners() {
        recyclerViewPager.addOnSrcollStopListener(this);
        navigationBarView.setOnSelfClickListener(this);
        bottomBarView.setOnSelfClickListener(this);
        failTipView.setOnActionListener(this);

        // The overlay consumes every touch, so cards and bars under it cannot be used while the
        // share request is in flight.
        uploadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Hides every state view until loadCardData decides which one to show. The share button starts
     * visible and is hidden only on a load error.
     */
    private void initDefaultState() {
        navigationBarView.setBtnShareVisibility(true);
        bottomBarView.setBarStyle(WeiKeCardBottomBarView.ShowStyle.STUDY);

        bottomBarView.setVisibility(View.GONE);
        failTipView.setVisibility(View.GONE);
        globalLoadingView.setVisibility(View.GONE);
        uploadingView.setVisibility(View.GONE);

        currentPosition4 = 0;
    }

    /**
     * Creates the horizontal layout manager and the adapter once; a later reload only notifies the
     * existing adapter. It then restores this lesson's saved page.
     */
    private void bindCardAdapter() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewPager.setLayoutManager(layoutManager);
        }

        if (cardAdapter == null) {
            cardAdapter = new CardAdapter2(this, this, cardList, false);
            recyclerViewPager.setAdapter(new PagerAdapterWrapper(recyclerViewPager, cardAdapter));
        } else {
            cardAdapter.notifyDataSetChanged();
        }

        recyclerViewPager.setVisibility(View.VISIBLE);
        // Each saved entry has the form "position&lessonId". For example, with lessonId 42 the
        // entry "3&42" scrolls to card 3 when the list holds more than three cards; entries for
        // other lessons are skipped.
        Set<String> set = getScrollPositionSet();
        if (set != null && set.size() != 0) {
            for (String s : set) {
                if (s.split("&")[1].equals(String.valueOf(lessonId))) {
                    if (cardList != null && Integer.parseInt(s.split("&")[0]) < cardList.size()) {
                        currentPosition4 = Integer.parseInt(s.split("&")[0]);
                        layoutManager.scrollToPosition(currentPosition4);
                    }
                }
            }
        }
    }

    /**
     * Appends the closing card after the lesson cards. This must run after markSpecialCards,
     * because otherwise that method would rewrite the closing card's template type 5 to 2.
     */
    private void appendProgressCard() {
        if (cardList == null) {
            cardList = new ArrayList<>();
        }

        // An empty list gets no closing card.
        if (cardList.size() == 0) {
            return;
        }

        CardVo cardVo = new CardVo();
        cardVo.setCardTempletType(5);
        cardVo.setCardName(lessonDetail.getLessonTarget());
        cardVo.imageUrl = lessonDetail.getCourseInfo().getCoverUrl();
        cardVo.setCoursewareId(lessonDetail.getCourseId());
        // The course name goes into the closing card's audioUrl field. scheduleAutoNext reads that
        // field but does not start the timer while the last card is current.
        cardVo.audioUrl = lessonDetail.getCourseInfo().getCourseName();
        int achievementStatus = lessonDetail.getAchievementStatus();
        // Without a login token, a zero server status is replaced by the usefulness of a locally
        // stored target record for this lesson. Once a nonzero value is taken, later records are
        // skipped; a stored 0 leaves the status at 0 and the search goes on.
        if (!UserManager.getInstance().hasLoginToken()) {
            Set<String> set = getLocalTargetSet();
            if (set != null && set.size() > 0) {
                for (String s : set) {
                    ReportTargetVo.Record record = JsonUtils3.fromJsonClass(s, ReportTargetVo.Record.class);
                    if (lessonId == record.getLessonId()) {
                        if (achievementStatus == 0) {
                            achievementStatus = record.getUsefulness();
                        }
                    }
                }
            }
        }

        // The status travels as a string in content, for example "1" after a locally saved reached
        // answer.
        cardVo.content = String.valueOf(achievementStatus);
        cardList.add(cardVo);

        // With one lesson card plus the closing card, the lesson card sits at index 0, the
        // starting position. onScrollStopAtPosition ignores a stop at the position it already
        // holds, so completion at size - 2 would never fire; it is reported here instead.
        if (cardList.size() <= 2) {
            completeLesson();
        }
    }

    private void refreshTitle() {
        // An empty list leaves the title and share button unchanged.
        if (cardList == null || cardList.size() == 0) {
            return;
        }

        if (lessonDetail != null) {
            navigationBarView.setTtitle(lessonDetail.getLessonName());
            navigationBarView.setBtnShareVisibility(true);
        }
    }

    private void refreshBottomBar() {
        // The bar is shown only once both cards and detail exist. The page count reads
        // currentPosition4, so bindCardAdapter must already have restored the saved page.
        if (cardList == null || cardList.size() == 0) {
            return;
        }

        if (lessonDetail != null) {
            bottomBarView.setVisibility(View.VISIBLE);
            bottomBarView.setCommentNumber(String.valueOf(lessonDetail.getCommentCount()));

            updatePageNumber(currentPosition4, cardList.size());
        }
    }

    private void updatePageNumber(int position, int count) {
        // Converts the zero-based position to a one-based label: position 0 of 7 cards shows "1"
        // and "7", and the total includes the closing card.
        String index = String.valueOf(position + 1);
        String total = String.valueOf(count);
        bottomBarView.setPageNumber(index, total);
    }

    /**
     * Builds the share model and dialog from the server's share data. The copy text joins title
     * and link with a space, and the report listener carries the lesson and course ids.
     */
    private void shareLesson(CourseShareVo shareVo) {
        if (shareVo == null) {
            return;
        }

        final ShareParams shareParams = new ShareParams();
        shareParams.shareTitle = shareVo.getTitle();
        shareParams.description = shareVo.getContent();
        shareParams.imageUrl = shareVo.getImgUrl();
        shareParams.link = shareVo.getShareUrl();
        shareParams.type = 108;

        final String shareContentCopy = shareParams.shareTitle + " " + shareParams.link;
        ShareReportListener listener = new ShareReportListener(getApplicationContext());
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "weike");
        params.put("subtype", "lesson");
        params.put("url", shareVo.getShareUrl());
        params.put("weikeid", lessonDetail.getCourseId());
        params.put("lessonid", lessonId);
        params.put("LessonTitle", lessonDetail.getLessonName());
        listener.setExtraParams(params);
        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder();
        builder.setActivity(this)
                .setTitle(getString(R.string.cc_weike_share_lesson_title))
                .setShareModel(shareParams)
                .setStatusListener(listener)
                .setUrl(shareContentCopy);
        ShareDialog lessonShareDialog = builder.build();
        lessonShareDialog.buildDialog();
        lessonShareDialog.show();
    }

    /**
     * Arms a one-second timer for the current card. Any pending run is cancelled first, and the
     * timer restarts only when the card has an audio URL and is not the last card.
     */
    private void scheduleAutoNext(String audioUrl) {
        if (autoNextTimer == null) {
            autoNextTimer = new CountDownTimer(1000, 1000) {

                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // The two extra events go out only when the inherited currentPosition is set
                    // and differs from the card now showing.
                    if (currentPosition != -1 && currentPosition4 != currentPosition) {
                        sendEvent(3);
                        sendEvent(6);
                    }
                    sendEventWithArg(10, currentPosition4);
                    sendEvent(11);
                }
            };
        }

        autoNextTimer.cancel();
        if (!TextUtils.isEmpty(audioUrl) && currentPosition4 >= 0) {
            if (currentPosition4 != cardList.size() - 1) {
                autoNextTimer.start();
            }
        }
    }

    /**
     * Rewrites the template type to 2 for each card that isInteractiveCard accepts.
     * isInteractiveCard reads the field cardList, so the list passed in must be that field, as it
     * is in loadCardData.
     */
    private void markSpecialCards(List<CardVo> cardList) {
        if (cardList == null || cardList.size() == 0) {
            return;
        }

        for (CardVo cardVo : cardList) {
            if (isInteractiveCard(cardList.indexOf(cardVo))) {
                cardVo.setCardTempletType(2);
            }
        }
    }

    /**
     * True for any template type other than 0, 1 and 2; for example, type 3 gives true and type 2
     * gives false. A negative position or an empty list gives false.
     */
    private boolean isInteractiveCard(int position) {
        if (cardList == null || cardList.size() == 0) {
            return false;
        }

        if (position < 0) {
            return false;
        }

        int type = cardList.get(position).getCardTempletType();
        boolean idNonzeroType = type != 0;
        boolean isNonnumericType = type != 2;
        boolean isNonarithmeticType = type != 1;
        return idNonzeroType && isNonnumericType && isNonarithmeticType;
    }

    private void completeLesson() {
        // Runs at most once per activity. Depending on the login token, either the server or the
        // local store gets the completion, and markLessonCompleted then sets the flag that blocks
        // later calls.
        if (!completeReported) {
            if (UserManager.getInstance().hasLoginToken()) {
                submitCompleteLesson();
                markLessonCompleted();
            } else {
                saveLocalCompletion();
                markLessonCompleted();
            }
        }
    }

    private void loadCardData() {
        // Requests the card list and lesson detail in parallel and handles them together. The
        // screen is built only when both succeed, and a failure in either goes to the error
        // consumer.
        globalLoadingView.setVisibility(View.VISIBLE);

        disposables.add(
                Observable.zip(
                        lessonService.batchQueryCard(lessonId, 20, 0).map(new SingleDataExtractor2<CardListVo>()),
                        lessonService.getLessonInfo(lessonId, 1).map(new SingleDataExtractor2<LessonDetailVo>()),

                        new BiFunction<CardListVo, LessonDetailVo, Pair<CardListVo, LessonDetailVo>>() {
                            @Override
                            public Pair<CardListVo, LessonDetailVo> apply(CardListVo cardListVo, LessonDetailVo lessonDetailVo) throws Exception {
                                return new Pair<>(cardListVo, lessonDetailVo);
                            }
                        })
                        .subscribeOn(ExecutorManager.getCommonScheduler())
                        .observeOn(MainThreadScheduler.getInstance())
                        .subscribe(new Consumer<Pair<CardListVo, LessonDetailVo>>() {
                            @Override
                            public void accept(Pair<CardListVo, LessonDetailVo> cardListVoLessonDetailVoPair) throws Exception {
                                globalLoadingView.setVisibility(View.GONE);
                                // A null part or an empty card list counts as an empty lesson: it
                                // shows the empty tip and no cards.
                                if (cardListVoLessonDetailVoPair.first == null
                                        || cardListVoLessonDetailVoPair.second == null
                                        || cardListVoLessonDetailVoPair.first.getItems() == null
                                        || cardListVoLessonDetailVoPair.first.getItems().size() == 0) {
                                    failTipView.setVisibility(View.VISIBLE);
                                    failTipView.setTipImageResource(R.drawable.cc_pubres_vacant_12);
                                    failTipView.setTipText(getResources().getString(R.string.cc_weike_card_study_empty_text));
                                    return;
                                }

                                cardList = cardListVoLessonDetailVoPair.first.getItems();
                                lessonDetail = cardListVoLessonDetailVoPair.second;

                                // Order matters here. Types are marked before the closing card is
                                // appended, the adapter restores the saved page before the bottom
                                // bar reads currentPosition4, and the current card's data is
                                // converted before its audio URL is read.
                                markSpecialCards(cardList);
                                appendProgressCard();

                                bindCardAdapter();
                                refreshBottomBar();
                                refreshTitle();

                                if (currentPosition4 < cardList.size()) {
                                    CardVo cardVo = cardList.get(currentPosition4);
                                    CardVo.convertData(cardVo);
                                    scheduleAutoNext(cardVo.audioUrl);
                                }

                                // Both calls read lessonDetail, so they run only after it has been
                                // assigned above.
                                submitLessonView();
                                trackLessonShow();
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void onError(int code, String msg) {
                                globalLoadingView.setVisibility(View.GONE);
                                failTipView.setVisibility(View.VISIBLE);
                                // With no lesson loaded there is nothing to share, so the share
                                // button is hidden.
                                navigationBarView.setBtnShareVisibility(false);

                                // Each code listed here gets its own message, the same image and
                                // an empty action text. Any other failure shows the network tip
                                // with a refresh action that leads to onActionClick.
                                if (code == -3150066) {
                                    failTipView.setTipActionText("");
                                    failTipView.setTipImageResource(R.drawable.cc_pubres_vacant_12);
                                    failTipView.setTipText(getResources().getString(R.string.cc_weike_lesson_off));
                                } else if (code == -3150070 || code == -40402) {
                                    failTipView.setTipActionText("");
                                    failTipView.setTipImageResource(R.drawable.cc_pubres_vacant_12);
                                    failTipView.setTipText(getResources().getString(R.string.cc_weike_lesson_delete));
                                } else if (code == -3150069) {
                                    failTipView.setTipActionText("");
                                    failTipView.setTipImageResource(R.drawable.cc_pubres_vacant_12);
                                    failTipView.setTipText(getResources().getString(R.string.cc_weike_delete));
                                } else if (code == -3150067) {
                                    failTipView.setTipActionText("");
                                    failTipView.setTipImageResource(R.drawable.cc_pubres_vacant_12);
                                    failTipView.setTipText(getResources().getString(R.string.cc_weike_not_found));
                                } else {
                                    failTipView.setTipActionText(getResources().getString(R.string.cc_pubres_action_refresh));
                                    failTipView.setTipImageResource(R.drawable.cc_pubres_vacant_04);
                                    failTipView.setTipText(getResources().getString(R.string.cc_pubres_network_error_tip));
                                }
                            }
                        }));
    }

    private void shareCurrentLesson() {
        // Shows the blocking overlay while the share data loads. Success opens the dialog and
        // failure shows a toast; the overlay is hidden in both cases.
        uploadingView.setVisibility(View.VISIBLE);
        disposables.add(lessonService
                .shareCourse(lessonId, 2)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2<CourseShareVo>())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<CourseShareVo>() {
                    @Override
                    public void accept(CourseShareVo shareVo) throws Exception {
                        uploadingView.setVisibility(View.GONE);
                        if (shareVo != null) {
                            shareLesson(shareVo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        uploadingView.setVisibility(View.GONE);
                        ToastUtils.showShortRes(WeiKeStudyCardActivity.this, R.string.cc_weike_share_data_fail);
                    }
                }));
    }

    /**
     * Stores a target answer when there is no login token. The preference holds a JSON set of
     * JSON-encoded records, so an identical record collapses into one entry, while answers with
     * different usefulness for the same lesson are both kept.
     */
    private void saveLocalTarget(int usefulness) {
        if (lessonDetail == null) {
            return;
        }

        Set<String> set = getLocalTargetSet();
        if (set == null) {
            set = new HashSet<>();
        }

        ReportTargetVo.Record record = new ReportTargetVo.Record();
        record.setCourseId(lessonDetail.getCourseId());
        record.setLessonId(lessonDetail.getLessonId());
        record.setUsefulness(usefulness);
        set.add(JsonUtils3.toJson2(record));
        WeikePrefs.setLessonTarget(this, JsonUtils3.toJson2(set));
    }

    private Set<String> getLocalTargetSet() {
        // Parses the stored JSON set; callers treat a null result as no stored records.
        return JsonUtils3.<HashSet<String>>fromJsonType(WeikePrefs.getLessonTarget(this), new TypeToken<HashSet<String>>() {
        }.getType());
    }

    /**
     * Follows the same storage pattern as saveLocalTarget, for completion records. It is also the
     * fallback when submitCompleteLesson fails.
     */
    private void saveLocalCompletion() {
        if (lessonDetail == null) {
            return;
        }

        Set<String> set = getLocalCompletionSet();
        if (set == null) {
            set = new HashSet<>();
        }

        ReportCompleteLessonVo.Record record = new ReportCompleteLessonVo.Record();
        record.setCourseId(lessonDetail.getCourseId());
        record.setLessonId(lessonDetail.getLessonId());
        set.add(JsonUtils3.toJson2(record));
        WeikePrefs.setLessonComplete(this, JsonUtils3.toJson2(set));
    }

    private Set<String> getLocalCompletionSet() {
        return JsonUtils3.<HashSet<String>>fromJsonType(WeikePrefs.getLessonComplete(this), new TypeToken<HashSet<String>>() {
        }.getType());
    }

    /**
     * Saves the page to resume from, unless the position is negative, there is no list, or the
     * pager is on one of the last two cards. With 7 cards, positions 5 and 6 are not saved, since
     * reaching 5 completes the lesson.
     */
    private void saveScrollPosition() {
        if (currentPosition4 < 0) {
            return;
        }

        if (cardList == null) {
            return;
        }

        if (currentPosition4 >= cardList.size() - 2) {
            return;
        }

        Set<String> set = getScrollPositionSet();
        if (set == null) {
            set = new HashSet<>();
        }

        // Any older entry for this lesson is removed first, so at most one position per lesson
        // remains.
        if (set.size() != 0) {
            Iterator<String> itr = set.iterator();
            while (itr.hasNext()) {
                if ((itr.next().split("&")[1]).equals(String.valueOf(lessonId))) {
                    itr.remove();
                }
            }
        }

        // Uses the entry format "position&lessonId" that bindCardAdapter reads back.
        set.add(new StringBuilder(currentPosition4 + "&" + lessonId).toString());
        WeikePrefs.setStudyCardLastPosition(this, JsonUtils3.toJson2(set));
    }

    private Set<String> getScrollPositionSet() {
        return JsonUtils3.<HashSet<String>>fromJsonType(WeikePrefs.getStudyCardLastPosition(this), new TypeToken<HashSet<String>>() {
        }.getType());
    }

    /**
     * Removes this lesson's entry and rewrites the set. Called on completion, so a finished lesson
     * has no resume position to restore.
     */
    private void clearScrollPosition() {
        if (currentPosition4 < 0) {
            return;
        }

        Set<String> set = getScrollPositionSet();
        if (set == null) {
            return;
        }

        if (set.size() != 0) {
            Iterator<String> itr = set.iterator();
            while (itr.hasNext()) {
                if ((itr.next().split("&")[1]).equals(String.valueOf(lessonId))) {
                    itr.remove();
                }
            }
        }

        WeikePrefs.setStudyCardLastPosition(this, JsonUtils3.toJson2(set));
    }

    private void markLessonCompleted() {
        // Sets the flag before clearing the position, then publishes the course and lesson ids on
        // WeikeEventBus for its subscribers.
        completeReported = true;
        clearScrollPosition();
        final IdPair pair = new IdPair(lessonDetail.getCourseId(), lessonDetail.getLessonId());
        WeikeEventBus.getInstance().publishIdPair(pair);
    }

    private void trackLessonShow() {
        // Analytics event sent once per successful load.
        BiEventBuilder.getInstance()
                .begin(this, "WeikeLesson_show")
                .addParam("weikeid", lessonDetail.getCourseId())
                .addParam("lessonid", lessonId)
                .commit();
    }

    /**
     * Sends one target record for this lesson. A success result is ignored, and only a failure is
     * surfaced, as a toast.
     */
    private void submitTargetRecord(int usefulness) {
        if (lessonDetail == null) {
            return;
        }

        ReportTargetVo target = new ReportTargetVo();
        ReportTargetVo.Record record = new ReportTargetVo.Record();
        record.setCourseId(lessonDetail.getCourseId());
        record.setLessonId(lessonDetail.getLessonId());
        record.setUsefulness(usefulness);

        List<ReportTargetVo.Record> records = new ArrayList<>();
        records.add(record);
        target.setRecordList(records);

        disposables.add(lessonService
                .submitTarget(target)
                .map(new SingleDataExtractor2<CommonResultVo<Boolean>>())
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<CommonResultVo<Boolean>>() {
                    @Override
                    public void accept(CommonResultVo<Boolean> booleanCommonResultVo) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortRes(WeiKeStudyCardActivity.this, R.string.cc_weike_card_target_submit_error_text);
                    }
                }));
    }

    private void submitLessonView() {
        // Reports a view of the lesson; both success and failure are ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", lessonDetail.getCourseId());
        params.put("lessonId", lessonId);

        disposables.add(lessonService
                .uvStatistics(params)
                .map(new SingleDataExtractor2<CommonResultVo<Boolean>>())
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<CommonResultVo<Boolean>>() {
                    @Override
                    public void accept(CommonResultVo<Boolean> booleanCommonResultVo) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Reports completion to the server; on failure the record is stored locally through
     * saveLocalCompletion instead.
     */
    private void submitCompleteLesson() {
        if (lessonDetail == null) {
            return;
        }

        ReportCompleteLessonVo target = new ReportCompleteLessonVo();
        ReportCompleteLessonVo.Record record = new ReportCompleteLessonVo.Record();
        record.setCourseId(lessonDetail.getCourseId());
        record.setLessonId(lessonDetail.getLessonId());

        List<ReportCompleteLessonVo.Record> records = new ArrayList<>();
        records.add(record);
        target.setRecordList(records);

        disposables.add(lessonService
                .finishLesson(target)
                .map(new SingleDataExtractor2<CommonResultVo<Boolean>>())
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<CommonResultVo<Boolean>>() {
                    @Override
                    public void accept(CommonResultVo<Boolean> booleanCommonResultVo) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        saveLocalCompletion();
                    }
                }));
    }

    private void saveStudyRecord() {
        // Skips when cards or course info are missing. Otherwise it uploads when there is a login
        // token and saves to the database when there is not, then notifies account listeners if
        // the registry service is available.
        if (ListUtils2.isEmpty(cardList) || lessonDetail == null || lessonDetail.getCourseInfo() == null) {
            return;
        }

        if (UserManager.getInstance().hasLoginToken()) {
            uploadStudyRecord();
        } else {
            saveLocalStudyRecord();
        }

        AccountListenerRegistry registry = ServiceLocator2.getInstance().getService(AccountListenerRegistry.class);
        if (registry != null) {
            registry.notifyAccountListeners();
        }
    }

    private void uploadStudyRecord() {
        final StudyRecordSimpleVo studyRecordSimpleVo = new StudyRecordSimpleVo();

        // contentDuration counts the cards minus the closing card. studyTime is the one-based card
        // number, except on the closing card, where it equals the index. With 7 cards, index 2
        // gives 3 and index 6 gives 6, matching the duration.
        studyRecordSimpleVo.setContentDuration(cardList.size() - 1);
        studyRecordSimpleVo.setContentId(lessonId);
        studyRecordSimpleVo.setContentType(3);
        int time = currentPosition4;
        if (currentPosition4 != cardList.size() - 1) {
            time = currentPosition4 + 1;
        }
        studyRecordSimpleVo.setStudyTime(time);
        studyRecordSimpleVo.setParentId(lessonDetail.getCourseId());

        final List<StudyRecordSimpleVo> studyRecordSimpleVos = new ArrayList<>();
        studyRecordSimpleVos.add(studyRecordSimpleVo);

        // An empty access token is sent when there is no login token.
        String userId = "";
        if (UserManager.getInstance().hasLoginToken()) {
            userId = AccountDataManager.getInstance().getAccessToken();
        }
        // The upload result is ignored in both callbacks.
        ContentApi.getInstance().reportStudyRecordBatch(userId, studyRecordSimpleVos, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(Integer errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Uses the same duration and time values as uploadStudyRecord. It adds the course name, cover,
     * lesson name and a creation time taken from the stored server time, formatted as an ISO
     * date-time.
     */
    private void saveLocalStudyRecord() {
        StudyRecordVo recordVo = new StudyRecordVo();
        recordVo.setContentDuration(cardList.size() - 1);
        recordVo.setContentId(lessonId);
        recordVo.setContentType(3);

        int time = currentPosition4;
        if (currentPosition4 != cardList.size() - 1) {
            time = currentPosition4 + 1;
        }
        recordVo.setStudyTime(time);
        recordVo.setParentId(lessonDetail.getCourseId());
        recordVo.setParentName(lessonDetail.getCourseInfo().getCourseName());
        recordVo.setCoverUrl(lessonDetail.getCourseInfo().getCoverUrl());
        recordVo.setContentDelete(0);
        recordVo.setContentName(lessonDetail.getLessonName());
        recordVo.setCreatedTime(DateTimeUtils.formatIsoDateTime(AppPreferences.getInstance().getServerTime()));
        recordVo.setGroupId(0);
        recordVo.setContentStatus(4);

        MessageDbManager.getRalnoTorConfigService().saveStudyRecord(recordVo);
    }

    private void trackCompletedTarget(boolean selection) {
        // Records the learner's choice under the "opition" key: 1 for the reached view and 0 for
        // the not-reached view.
        BiEventBuilder.getInstance()
                .begin(this, "WeikeLesson_completed_target")
                .addParam("weikeid", lessonDetail.getCourseId())
                .addParam("lessonid", lessonId)
                .addParam("LessonTitle", lessonDetail.getLessonName())
                .addParam("opition", (selection ? 1 : 0))
                .commit();
    }

    private void showImagePreview(String url) {
        // Opens the preview service with a one-image list when the service is registered;
        // otherwise nothing happens.
        ImagePreviewService previewService = ServiceLocator2.getInstance()
                .getService(ImagePreviewService.class);
        if (previewService != null) {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(url);
            previewService.onGroupsLoaded(this, url, imageUrls, false);
        }
    }

    // ============================== 协议方法 ================================

    @Override
    protected void onAudioReady() {
        // Overrides a base-class hook and logs the audio event with state "ToPlay".
        BiEventBuilder.getInstance()
                .begin(this, "WeikeLesson_audio")
                .addParam("weikeid", lessonDetail.getCourseId())
                .addParam("lessonid", lessonId)
                .addParam("LessonTitle", lessonDetail.getLessonName())
                .addParam("state", "ToPlay")
                .commit();
    }

    @Override
    protected void onPlaybackStopped() {
        // Overrides a base-class hook and logs the audio event with state "ToStop".
        BiEventBuilder.getInstance()
                .begin(this, "WeikeLesson_audio")
                .addParam("weikeid", lessonDetail.getCourseId())
                .addParam("lessonid", lessonId)
                .addParam("LessonTitle", lessonDetail.getLessonName())
                .addParam("state", "ToStop")
                .commit();
    }

    // ============================== 滚动停止回调 ================================

    @Override
    public void onScrollStopAtPosition(int position) {
        // A stop at the page already held returns at once, so everything below runs only when the
        // page changes.
        if (position != currentPosition4) {
            currentPosition4 = position;
        } else {
            return;
        }

        // The second-to-last card is the last lesson card, because the closing card follows it.
        // With 7 cards, stopping at index 5 completes the lesson; completeLesson ignores repeats.
        if (position == cardList.size() - 2) {
            completeLesson();
        }

        // Stopping on the closing card logs that it was shown; this repeats each time the learner
        // leaves that card and comes back.
        if (position == cardList.size() - 1) {
            BiEventBuilder.getInstance()
                    .begin(this, "WeikeLesson_completed_show")
                    .addParam("weikeid", lessonDetail.getCourseId())
                    .addParam("lessonid", lessonId)
                    .addParam("LessonTitle", lessonDetail.getLessonName())
                    .commit();
        }

        updatePageNumber(currentPosition4, cardList.size());
        sendEvent(6);
        CardVo cardVo = cardList.get(position);
        // Re-arms the timer for the card just reached, which cancels any run left over from the
        // previous card.
        scheduleAutoNext(cardVo.audioUrl);
    }

    // ============================== 其他点击，跳转回调 ================================

    @Override
    public void onTextEdited(int position) {

    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeated clicks on every bar button.
        if (FastClickChecker.isFastClick()) {
            return;
        }

        if (view.getId() == R.id.iv_back) {
            finish();
            ActivityNavigator.closeActivity(this);
        } else if (view.getId() == R.id.iv_share) {
            shareCurrentLesson();
        } else if (view.getId() == R.id.weike_tv_comment_number) {
            // Opens this lesson's comment list with the creator id and logs the message event;
            // nothing happens when no forwarding service is registered.
            ForwardService service = ServiceLocator2.getInstance().getService(ForwardService.class);
            if (service != null) {
                service.openCommentList(this, "2", lessonDetail.getCreateUserId(), lessonId, lessonDetail.getLessonName());
                BiEventBuilder.getInstance()
                        .begin(this, "WeikeLesson_message")
                        .addParam("weikeid", lessonDetail.getCourseId())
                        .addParam("lessonid", lessonId)
                        .addParam("LessonTitle", lessonDetail.getLessonName())
                        .commit();
            }
        }
    }

    @Override
    public void onActionClick() {
        // Retrying from the tip view hides the tip and runs both requests again from the start.
        failTipView.setVisibility(View.GONE);
        loadCardData();
    }

    @Override
    public void onCardClicked(View view, int position) {
        // Positions beyond the current list are ignored.
        if (cardList == null || position >= cardList.size()) {
            return;
        }

        // The audio view sends the play events for the tapped position and returns, so it never
        // reaches the target branches below.
        if (view.getId() == R.id.weike_item_audio_play_view) {
            if (currentPosition != -1 && position != currentPosition) {
                sendEvent(3);
                sendEvent(6);
            }
            sendEventWithArg(10, position);
            sendEvent(11);
            return;
        }

        // The two target views store usefulness 1 or 0, on the server with a login token or in
        // preferences without one, and log the choice.
        if (view.getId() == R.id.weike_item_lessons_reached_anim_view) {
            if (UserManager.getInstance().hasLoginToken()) {
                submitTargetRecord(1);
            } else {
                saveLocalTarget(1);
            }
            trackCompletedTarget(true);
        } else if (view.getId() == R.id.weike_item_lessons_not_reached_anim_view) {
            if (UserManager.getInstance().hasLoginToken()) {
                submitTargetRecord(0);
            } else {
                saveLocalTarget(0);
            }
            trackCompletedTarget(false);
        }
    }

    @Override
    public void onSelectClicked(View view, int position) {
        if (cardList == null || position >= cardList.size()) {
            return;
        }
        // Previews the tapped card's image URL.
        showImagePreview(getCardVo(position).imageUrl);
    }

    @Override
    public void onAttachClicked(long groupId) {
        // Negative group ids are ignored, as is a missing caller name.
        if (groupId < 0) {
            return;
        }
        String groupName = getIntent().getStringExtra("packageName");
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        // 判断是不是学生页面
        if (groupName.contains(WeikeInfoForStudentActivity.class.getName())) {
            finish();
            ActivityNavigator.closeActivity(this);
        } else {
            finish();
            GroupLauncher launcher = ServiceLocator2.getInstance().getService(GroupLauncher.class);
            if (launcher != null) {
                launcher.openGroupDetail(this, groupId);
            }
        }
    }
}
