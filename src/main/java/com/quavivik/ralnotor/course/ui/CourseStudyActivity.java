/*
 * Shows one course's study page: it reads the course id from the launching intent, hosts a
 * CoursePlayerFragment for that course, and fills a lesson list from three requests made one after
 * another. The course detail sets the title and starts the structure request, and the structure
 * builds the adapter and then asks for the lesson names by id. Each request runs on the io
 * scheduler and delivers on the main thread, and any failure shows a network toast and stops the
 * rest of the chain. The download listener and all subscriptions live from onCreate to onDestroy.
 */
package com.quavivik.ralnotor.course.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavivik.ralnotor.course.R;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonUnitItemVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonUnitListVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.proto.ApiFactory;
import app.proto.AspectManager;
import app.proto.BaseLessonGroup;
import app.proto.CourseApi2;
import app.proto.CourseExtras;
import app.proto.CourseStudyAdapter;
import app.proto.CourseStudyClosure;
import app.proto.ErrorConsumer;
import app.proto.ItemListExtractor2;
import app.proto.LessonChapterGroup;
import app.proto.LessonGroup;
import app.proto.LessonSectionGroup;
import app.proto.MainThreadScheduler;
import app.proto.OCSDownloadManager;
import app.proto.SingleDataExtractor2;
import app.proto.StudyGroup;
import app.proto.ToastUtils;
import com.quavivik.ralnotor.widget.expandablerecyclerview.BaseExpandableRecyclerViewAdapter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 课程学习页: the course studied (content/v1.1/course/{courseId}/course_detail) under a toolbar
 * that scrolls away while nothing plays, and its lessons (course_structs, named by
 * query_lesson_list) in CourseStudyAdapter, each with its download state; a download of this
 * course changing redraws the list (CourseStudyActivityClosure). A tapped lesson plays in the
 * CoursePlayerFragment above the list (the server refuses the lesson of a course not bought).
 */
public class CourseStudyActivity extends AbstractActivity implements CoursePlayerFragment.StudyInfoProvider {

    /**
     * Read from the intent, or 0 when the extra is missing; every request and the player fragment
     * use it.
     */
    long courseId;

    private CourseApi2 apiService;
    /**
     * Holds the subscriptions of all three requests, so that onDestroy can stop callbacks from
     * reaching views that are gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private View toolbar;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Null until the structure response arrives; only the structure callback assigns it.
     */
    CourseStudyAdapter courseAdapter;
    private CoursePlayerFragment playerFragment;
    /**
     * The same instance is registered in onCreate and removed in onDestroy; a new instance would
     * not match the one registered.
     */
    private final CourseStudyActivityClosure downloadListener = new CourseStudyActivityClosure(this);

    public static void start(Context context, long courseId) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent.putExtra(CourseExtras.courseIdKey, courseId);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Always called from an Activity, so no new-task flag is needed; it also marks the launch with
     * fromDetailKey set to true.
     */
    static void startFromDetail(Activity activity, long courseId) {
        Intent intent = new Intent(activity, CourseStudyActivity.class);
        intent.putExtra(CourseExtras.courseIdKey, courseId);
        intent.putExtra(CourseExtras.fromDetailKey, true);
        activity.startActivity(intent);
    }

