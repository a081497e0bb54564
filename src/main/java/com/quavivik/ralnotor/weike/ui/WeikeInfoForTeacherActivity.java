/*
 * Setup runs through onCreate, which wraps the call in a join point and hands it to
 * AspectManager's around advice; onCreateAdvice then inflates the layout, reads courseId, wires
 * the views and starts two requests, one for the course name and one for the lesson list. The
 * lessons field is the single source for the list: loading, creating and sorting each change it
 * and then call showLessons, which redraws the adapter from it, and item taps index back into it
 * by position. hasModifyCourseInfo is raised by an edit result or a new lesson and handed back on
 * close.
 */
package com.quavivik.ralnotor.weike.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.WeikeBaseActivity;
import com.quavivik.ralnotor.weike.ui.widget.CreateLessonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.AspectManager;
import app.proto.ErrorConsumer;
import app.proto.ExecutorManager;
import app.proto.FastClickChecker;
import app.proto.ItemListExtractor2;
import app.proto.MainThreadScheduler;
import app.proto.SingleDataExtractor2;
import app.proto.ToastUtils;
import app.proto.WeikeInfoClosure;
import io.reactivex.functions.Consumer;

/**
 * 微课简介(老师): the course of the courseId extra with its lessons; the teacher edits the course
 * (WeikeEditActivity), adds lessons (CreateLessonDialog), sorts them (WeikeLessonsSortActivity) and
 * opens a lesson's cards (WeiKeEditCardActivity). Closes with result 5 and has_modify_course_info,
 * as MyWeikeListActivity expects.
 */
public class WeikeInfoForTeacherActivity extends WeikeBaseActivity implements View.OnClickListener, CreateLessonDialog.LessonListener {

    /**
     * Request codes for the two screens opened for a result; onActivityResult tells their replies
     * apart by these.
     */
    private final int REQUEST_EDIT = 0x03;
    private final int REQUEST_SORT = 0x04;

    private TextView courseNameView;
    private ListView lessonListView;
    private ArrayAdapter<String> adapter;
    private CreateLessonDialog createLessonDialog;

    private long courseId;
    /**
     * Lessons in display order; the adapter holds only their names, so row i of the list view is
     * lessons.get(i).
     */
    private ArrayList<LessonVo> lessons = new ArrayList<>();
    /**
     * Starts false and is only ever set to true, by an edit result or a created lesson; it is
     * never reset while this screen lives.
     */
    private boolean hasModifyCourseInfo = false;

    @Override
    public void onClick(View v) {
        // Ignores the tap when FastClickChecker.isFastClick() is true, so a burst of taps does not
        // start the same screen twice.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_edit) {
            Intent it = new Intent(this, WeikeEditActivity.class);
            it.putExtra("courseId", courseId);
            it.putExtra("weike_edit_type", 1);
            startActivityForResult(it, REQUEST_EDIT);
            ActivityNavigator.overrideOpenTransition(this);
        } else if (id == R.id.btn_add_lesson) {
            // Create mode with no lesson; the dialog reports the new lesson back through
            // onLessonCreated, since this activity is its listener.
            createLessonDialog.open(courseId, CreateLessonDialog.EditType.Create, null);
        } else if (id == R.id.btn_sort) {
            Intent it = new Intent(this, WeikeLessonsSortActivity.class);
            // Sends the whole list; the sort screen returns the reordered list under the same key,
            // which onActivityResult reads.
            it.putExtra("lesson_list", (Serializable) lessons);
            startActivityForResult(it, REQUEST_SORT);
            ActivityNavigator.overrideOpenTransition(this);
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("has_modify_course_info", hasModifyCourseInfo);
        // Result code 5 carries hasModifyCourseInfo whether or not anything changed.
        setResult(5, data);
        finish();
        ActivityNavigator.overrideCloseTransition(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 from the edit screen counts as an edit: it marks the course modified
        // and reloads the name. Other result codes leave the screen as it is.
        if (requestCode == REQUEST_EDIT && resultCode == 3) {
            hasModifyCourseInfo = true;
            loadCourse();
        } else if (requestCode == REQUEST_SORT && resultCode == 1) {
            lessons.clear();
            lessons.addAll((List<LessonVo>) data.getSerializableExtra("lesson_list"));
            showLessons();
        }
    }

    @Override
    public void onLessonCreated(LessonVo lesson) {
        // A new lesson is appended at the end of the list and counts as a change to the course.
        hasModifyCourseInfo = true;
        lessons.add(lesson);
        showLessons();
    }

    @Override
    public void onLessonUpdated(LessonVo lesson) {
        // Only redraws the names from lessons and does not set hasModifyCourseInfo, so an update
        // alone is not reported on close.
        showLessons();
    }

    private void initViews() {
        courseNameView = (TextView) findViewById(R.id.weike_name);
        lessonListView = (ListView) findViewById(R.id.lesson_list);
        // Starts empty; showLessons fills it from lessons.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lessonListView.setAdapter(adapter);
        lessonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into lessons because showLessons adds one name per
                // lesson, in the same order.
                LessonVo lesson = lessons.get(position);
                WeiKeEditCardActivity.start(WeikeInfoForTeacherActivity.this, courseId, lesson.getLessonId(), lesson.getLessonName());
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_add_lesson).setOnClickListener(this);
        findViewById(R.id.btn_sort).setOnClickListener(this);
        // Built once per screen and reused for each add tap.
        createLessonDialog = new CreateLessonDialog(this);
        createLessonDialog.setLessonListener(this);
    }

