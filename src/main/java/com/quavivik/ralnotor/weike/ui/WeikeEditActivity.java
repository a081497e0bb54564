/*
 * Lets a teacher create a course, or edit the name and target of an existing one, then closes with
 * a result code. onCreate hands setup to AspectManager's aroundOnCreate together with a join point
 * built from tracePoint; the layout, extras and views are set in onCreateAspect. In edit mode the
 * course is fetched first, and the done button stays disabled until it arrives. Both submits run
 * on the common scheduler, deliver on the main thread, and share the submitting flag, so only one
 * request runs at a time.
 */
package com.quavivik.ralnotor.weike.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.BaseCourseVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CreateCourseResultVo;
import com.quavivik.ralnotor.http.model.CommonResultVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.WeikeBaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.proto.ActivityNavigator;
import app.proto.AspectManager;
import app.proto.ErrorConsumer;
import app.proto.ExecutorManager;
import app.proto.FastClickChecker;
import app.proto.MainThreadScheduler;
import app.proto.NetworkUtils;
import app.proto.SingleDataExtractor2;
import app.proto.ToastUtils;
import app.proto.WeikeEditActivityClosure;
import io.reactivex.functions.Consumer;

/**
 * 创建/编辑微课(老师): weike_edit_type 0 creates a course (result 2), 1 edits the course of the
 * courseId extra (result 3), as MyWeikeListActivity and WeikeInfoForTeacherActivity expect.
 */
public class WeikeEditActivity extends WeikeBaseActivity implements View.OnClickListener {

    /**
     * Any weike_edit_type other than EDIT_TYPE_CREATE submits as an update, but only
     * EDIT_TYPE_UPDATE loads the course, and updateCourse needs that loaded course.
     */
    public static final int EDIT_TYPE_CREATE = 0;
    public static final int EDIT_TYPE_UPDATE = 1;

    private EditText courseNameEdit;
    private EditText courseTargetEdit;
    private TextView titleView;
    private View doneButton;

    private int editType;
    private long courseId;
    /**
     * Null until loadCourse succeeds; updateCourse does nothing while it is null.
     */
    private CourseDetailVo course;
    /**
     * True from the moment a request is sent until its success or error arrives, so repeated taps
     * on done send only one request.
     */
    private boolean submitting = false;

    @Override
    public void onClick(View v) {
        // A tap for which FastClickChecker.isFastClick returns true is ignored entirely, for back
        // and for done alike.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
            ActivityNavigator.overrideCloseTransition(this);
        } else if (id == R.id.btn_done) {
            if (editType == EDIT_TYPE_CREATE) {
                createCourse();
            } else {
                updateCourse();
            }
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        courseNameEdit = (EditText) findViewById(R.id.et_course_name);
        courseTargetEdit = (EditText) findViewById(R.id.et_course_target);
        doneButton = findViewById(R.id.btn_done);
        findViewById(R.id.btn_back).setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // The title depends on editType, which onCreateAspect reads before it calls this.
        titleView.setText(editType == EDIT_TYPE_CREATE ? R.string.cc_weike_create_course : R.string.cc_weike_action_item_edit_course);
    }