    static {
        // Builds the static join-point part once, when the class loads and before any onCreate
        // call.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoints() {
        Factory factory = new Factory("CourseStudyActivity.java", CourseStudyActivity.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.course.ui.CourseStudyActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Packs this instance, the bundle and a join point for this call into the closure,
            // then runs it through AspectManager's around advice for onCreate.
            ProceedingJoinPoint proceedingJoinPoint = new CourseStudyClosure(new Object[]{this, savedInstanceState, Factory.makeJP(joinPoint, (Object) this, (Object) this, savedInstanceState)}).linkClosureAndJoinPoint(69648);
            AspectManager.aspectOf().aroundOnCreate(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Lets any throwable, checked ones included, leave onCreate unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Holds onCreate's actual setup. The order matters: super.onCreate comes first, the layout
     * must be set before the findViewById calls, courseId must be set before the fragment is
     * built, and the listener is registered before any data loads.
     */
    public static final void onCreateAdvice(CourseStudyActivity self, Bundle savedInstanceState, JoinPoint joinJP) {
        // Activity requires super.onCreate before anything else; this static method reaches it
        // through the instance helper.
        self.superOnCreate(savedInstanceState);
        self.setContentView(R.layout.cc_course_activity_course_study);
        self.courseId = self.getIntent().getLongExtra(CourseExtras.courseIdKey, 0);
        self.apiService = ApiFactory.createServiceWithDefaults(CourseApi2.class);
        self.toolbar = self.findViewById(R.id.course_study_toolbar);
        self.titleView = (TextView) self.findViewById(R.id.course_study_title);
        self.recyclerView = (RecyclerView) self.findViewById(R.id.course_study_recycler_view);
        self.recyclerView.setLayoutManager(new LinearLayoutManager(self));
        // Registered here and removed in onDestroy, so a listener is never left behind after the
        // page is gone.
        OCSDownloadManager.getInstance().addDownloadListener(self.downloadListener);
        self.playerFragment = CoursePlayerFragment.newInstance(self.courseId);
        self.playerFragment.setStudyInfoProvider(self);
        // Replace keeps a single player fragment in the container. Commit is asynchronous, so the
        // fragment attaches after this method returns.
        self.getSupportFragmentManager().beginTransaction().replace(R.id.course_study_player_container, self.playerFragment).commit();
        self.findViewById(R.id.course_study_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self.finish();
            }
        });
        // Starts the chain detail, then structure, then names.
        self.loadCourse();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static advice method a way to call super.onCreate, which only instance code of
        // this class can do.
        super.onCreate(savedInstanceState);
    }

    private void loadCourse() {
        disposables.add(apiService.courseDetail(courseId)
            .map(new SingleDataExtractor2<CourseDetailVo>())
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getInstance())
            .subscribe(new Consumer<CourseDetailVo>() {
                @Override
                public void accept(CourseDetailVo detail) throws Exception {
                    // Only this success path continues the chain; on failure the list stays empty.
                    titleView.setText(detail.getCourseName());
                    loadLessons(detail);
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(int errorCode, String message) {
                    ToastUtils.showShortRes(CourseStudyActivity.this, R.string.cc_pubres_network_error_tip);
                }
            }));
    }

    /**
     * The course's units and lesson ids: a unit with id 0 is a course without a catalogue. The
     * lessons' names come after, by id.
     */
    private void loadLessons(final CourseDetailVo detail) {
        disposables.add(apiService.getCourseStructs(courseId, 1)
            .map(new SingleDataExtractor2<LessonUnitListVo>())
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getInstance())
            .subscribe(new Consumer<LessonUnitListVo>() {
                @Override
                public void accept(LessonUnitListVo structs) throws Exception {
                    // The header group comes first in the list. For example, 3 finished lessons
                    // out of 10 gives level 3 and count 10.
                    StudyGroup info = new StudyGroup();
                    info.setName(detail.getCourseName());
                    info.setLevel(detail.getFinishLessonCount());
                    info.setCount(detail.getLessonCount());
                    List<BaseLessonGroup> groups = new ArrayList<>();
                    groups.add(info);
                    // unitGroups fills this list in unit order, then lesson order within each
                    // unit.
                    ArrayList<Long> lessonIds = new ArrayList<>();
                    groups.addAll(unitGroups(structs, lessonIds));
                    courseAdapter = new CourseStudyAdapter(CourseStudyActivity.this, detail, groups);
                    // Every group starts expanded, the header included.
                    for (BaseLessonGroup group : groups) {
                        courseAdapter.expandGroup(group);
                    }
                    courseAdapter.setOnChildClickListener(new BaseExpandableRecyclerViewAdapter.OnChildClickListener<BaseLessonGroup, LessonInfoVo>() {
                        @Override
                        public void onChildClicked(BaseLessonGroup group, LessonInfoVo lesson) {
                            // Lessons carry only ids until loadLessonNames fills in names, so a
                            // tap before then, or on a lesson the server did not name, does
                            // nothing.
                            if (!TextUtils.isEmpty(lesson.getLessonName())) {
                                playerFragment.updateLessonInfo(lesson, true, false, false);
                            }
                        }
                    });
                    recyclerView.setAdapter(courseAdapter);
                    // Called only after courseAdapter is assigned, because its callback calls
                    // updateLessons on it.
                    loadLessonNames(lessonIds);
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(int errorCode, String message) {
                    ToastUtils.showShortRes(CourseStudyActivity.this, R.string.cc_pubres_network_error_tip);
                }
            }));
    }

    /** The course's units as lesson groups, their lessons known by id (the ids go into lessonIds); the detail page's catalogue too. */
    static List<BaseLessonGroup> unitGroups(LessonUnitListVo structs, List<Long> lessonIds) {
        List<BaseLessonGroup> groups = new ArrayList<>();
        // A null unit list gives no groups, so the page shows only the header.
        if (structs.getUnitList() != null) {
            for (LessonUnitItemVo unit : structs.getUnitList()) {
                // For example, a unit with id 0 and lesson ids [5, 6] becomes a LessonChapterGroup
                // with two id-only lessons, and 5 and 6 are appended to lessonIds. Any other unit
                // id becomes a LessonSectionGroup.
                LessonGroup group = unit.getUnitId() == 0 ? new LessonChapterGroup() : new LessonSectionGroup();
                group.setGroupId(unit.getUnitId());
                List<LessonInfoVo> lessons = new ArrayList<>();
                for (Long lessonId : unit.getLessonIdList()) {
                    LessonInfoVo lesson = new LessonInfoVo();
                    lesson.setLessonId(lessonId);
                    lessons.add(lesson);
                    // The same id appearing in two units is added twice.
                    lessonIds.add(lessonId);
                }
                group.setLessons(lessons);
                groups.add(group);
            }
        }
        return groups;
    }

    private void loadLessonNames(List<Long> lessonIds) {
        HashMap<String, Object> params = new HashMap<>();
        // The ids are sent under the key "lessonIds", even when the list is empty.
        params.put("lessonIds", lessonIds);
        disposables.add(apiService.queryLessonList(courseId, params)
            .map(new ItemListExtractor2<LessonInfoVo>())
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getInstance())
            .subscribe(new Consumer<List<LessonInfoVo>>() {
                @Override
                public void accept(List<LessonInfoVo> lessons) throws Exception {
                    // The adapter merges the returned lessons into the placeholders that
                    // unitGroups built.
                    courseAdapter.updateLessons(lessons);
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(int errorCode, String message) {
                    ToastUtils.showShortRes(CourseStudyActivity.this, R.string.cc_pubres_network_error_tip);
                }
            }));
    }

    /** A lesson handed to the player plays at once. */
    @Override
    public boolean isAutoPlay() {
        return true;
    }

    @Override
    public String getStudyType() {
        // Returned to the player as the kind of study this page hosts.
        return "course_study";
    }

    /**
     * Called by the hosted player (CoursePlayerFragment): the toolbar scrolls away with the page
     * only while scrollable.
     */
    public void setToolbarScrollable(boolean scrollable) {
        // The cast requires the toolbar's parent to be an AppBarLayout.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // With flags 0 the toolbar stays pinned. With SCROLL plus EXIT_UNTIL_COLLAPSED it scrolls
        // off with the list.
        params.setScrollFlags(scrollable ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED : 0);
        // Setting the params again applies the changed flags.
        toolbar.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener and disposes pending requests before the activity is torn down,
        // so neither can call into destroyed views.
        OCSDownloadManager.getInstance().removeDownloadListener(downloadListener);
        disposables.dispose();
        super.onDestroy();
    }
}
