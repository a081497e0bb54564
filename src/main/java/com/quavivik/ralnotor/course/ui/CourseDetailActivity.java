/*
 * Shows a course's detail page. loadCourse fetches the detail, and bindCourse then starts three
 * independent loads: the catalogue (units, then lesson names), the creator's card and the ratings.
 * Each answer stores its piece in a field and calls showGroups, which rebuilds the whole adapter
 * from those fields while keeping the scroll position, so answers may arrive in any order. Buying
 * goes through the pay dialog, then gateway_pay, then the cashier; payPending makes onResume
 * reload the detail. The rating dispatcher observer added in onCreate is removed in onDestroy,
 * which also disposes every request.
 */
package com.quavivik.ralnotor.course.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavivik.ralnotor.course.R;
import com.quavivik.ralnotor.course.adapterdelegate.CourseDetailAnchorDelegate;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CoursePayVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonUnitListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.TeacherInfoVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingInfoVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingItemInfoVo;
import com.quavivik.hsrating.model.Rating;
import com.quavivik.ralnotor.evaluate.ui.EvaluateFragment;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.pay.api.model.sdk.req.PreOrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.ApiConfigHolder;
import app.proto.ApiFactory;
import app.proto.AppConfig2;
import app.proto.AspectManager;
import app.proto.BaseLessonGroup;
import app.proto.CourseApi2;
import app.proto.CourseDetailAdapter;
import app.proto.CourseDetailClosure;
import app.proto.CourseExtras;
import app.proto.CourseGroup;
import app.proto.EmptyGroup;
import app.proto.ErrorConsumer;
import app.proto.ItemListExtractor2;
import app.proto.ItemListMapper;
import app.proto.LessonItem;
import app.proto.Logger4;
import app.proto.MainThreadScheduler;
import app.proto.PayDialog;
import app.proto.PaySdk;
import app.proto.PlaceholderGroup;
import app.proto.RatingActionDispatcher;
import app.proto.RatingApi;
import app.proto.RatingLimitedModel;
import app.proto.RatingMapper;
import app.proto.RatingStore;
import app.proto.RemoteErrorConsumer;
import app.proto.SingleDataMapper;
import app.proto.TeacherGroup;
import app.proto.TimedGroup;
import app.proto.TitleGroup;
import app.proto.SingleDataExtractor2;
import app.proto.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 课程详情页: the course's sell point, intro, catalogue, teacher and ratings (CourseDetailAdapter)
 * from content/v1.1/course/{courseId}/course_detail (with its units, teacher card and ratings), with
 * a buy bar while the user may not study a charged course (not bought or expired) and a study
 * button otherwise; the course player (CoursePlayerFragment) heads the page.
 */
public class CourseDetailActivity extends AbstractActivity implements View.OnClickListener, CoursePlayerFragment.StudyInfoProvider, RatingStore {

    /**
     * Read from the intent and 0 when absent. The player, the catalogue, the ratings and the pay
     * request all use it.
     */
    private long courseId;
    private int openType;
    private long liveSaleId;

    /**
     * Null until the first detail answer. onClick, submitRating and clearRating check it, because
     * later calls read the creator, name and price from it.
     */
    private CourseDetailVo courseDetail;
    private CourseApi2 apiService;
    /**
     * Every request, including the nested lesson-name request, joins this container. onDestroy
     * disposes it, so no answer reaches views after destruction.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private RecyclerView recyclerView;
    private View loadingView;
    private View buyLayout;
    private TextView buyButton;
    private TextView priceView;
    private TextView studyButton;
    private CoursePlayerFragment playerFragment;
    /**
     * Rebuilt from units on every showGroups, so lessons always start fresh. While it is empty the
     * page shows an EmptyGroup instead.
     */
    private final List<BaseLessonGroup> catalogue = new ArrayList<>();
    private LessonUnitListVo units;
    /**
     * Empty until query_lesson_list answers. showGroups hands the adapter copies of these, never
     * the stored objects.
     */
    private List<LessonInfoVo> lessonNames = Collections.emptyList();
    /**
     * Null until the ratings load; while null, the rating tag and row are left out.
     */
    private RatingLimitedModel rating;
    private TeacherInfoVo teacherInfo;
    /**
     * Set only when the cashier is opened and cleared by onResume, so a return from the cashier
     * reloads the detail once.
     */
    private boolean payPending;

