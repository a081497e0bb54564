/*
 * Course introduction screen for a student. It loads a course's details and its first unit's
 * lesson ids together, then the teacher card, and builds a typed row list for WeikeInfoAdapter:
 * intro, teacher, catalogue header, lesson ids, an expand row and group recommendations. The
 * adapter calls back through the ActionListener methods to look up lessons and report taps. Lesson
 * details are fetched on demand in pages of ten ids into a map, and the current lesson decides
 * whether the action button offers subscribe, begin or continue. Subscription, teacher follow,
 * sharing and milestone popups go through remote APIs and stored preferences. Follow changes from
 * elsewhere arrive through update, and lesson-finish and study-update events arrive through
 * listeners registered in onCreate and removed in onDestroy.
 */
package com.quavivik.ralnotor.weike.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;
import com.quavivik.ralnotor.core.widget.CustomTipView;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseShareVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.FinishLessonCountVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.GroupRecommendVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonSimpleVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonUnitItemVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonUnitListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.ReportCompleteLessonVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.TeacherInfoVo;
import com.quavivik.ralnotor.course.common.remote.rxjava.exception.BusinessException;
import com.quavivik.ralnotor.http.model.CommonResultVo;
import com.quavivik.ralnotor.share.ShareReportListener;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.WeikeBaseActivity;
import com.quavivik.ralnotor.widget.AppBarStateChangeListener;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.popwindow.ListIconPopWindowAdapter;
import com.quavivik.ralnotor.widget.popwindow.ListPopWindow;
import com.quavivik.ralnotor.widget.popwindow.OnPopWindowItemClickListener;
import com.quavivik.ralnotor.widget.popwindow.PopWindowIconItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ShareDialog;
import app.proto.ShareParams;
import app.proto.DensityUtils;
import app.proto.ActivityNavigator;
import app.proto.ScreenUtils;
import app.proto.WeikeInfoAdapter;
import org.greenrobot.eventbus.EventBus;
import app.proto.WeikeEventBus;
import app.proto.WeikeUpdateEvent;
import app.proto.IdPair;
import app.proto.GroupRecommendDialog;
import app.proto.WeikePrefs;
import app.proto.TypedValue2;
import app.proto.StringPair;
import app.proto.FlaggedCount;
import app.proto.NetworkUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.BiFunction;
import app.proto.SuccessConsumer;
import app.proto.ImageUrlUtils;
import app.proto.ConcurrentPublisher;
import app.proto.ProxyFactory;
import app.proto.NumberFormats;
import app.proto.ItemListExtractor2;
import app.proto.ErrorConsumer;
import app.proto.SingleDataExtractor2;
import app.proto.AlertDialog2;
import app.proto.FastClickChecker;
import app.proto.JsonUtils2;
import app.proto.Logger;
import app.proto.SubscribeReporter;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ServiceManager;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;
import app.proto.BiEventBuilder;
import app.proto.UserFollowObservable;
import app.proto.GroupJumper;
import app.proto.BoxNavigator;
import app.proto.MainThreadScheduler;
import app.proto.ImageViewExtKt;
import app.proto.ToastUtils;

/**
 * 微课简介（学生）：AppBar、RecyclerView
 * <p>
 */
