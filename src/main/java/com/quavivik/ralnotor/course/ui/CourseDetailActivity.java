package com.quavivik.ralnotor.course.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavivik.ralnotor.course.R;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CoursePayVo;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.pay.api.model.sdk.req.PreOrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.ApiFactory;
import app.proto.AspectManager;
import app.proto.BaseLessonGroup;
import app.proto.CourseApi2;
import app.proto.CourseDetailAdapter;
import app.proto.CourseDetailClosure;
import app.proto.CourseExtras;
import app.proto.CourseGroup;
import app.proto.ErrorConsumer;
import app.proto.MainThreadScheduler;
import app.proto.PayDialog;
import app.proto.PaySdk;
import app.proto.SingleDataExtractor2;
import app.proto.ToastUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 课程详情页: the course's sell point, intro and catalogue (CourseDetailAdapter) from
 * content/v1.1/course/{courseId}/course_detail, with a buy bar while the user may not study a
 * charged course (not bought or expired) and a study button otherwise; the course player
 * (CoursePlayerFragment) heads the page.
 */
public class CourseDetailActivity extends AbstractActivity implements View.OnClickListener, CoursePlayerFragment.StudyInfoProvider {

    private long courseId;
    private int openType;
    private long liveSaleId;

    private CourseDetailVo courseDetail;
    private CourseApi2 apiService;
    private CompositeDisposable disposables = new CompositeDisposable();

    private RecyclerView recyclerView;
    private View loadingView;
    private View buyLayout;
    private TextView buyButton;
    private TextView priceView;
    private TextView studyButton;
    private CoursePlayerFragment playerFragment;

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
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    static {
        initJoinPoints();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoints() {
        Factory factory = new Factory("CourseDetailActivity.java", CourseDetailActivity.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.course.ui.CourseDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            ProceedingJoinPoint proceedingJoinPoint = new CourseDetailClosure(new Object[]{this, savedInstanceState, Factory.makeJP(joinPoint, (Object) this, (Object) this, savedInstanceState)}).linkClosureAndJoinPoint(69648);
            AspectManager.aspectOf().aroundOnCreate(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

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
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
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
        getSupportFragmentManager().beginTransaction().replace(R.id.course_detail_player_container, playerFragment).commit();
    }

    /**
     * 加载课程详情
     */
    private void loadCourse() {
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
                    ToastUtils.showShortRes(CourseDetailActivity.this, R.string.cc_pubres_network_error_tip);
                }
            }));
    }

    private void bindCourse(CourseDetailVo detail) {
        courseDetail = detail;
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
        List<BaseLessonGroup> groups = new ArrayList<>();
        groups.add(course);
        recyclerView.setAdapter(new CourseDetailAdapter(this, detail, groups));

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
     * A charged course is bought (again) unless the user's course status says it can be studied:
     * not bought, expired (COURSE_USER_STATUS_OVER_TIME) and off shelf all keep the buy bar.
     */
    static boolean needsPurchase(CourseDetailVo detail) {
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
                        PaySdk.startPayCash(CourseDetailActivity.this, order);
                    }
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
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