    /**
     * 编辑时先拉取课程的基本信息填入输入框
     */
    private void loadCourse() {
        // Disabled while loading, so an update can't be sent from the still-empty form. On error
        // it stays disabled, and only a toast is shown.
        doneButton.setEnabled(false);
        disposables.add(weikeApi.basicCourseInfo(courseId)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2<CourseDetailVo>())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<CourseDetailVo>() {
                    @Override
                    public void accept(CourseDetailVo detail) throws Exception {
                        course = detail;
                        courseNameEdit.setText(detail.getCourseName());
                        courseTargetEdit.setText(detail.getCourseTarget());
                        // Puts the cursor at the end of the loaded name.
                        courseNameEdit.setSelection(courseNameEdit.getText().length());
                        doneButton.setEnabled(true);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(int errorCode, String err) {
                        ToastUtils.showShortRes(WeikeEditActivity.this, R.string.cc_pubres_network_retry_tip);
                    }
                }));
    }

    private BaseCourseVo fillCourse(BaseCourseVo vo) {
        // Trimmed text from both inputs goes into the given object. For an edit that object is the
        // loaded course itself, so the request carries its other fields as they were fetched.
        vo.setCourseName(courseNameEdit.getText().toString().trim());
        vo.setCourseTarget(courseTargetEdit.getText().toString().trim());
        return vo;
    }

    private void createCourse() {
        if (submitting) {
            return;
        }
        // Without a network no request is sent and submitting stays false, so the user can tap
        // again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
            return;
        }
        submitting = true;
        disposables.add(weikeApi.createCourse(fillCourse(new BaseCourseVo()))
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2<CreateCourseResultVo>())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<CreateCourseResultVo>() {
                    @Override
                    public void accept(CreateCourseResultVo result) throws Exception {
                        submitting = false;
                        // Result 2 goes back on any successful create.
                        setResult(2);
                        finish();
                        ActivityNavigator.overrideCloseTransition(WeikeEditActivity.this);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(int errorCode, String err) {
                        submitting = false;
                        ToastUtils.showShortRes(WeikeEditActivity.this, R.string.cc_pubres_network_retry_tip);
                    }
                }));
    }

    private void updateCourse() {
        if (submitting || course == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
            return;
        }
        submitting = true;
        disposables.add(weikeApi.updateCourse(courseId, fillCourse(course))
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2<CommonResultVo<Boolean>>())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<CommonResultVo<Boolean>>() {
                    @Override
                    public void accept(CommonResultVo<Boolean> result) throws Exception {
                        submitting = false;
                        // The update counts only when the response carries a true result. A null
                        // response or false shows the retry toast, and the page stays open for
                        // another try.
                        if (result != null && result.getResult()) {
                            setResult(3);
                            finish();
                            ActivityNavigator.overrideCloseTransition(WeikeEditActivity.this);
                        } else {
                            ToastUtils.showShortRes(WeikeEditActivity.this, R.string.cc_pubres_network_retry_tip);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(int errorCode, String err) {
                        // Errors clear submitting too, so the user can submit again after the
                        // toast.
                        submitting = false;
                        ToastUtils.showShortRes(WeikeEditActivity.this, R.string.cc_pubres_network_retry_tip);
                    }
                }));
    }

    /**
     * Built once when the class loads. onCreate pairs it with this instance and the bundle on each
     * call.
     */
    private static JoinPoint.StaticPart tracePoint;

    static {
        Factory factory = new Factory("WeikeEditActivity.java", WeikeEditActivity.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.weike.ui.WeikeEditActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 64);
    }

    public static final void onCreateAspect(WeikeEditActivity activity, Bundle savedInstanceState, JoinPoint jP) {
        // The framework's onCreate runs first, through super$onCreate, because a static method
        // can't call super. Then come the layout, the extras (type defaults to create, course id
        // to 0) and the views; initViews must follow the extras because it picks the title from
        // editType.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.cc_weike_activity_weike_edit);
        activity.editType = activity.getIntent().getIntExtra("weike_edit_type", EDIT_TYPE_CREATE);
        activity.courseId = activity.getIntent().getLongExtra("courseId", 0);
        activity.initViews();
        if (activity.editType == EDIT_TYPE_UPDATE) {
            activity.loadCourse();
        }
    }

    // 页面初始化交给切面执行, 实际逻辑在 onCreateAspect 中
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            JoinPoint jP = Factory.makeJP(tracePoint, this, this, savedInstanceState);
            // The closure carries the activity, the bundle and the join point into aroundOnCreate.
            AspectManager.aspectOf().aroundOnCreate(new WeikeEditActivityClosure(new Object[]{this, savedInstanceState, jP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked ones included, is thrown on unchanged through
            // rethrow$.
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable be thrown without a throws clause. At run
        // time the original object is thrown, so the declared RuntimeException return is never
        // reached.
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        // Runs WeikeBaseActivity's onCreate for the static onCreateAspect, which can't call super
        // itself.
        super.onCreate(savedInstanceState);
    }
}