public class WeikeInfoForStudentActivity extends WeikeBaseActivity
    implements View.OnClickListener, WeikeInfoAdapter.ActionListener, Observer {

    /** recyclerview列表展示数据,ArrayList为搭配int型索引，更方便数据添加 */
    private List<TypedValue2> items = new ArrayList<>();
    /**
     * Built over the same items list in initViews, so every change to items must be followed by a
     * matching notify call on this adapter.
     */
    private WeikeInfoAdapter adapter;
    private AppBarLayout appBarLayout;
    private ImageView backButton;
    private ImageView moreButton;
    private ImageView shareButton;
    private ImageView smallAvatar;
    private ImageView coverBackground;
    private ImageView coverAvatar;
    private TextView courseNameView;
    private TextView studyCountView;
    private TextView statusDescView;
    private TextView actionButton;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Pair of the suitable-crowds text and the course-target text shown in the first row; it is
     * rebuilt each time refreshItems runs.
     */
    private StringPair introItem;

    private View prepareViewContainer;
    private CustomTipView networkFailTip;
    private CustomTipView courseNotFoundTip;
    private View loadingBar;
    private View imageBack;
    private View actionBar;

    /**
     * Value of the catalogue header row: it holds the lesson count and a flag that flips on every
     * catalogue click when there is more than one lesson.
     */
    private FlaggedCount lessonListItem;
    /** 推荐拼团 */
    private List<GroupRecommendVo> recommendations = new ArrayList<>();
    /**
     * Set only after loadTeacherInfo succeeds with a non-null card; update and the follow
     * callbacks change its relation status in place.
     */
    private TeacherInfoVo teacherInfo;
    /**
     * Null until loadCourse receives a detail; several handlers read isHasSubscribe on it.
     */
    private CourseDetailVo courseDetail;
    /**
     * Lesson the action button continues from. It comes from the stored next-lesson id, the
     * server's next lesson, a tapped row, or the lesson after a finished one, and it may be null.
     */
    private LessonSimpleVo currentLesson;

    /**
     * Lesson details keyed by id, filled page by page in loadLessonPage; findLesson reads it and
     * requests a page on a miss.
     */
    private HashMap<Long, LessonSimpleVo> lessonMap = new HashMap<>();
    private long courseId;
    /**
     * Lesson ids in display order. onCatalogueClick reverses this list, so it is also the order in
     * which lesson rows are built and appended.
     */
    private List<Long> lessonIds = new ArrayList<>();
    /**
     * Ids in server order, never reversed; page numbers, stored-lesson checks and next-lesson
     * lookups all index into this list. loadCourse only appends to it, so showLoading must clear
     * it before a reload.
     */
    private List<Long> allLessonIds = new ArrayList<>();
    /**
     * First id of the first unit as received, or 0. The action button starts here, and
     * currentLesson wraps back here after the last lesson is finished.
     */
    private long firstLessonId = 0L;
    /**
     * Next-lesson id read from preferences. It stays above 0 while its page is loading, which
     * blocks updateActionButton. It becomes -1 once the matching lesson arrives, and 0 when there
     * is none or the id is not in this course.
     */
    private long localRecordLessonId = 0L;

    /**
     * Single alert slot shared by the unsubscribe and subscribe dialogs; it is dismissed before
     * any new alert or the group popup is shown.
     */
    private Dialog currentDialog;

    /**
     * Number of lesson rows shown before the expand row, and number of ids sent in each batch
     * lesson request.
     */
    private final int pageSize = 10;
    /**
     * Page numbers with a batch request in flight or completed. A page is removed again on an
     * empty result or an error, so a later lookup retries it.
     */
    private HashSet<Integer> requestedPages = new HashSet<>();
    // 是否需要刷新课程完成数量
    private boolean needRefresh = false;

    /**
     * Starts the screen with the course id extra that onCreate reads, then closes the calling
     * screen with a transition when the context is an Activity.
     */
    public static void start(Context context, long courseId) {
        Intent intent = new Intent(context, WeikeInfoForStudentActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishWithTransition((Activity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_weike_activity_weike_info_for_student);
        // A missing extra yields course id 0.
        courseId = getIntent().getLongExtra("course_id", 0);
        // Views must exist before the loads, because loadCourse shows the loading bar at once.
        // Learned ids are read before loadCourse so that lesson pages fetched later can be marked
        // from them.
        initViews();
        refreshLearnedLessons();
        loadCourse(courseId);
        registerObservers();
    }

    @Override public void onDestroy() {
        // Saves the current lesson id, or 0 when there is none, under this course so that
        // loadNextLesson can resume from it next time.
        WeikePrefs.setNextLessonId(this, courseId, currentLesson != null ? currentLesson.getLessonId() : 0);
        unregisterObservers();
        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();
        // needRefresh is set when a lesson of this course finishes on another screen; coming back
        // reloads the finish count, which may open a milestone popup.
        if (needRefresh) {
            loadFinishCount(courseId);
            needRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any view dispatch.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_back || id == R.id.image_back) {
            finish();
            ActivityNavigator.finishWithAnimation(this);
        } else if (id == R.id.btn_action) {
            onActionClick();
        } else if (id == R.id.btn_more) {
            showMorePopup();
        } else if (id == R.id.btn_share) {
            shareCourse();
        }
    }

    /**
     * 查找lessonId对应的LessonSimpleVo对象
     */
    @Override
    public LessonSimpleVo findLesson(long lessonId) {
        // Returns the cached lesson or null. On a miss it requests the page holding the id, and
        // that page's notifyDataSetChanged fills the row later. An id not in allLessonIds gives
        // index -1, and -1 / 10 is 0 in Java integer division, so page 0 is requested.
        LessonSimpleVo lessonSimpleVo = lessonMap.get(lessonId);
        if (lessonSimpleVo == null) {
            loadLessonPageAt(allLessonIds.indexOf(lessonId));
        }
        return lessonSimpleVo;
    }

    @Override
    public long getCurrentLessonId() {
        return currentLesson != null ? currentLesson.getLessonId() : 0;
    }

    @Override
    public TeacherInfoVo getTeacherInfo() {
        return teacherInfo;
    }

    @Override
    public boolean isExpanded() {
        // Reported to the adapter as the course's subscribed state; it is false until the detail
        // loads.
        return courseDetail != null && courseDetail.isHasSubscribe();
    }

    @Override
    public void onExpandToggle(int index) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        // index is the expand row. It is removed and the lessons after the first page are inserted
        // in its place. With 25 lessons, rows 3..12 stay, the expand row at 13 goes, and 15 rows
        // for lessonIds[10..24] fill positions 13..27.
        items.remove(index);
        adapter.notifyItemRemoved(index);
        appendLessonItems(index);
        // Records that every lesson row is now present; onCatalogueClick relies on this to reverse
        // the whole block.
        listReversed = true;
    }

    @Override
    public void onTeacherFollowClick(int index, TeacherInfoVo teacher) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (teacher == null) {
            return;
        }

        // Following needs a login. Without a token the login flow opens and the tap is otherwise
        // dropped.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(this, false, null);
            return;
        }

        // A followed teacher gets a confirmation sheet before unfollowing. Following happens at
        // once and is tracked only when the course detail is known.
        if (teacher.isFollowed()) {
            showUnfollowDialog(teacher.getUserId(), index);
        } else {
            followTeacher(teacher.getUserId(), index);
            if (courseDetail != null) {
                BiEventBuilder.getInstance()
                        .begin(this, "WeikeMenu_follow")
                        .addParam("weikeid", courseDetail.getCourseId())
                        .addParam("weiketitle", courseDetail.getCourseName())
                        .addParam("creatorid", courseDetail.getCreateUserId())
                        .commit();
            }
        }
    }

    /**
     * True once all lesson rows are in the list, after the expand row has been used. refreshItems
     * resets it to false because it rebuilds the list with only the first page.
     */
    private boolean listReversed = false;

    @Override
    public void onCatalogueClick(int index) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        // With one lesson or none there is nothing to reorder. The header flag and lessonIds flip
        // together, so appendLessonItems later adds rows in the new order.
        if (lessonIds.size() > 1) {
            lessonListItem.setFlagged(!lessonListItem.isFlagged());
            Collections.reverse(lessonIds);
            // When every lesson row is present, either after expanding or with ten lessons or
            // fewer, the row block right after the header is reversed in place. For example, with
            // the header at row 2 and 7 lessons, rows 3..9 are reversed.
            if (listReversed) {
                Collections.reverse(items.subList(index + 1, lessonIds.size() + index + 1));
            } else {
                // This branch covers a collapsed list with more than ten lessons. Only the ten
                // visible rows exist, so their values are rewritten with the first ten ids of the
                // reversed list. With 25 lessons, rows 3..12 then show the ids that were at
                // positions 24 down to 15. The type check skips any row that is not a lesson row.
                if (lessonIds.size() > pageSize) {
                    int startIndex = index + 1;
                    for (int i = 0; i < pageSize; i++) {
                        if (items.get(startIndex + i).getType() == 4) {
                            items.get(startIndex + i).setValue(lessonIds.get(i));
                        }
                    }
                } else {
                    Collections.reverse(items.subList(index + 1, lessonIds.size() + index + 1));
                }
            }
            // Redraws the header row plus as many rows as there are lessons.
            adapter.notifyItemRangeChanged(index, lessonIds.size() + 1);
        }
    }

    /**
     * 显示讲师信息
     */
    @Override
    public void onFollowClick(int position, int userId) {
        // Opening the teacher homepage is skipped for the school product type, and also when no
        // BoxNavigator service is registered.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }
        if (FastClickChecker.isFastClick()) {
            return;
        }
        BoxNavigator boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
        if (boxNavigator != null) {
            boxNavigator.openHomepage(this, userId, 22);
            if (courseDetail != null) {
                BiEventBuilder.getInstance()
                        .begin(this, "WeikeMenu_TeacherHomepage")
                        .addParam("weikeid", courseDetail.getCourseId())
                        .addParam("weiketitle", courseDetail.getCourseName())
                        .addParam("creatorid", courseDetail.getCreateUserId())
                        .commit();
            }
        }
    }

    @Override
    public void onLessonClick(int position, LessonSimpleVo lesson) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (lesson == null) {
            return;
        }

        openStudyCard(lesson.getLessonId());

        int index;
        // Lesson rows start at position 3, after the intro, teacher and header rows, so the
        // previous current lesson's row is its lessonIds index plus 3. For example, index 4
        // redraws row 7, so that row drops its current-lesson look.
        if (currentLesson != null) {
            long oldCurrentLessonId = currentLesson.getLessonId();
            index = lessonIds.indexOf(oldCurrentLessonId) + 3;
            adapter.notifyItemChanged(index);
        }

        currentLesson = lesson;
        adapter.notifyItemChanged(position);

        // The button switches to continuing from the tapped lesson only for a subscribed course.
        if (courseDetail.isHasSubscribe()) {
            updateActionButton(true);
        }

        BiEventBuilder.getInstance()
                .begin(this, "WeikeMenu_list")
                .addParam("lessonid", lesson.getLessonId())
                .addParam("LessonTitle", lesson.getLessonName())
                .addParam("weikeid", courseId)
                .addParam("weiketitle", courseDetail != null ? courseDetail.getCourseName() : "")
                .addParam("creatorid", courseDetail != null ? courseDetail.getCreateUserId() : 0)
                .commit();
    }

    @Override
    public void onGroupClick(int position, GroupRecommendVo recommend) {
        if (recommend == null) {
            return;
        }
        GroupJumper jumper = ServiceLocator2.getInstance().getService(GroupJumper.class);
        if (jumper != null) {
            jumper.jumpToGroup(this, recommend.getGroupId());
        }
        // Storing a positive flag makes checkGroupPopup skip every later milestone popup for this
        // user and course.
        WeikePrefs.setRecommendFlag(this, UserManager.getInstance().getCurrentUid(), courseId, 1);

        if (courseDetail != null) {
            BiEventBuilder.getInstance()
                    .begin(this, "WeikeMenu_group_enter")
                    .addParam("weikeid", courseDetail.getCourseId())
                    .addParam("weiketitle", courseDetail.getCourseName())
                    .addParam("creatorid", courseDetail.getCreateUserId())
                    .addParam("groupid", recommend.getGroupId())
                    .addParam("groupstate", recommend.getIsCharge() == 1 ? "sale" : "free")
                    .commit();
        }
    }

    @Override
    public void onGroupShown(int position, GroupRecommendVo recommend) {
        if (courseDetail != null) {
            BiEventBuilder.getInstance()
                    .begin(this, "WeikeMenu_group_show")
                    .addParam("weikeid", courseDetail.getCourseId())
                    .addParam("weiketitle", courseDetail.getCourseName())
                    .addParam("creatorid", courseDetail.getCreateUserId())
                    .addParam("groupid", recommend.getGroupId())
                    .addParam("groupstate", recommend.getIsCharge() == 1 ? "sale" : "free")
                    .commit();
        }
    }

    @Override
    public void update(final Observable observable, final Object arg) {
        // Handling is posted to the UI thread because the adapter must be touched there;
        // runOnUiThread runs it at once when already on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (observable instanceof UserFollowObservable) {
                    if (arg == null) {
                        return;
                    }
                    UserFollowRelationNotify notify = (UserFollowRelationNotify)arg;
                    int userId = notify.getUserId();
                    int relationState = notify.getRelationState();
                    // A notification that arrives before the teacher info loads is ignored.
                    if (teacherInfo != null && teacherInfo.getUserId() == userId) {
                        teacherInfo.setRelationStatus(relationState);
                        // Row 1 is the teacher row from refreshItems. The followed state is passed
                        // as a payload for a partial rebind.
                        adapter.notifyItemChanged(1, teacherInfo.isFollowed());
                    }
                }
            }
        });
    }

    private void initViews() {
        appBarLayout = findViewById(R.id.appbar_layout);
        backButton = findViewById(R.id.btn_back);
        smallAvatar = findViewById(R.id.small_avatar);
        shareButton = findViewById(R.id.btn_share);
        moreButton = findViewById(R.id.btn_more);
        toolbar = findViewById(R.id.toolbar);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // The collapsed app bar shows the small avatar and dark icons on a white toolbar. Any
        // other state shows the large cover avatar and white icons on a transparent toolbar.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    //折叠状态
                    coverAvatar.setVisibility(View.GONE);
                    smallAvatar.setVisibility(View.VISIBLE);

                    backButton.setImageResource(R.drawable.cc_back_black_icon);
                    shareButton.setImageResource(R.drawable.cc_weike_share_gray);
                    moreButton.setImageResource(R.drawable.cc_weike_icon_more_grey);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    setToolbarAlpha(-1);
                } else {
                    //中间状态
                    coverAvatar.setVisibility(View.VISIBLE);
                    smallAvatar.setVisibility(View.GONE);

                    backButton.setImageResource(R.drawable.cc_back_white_icon);
                    shareButton.setImageResource(R.drawable.cc_weike_icon_share_w);
                    moreButton.setImageResource(R.drawable.cc_weike_white_more);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    setToolbarAlpha(0);
                }
            }
        });
        // AppBarLayout禁止和ReclyclerView的item联动
        ViewCompat.setNestedScrollingEnabled(appBarLayout, false);

        coverBackground = findViewById(R.id.weike_cover_bg);
        coverAvatar = findViewById(R.id.weike_avatar);
        courseNameView = findViewById(R.id.weike_name);
        studyCountView = findViewById(R.id.study_count);
        statusDescView = findViewById(R.id.weike_status_decs);
        actionButton = findViewById(R.id.btn_action);
        actionButton.setOnClickListener(this);

        // RecyclerView
        recyclerView = findViewById(R.id.weike_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WeikeInfoAdapter(items, this);
        recyclerView.setAdapter(adapter);

        // loading、tip
        prepareViewContainer = findViewById(R.id.prepare_view_container);
        imageBack = findViewById(R.id.image_back);
        actionBar = findViewById(R.id.action_bar);
        loadingBar = findViewById(R.id.loading_bar);
        networkFailTip = findViewById(R.id.network_fail_tip);
        courseNotFoundTip = findViewById(R.id.course_not_found);
        imageBack.setOnClickListener(this);
        // Retry clears all lesson state through showLoading before reloading, because loadCourse
        // appends to allLessonIds.
        networkFailTip.setOnActionListener(new CustomTipView.OnActionListener() {
            @Override
            public void onActionClick() {
                showLoading();
                loadingBar.setVisibility(View.VISIBLE);

                refreshLearnedLessons();
                loadCourse(courseId);
            }
        });

        // With ScreenUtils enabled, the toolbar and action bar are pushed below the status bar,
        // and the app bar grows by the same height. For example, a 72 px status bar adds 72 px to
        // the app bar height.
        if (ScreenUtils.isEnabled()) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            CollapsingToolbarLayout.LayoutParams toolbarLayoutParams =
                (CollapsingToolbarLayout.LayoutParams)toolbar.getLayoutParams();
            toolbarLayoutParams.topMargin = statusBarHeight;
            CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
            layoutParams.height += statusBarHeight;
            LinearLayout.LayoutParams actionBarParams =
                (LinearLayout.LayoutParams)actionBar.getLayoutParams();
            actionBarParams.topMargin = statusBarHeight;
        }
    }

    /**
     * Shows the prepare container with both tips hidden. It drops every lesson list, page mark,
     * cached lesson and learned id, so the next loadCourse starts from empty.
     */
    private void showLoading() {
        prepareViewContainer.setVisibility(View.VISIBLE);
        networkFailTip.setVisibility(View.GONE);
        courseNotFoundTip.setVisibility(View.GONE);

        lessonIds.clear();
        allLessonIds.clear();
        requestedPages.clear();
        lessonMap.clear();

        learnedLessonIds.clear();
    }

    private void refreshLearnedLessons() {
        if (!UserManager.getInstance().hasLoginToken()) {
            // Local learned ids are loaded only without a login token, since applyLearnedState
            // uses them only for logged-out users.
            learnedLessonIds = getLocalLearnedIds();
        }
    }

    /**
     * 加载课程详情
     */
    private void loadCourse(final long courseId) {
        // The detail and the course structure are requested together and zipped, so the success
        // path runs once with both. Work is subscribed on the io scheduler and results arrive on
        // the main thread. An error from either request goes to showError.
        loadingBar.setVisibility(View.VISIBLE);
        disposables.add(io.reactivex.Observable.zip(
            weikeApi.courseDetail(courseId)
                .map(new SingleDataExtractor2<CourseDetailVo>()),
            weikeApi.getCourseStructs(courseId, 1)
                .map(new SingleDataExtractor2<LessonUnitListVo>()),
            new BiFunction<CourseDetailVo, LessonUnitListVo, Pair<CourseDetailVo, LessonUnitListVo>>() {
                @Override
                public Pair<CourseDetailVo, LessonUnitListVo> apply(
                    CourseDetailVo courseDetailVo, LessonUnitListVo lessonUnitListVo)
                    throws Exception {
                    return new Pair<>(courseDetailVo, lessonUnitListVo);
                }
            }
        ).observeOn(MainThreadScheduler.getInstance())
            .subscribeOn(Schedulers.io())
            .subscribe(new SuccessConsumer<Pair<CourseDetailVo, LessonUnitListVo>>() {
                @Override
                public void accept(Pair<CourseDetailVo, LessonUnitListVo> result)
                    throws Exception {
                    CourseDetailVo detailVo = result.first;
                    if (detailVo != null) {
                        courseDetail = detailVo;
                        // The teacher card and the finish count are requested only when a detail
                        // came back. The row list is built later, when the teacher card arrives.
                        recommendations = courseDetail.getRecommendation();
                        loadTeacherInfo(courseDetail.getCreateUserId());
                        loadFinishCount(courseId);
                    }

                    LessonUnitListVo lessonUnitListVo = result.second;
                    // Only the first unit's lesson ids are used. lessonIds is reset here, but
                    // allLessonIds is only appended to, which relies on showLoading having cleared
                    // it before a reload.
                    if (lessonUnitListVo.getUnitList() != null
                        && lessonUnitListVo.getUnitList().size() > 0) {
                        LessonUnitItemVo unitItemVo =
                            lessonUnitListVo.getUnitList().get(0);
                        if (unitItemVo.getLessonIdList() != null) {
                            lessonIds.clear();
                            lessonIds.addAll(unitItemVo.getLessonIdList());
                            allLessonIds.addAll(lessonIds);
                            firstLessonId = lessonIds.get(0);
                        }
                    }

                    // bindCourse does nothing when no detail arrived. loadNextLesson runs after
                    // the ids are stored because it checks the stored id against allLessonIds.
                    bindCourse(courseDetail);
                    loadNextLesson(courseId);
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(int errorCode, String message) {
                    showError(errorCode);
                }
            }));
    }

    /**
     * 拉取下一节课程
     */
    private void loadNextLesson(final long courseId) {
        // A stored id that is not a lesson of this course is discarded. A valid one loads its
        // page, and onLessonsLoaded makes it current. Otherwise a logged-in user gets the server's
        // next lesson, while a logged-out user keeps no current lesson, so the button says begin.
        localRecordLessonId = WeikePrefs.getNextLessonId(this, this.courseId);
        Logger.d("mLocalRecordNextLessonId", "mLocalRecordNextLessonId : " + localRecordLessonId);
        if (localRecordLessonId > 0 && !allLessonIds.contains(localRecordLessonId)) {
            localRecordLessonId = 0;
        }
        if (localRecordLessonId > 0) {// 先读取本地课程缓存
            loadLessonPageAt(allLessonIds.indexOf(localRecordLessonId));
        } else { // 如果未登录，取第一课程为下节课程
            if (UserManager.getInstance().hasLoginToken()) {
                disposables.add(weikeApi.nextLesson(courseId)
                    .map(new SingleDataExtractor2<LessonSimpleVo>())
                    .observeOn(MainThreadScheduler.getInstance())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SuccessConsumer<LessonSimpleVo>() {
                        @Override
                        public void accept(LessonSimpleVo result)
                            throws Exception {
                            onNextLessonLoaded(result);
                        }

                        public void onNextLessonLoaded(
                            LessonSimpleVo lesson) throws Exception {
                            currentLesson = lesson;
                            // localRecordLessonId is 0 on this path, so updateActionButton is not
                            // blocked.
                            updateActionButton(courseDetail.isHasSubscribe());
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(int errorCode, String message) {
                            // do nothing
                        }
                    }));
            }
        }
    }

    /**
     * A non-null card is stored and the whole row list is rebuilt; this is the only place in the
     * file that calls refreshItems. Errors show the error view, as course errors do.
     */
    private void loadTeacherInfo(int teacherId) {
        disposables.add(
            weikeApi.userCard(teacherId)
                .observeOn(MainThreadScheduler.getInstance())
                .map(new SingleDataExtractor2<TeacherInfoVo>())
                .subscribeOn(Schedulers.io())
                .subscribe(new SuccessConsumer<TeacherInfoVo>() {
                    @Override
                    public void accept(TeacherInfoVo result) throws Exception {
                        onTeacherInfoLoaded(result);
                    }

                    public void onTeacherInfoLoaded(TeacherInfoVo result) throws Exception {
                        if (result != null) {
                            teacherInfo = result;
                            refreshItems();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(int errorCode, String message) {
                        showError(errorCode);
                    }
                }));
    }

    /**
     * 如果在完成指定课程个数阈值时，自动弹出提示
     */
    private void loadFinishCount(final long courseId) {
        // Logged-out users never get milestone popups. Only the counts 3, 6, 10 and 20 reach
        // checkGroupPopup; for example, 7 finished lessons shows nothing.
        if (!UserManager.getInstance().hasLoginToken()) {
            return;
        }
        disposables.add(
            weikeApi.finishLessonCount(courseId)
                .observeOn(MainThreadScheduler.getInstance())
                .map(new SingleDataExtractor2<FinishLessonCountVo>())
                .subscribeOn(Schedulers.io())
                .subscribe(new SuccessConsumer<FinishLessonCountVo>() {
                    @Override
                    public void accept(FinishLessonCountVo result) throws Exception {
                        onFinishCountLoaded(result);
                    }

                    public void onFinishCountLoaded(FinishLessonCountVo result) throws Exception {
                        if (result != null) {
                            int finishLessonCount = result.getFinishCount();
                            if (finishCountMilestones.contains(finishLessonCount)) {
                                checkGroupPopup(finishLessonCount);
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(int errorCode, String message) {
                        Logger.d("getFinishLessonCount", "getFinishLessonCount fail...");
                    }
                }));
    }

    private void bindCourse(CourseDetailVo courseDetail) {
        if (courseDetail != null) {
            // The same cover thumbnail feeds both the large avatar and the collapsed avatar.
            ImageViewExtKt.loadImage(coverAvatar, ImageUrlUtils.imageUrlThumbnail(courseDetail.getCoverUrl()));
            ImageViewExtKt.loadImage(smallAvatar, ImageUrlUtils.imageUrlThumbnail(courseDetail.getCoverUrl()));
            // 背景加入高斯模糊
            ImageViewExtKt.loadObject(
                coverBackground,
                ImageUrlUtils.imageUrlBlurThumbnail(courseDetail.getCoverUrl(), 600,
                    40, 40, true));
            courseNameView.setText(courseDetail.getCourseName());
            // The learner count is formatted by NumberFormats and placed in the study count
            // string.
            studyCountView.setText(getString(R.string.cc_weike_study_count_format,
                NumberFormats.formatWanCount(this, courseDetail.getUvCount())));
            // A courseProgress of 1 shows the finished text; any other value shows the updating
            // text.
            if (courseDetail.getCourseProgress() == 1) {
                statusDescView.setText(R.string.cc_weike_status_on_finish);
            } else {
                statusDescView.setText(R.string.cc_weike_status_on_update);
            }
            // Sets the button from the subscription state; it may be redrawn later once the
            // current lesson is known.
            updateActionButton(courseDetail.isHasSubscribe());

            BiEventBuilder.getInstance()
                    .begin(this, "WeikeMenu_show")
                    .addParam("weikeid", courseId)
                    .addParam("weiketitle", courseDetail.getCourseName())
                    .addParam("creatorid", courseDetail.getCreateUserId())
                    .commit();
        }
    }

    private void refreshItems() {
        // Rebuilds every row from scratch and resets listReversed, because only the first page of
        // lessons is added again. Order: a type 1 intro row, a type 2 teacher row, a type 3
        // catalogue header, then type 4 rows holding lesson ids.
        items.clear();
        listReversed = false;

        if (courseDetail != null) {
            introItem = new StringPair(courseDetail.getSuitableCrowds(), courseDetail.getCourseTarget());
            items.add(new TypedValue2(1, introItem));
            items.add(new TypedValue2(2, teacherInfo));

            lessonListItem = new FlaggedCount();
            if (lessonIds != null && lessonIds.size() > 0) {
                lessonListItem.setCount(lessonIds.size());
                items.add(new TypedValue2(3, lessonListItem));
                // More than ten lessons adds only the first ten ids plus a type 5 row with a null
                // value; onExpandToggle later replaces that row with the remaining lessons.
                if (lessonIds.size() > pageSize) {
                    for (int i = 0; i < pageSize; i++) {
                        long lessonId = lessonIds.get(i);
                        items.add(new TypedValue2(4, lessonId));
                    }
                    items.add(new TypedValue2(5, null));
                } else {
                    for (long lessonId : lessonIds) {
                        items.add(new TypedValue2(4, lessonId));
                    }
                }
            } else {
                // With no lesson ids, the header is followed by a type 8 row with a null value
                // instead of lesson rows.
                items.add(new TypedValue2(3, lessonListItem));
                items.add(new TypedValue2(8, null));
            }

            // One type 7 row per group recommendation goes at the end.
            if (recommendations != null && recommendations.size() > 0) {
                for (GroupRecommendVo recommendVo : recommendations) {
                    items.add(new TypedValue2(7, recommendVo));
                }
            }

            adapter.notifyDataSetChanged();

            hideLoading();
        } else {
            // Without a course detail the list is not built, and this error code shows the
            // deleted-course tip.
            showError(-3150069);
        }
    }

    private void hideLoading() {
        // loading、tip
        loadingBar.setVisibility(View.GONE);
        prepareViewContainer.setVisibility(View.GONE);
    }

    /**
     * Always hides the spinner and shows the prepare container. -3150067 shows the not-found text,
     * while -3150069 and -40402 show the deleted text; both of these cases report the course as
     * unsubscribed. Any other code shows the network tip with its retry action.
     */
    private void showError(int errorCode) {
        loadingBar.setVisibility(View.GONE);
        prepareViewContainer.setVisibility(View.VISIBLE);
        if (errorCode == -3150067) {
            networkFailTip.setVisibility(View.GONE);
            courseNotFoundTip.setVisibility(View.VISIBLE);
            courseNotFoundTip.setTipText(getString(R.string.cc_weike_not_found));
            reportSubscribeState(false);
        } else if (errorCode == -3150069
            || errorCode == -40402) {
            networkFailTip.setVisibility(View.GONE);
            courseNotFoundTip.setVisibility(View.VISIBLE);
            courseNotFoundTip.setTipText(getString(R.string.cc_weike_delete));
            reportSubscribeState(false);
        } else {
            networkFailTip.setVisibility(View.VISIBLE);
            courseNotFoundTip.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts rows for lessonIds from position 10 to the end at startIndex, in the current order
     * of lessonIds. With ten ids or fewer nothing is added. The rows are inserted even offline,
     * and a toast warns when no network is available.
     */
    private void appendLessonItems(int startIndex) {
        if (lessonIds != null && lessonIds.size() > 0) {
            int size = lessonIds.size();
            List<TypedValue2> newItems = new ArrayList<>();
            for (int i = pageSize; i < size; i++) {
                long lessonId = lessonIds.get(i);
                newItems.add(new TypedValue2(4, lessonId));
            }
            items.addAll(startIndex, newItems);
            // The rows are inserted and reported to the adapter as inserted.
            adapter.notifyItemRangeInserted(startIndex, newItems.size());
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
            }
        }
    }

    /**
     * Maps a position in allLessonIds to its page; for example, index 23 gives page 2.
     */
    private void loadLessonPageAt(int index) {
        int pageIndex = index / pageSize;
        loadLessonPage(pageIndex);
    }

    /**
     * 根据当前滚动的position拉去课程对应数值的课程列表
     */
    private void loadLessonPage(final int page) {
        // Page 2 covers positions 20..29. With 25 ids the range is clipped to 20..24, so only five
        // ids are sent. A page already in requestedPages sends nothing.
        List<Long> requestIds = new ArrayList<>();
        // 防止超出list界限
        int start = page * pageSize;
        int end = start + pageSize;
        if (start < 0) {
            return;
        }
        if (!requestedPages.contains(page)) {
            int max = Math.min(end, allLessonIds.size());
            for (int i = start; i < max; i++) {
                requestIds.add(allLessonIds.get(i));
            }

            // The request carries one unit, with id 0, that holds the page's ids.
            LessonUnitListVo requestVo = new LessonUnitListVo();
            LessonUnitItemVo requestItemVo = new LessonUnitItemVo();
            requestItemVo.setUnitId(0);
            requestItemVo.setLessonIdList(requestIds);
            List<LessonUnitItemVo> unitList = new ArrayList<>();
            unitList.add(requestItemVo);
            requestVo.setCourseId(courseId);
            requestVo.setUnitList(unitList);

            if (unitList.size() == 0) {
                return;
            }
            // The page is marked before the call, so lookups made while it is in flight do not
            // send it again.
            requestedPages.add(page);

            disposables.add(weikeApi.batchQueryLesson(courseId, requestVo)
                .observeOn(MainThreadScheduler.getInstance())
                .map(new ItemListExtractor2<LessonSimpleVo>())
                .subscribeOn(Schedulers.io())
                .subscribe(new SuccessConsumer<List<LessonSimpleVo>>() {
                    @Override
                    public void accept(List<LessonSimpleVo> result)
                        throws Exception {
                        onLessonsLoaded(result);
                    }

                    public void onLessonsLoaded(List<LessonSimpleVo> result) throws Exception {
                        // Each lesson gets its logged-out learned flag and is cached. When it
                        // matches the stored next lesson it becomes current, and
                        // localRecordLessonId is set to -1 before updateActionButton runs, because
                        // a value above 0 would make that method return early. A whole-list
                        // refresh then fills any rows showing these ids.
                        if (result != null && result.size() > 0) {
                            for (LessonSimpleVo simpleVo : result) {
                                applyLearnedState(simpleVo);
                                lessonMap.put(simpleVo.getLessonId(), simpleVo);
                                if (localRecordLessonId == simpleVo.getLessonId()) {
                                    currentLesson = simpleVo;
                                    localRecordLessonId = -1;
                                    updateActionButton(courseDetail.isHasSubscribe());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty result unmarks the page so that it can be requested again.
                            requestedPages.remove(page);
                        }
                    }
                }, new SuccessConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) throws Exception {
                        onLessonsLoadFailed(result);
                    }

                    public void onLessonsLoadFailed(Throwable throwable) throws Exception {
                        requestedPages.remove(page);
                    }
                }));
        }
    }

    /**
     * For logged-out users the server's learned flag is replaced by whether the id is among the
     * locally recorded ids; logged-in users keep the server's value.
     */
    private void applyLearnedState(LessonSimpleVo simpleVo) {
        if (!UserManager.getInstance().hasLoginToken()) {
            simpleVo.setHasLearned(learnedLessonIds.contains(simpleVo.getLessonId()));
        }
    }

    /**
     * Subscribed: the current lesson is continued when it is a valid lesson other than the first;
     * otherwise the first lesson opens. Not subscribed: a network and then a login are required
     * before subscribing.
     */
    private void onActionClick() {
        if (courseDetail == null) {
            return;
        }

        if (courseDetail.isHasSubscribe()) {
            if (currentLesson != null && firstLessonId > 0
                && currentLesson.getLessonId() > 0
                && currentLesson.getLessonId() != firstLessonId) {
                openStudyCard(currentLesson.getLessonId());

                BiEventBuilder.getInstance()
                        .begin(this, "WeikeMenu_goon")
                        .addParam("weikeid", courseId)
                        .addParam("weiketitle", courseDetail.getCourseName())
                        .addParam("creatorid", courseDetail.getCreateUserId())
                        .addParam("lessonid", currentLesson.getLessonId())
                        .addParam("LessonTitle", currentLesson.getLessonName())
                        .commit();
            } else {
                openStudyCard(firstLessonId);
            }
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
                return;
            }
            if (UserManager.getInstance().hasLoginToken()) {
                subscribeCourse();
                BiEventBuilder.getInstance()
                        .begin(this, "WeikeMenu_subscribe")
                        .addParam("weikeid", courseId)
                        .addParam("weiketitle", courseDetail.getCourseName())
                        .addParam("creatorid", courseDetail.getCreateUserId())
                        .commit();
            } else {
                UserManager.getInstance().login(this, false, null);
            }
        }
    }

    private void openStudyCard(long lessonId) {
        WeiKeStudyCardActivity.start(this, lessonId);
    }

    /**
     * shouldBegin is true when there is no current lesson, no known first lesson, or the current
     * lesson is the first. For example, with first 101, current 101 shows begin and current 105
     * shows continue with its name. A subscribed course also shows the more button and disables
     * the action when there are no lesson ids. An unsubscribed course always offers subscribe and
     * hides more.
     */
    private void updateActionButton(boolean subscribed) {
        if (localRecordLessonId > 0) { // 本地缓存中的数据优先级更高
            return;
        }
        boolean shouldBegin =
            currentLesson == null || firstLessonId <= 0 || currentLesson.getLessonId() <= 0
                || currentLesson.getLessonId() == firstLessonId;
        if (subscribed) {
            moreButton.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            if (shouldBegin) {
                actionButton.setText(getString(R.string.cc_weike_course_study_begin));
            } else {
                actionButton.setText(
                    getString(R.string.cc_weike_course_study_continue_format,
                        currentLesson != null ? currentLesson.getLessonName() : ""));
            }
            if (lessonIds.size() > 0) {
                actionButton.setEnabled(true);
            } else {
                actionButton.setEnabled(false);
            }
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(getString(R.string.cc_weike_subscribe));
            actionButton.setEnabled(true);
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * 更新 UI 订阅状态
     */
    private void setSubscribed(boolean subscribed) {
        updateActionButton(subscribed);
        courseDetail.setHasSubscribe(subscribed);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends courseType 1 with the course id. Only a true result marks the course subscribed and
     * reports it.
     */
    private void subscribeCourse() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("courseType", 1);
        disposables.add(weikeApi.subscribe(courseId, params)
            .map(new SingleDataExtractor2<CommonResultVo<Boolean>>())
            .observeOn(MainThreadScheduler.getInstance())
            .subscribeOn(Schedulers.io())
            .subscribe(new SuccessConsumer<CommonResultVo<Boolean>>() {
                @Override
                public void accept(CommonResultVo<Boolean> result) throws Exception {
                    onSubscribeResult(result);
                }

                public void onSubscribeResult(CommonResultVo<Boolean> result) throws Exception {
                    if (result != null && result.getResult()) {
                        setSubscribed(true);

                        reportSubscribeState(true);
                    }
                }
            }, new SuccessConsumer<Throwable>() {
                @Override
                public void accept(Throwable result) throws Exception {
                    onSubscribeError(result);
                }

                public void onSubscribeError(Throwable throwable) throws Exception {
                    // Error -3150071 marks the course subscribed without reporting it; every other
                    // error, including one that is not a business error, shows the retry toast.
                    boolean alreadyHandled = false;
                    // 已经订阅过的提示，不须重试
                    if (throwable instanceof BusinessException) {
                        BusinessException bizException = (BusinessException)throwable;
                        if (bizException.getErrorCode() == -3150071) {
                            setSubscribed(true);
                            alreadyHandled = true;
                        }
                    }
                    if (!alreadyHandled) {
                        showRetryTip();
                    }
                }
            }));
    }

    private void unsubscribeCourse() {
        // Requires a network. Failures are ignored and the state stays as it was; a true result
        // reverts the UI and reports the course as unsubscribed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("courseType", 1);
        disposables.add(
            weikeApi.unsubscribe(courseId, params)
                .observeOn(MainThreadScheduler.getInstance())
                .map(new SingleDataExtractor2<CommonResultVo<Boolean>>())
                .subscribeOn(Schedulers.io())
                .subscribe(new SuccessConsumer<CommonResultVo<Boolean>>() {
                    @Override
                    public void accept(CommonResultVo<Boolean> result) throws Exception {
                        onUnsubscribeResult(result);
                    }

                    public void onUnsubscribeResult(CommonResultVo<Boolean> result) throws Exception {
                        if (result != null && result.getResult()) {
                            setSubscribed(false);

                            reportSubscribeState(false);
                        }
                    }
                }, new SuccessConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) throws Exception {
                        onUnsubscribeError(result);
                    }

                    public void onUnsubscribeError(Throwable throwable) throws Exception {
                        // not handle
                    }
                }));
    }

    private void showUnsubscribeDialog() {
        // Replaces whatever alert currently occupies currentDialog.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = new AlertDialog2.AlertBuilder()
            .setTitle(getString(R.string.cc_weike_unsubscribe))
            .setMessage(getString(R.string.cc_weike_unsubscribe_course_msg_format,
                courseDetail.getCourseName()))
            .setCancelText(getString(R.string.cc_weike_unsubscribe_later))
            .setSureText(getString(R.string.cc_weike_unsubscribe))
            .setListener(new AlertDialog2.AlertListener() {
                @Override
                public void onSureClick(DialogInterface dialog) {
                    unsubscribeCourse();
                    BiEventBuilder.getInstance()
                            .begin(WeikeInfoForStudentActivity.this, "WeikeMenu_Subscribe_cancel")
                            .addParam("weikeid", courseId)
                            .addParam("weiketitle", courseDetail.getCourseName())
                            .addParam("creatorid", courseDetail.getCreateUserId())
                            .commit();
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            })
            .create(this);
        currentDialog.show();
    }

    private void showMorePopup() {
        ListPopWindow.ItemConfiguration itemConfiguration =
            new ListPopWindow.ItemConfiguration();
        itemConfiguration.setLayoutResId(R.layout.cc_weike_item_pop_window);
        itemConfiguration.setTextColorResId(R.color.cc_weike_title_color);
        itemConfiguration.setItemClickListener(new OnPopWindowItemClickListener() {
            @Override
            public void onPopWindowItemClick(
                AdapterView<?> parent, View view, int position,
                long id) {
                // The menu holds a single unsubscribe entry, so position 0 is the only action.
                if (position == 0) {
                    showUnsubscribeDialog();
                }
            }
        });
        ListPopWindow.Builder builder = new ListPopWindow.Builder(this)
                .popWindowAdapter(new ListIconPopWindowAdapter(
                        R.id.pop_text,
                        R.id.pop_line,
                        R.id.pop_image,
                        R.id.pop_point,
                        R.id.pop_view)).appendListItem(new PopWindowIconItem(
                        R.drawable.cc_core_icon_clock, getString(R.string.cc_weike_unsubscribe), false))
                .animationStyleResId(android.R.style.Animation_Dialog)
                .backgroundResId(R.drawable.cc_common_pop_bg)
                .windowWidth(105)
                .itemConfiguration(itemConfiguration);

        final ListPopWindow popWindow = builder.build();
        final int menuWidth = popWindow.getWidth();
        // The x offset puts the menu's right edge at the button's centre, then shifts it right by
        // 40/720 of the screen width. With a menu width of 300, a button width of 96 and a screen
        // width of 1080, the offset is -300 + 48 + 60 = -192.
        popWindow.showAsDropDown(
                moreButton,
                -menuWidth + moreButton.getWidth() / 2 + DensityUtils.getScreenWidth(this) * 40 / 720,
                -40);
    }

    private void followTeacher(int userId, final int index) {
        ProxyFactory.getInstance().getPersonProxy().follow(getUserIdString(),
            userId, CallbackWrapper.wrap(new ResultCallback<PersonFollowResVo>() {
                @Override
                public void onSuccess(PersonFollowResVo result) {
                    onFollowSuccess(result);
                }

                // On success the teacher's relation status is updated and the row at index is
                // redrawn with a followed payload. The change is then posted to the shared follow
                // observable. This screen is removed from that observable only for the post and
                // added back after it, so the post is not handled again by its own update while it
                // is detached.
                public void onFollowSuccess(PersonFollowResVo result) {
                    if (result != null) {
                        teacherInfo.setRelationStatus(result.getRelationState());
                        adapter.notifyItemChanged(index, Boolean.valueOf(true));

                        UserFollowRelationNotify notify = new UserFollowRelationNotify();
                        notify.setUserId(teacherInfo.getUserId());
                        notify.setRelationState(result.getRelationState());
                        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().deleteObserver(WeikeInfoForStudentActivity.this);
                        ProxyFactory.getInstance().getNotifyProxy().postUserFollowRelation(notify);
                        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().addObserver(WeikeInfoForStudentActivity.this);
                    }
                }

                // Any failure only shows the retry toast; the row keeps its state.
                @Override public void onFailure(Integer errorCode, String message) {
                    showRetryTip();
                }
            }));
    }

    private void unfollowTeacher(int userId, final int index) {
        ProxyFactory.getInstance().getPersonProxy().unfollow(getUserIdString(),
            userId, CallbackWrapper.wrap(new ResultCallback<Integer>() {
                @Override public void onSuccess(Integer result) {
                    onUnfollowSuccess(result);
                }

                // The result is the new relation status; a null or negative value changes nothing.
                public void onUnfollowSuccess(Integer result) {
                    if (result != null && result >= 0) {
                        teacherInfo.setRelationStatus(result);
                        adapter.notifyItemChanged(index, Boolean.valueOf(false));

                        UserFollowRelationNotify notify = new UserFollowRelationNotify();
                        notify.setUserId(teacherInfo.getUserId());
                        notify.setRelationState(result);
                        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().deleteObserver(WeikeInfoForStudentActivity.this);
                        ProxyFactory.getInstance().getNotifyProxy().postUserFollowRelation(notify);
                        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().addObserver(WeikeInfoForStudentActivity.this);
                    }
                }

                @Override public void onFailure(Integer errorCode, String message) {
                    showRetryTip();
                }
            }));
    }

    private void showUnfollowDialog(final int userId, final int index) {
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(this)
            .setTitle(getString(R.string.cc_weike_unfollow_tip))
            .setItems(getResources().getStringArray(R.array.cc_weike_unfollow_confirm))
            .setLineHeight(5)
            .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (FastClickChecker.isFastClick()) {
                        return;
                    }
                    unfollowTeacher(userId, index);
                }
            });
        BottomItemDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Paired with unregisterObservers in onDestroy; both use the same listener instances.
     */
    private void registerObservers() {
        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().addObserver(this);
        WeikeEventBus.getInstance().registerIdPair(lessonFinishListener);
        WeikeEventBus.getInstance().registerUpdate(studyStateListener);
    }

    private void unregisterObservers() {
        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().deleteObserver(this);
        WeikeEventBus.getInstance().unregisterIdPair(lessonFinishListener);
        WeikeEventBus.getInstance().unregisterUpdate(studyStateListener);
    }

    ConcurrentPublisher.MessageObserver<IdPair> lessonFinishListener = new ConcurrentPublisher.MessageObserver<IdPair>() {
        @Override public void onMessage(IdPair event) {
            onLessonFinished(event);
        }

        // Events carry the course id first and the lesson id second. Events for other courses and
        // for unknown lessons are ignored. A cached lesson is marked learned, and the lesson after
        // it becomes current, wrapping to the first lesson after the last: with ids [11, 12, 13],
        // finishing 13 makes 11 current. If the next lesson is not cached yet, currentLesson
        // becomes null. needRefresh asks onResume to reload the finish count.
        public void onLessonFinished(IdPair lesson) {
            if (courseId == lesson.getFirst()) {
                int finishIndex = allLessonIds.indexOf(lesson.getSecond());
                if (finishIndex < 0) {
                    return;
                }
                if (lessonMap.containsKey(lesson.getSecond())) {
                    lessonMap.get(lesson.getSecond()).setHasLearned(true);
                    adapter.notifyDataSetChanged();
                    int currentIndex = finishIndex + 1;
                    if (currentIndex < allLessonIds.size()) {
                        long nextId = allLessonIds.get(currentIndex);
                        currentLesson = lessonMap.get(nextId);
                        if (courseDetail.isHasSubscribe()) {
                            updateActionButton(true);
                        }
                    } else {
                        currentLesson = lessonMap.get(firstLessonId);
                        if (courseDetail.isHasSubscribe()) {
                            updateActionButton(true);
                        }
                    }
                    needRefresh = true;
                }
            }
        }
    };

    private ConcurrentPublisher.MessageObserver<WeikeUpdateEvent> studyStateListener = new ConcurrentPublisher.MessageObserver<WeikeUpdateEvent>() {
        @Override public void onMessage(WeikeUpdateEvent event) {
            onStudyUpdated(event);
        }

        // Saves the current lesson as the stored next lesson first, so the reload's loadNextLesson
        // restores it, then clears all state and reloads everything.
        public void onStudyUpdated(WeikeUpdateEvent event) {
            if (courseId > 0) {
                WeikePrefs.setNextLessonId(WeikeInfoForStudentActivity.this, courseId, currentLesson != null ? currentLesson.getLessonId() : 0);
                showLoading();
                refreshLearnedLessons();
                loadCourse(courseId);
            }
        }
    };

    /**
     * Share data is fetched on every tap; a null result or any error shows the same failure toast.
     */
    private void shareCourse() {
        disposables.add(
            weikeApi.shareCourse(courseId, 1).observeOn(MainThreadScheduler.getInstance())
                .map(new SingleDataExtractor2<CourseShareVo>())
                .subscribeOn(Schedulers.io())
                .subscribe(new SuccessConsumer<CourseShareVo>() {
                    @Override
                    public void accept(CourseShareVo result) throws Exception {
                        onShareLoaded(result);
                    }

                    public void onShareLoaded(CourseShareVo result) throws Exception {
                        if (result != null) {
                            share(result);
                        } else {
                            ToastUtils.showShortRes(WeikeInfoForStudentActivity.this, R.string.cc_weike_share_data_fail);
                        }
                    }
                }, new SuccessConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) throws Exception {
                        onShareFailed(result);
                    }

                    public void onShareFailed(Throwable throwable) throws Exception {
                        ToastUtils.showShortRes(WeikeInfoForStudentActivity.this, R.string.cc_weike_share_data_fail);
                    }
                }));
    }

    private void share(CourseShareVo course) {
        if (course == null) {
            return;
        }

        ShareParams shareContent = new ShareParams();
        shareContent.shareTitle = course.getTitle();
        shareContent.description = course.getContent();
        shareContent.imageUrl = course.getImgUrl();
        shareContent.link = course.getShareUrl();
        shareContent.type = 108;
        // The text passed as the dialog URL is the title and the link joined by a space.
        String shareUrl = shareContent.shareTitle + " " + shareContent.link;

        // The listener reports share outcomes with these extra parameters attached.
        ShareReportListener listener = new ShareReportListener(getApplicationContext());
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "weike");
        params.put("subtype", "course");
        params.put("url", course.getShareUrl());
        params.put("weikeid", courseId);
        params.put("weiketitle", courseDetail != null ? courseDetail.getCourseName() : "");
        params.put("creatorid", courseDetail != null ? courseDetail.getCreateUserId() : 0);
        listener.setExtraParams(params);
        ShareDialog.Builder builder = new ShareDialog.Builder();
        builder.setActivity(this).setTitle(getString(R.string.cc_weike_share_course_title))
                .setShareModel(shareContent).setStatusListener(listener).setUrl(shareUrl);
        ShareDialog dialog = builder.build();
        dialog.buildDialog();
        dialog.show();
    }

    private void showRetryTip() {
        ToastUtils.showShort(this, getString(R.string.cc_pubres_network_retry_tip));
    }

    /**
     * Finished-lesson counts that can trigger a popup.
     */
    private HashSet<Integer> finishCountMilestones = new HashSet<Integer>() {{
        add(3); add(6); add(10); add(20);}};
    /**
     * Created on first use and reused afterwards.
     */
    private GroupRecommendDialog groupPopup;
    private void checkGroupPopup(int finishLessonCount) {
        int flag = WeikePrefs.getRecommendFlag(this, UserManager.getInstance().getCurrentUid(), courseId);
        // The stored flag is positive after the user joins or enters a group, which blocks every
        // popup. After a popup is dismissed or the subscribe popup is shown, the flag holds the
        // milestone negated. A milestone at or below that magnitude is skipped: flag -6 blocks 3
        // and 6 but lets 10 through, and flag 0 lets every milestone through.
        if (Math.abs(flag) >= finishLessonCount || flag > 0) {
            return;
        }
        if (courseDetail.isHasSubscribe()) {
            if (recommendations == null || recommendations.size() <= 0) {
                return;
            }
            // Only the first recommendation is offered, and only to a user the group service
            // reports as not joined; a failed query shows nothing.
            final GroupRecommendVo recommendation = recommendations.get(0);
            ServiceManager.getInstance().getGroupService().queryGroupJoined(
                getUserIdString(),
                recommendation.getGroupId(), UserManager.getInstance().getCurrentUid(), CallbackWrapper.wrap(
                    new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            onGroupJoinChecked(result);
                        }

                        @Override
                        public void onFailure(Integer errorCode, String message) {
                        }

                        public void onGroupJoinChecked(Boolean result) {
                            // The query answers asynchronously, so a closing or destroyed screen
                            // shows no popup.
                            if (WeikeInfoForStudentActivity.this.isFinishing()
                                || WeikeInfoForStudentActivity.this.isDestroyed()) {
                                return;
                            }
                            if (result != null && !result) {
                                showGroupPopup(recommendation, finishLessonCount);
                            }
                        }
                    }));
        } else {
            // An unsubscribed user gets the subscribe dialog instead, and the milestone is stored
            // negated so it does not show again for the same or a lower count.
            showSubscribeDialog();
            WeikePrefs.setRecommendFlag(this, UserManager.getInstance().getCurrentUid(), courseId, - finishLessonCount);
            if (courseDetail != null) {
                BiEventBuilder.getInstance()
                        .begin(this, "WeikeLesson_SubscribePopup_show")
                        .addParam("weikeid", courseDetail.getCourseId())
                        .addParam("weiketitle", courseDetail.getCourseName())
                        .addParam("creatorid", courseDetail.getCreateUserId())
                        .addParam("finishlesson", finishLessonCount)
                        .commit();
            }
        }
    }

    /**
     * Cancel stores the milestone negated, so later and higher milestones can still show; join
     * stores it positive, which blocks all further popups. Both track the charge state of the
     * first recommendation.
     */
    private GroupRecommendDialog.OnRecommendActionListener groupPopupListener = new GroupRecommendDialog.OnRecommendActionListener() {
        @Override public void onCancel(int viewId, int finishLessonCount) {
            WeikePrefs.setRecommendFlag(WeikeInfoForStudentActivity.this, UserManager.getInstance().getCurrentUid(), courseId, - finishLessonCount);
            trackGroupClick(false, recommendations.get(0).getIsCharge() == 1);
        }

        @Override
        public void onJoin(int viewId, int finishLessonCount) {
            WeikePrefs.setRecommendFlag(WeikeInfoForStudentActivity.this, UserManager.getInstance().getCurrentUid(), courseId, finishLessonCount);
            trackGroupClick(true, recommendations.get(0).getIsCharge() == 1);
        }
    };

    private void showGroupPopup(GroupRecommendVo recommend, int finishLessonCount) {
        if (recommend == null) {
            return;
        }
        if (groupPopup == null) {
            groupPopup = new GroupRecommendDialog(this, groupPopupListener);
        }

        // The group popup is kept apart from currentDialog, so any open alert is closed before it
        // shows.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        groupPopup.bindAndShow(teacherInfo, recommend, finishLessonCount);
        if (courseDetail != null) {
            BiEventBuilder.getInstance()
                    .begin(this, "WeikeLesson_groupPopup_show")
                    .addParam("weikeid", courseDetail.getCourseId())
                    .addParam("weiketitle", courseDetail.getCourseName())
                    .addParam("creatorid", courseDetail.getCreateUserId())
                    .addParam("finishlesson", finishLessonCount)
                    .commit();
        }
    }

    /**
     * Accepting subscribes and tracks option 1; cancelling tracks option 2. Both close the dialog.
     */
    private void showSubscribeDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = new AlertDialog2.AlertBuilder()
            .setTitle(getString(R.string.cc_weike_dialog_title_subscribe))
            .setMessage(getString(R.string.cc_weike_dialog_subscribe_msg))
            .setSureText(getString(R.string.cc_weike_dialog_btn_subscribe))
            .setCancelText(getString(R.string.cc_weike_btn_later))
            .setListener(new AlertDialog2.AlertListener() {
                @Override
                public void onSureClick(DialogInterface dialog) {
                    subscribeCourse();
                    trackSubscribeClick(true);
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    trackSubscribeClick(false);
                    dialog.dismiss();
                }
            })
            .create(this);
        currentDialog.show();
    }

    private void reportSubscribeState(boolean subscribe) {
        // Skipped when no SubscribeReporter service is registered.
        SubscribeReporter reporter = ServiceLocator2.getInstance().getService(SubscribeReporter.class);
        if (reporter != null) {
            reporter.report(courseId, subscribe);
        }
    }

    /**
     * Ids of this course's lessons recorded as completed on the device; filled only for logged-out
     * users and emptied by showLoading.
     */
    private Set<Long> learnedLessonIds = new HashSet<>();

    /**
     * Keeps only the records whose course id matches this screen's course.
     */
    private Set<Long> getLocalLearnedIds() {
        Set<Long> ids = new HashSet<>();
        ReportCompleteLessonVo completeLessonVo = getLocalCompleteRecords(this);
        if (completeLessonVo != null && completeLessonVo.getRecordList() != null) {
            for (ReportCompleteLessonVo.Record record : completeLessonVo.getRecordList()) {
                if (record.getCourseId() == courseId) {
                    ids.add(record.getLessonId());
                }
            }
        }
        return ids;
    }

    /**
     * Completion records are stored as a JSON set of strings, each one a serialized record. Null
     * or empty storage yields null, which getLocalLearnedIds treats as no ids.
     */
    private ReportCompleteLessonVo getLocalCompleteRecords(Context context) {
        HashSet<String> completeRecordJson = JsonUtils2.fromJsonType(
                WeikePrefs.getLessonComplete(context), new TypeToken<HashSet<String>>() { }.getType());
        if (completeRecordJson == null || completeRecordJson.size() == 0) {
            return null;
        }
        List<ReportCompleteLessonVo.Record> records = new ArrayList<>();
        for (String recordJson : completeRecordJson) {
            records.add(JsonUtils2.fromJsonClass(recordJson, ReportCompleteLessonVo.Record.class));
        }

        ReportCompleteLessonVo completeLessonVo = new ReportCompleteLessonVo();
        completeLessonVo.setRecordList(records);
        return completeLessonVo;
    }

    /**
     * Empty string when no login token is held.
     */
    private String getUserIdString() {
        return UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance()
                .getUserIdString() : "";
    }

    /**
     * Option 1 means the subscribe prompt was accepted and 2 means it was declined.
     */
    private void trackSubscribeClick(boolean agree) {
        if (courseDetail != null) {
            BiEventBuilder.getInstance()
                    .begin(this, "WeikeLesson_Subscribe_click")
                    .addParam("weikeid", courseDetail.getCourseId())
                    .addParam("weiketitle", courseDetail.getCourseName())
                    .addParam("creatorid", courseDetail.getCreateUserId())
                    .addParam("opition", agree ? 1 : 2)
                    .commit();
        }
    }

    /**
     * Same option coding as trackSubscribeClick, plus sale or free from the recommendation's
     * charge state.
     */
    private void trackGroupClick(boolean agree, boolean recharge) {
        if (courseDetail != null) {
            BiEventBuilder.getInstance()
                    .begin(this, "WeikeLesson_group_click")
                    .addParam("weikeid", courseDetail.getCourseId())
                    .addParam("weiketitle", courseDetail.getCourseName())
                    .addParam("creatorid", courseDetail.getCreateUserId())
                    .addParam("opition", agree ? 1 : 2)
                    .addParam("groupstate", recharge ? "sale" : "free")
                    .commit();
        }
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }
}