    private void showLessons() {
        // Clears the adapter and re-adds every name, so after any change the list matches lessons
        // exactly. An empty lessons list shows an empty list.
        adapter.clear();
        for (LessonVo lesson : lessons) {
            adapter.add(lesson.getLessonName());
        }
    }

    private void loadCourse() {
        // The request runs on the common scheduler, SingleDataExtractor2 turns the response into a
        // CourseDetailVo, and the name is set on the main thread, where views may be touched. Any
        // error shows a retry toast and keeps the old name.
        disposables.add(weikeApi.courseDetail(courseId)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2<CourseDetailVo>())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<CourseDetailVo>() {
                    @Override
                    public void accept(CourseDetailVo detail) throws Exception {
                        courseNameView.setText(detail.getCourseName());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(int errorCode, String err) {
                        ToastUtils.showShortRes(WeikeInfoForTeacherActivity.this, R.string.cc_pubres_network_retry_tip);
                    }
                }));
    }

    private void loadLessons() {
        // Same pipeline as loadCourse, but ItemListExtractor2 yields a list. On success lessons is
        // replaced whole; on error it is kept and a toast is shown.
        disposables.add(weikeApi.getLessonList(courseId)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new ItemListExtractor2<LessonVo>())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<List<LessonVo>>() {
                    @Override
                    public void accept(List<LessonVo> list) throws Exception {
                        lessons.clear();
                        lessons.addAll(list);
                        showLessons();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(int errorCode, String err) {
                        ToastUtils.showShortRes(WeikeInfoForTeacherActivity.this, R.string.cc_pubres_network_retry_tip);
                    }
                }));
    }

    /**
     * Static description of onCreate's execution, built once when the class loads and reused by
     * every onCreate call.
     */
    private static JoinPoint.StaticPart tracePoint;

    static {
        Factory factory = new Factory("WeikeInfoForTeacherActivity.java", WeikeInfoForTeacherActivity.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.weike.ui.WeikeInfoForTeacherActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 76);
    }

    /**
     * Runs the real setup in this order: base onCreate, layout, courseId (0 if the extra is
     * missing), views, then the two loads. initViews must come before the loads because their
     * callbacks write to courseNameView and adapter.
     */
    public static final void onCreateAdvice(WeikeInfoForTeacherActivity activity, Bundle savedInstanceState, JoinPoint jP) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.cc_weike_activity_weike_info_for_teacher);
        activity.courseId = activity.getIntent().getLongExtra("courseId", 0);
        activity.initViews();
        activity.loadCourse();
        activity.loadLessons();
    }

    // 页面初始化交给切面执行, 实际逻辑在 onCreateAdvice 中
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passes this activity, the bundle and the join point to the around advice through a
        // closure. Anything thrown there is rethrown unchanged.
        try {
            JoinPoint jP = Factory.makeJP(tracePoint, this, this, savedInstanceState);
            AspectManager.aspectOf().aroundOnCreate(new WeikeInfoClosure(new Object[]{this, savedInstanceState, jP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it. The cast to T is unchecked, and T
     * is inferred as an unchecked type at the call, so onCreate need not declare it. The return
     * type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateAdvice reach the superclass onCreate, which it cannot call through
     * super itself.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