    public static void start3(Context context, long courseId) {
        context.startActivity(buildIntent(context, courseId));
    }

    public static void startWithOpenType(Context context, long courseId, int openType) {
        Intent intent = buildIntent(context, courseId);
        intent.putExtra(CourseExtras.openTypeKey, openType);
        context.startActivity(intent);
    }

    public static void startWithLiveSale(Context context, long courseId, long liveSaleId) {
        Intent intent = buildIntent(context, courseId);
        intent.putExtra(CourseExtras.liveSaleIdKey, liveSaleId);
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, long courseId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(CourseExtras.courseIdKey, courseId);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    static {
        // Builds the onCreate join point once, when the class loads, before any instance runs
        // onCreate.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoints() {
        Factory factory = new Factory("CourseDetailActivity.java", CourseDetailActivity.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.course.ui.CourseDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate does not run its body directly. It wraps this activity, the bundle and the join
        // point in a closure and hands it to AspectManager's around advice, which proceeds into
        // onCreateBody.
        try {
            ProceedingJoinPoint proceedingJoinPoint = new CourseDetailClosure(new Object[]{this, savedInstanceState, Factory.makeJP(joinPoint, (Object) this, (Object) this, savedInstanceState)}).linkClosureAndJoinPoint(69648);
            AspectManager.aspectOf().aroundOnCreate(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // The advice may throw any Throwable. rethrow passes it on unchanged, without
            // wrapping, even when it is checked.
            throw rethrow(throwable);
        }
    }

    /**
     * The body runs in this order: courseId must be read before initViews, which creates the
     * player with it. apiService and the views must exist before loadCourse, and the rating
     * observer is added last.
     */
    public static final void onCreateBody(CourseDetailActivity self, Bundle savedInstanceState, JoinPoint joinJP) {
        self.superOnCreate(savedInstanceState);
        self.setContentView(R.layout.cc_course_activity_course_detail);
        Intent intent = self.getIntent();
        self.courseId = intent.getLongExtra(CourseExtras.courseIdKey, 0);
        self.openType = intent.getIntExtra(CourseExtras.openTypeKey, CourseExtras.modeZero);
        self.liveSaleId = intent.getLongExtra(CourseExtras.liveSaleIdKey, 0);
        self.apiService = ApiFactory.createServiceWithDefaults(CourseApi2.class);
        self.initViews();
        self.loadCourse();
        // The dispatcher is a shared instance that keeps this activity until onDestroy removes it.
        RatingActionDispatcher.INSTANCE.addObserver(self); // a rating sent from the page's rating form
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked throwable is thrown
        // without a throws clause. The method never returns normally; the return type only allows
        // "throw rethrow(...)".
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static body a way to reach super.onCreate, which it cannot call itself.
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.course_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView = findViewById(R.id.course_detail_loading_view);
        buyLayout = findViewById(R.id.course_detail_buy_layout);
        buyButton = (TextView) findViewById(R.id.course_detail_buy_button);
        priceView = (TextView) findViewById(R.id.course_detail_price);
        studyButton = (TextView) findViewById(R.id.course_detail_study_button);
        buyButton.setOnClickListener(this);
        studyButton.setOnClickListener(this);
        findViewById(R.id.course_detail_back_button).setOnClickListener(this);
        playerFragment = CoursePlayerFragment.newInstance(courseId);
        playerFragment.setStudyInfoProvider(this);
        // replace removes any fragment already in the container, so only the player created here
        // is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.course_detail_player_container, playerFragment).commit();
    }

    /**
     * 加载课程详情
     */
    private void loadCourse() {
        // The indicator covers only the detail request. It is hidden on both success and failure,
        // and the later loads never show it.
        loadingView.setVisibility(View.VISIBLE);
        disposables.add(apiService.courseDetail(courseId)
            .map(new SingleDataExtractor2<CourseDetailVo>())
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getInstance())
            .subscribe(new Consumer<CourseDetailVo>() {
                @Override
                public void accept(CourseDetailVo detail) throws Exception {
                    loadingView.setVisibility(View.GONE);
                    bindCourse(detail);
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(int errorCode, String message) {
                    loadingView.setVisibility(View.GONE);
                    // On failure the page stays without groups or a buy bar, and nothing retries
                    // on its own.
                    ToastUtils.showShortRes(CourseDetailActivity.this, R.string.cc_pubres_network_error_tip);
                }
            }));
    }

    private void bindCourse(CourseDetailVo detail) {
        // Every detail answer, including the reload after paying, restarts all three loads. The
        // first showGroups draws whatever catalogue, teacher and ratings the fields still hold
        // from before.
        courseDetail = detail;
        showGroups();
        loadCatalogue();
        loadTeacher();
        loadRating();

        // For example, a charged course the user has not bought shows the buy bar with its price
        // and hides study. A free course, or a charged one whose status is ready to study, shows
        // only the study button.
        if (needsPurchase(detail)) {
            buyLayout.setVisibility(View.VISIBLE);
            priceView.setText(getString(R.string.cc_course_price, detail.getCoursePrice()));
            studyButton.setVisibility(View.GONE);
        } else {
            buyLayout.setVisibility(View.GONE);
            studyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The page's rows, each in the group its delegate takes (CourseDetailAdapter): the sell point, the
     * anchor tabs (PlaceholderGroup), then under their tags (TitleGroup) the intro (TimedGroup: title
     * the intro HTML, endTime the course id), the catalogue (its units, or EmptyGroup while it has
     * none), the teacher (TeacherGroup: the creator's user card, hidden until it comes) and, once
     * loaded, the ratings (LessonItem: lessonId the course, position the rating business type,
     * payload the ratings).
     */
    private void showGroups() {
        CourseDetailVo detail = courseDetail;
        if (units != null) { // fresh lessons each time: the adapter numbers the names it is given
            catalogue.clear();
            // unitGroups also collects lesson ids into the list it is given. Here the ids are not
            // needed, so a throwaway list is passed.
            catalogue.addAll(CourseStudyActivity.unitGroups(units, new ArrayList<Long>()));
        }
        // The sell point row reads the course through CourseGroup's fields (see
        // CourseDetailSellPointDelegate): subtitle the name, coverUrl the sell point, sortOrder the
        // learners, score the lessons, free whether it is charged, summary the price, level the
        // effective type, pageSize the anytime-learn days, tag the user's expiry time.
        CourseGroup course = new CourseGroup();
        course.setSubtitle(detail.getCourseName());
        course.setCoverUrl(detail.getSellPoint());
        course.setSortOrder(detail.getEntryCount());
        course.setScore(detail.getLessonCount());
        course.setFree(detail.isCharge());
        course.setSummary(detail.getCoursePrice());
        course.setLevel(detail.getEffectiveType());
        course.setPageSize(detail.getAnytimeLearnDays());
        course.setTag(detail.getUserExpiredTime());
        // The order of additions is the row order. scrollTo counts rows over this same list.
        final List<BaseLessonGroup> groups = new ArrayList<>();
        groups.add(course);
        groups.add(new PlaceholderGroup());
        final TitleGroup introTag = new TitleGroup(getString(R.string.cc_course_detail_intro_tag));
        TimedGroup intro = new TimedGroup();
        intro.setTitle(detail.getCourseIntro());
        intro.setEndTime(courseId);
        groups.add(introTag);
        groups.add(intro);
        final TitleGroup catalogueTag = new TitleGroup(getString(R.string.cc_course_detail_catalogue_tag));
        groups.add(catalogueTag);
        // The catalogue groups themselves are added, not copies, so expandGroup below acts on the
        // same objects the list holds.
        groups.addAll(catalogue.isEmpty() ? Collections.<BaseLessonGroup>singletonList(new EmptyGroup()) : catalogue);
        TeacherGroup teacher = new TeacherGroup();
        teacher.setTeacher(teacherInfo);
        groups.add(new TitleGroup(getString(R.string.cc_course_detail_teacher_tag)));
        groups.add(teacher);
        final TitleGroup rateTag = new TitleGroup(getString(R.string.cc_course_detail_rate_tag));
        if (rating != null) {
            LessonItem rate = new LessonItem();
            rate.setLessonId(courseId);
            rate.setPosition(EvaluateFragment.BUSINESS_TYPE_COURSE);
            // The rating row learns whether the user can study the course, that is, the opposite
            // of needsPurchase.
            rate.setFinished(!needsPurchase(detail));
            rate.setPayload(rating);
            groups.add(rateTag);
            groups.add(rate);
        }
        // A new adapter is built on every call, so each catalogue group is expanded again to show
        // its lessons.
        final CourseDetailAdapter adapter = new CourseDetailAdapter(this, detail, groups);
        for (BaseLessonGroup group : catalogue) {
            adapter.expandGroup(group);
        }
        List<LessonInfoVo> names = new ArrayList<>();
        for (LessonInfoVo named : lessonNames) {
            // Each name becomes a fresh LessonInfoVo filled through update, so whatever the
            // adapter does to the objects it gets never reaches lessonNames.
            LessonInfoVo lesson = new LessonInfoVo();
            lesson.setLessonId(named.getLessonId());
            lesson.update(named);
            names.add(lesson);
        }
        adapter.updateLessons(names);
        // Each anchor scrolls to its section's tag row, then shows, hides or refreshes the anchor
        // bar.
        adapter.setAnchorListener(new CourseDetailAnchorDelegate.AnchorListener() {
            @Override
            public void onDetailClick() {
                scrollTo(adapter, groups, introTag);
                adapter.showAnchor();
            }

            @Override
            public void onMenuClick() {
                scrollTo(adapter, groups, catalogueTag);
                adapter.hideAnchor();
            }

            @Override
            public void onRateClick() {
                scrollTo(adapter, groups, rateTag);
                adapter.refreshAnchor();
            }
        });
        // The list's scroll state is saved before the adapter is swapped and restored after, so
        // each rebuild keeps the reader's place instead of jumping to the top.
        Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.setAdapter(adapter);
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }

    /** Scrolls the list to a group's row (each group before it takes one row, plus its lessons when expanded). */
    private void scrollTo(CourseDetailAdapter adapter, List<BaseLessonGroup> groups, BaseLessonGroup target) {
        // For example, with [course, anchor, intro tag, intro, catalogue tag, unit of 3 lessons,
        // unit of 2, teacher tag], both units expanded, the teacher tag is at 5 + (1 + 3) + (1 +
        // 2) = 12. If the target is not in the list, the sum covers every group and points past
        // the last row.
        int position = 0;
        for (int i = 0; i < groups.size() && groups.get(i) != target; i++) {
            position += 1 + (adapter.isExpand(groups.get(i)) ? groups.get(i).getChildCount() : 0);
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /** The course's units and their lessons (course_structs, then named by query_lesson_list), as the study page reads them. */
    private void loadCatalogue() {
        // The units are shown at once without names. Their lesson ids, collected in unit order,
        // then drive the name request. The name request is made only after the units arrive,
        // inside this success callback.
        disposables.add(apiService.getCourseStructs(courseId, 1)
            .map(new SingleDataExtractor2<LessonUnitListVo>())
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getInstance())
            .subscribe(new Consumer<LessonUnitListVo>() {
                @Override
                public void accept(LessonUnitListVo structs) throws Exception {
                    units = structs;
                    ArrayList<Long> lessonIds = new ArrayList<>();
                    CourseStudyActivity.unitGroups(structs, lessonIds);
                    showGroups();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("lessonIds", lessonIds);
                    disposables.add(apiService.queryLessonList(courseId, params)
                        .map(new ItemListExtractor2<LessonInfoVo>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadScheduler.getInstance())
                        .subscribe(new Consumer<List<LessonInfoVo>>() {
                            @Override
                            public void accept(List<LessonInfoVo> lessons) throws Exception {
                                lessonNames = lessons; // the teacher's or ratings' answer may rebuild the list after this
                                showGroups();
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void onError(int errorCode, String message) {
                                ToastUtils.showShortRes(CourseDetailActivity.this, R.string.cc_pubres_network_error_tip);
                            }
                        }));
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(int errorCode, String message) {
                    ToastUtils.showShortRes(CourseDetailActivity.this, R.string.cc_pubres_network_error_tip);
                }
            }));
    }

    /** The course creator's card (sns user_card), as the micro-lesson page reads its teacher. */
    private void loadTeacher() {
        disposables.add(apiService.userCard(courseDetail.getCreateUserId())
            .map(new SingleDataExtractor2<TeacherInfoVo>())
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getInstance())
            .subscribe(new Consumer<TeacherInfoVo>() {
                @Override
                public void accept(TeacherInfoVo teacher) throws Exception {
                    // On failure the teacher row stays empty, and the error is only logged.
                    teacherInfo = teacher;
                    showGroups();
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(int errorCode, String message) {
                    Logger4.e("CourseDetailActivity", "loadTeacher --> errorCode :: " + errorCode + " || message :: " + message);
                }
            }));
    }

    /** The course's ratings (business type course), as the evaluation page loads them: the rated object and its first ratings. */
    private void loadRating() {
        // The rating service is built for its own base url from AppConfig2, not the course
        // service.
        RatingApi ratingApi = ApiFactory.createServiceForBaseUrl(RatingApi.class, AppConfig2.getInstance().getConfig("rating_base_url"),
            ApiConfigHolder.getConfig().createNetworkInterceptor());
        final int type = EvaluateFragment.BUSINESS_TYPE_COURSE;
        Observable<CCRatingInfoVo> info = ratingApi.loadRatingObject(type, courseDetail.getCreateUserId(), courseId, null, "", courseDetail.getCourseName())
            .map(new SingleDataMapper<CCRatingInfoVo>());
        Observable<List<CCRatingItemInfoVo>> items = ratingApi.getRatingItems(courseId, type, true, true, 1, 1, 3, true)
            .map(new ItemListMapper<CCRatingItemInfoVo>());
        // zip pairs the rated object with its first ratings, so the model is built only when both
        // answer. If either fails, the error is logged and rating keeps its previous value, null
        // or an earlier load.
        disposables.add(Observable.zip(info, items, new BiFunction<CCRatingInfoVo, List<CCRatingItemInfoVo>, RatingLimitedModel>() {
                @Override
                public RatingLimitedModel apply(CCRatingInfoVo ratingInfo, List<CCRatingItemInfoVo> ratingItems) {
                    return RatingMapper.buildRatingPageModel(type, false, ratingInfo, ratingInfo.getUserRatingInfo(), ratingItems);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getInstance())
            .subscribe(new Consumer<RatingLimitedModel>() {
                @Override
                public void accept(RatingLimitedModel model) throws Exception {
                    rating = model;
                    showGroups();
                }
            }, new RemoteErrorConsumer() {
                @Override
                public void showError(int errorCode, String message) {
                    Logger4.e("CourseDetailActivity", "loadRating --> errorCode :: " + errorCode + " || message :: " + message);
                }
            }));
    }

    /**
     * A charged course is bought (again) unless the user's course status says it can be studied:
     * not bought, expired (COURSE_USER_STATUS_OVER_TIME) and off shelf all keep the buy bar.
     */
    static boolean needsPurchase(CourseDetailVo detail) {
        // For example, charged and not bought, expired or off shelf gives true; charged and ready
        // to study gives false; free gives false whatever the status.
        return detail.isCharge() && detail.getUserCourseStatus() != CourseDetailVo.COURSE_USER_STATUS_READY_STUDY;
    }

    private void showPayDialog() {
        new PayDialog.Builder().setContext(this)
            .setOrderName(courseDetail.getCourseName())
            .setPrice(courseDetail.getCoursePrice())
            .setOrderId(courseId)
            .setListener(new PayDialog.PhoneCallback() {
                @Override
                public void onConfirm(String phone) {
                    // The phone entered in the dialog is sent with the pay request; the dialog
                    // itself sends nothing.
                    pay(phone);
                }
            }).build().show();
    }

    private void pay(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put(CourseApi2.courseIdKey, courseId);
        params.put(CourseApi2.mobileKey, phone);
        disposables.add(apiService.gatewayPay(params)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getInstance())
            .subscribe(new Consumer<BaseResponseSingleData<CoursePayVo>>() {
                @Override
                public void accept(BaseResponseSingleData<CoursePayVo> result) throws Exception {
                    // The order is paid on the pay page (the cashier); the detail is read again for the new status.
                    if (result.getData() != null && result.getData().getOrderParam() != null) {
                        PreOrderInfo order = new PreOrderInfo();
                        order.setData(result.getData().getOrderParam());
                        payPending = true;
                        PaySdk.startPayCash(CourseDetailActivity.this, order);
                    }
                    // Reloaded at once, and again in onResume when the cashier was opened, so the
                    // page reflects the status both before and after paying.
                    loadCourse();
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(int errorCode, String message) {
                    ToastUtils.showShortRes(CourseDetailActivity.this, R.string.cc_pubres_network_error_tip);
                }
            }));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.course_detail_back_button) {
            finish();
        } else if (id == R.id.course_detail_buy_button) {
            // A tap before the detail has loaded does nothing, because the dialog needs the name
            // and price.
            if (courseDetail != null) {
                showPayDialog();
            }
        } else if (id == R.id.course_detail_study_button) {
            CourseStudyActivity.startFromDetail(this, courseId);
        }
    }

    /** A lesson handed to the player plays at once. */
    @Override
    public boolean isAutoPlay() {
        return true;
    }

    @Override
    public String getStudyType() {
        return "course_detail";
    }

    /**
     * Called by the hosted player (CoursePlayerFragment) as its playing state changes.
     */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void setRatingScore(String key, float score, boolean flag) {
    }

    /** A rating of this course was sent (the rating form tells the dispatcher): its ratings are read again. */
    @Override
    public void submitRating(String key, Rating rating) {
        // The key is the course id in decimal, so courseId 42 matches "42" only. courseDetail must
        // exist because loadRating reads its creator and name.
        if (String.valueOf(courseId).equals(key) && courseDetail != null) {
            loadRating();
        }
    }

    @Override
    public void clearRating(String key) {
        if (String.valueOf(courseId).equals(key) && courseDetail != null) {
            loadRating();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one return from the cashier gives one reload.
        if (payPending) {
            payPending = false;
            loadCourse();
        }
    }

    @Override
    public void onDestroy() {
        // The observer is removed first so the shared dispatcher no longer calls or holds this
        // activity. Disposing stops answers still in flight.
        RatingActionDispatcher.INSTANCE.removeObserver(this);
        disposables.dispose();
        super.onDestroy();
    }
}
