/*
 * Shows a teacher's own courses in a paged list and lets them create, edit, share, delete, take
 * down or publish each course. Setup runs in performOnCreate, which onCreate reaches through
 * AspectManager. It builds the views, creates the CourseApi2 service, requests the first page and
 * registers the activity for course status changes. Paging keeps courses, loadedCount and
 * totalCount in step: every page request uses loadedCount as its offset, and later pages come from
 * the list's load-more and retry callbacks. Row menus record selectedPosition for the menu
 * listener and confirm dialogs to read later, and one isRequesting flag keeps share, delete,
 * take-down and publish requests from overlapping.
 */
package com.quavivik.ralnotor.weike.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivik.ralnotor.business.content.vo.CourseStatusChangeNtfVo;
import com.quavivik.ralnotor.core.widget.CustomTipView;
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseShareVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseVo;
import com.quavivik.ralnotor.http.model.CommonResultVo;
import com.quavivik.ralnotor.share.ShareReportListener;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ralnotor.widget.recyclerview.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.ActivityNavigator;
import app.proto.AlertConfirmDialog;
import app.proto.AlertDialog2;
import app.proto.ApiFactory;
import app.proto.AspectManager;
import app.proto.BiEventBuilder;
import app.proto.FastClickChecker;
import app.proto.CourseAdapter2;
import app.proto.CourseApi2;
import app.proto.CourseStatusObservable;
import app.proto.DataConsumer;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.ErrorConsumer;
import app.proto.ExecutorManager;
import app.proto.MainThreadScheduler;
import app.proto.MyWeikeListActivityClosure;
import app.proto.NetworkUtils;
import app.proto.ProxyFactory;
import app.proto.ShareDialog;
import app.proto.ShareParams;
import app.proto.SingleDataExtractor2;
import app.proto.ToastUtils;
import app.proto.WeikePrefs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我的微课列表界面(老师)
 */
public class MyWeikeListActivity extends AbstractActivity implements View.OnClickListener , CourseAdapter2.OnCourseClickListener , Observer {

    private final String tag = MyWeikeListActivity.class.getSimpleName();

    private View backButton;
    private View helpButton;
    private View createWeikeButton;

    private View titleView;

    private LoadMoreRecyclerView recyclerView;
    private CustomTipView networkFailTip;
    private View emptyTipView;
    private ImageView loadingView;
    private LoadMoreFooterView footerView;

    /**
     * Animation of the loading image; loadFirstPage starts it and both of its handlers stop it.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Built over the same courses list instance, so every change to courses must be followed by a
     * notify call on this adapter.
     */
    private CourseAdapter2 adapter;

    /**
     * Backing list shared with the adapter through its constructor. It is only cleared, added to
     * or removed from in place and never reassigned, so the adapter always sees the current rows.
     */
    private List<CourseVo> courses = new ArrayList<>();

    /**
     * Created in performOnCreate just before the first page is requested; the list, share, delete
     * and update requests all go through it.
     */
    private CourseApi2 courseApi;

    /**
     * Request codes that onActivityResult matches to tell which launched screen returned. Create
     * and edit both open WeikeEditActivity, and teacher info opens WeikeInfoForTeacherActivity.
     */
    private final int REQUEST_CREATE = 0x01;
    private final int REQUEST_TEACHER_INFO = 0x02;
    private final int REQUEST_EDIT = 0x03;

    /**
     * 老师端我的微课列表每页加载多少条
     */
    private final int PAGE_SIZE = 20;

    /**
     * 已经加载的微课数量
     */
    private int loadedCount = 0;

    /**
     * 微课列表的总数
     */
    private int totalCount = 0;

    /**
     * 微课总数达到50条后不能再创建
     */
    private final int MAX_LOAD_COUNT = 50;

    /**
     * Kept so that a menu still showing is dismissed before a new one is built for another row.
     */
    private BottomItemDialog bottomItemDialog;

    /**
     * Labels of the menu last shown. The click listener maps the clicked index back to a label
     * through this list, so it must stay unchanged while that menu is open.
     */
    List<String> menuItems = new ArrayList<>();

    /**
     * Assigned in the instance initializer below, so it already exists when showCourseMenu passes
     * it to a builder.
     */
    private BottomItemDialog.OnItemClickListener menuItemClickListener;

    /**
     * Filled by loadActionLabels from string resources. The menu listener chooses an action by
     * comparing the clicked text with these fields, so they must be loaded before any menu opens
     * and must differ from one another.
     */
    private String editActionLabel;
    private String shareActionLabel;
    private String detailActionLabel;
    private String deleteActionLabel;
    private String removeFromShelfActionLabel;
    private String releaseShelfActionLabel;

    /**
     * Row whose menu was opened last, or -1 when none. The menu listener, the confirm dialogs and
     * the share success handler read it later instead of getting a position passed in, and the
     * cancel buttons reset it.
     */
    private int selectedPosition = -1;

    /**
     * Shared by the publish-fail, publish-confirm, delete and take-down dialogs; each of them
     * dismisses the one still showing before replacing this reference.
     */
    private Dialog dialog;

    /**
     * Set just before a share, delete, take-down or publish request and cleared in both its
     * success and error handlers. While it is true, those actions, the row menu and the edit and
     * detail openers return early.
     */
    private boolean isRequesting = false;

    /**
     * Collects every request subscription so that onDestroy can dispose them all at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context) {
        Intent it = new Intent(context, MyWeikeListActivity.class);
        context.startActivity(it);
        // The transition override needs an Activity, so a plain Context only starts the screen,
        // with no custom transition.
        if (context instanceof Activity) {
            ActivityNavigator.overrideOpenTransition((Activity) context);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; initViews registers only the back, help and create buttons with
        // this listener.
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
            ActivityNavigator.overrideCloseTransition(this);
        } else if (id == R.id.btn_help) {
            showHelp();
        } else if (id == R.id.btn_create_weike) {
            // Ignoring rapid repeat taps keeps the create screen from opening twice and the
            // tracking event from being counted twice.
            if (FastClickChecker.isFastClick()) {
                return;
            }
            openCreateWeike();
            BiEventBuilder.getInstance().begin(this, "WeikeMake_add").commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled result ends the same way: resetList zeroes loadedCount and hides the list,
        // then loadFirstPage reloads from offset 0, so the rows match what the other screen
        // changed. Only result codes 2, 5 and 3 lead to a reload.
        if (requestCode == REQUEST_CREATE) {
            // 点击按钮的创建
            if (resultCode == 2) {
                // 如果刚刚创建成功的话 再来刷新一次列表
                resetList();
                loadFirstPage();
            }
        } else if (requestCode == REQUEST_TEACHER_INFO) {
            // Result code 5 alone is not enough: the data Intent must be present, since the flag
            // is read from it, and the flag must be true before the list reloads.
            if (resultCode == 5) {
                // 如果信息更新的话 直接刷新一次列表
                if (data.getBooleanExtra("has_modify_course_info", false)) {
                    resetList();
                    loadFirstPage();
                }
            }
        } else if (requestCode == REQUEST_EDIT) {
            if (resultCode == 3) {
                // 如果刚刚编辑成功的话 那刷新一次列表
                resetList();
                loadFirstPage();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first keeps pending request handlers from touching the views of a destroyed
        // activity; removing the observer ends the status updates registered in performOnCreate.
        disposables.dispose();
        ProxyFactory.getInstance().getCourseManager().getTimer().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onMoreClick(int position) {
        // Repeated taps are dropped before anything else is checked.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        // The position must index courses, and while a request is running the menu does not open,
        // so none of its actions can start a second request.
        if (position >= 0 && position < courses.size()) {
            if (isRequesting) {
                return;
            }
            // Stored because the menu listener and the dialogs it opens act on selectedPosition
            // rather than on a position of their own.
            selectedPosition = position;
            showCourseMenu(courses.get(position));
        }
    }

    @Override
    public void onItemClick8(int position) {
        if (FastClickChecker.isFastClick()) {
            return;
        }

        // Opens the teacher detail screen for the tapped row; its result comes back under
        // REQUEST_TEACHER_INFO and may trigger a reload.
        long courseId = courses.get(position).getCourseId();
        openTeacherInfo(courseId);
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        helpButton = findViewById(R.id.btn_help);
        createWeikeButton = findViewById(R.id.btn_create_weike);
        titleView = findViewById(R.id.tv_title);

        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        createWeikeButton.setOnClickListener(this);

        // Vertical list whose adapter shares the courses list and shows the load-more footer after
        // the rows.
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.weike_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView = new LoadMoreFooterView(this);
        footerView.setLayoutParams(lParams);
        adapter = new CourseAdapter2(courses);
        // 要添加with footer的view

        adapter.setFooterView(footerView);
        adapter.setCourseClickListener(this);
        recyclerView.setAdapter(adapter);

        // Scrolling to the end and the footer's retry both call loadNextPage, which reads
        // loadedCount as its offset, so a retry after an error asks for the same page again.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        footerView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadNextPage();
            }
        });

        loadingView = (ImageView) findViewById(R.id.loading_view);
        // The loading image's drawable must be an AnimationDrawable, because it is cast here.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        networkFailTip = (CustomTipView) findViewById(R.id.network_fail_tip);
        emptyTipView = findViewById(R.id.empty_tip);
        // The failure tip's action button retries the first page.
        networkFailTip.setOnActionListener(new CustomTipView.OnActionListener() {
            @Override
            public void onActionClick() {
                loadFirstPage();
            }
        });
    }

    private void resetList() {
        // Needed before loadFirstPage on a refresh, because the first-page handler adds the page
        // size to loadedCount instead of assigning it. Without this, a refresh after 40 rows had
        // loaded would leave loadedCount at 60 with only 20 rows shown.
        loadedCount = 0;
        courses.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 加载Action的文字信息
     */
    private void loadActionLabels() {
        editActionLabel = getString(R.string.cc_weike_action_item_edit_course);
        detailActionLabel = getString(R.string.cc_weike_action_item_go_detail);
        shareActionLabel = getString(R.string.cc_weike_action_item_share);
        deleteActionLabel = getString(R.string.cc_weike_action_item_delete);
        removeFromShelfActionLabel = getString(R.string.cc_weike_action_item_remove_from_shelf);
        releaseShelfActionLabel = getString(R.string.cc_weike_action_item_release_shelf);
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // The spinner is shown and any earlier failure tip hidden before the request starts.
        loadingView.setVisibility(View.VISIBLE);
        networkFailTip.setVisibility(View.GONE);
        loadingAnimation.start();
        recyclerView.setLoading(true);			// 防止刚开始访问时  滑动屏幕引起多次请求
        // Requests offset 0 with PAGE_SIZE rows on the common scheduler and delivers the result on
        // the main thread. Each result passes through SingleDataExtractor2, and the handler then
        // casts it to CourseListVo.
        disposables.add(courseApi.courseList(0, PAGE_SIZE)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .map(new SingleDataExtractor2())
                .subscribe(new DataConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleLoadSuccess((CourseListVo) o);
                    }

                    // Runs on the main thread, so it may change views and the shared list
                    // directly.
                    public void handleLoadSuccess(CourseListVo courseListVo) throws Exception {
                        loadingAnimation.stop();
                        loadingView.setVisibility(View.GONE);

                        // A non-empty page replaces courses. Example with a total of 45:
                        // loadedCount becomes 20, hasMore is 45 > 20, so the footer shows LOADING.
                        // The create button is disabled once the total reaches MAX_LOAD_COUNT: a
                        // total of 50 disables it, and 49 leaves it enabled.
                        if (courseListVo != null && courseListVo.getItems() != null && courseListVo.getItems().size() > 0) {
                            totalCount = courseListVo.getTotal();
                            loadedCount += courseListVo.getItems().size();

                            courses.clear();
                            courses.addAll(courseListVo.getItems());
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);

                            boolean hasMore = totalCount > courses.size();
                            createWeikeButton.setEnabled(totalCount < MAX_LOAD_COUNT);
                            updateFooter(hasMore);
                            networkFailTip.setVisibility(View.GONE);
                            emptyTipView.setVisibility(View.GONE);
                        } else {
                            // With no items only the empty tip is shown; totalCount, loadedCount
                            // and the footer keep their earlier values.
                            emptyTipView.setVisibility(View.VISIBLE);
                        }

                        // Help opens by itself after the first load. showHelp clears the first-use
                        // flag, so later reloads skip it.
                        if (WeikePrefs.isFirstUseWeike(MyWeikeListActivity.this)) {
                            showHelp();
                        }
                    }
                }, new DataConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleLoadError((Throwable) o);
                    }

                    // A failed first page hides the spinner and shows the tip whose action calls
                    // loadFirstPage again.
                    public void handleLoadError(Throwable throwable) {
                        loadingAnimation.stop();
                        loadingView.setVisibility(View.GONE);
                        networkFailTip.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPage() {
        // Marks the list as loading so that scrolling fires no more requests until this one ends;
        // updateFooter or showLoadMoreError clears the flag.
        recyclerView.setLoading(true);
        // The offset is loadedCount, the number of rows already fetched. Example: after two pages
        // of 20 with a total of 45, this asks for offset 40 and gets 5 rows. loadedCount becomes
        // 45, hasMore is 45 > 45, false, and the footer shows NO_MORE.
        disposables.add(courseApi.courseList(loadedCount, PAGE_SIZE)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .map(new SingleDataExtractor2())
                .subscribe(new DataConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleNextPage((CourseListVo) o);
                    }

                    public void handleNextPage(CourseListVo courseListVo) throws Exception {
                        if (courseListVo != null && courseListVo.getItems() != null && courseListVo.getItems().size() > 0) {
                            totalCount = courseListVo.getTotal();
                            // The old size is taken before the append because it is the index of
                            // the first new row.
                            int insertStart = courses.size();
                            courses.addAll(courseListVo.getItems());
                            // The new rows are notified as an inserted range starting at the
                            // previous list size.
                            adapter.notifyItemRangeInserted(insertStart, courseListVo.getItems().size());
                            loadedCount += courseListVo.getItems().size();
                            boolean hasMore = totalCount > courses.size();
                            updateFooter(hasMore);
                        } else {
                            // An empty page ends paging even when totalCount is larger than the
                            // rows shown.
                            updateFooter(false);
                        }
                    }
                }, new DataConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleNextPageError((Throwable) o);
                    }

                    public void handleNextPageError(Throwable throwable) {
                        // A failed page leaves courses and loadedCount unchanged.
                        showLoadMoreError();
                    }
                }));
    }

    /**
     * 更新Footer View的状态
     *
     * @param hasMore 是否还有更多数据
     */
    private void updateFooter(boolean hasMore) {
        // Passes hasMore to the list and clears its loading flag so load-more can fire again. The
        // footer shows LOADING while more rows remain and NO_MORE after that.
        recyclerView.setHasMore(hasMore);
        recyclerView.setLoading(false);
        footerView.setFooterStatus(hasMore ? LoadMoreFooterView.LoadStatus.LOADING :
                LoadMoreFooterView.LoadStatus.NO_MORE);
    }

    /**
     * 显示加载更多错误
     */
    private void showLoadMoreError() {
        // Only the loading flag and the footer change. Because loadedCount stays the same, the
        // footer's retry requests the same offset.
        recyclerView.setLoading(false);
        footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.RETRY);
    }

    /**
     * 显示弹层
     */
    private void showCourseMenu(CourseVo course) {
        // Called only with an in-range row from onMoreClick; a null course opens no menu.
        if (course == null) {
            return;
        }
        // The menu is rebuilt each time from the course status. Status 10, which the take-down
        // handler's comment calls online, gives edit, detail, share, delete, take down and cancel.
        // Any other status gives edit, delete, publish and cancel.
        menuItems.clear();
        menuItems.add(editActionLabel);
        if (course.getCourseStatus() == 10) {

            menuItems.add(detailActionLabel);
            menuItems.add(shareActionLabel);
        }
        menuItems.add(deleteActionLabel);
        if (course.getCourseStatus() == 10) {
            menuItems.add(removeFromShelfActionLabel);
        } else {
            menuItems.add(releaseShelfActionLabel);
        }
        // The cancel label has no branch in the click listener, so picking it runs no action.
        menuItems.add(getString(R.string.cc_pubres_action_cancel));

        BottomItemDialog.Builder builder = new BottomItemDialog.Builder().setContext(this).setItems(menuItems).setLineHeight(5).setOnItemClickListener(menuItemClickListener);

        // A menu still showing is dismissed first, so only one is open at a time.
        if (bottomItemDialog != null && bottomItemDialog.isShowing()) {
            bottomItemDialog.dismiss();
        }
        bottomItemDialog = builder.build();
        bottomItemDialog.show();
    }

    /**
     * 根据点击的菜单文字执行对应的操作
     */
    {
        // The action is chosen by the clicked label, not by its index, because the item order
        // differs between online and other courses. Every branch acts on selectedPosition, which
        // onMoreClick stored before the menu opened.
        menuItemClickListener = new BottomItemDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String clickedAction = menuItems.get(position);
                if (shareActionLabel.equals(clickedAction)) {
                    shareCourse(selectedPosition);
                } else if (deleteActionLabel.equals(clickedAction)) {
                    confirmDelete(selectedPosition);
                } else if (removeFromShelfActionLabel.equals(clickedAction)) {
                    confirmRemoveFromShelf(selectedPosition);
                } else if (releaseShelfActionLabel.equals(clickedAction)) {
                    handleReleaseCourse(selectedPosition);
                } else if (editActionLabel.equals(clickedAction)) {
                    openEditWeike(selectedPosition);
                } else if (detailActionLabel.equals(clickedAction)) {
                    openCourseDetail(selectedPosition);
                }
            }
        };
    }

    /**
     * 分享微课
     */
    private void shareCourse(final int position) {
        // The position is checked again because the menu may have outlived changes to courses.
        if (position < 0 || position >= courses.size()) {
            return;
        }

        if (isRequesting) {
            return;
        }

        CourseVo course = courses.get(position);
        // Set before subscribing, so the menu and the other actions stay blocked until a handler
        // clears it.
        isRequesting = true;

        // Fetches share data for this course. A non-null result opens the share dialog, and a null
        // result or an error shows the share-failure toast.
        disposables.add(courseApi.shareCourse(course.getCourseId(), 1)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new DataConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleShareData((CourseShareVo) o);
                    }

                    public void handleShareData(CourseShareVo courseShareVo) throws Exception {
                        // Cleared first in both handlers, so another action can start whatever the
                        // outcome.
                        isRequesting = false;
                        if (courseShareVo != null) {
                            // Passes selectedPosition, and showShareDialog checks it against
                            // courses again before reading the course for the tracking fields.
                            showShareDialog(selectedPosition, courseShareVo);
                        } else {
                            ToastUtils.showShortRes(MyWeikeListActivity.this, R.string.cc_weike_share_data_fail);
                        }
                    }
                }, new DataConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleShareError((Throwable) o);
                    }

                    public void handleShareError(Throwable throwable) throws Exception {
                        isRequesting = false;
                        ToastUtils.showShortRes(MyWeikeListActivity.this, R.string.cc_weike_share_data_fail);
                    }
                }));
    }

    /**
     * 从列表中删除课程
     * <p/>
     * 需要保证courses的数组是可以执行remove方法的
     */
    private void deleteCourse(final int position) {
        // 删除操作需要网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
            return;
        }

        // The position is captured here, and the success handler removes that index once the
        // server confirms the deletion.
        if (position < 0 || position >= courses.size()) {
            return;
        }

        if (isRequesting) {
            return;
        }
        // Set only after every early return, so a rejected call never leaves the flag stuck at
        // true.
        isRequesting = true;


        CourseVo course = courses.get(position);

        disposables.add(courseApi.deleteCourse(course.getCourseId())
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new DataConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleDeleteResult((CommonResultVo<Boolean>) o);
                    }

                    public void handleDeleteResult(CommonResultVo<Boolean> results) throws Exception {
                        isRequesting = false;
                        // On a confirmed deletion the row is removed and both counters drop by
                        // one, so the next page request starts one row earlier on a server list
                        // that is one row shorter.
                        if (results != null && results.getResult()) {
                            courses.remove(position);
                            adapter.notifyDataSetChanged();
                            loadedCount--;
                            totalCount--;

                            final int availableSize = courses.size();

                            // Deleting the last row swaps the list for the empty tip.
                            if (availableSize == 0) {
                                recyclerView.setVisibility(View.GONE);
                                emptyTipView.setVisibility(View.VISIBLE);
                            }
                            // 当剩下小于10条 并且  此时总数大于了现有的数据
                            // 删除后可以再进行一次 nextPage的请求
                            if (availableSize > 0 && availableSize < 10 && availableSize < totalCount) {
                                // Example: 10 rows loaded, total 31. After one deletion 9 rows
                                // remain, loadedCount is 9 and totalCount is 30. Since 9 is above
                                // 0, below 10 and below 30, the next page is fetched from offset 9
                                // to fill the list again.
                                loadNextPage();
                            }

                        } else {
                            // A false or null result keeps the row and only shows the retry toast.
                            showRetryToast();
                        }
                    }
                }, new DataConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleDeleteError((Throwable) o);
                    }

                    public void handleDeleteError(Throwable throwable) throws Exception {
                        isRequesting = false;
                        showRetryToast();
                    }
                }));

    }

    /**
     * 从架子上下架课程
     */
    private void removeFromShelf(final int pos) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
            return;
        }

        if (pos < 0 || pos >= courses.size()) {
            return;
        }

        if (isRequesting) {
            return;
        }

        final int position = pos;
        final CourseVo course = courses.get(position);

        // The status is changed on the in-memory course before the request because that same
        // object is sent to updateCourse. Each failure path sets it back to 10.
        course.setCourseStatus(-10);
        // Set after all checks pass, so an early return never leaves it at true.
        isRequesting = true;
        disposables.add(courseApi.updateCourse(course.getCourseId(), course)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new DataConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleRemoveResult((CommonResultVo<Boolean>) o);
                    }

                    public void handleRemoveResult(CommonResultVo<Boolean> results) throws Exception {
                        isRequesting = false;
                        if (results != null && results.getResult()) {
                            // Only this row is redrawn, now showing the changed status.
                            adapter.notifyItemChanged(position);
                            ToastUtils.showShortRes(MyWeikeListActivity.this, R.string.cc_weike_course_remove_from_shelf_success_tip);

                        } else {
                            // 下架失败
                            // 再去把course的status设置成ONLINE
                            course.setCourseStatus(10);
                            showRetryToast();
                        }
                    }
                }, new ErrorConsumer() {
                    // Errors arrive here as a code and a message, not as a Throwable. The flag is
                    // cleared before the code is checked, so every outcome frees the screen for
                    // the next action.
                    @Override
                    public void onError(int i, String s) {
                        isRequesting = false;
                        if (i == -3150067) {
                            // 该错误码也按下架成功处理
                            adapter.notifyItemChanged(position);
                            ToastUtils.showShortRes(MyWeikeListActivity.this,
                                    R.string.cc_weike_course_remove_from_shelf_success_tip);
                        } else {
                            course.setCourseStatus(10);
                            showRetryToast();
                        }
                    }
                }));
    }

    /**
     * Publishes the course at p and is reached only from the publish confirm dialog. Bounds, the
     * request flag and the network are all checked before the course is changed.
     */
    private void releaseCourse(final int p) {
        if (p < 0 || p >= courses.size()) {
            return;
        }

        if (isRequesting) {
            return;
        }

        final CourseVo course = courses.get(p);
        final int position = p;

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
            return;
        }

        // The previous status is saved so that both failure paths can restore exactly that value,
        // since a course that is not online may be in any status.
        final int oldStatus = course.getCourseStatus();
        course.setCourseStatus(10);
        isRequesting = true;

        // Sends the whole course object, now with status 10, as the update.
        disposables.add(courseApi.updateCourse(course.getCourseId(), course)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new DataConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleReleaseResult((CommonResultVo<Boolean>) o);
                    }

                    public void handleReleaseResult(CommonResultVo<Boolean> results) throws Exception {
                        isRequesting = false;
                        if (results != null && results.getResult()) {
                            // 刷新数据
                            adapter.notifyItemChanged(position);
                            ToastUtils.showShortRes(MyWeikeListActivity.this, R.string.cc_weike_course_release_success_tip);
                        } else {
                            // result为false
                            // 认为失败了
                            // 把内存数据设置返回去
                            course.setCourseStatus(oldStatus);
                            showRetryToast();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(int i, String s) {
                        // Cleared first, so the flag is free on every error outcome.
                        isRequesting = false;

                        if (i == -3150065) {
                            // 该错误码也按发布成功处理
                            adapter.notifyItemChanged(position);
                            ToastUtils.showShortRes(MyWeikeListActivity.this, R.string.cc_weike_course_release_success_tip);
                        } else {
                            course.setCourseStatus(oldStatus);
                            showRetryToast();
                        }
                    }
                }));
    }

    /**
     * 打开创建微课的界面
     */
    private void openCreateWeike() {
        // Edit type 0 opens the edit screen for a new course; its result comes back under
        // REQUEST_CREATE.
        Intent it = new Intent(this, WeikeEditActivity.class);
        it.putExtra("weike_edit_type", 0);
        startActivityForResult(it, REQUEST_CREATE);
        ActivityNavigator.overrideOpenTransition(this);
    }

    /**
     * 编辑微课
     */
    private void openEditWeike(int position) {
        // Edit type 1 together with the course id opens the same screen for an existing course;
        // REQUEST_EDIT marks its result.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
            return;
        }

        if (position < 0 || position >= courses.size()) {
            return;
        }

        if (isRequesting) {
            return;
        }

        Intent it = new Intent(this, WeikeEditActivity.class);
        it.putExtra("courseId", courses.get(position).getCourseId());
        it.putExtra("weike_edit_type", 1);
        startActivityForResult(it, REQUEST_EDIT);
        ActivityNavigator.overrideOpenTransition(this);
    }

    /**
     * 查看微课详情
     */
    private void openCourseDetail(int position) {
        // Opens the student view of the course; no result is expected from it.
        if (position < 0 || position >= courses.size()) {
            return;
        }

        if (isRequesting) {
            return;
        }
        WeikeInfoForStudentActivity.start(this, courses.get(position).getCourseId());
    }

    private void showHelp() {
        Intent it;
        // On first use the help screen opens with a shared-element transition from the help button
        // under the name "helper_test", with the default window animation turned off. The flag is
        // then cleared, so later calls take the plain branch.
        if (WeikePrefs.isFirstUseWeike(this)) {
            it = new Intent(this, WeikeHelpActivity.class);
            it.putExtra("weike_is_first_show_help", true);
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this, helpButton, "helper_test");
            startActivity(it, compat.toBundle());
            overridePendingTransition(0, 0);
            WeikePrefs.setFirstUseWeike(this, false);
        } else {
            it = new Intent(this, WeikeHelpActivity.class);
            it.putExtra("weike_is_first_show_help", false);
            startActivity(it);
        }
    }

    /**
     * 显示发布微课失败的Dialog
     */
    private void showReleaseFailDialog() {
        // Shown by handleReleaseCourse for a course with no lessons; its single button only closes
        // it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertConfirmDialog.Builder builder = new AlertConfirmDialog.Builder().setTitle(getString(R.string.cc_weike_release_fail))
                                                 .setMessage(getString(R.string.cc_weike_release_fail_msg))
                                                 .setButtonText(getString(R.string.cc_pubres_action_known))
                                                 .setClickListener(new AlertConfirmDialog.ClickListener() {
            @Override
            public void onSureClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog = builder.create(this);
        dialog.show();
    }

    /**
     * 显示发布微课确认的Dialog
     */
    private void showReleaseConfirmDialog() {
        // Confirming calls releaseCourse with selectedPosition, which checks bounds, the request
        // flag and the network again; cancelling clears selectedPosition.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder().setTitle(getString(R.string.cc_weike_release_course))
                                                .setMessage(getString(R.string.cc_weike_release_course_msg))
                                                .setSureText(getString(R.string.cc_weike_action_item_release_shelf))
                                                .setCancelText(getString(R.string.cc_pubres_action_cancel))
                                                .setListener(new AlertDialog2.AlertListener() {
            @Override
            public void onSureClick(DialogInterface dialog) {
                releaseCourse(selectedPosition);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                selectedPosition = -1;
                dialog.dismiss();
            }
        });
        dialog = builder.create(this);
        dialog.show();
    }

    /**
     * 处理发布微课
     */
    private void handleReleaseCourse(int position) {
        // Reached from the publish menu item. A course with at least one lesson gets the confirm
        // dialog, and one with zero lessons gets the failure dialog; no request is sent from here.
        if (position < 0 || position >= courses.size()) {
            return;
        }

        if (isRequesting) {
            return;
        }

        final CourseVo course = courses.get(position);

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
            return;
        }
        if (course.getLessonCount() > 0) {
            // 如果大于0 那么弹出一次确认
            showReleaseConfirmDialog();
        } else {
            showReleaseFailDialog();
        }
    }

    /**
     * 显示确认删除微课的Dialog
     */
    private void confirmDelete(int position) {
        // The name of the course at this position goes into the dialog message.
        if (position < 0 || position > courses.size()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder().setTitle(getString(R.string.cc_weike_delete_course))
                                                .setMessage(getString(R.string.cc_weike_delete_course_msg_format, courses.get(position).getCourseName()))
                                                .setSureText(getString(R.string.cc_pubres_action_delete))
                                                .setCancelText(getString(R.string.cc_pubres_action_cancel))
                                                .setListener(new AlertDialog2.AlertListener() {
            @Override
            public void onSureClick(DialogInterface dialog) {
                // deleteCourse removes the row only in its success handler, which runs later on
                // the main thread, so trackDelete right after still reads the same course at
                // selectedPosition.
                deleteCourse(selectedPosition);
                trackDelete(selectedPosition, true);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                // Tracking runs before selectedPosition is cleared, since trackDelete needs that
                // position.
                trackDelete(selectedPosition, false);
                selectedPosition = -1;
                dialog.dismiss();
            }
        });
        dialog = builder.create(this);
        dialog.show();
    }

    /**
     * 显示确认下架微课的Dialog
     */
    private void confirmRemoveFromShelf(int position) {
        // Same pattern as the delete dialog: the course name goes into the message, and the
        // buttons act on selectedPosition.
        if (position < 0 || position > courses.size()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog2.AlertBuilder b = new AlertDialog2.AlertBuilder().setTitle(getString(R.string.cc_weike_off_shelf_course))
                                          .setMessage(getString(R.string.cc_weike_off_shelf_course_msg_format, courses.get(position).getCourseName()))
                                          .setCancelText(getString(R.string.cc_pubres_action_cancel))
                                          .setSureText(getString(R.string.cc_weike_action_item_remove_from_shelf))
                                          .setListener(new AlertDialog2.AlertListener() {
            @Override
            public void onSureClick(DialogInterface dialog) {
                // removeFromShelf changes only the course status and never removes the row, so
                // trackOffShelf reads the same course.
                removeFromShelf(selectedPosition);
                trackOffShelf(selectedPosition, true);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                // Recorded before the position is cleared, as trackOffShelf needs it.
                trackOffShelf(selectedPosition, false);
                selectedPosition = -1;
                dialog.dismiss();
            }
        });
        dialog = b.create(this);
        dialog.show();
    }

    /**
     * 显示分享的dialog
     */
    private void showShareDialog(int pos, CourseShareVo shareObj) {
        // Does nothing when no share data is given.
        if (shareObj != null) {
            ShareParams shareParams = new ShareParams();
            shareParams.shareTitle = shareObj.getTitle();
            shareParams.description = shareObj.getContent();
            shareParams.imageUrl = shareObj.getImgUrl();
            shareParams.link = shareObj.getShareUrl();
            shareParams.type = 108;
            // The text handed to the dialog is the title, a space and the link; a title "Intro"
            // with link L gives "Intro L".
            String url = shareParams.shareTitle + " " + shareParams.link;
            ShareReportListener statusListener = new ShareReportListener(getApplicationContext());
            // Tracking extras are attached only while pos still indexes a course; otherwise the
            // listener is used without them.
            if (pos >= 0 && pos < courses.size()) {
                CourseVo course = courses.get(pos);
                HashMap<String, Object> info = new HashMap<String, Object>();
                info.put("type", "weike");
                info.put("subtype", "course");
                info.put("url", shareObj.getShareUrl());
                info.put("weikeid", course.getCourseId());
                info.put("weiketitle", course.getCourseName());
                statusListener.setExtraParams(info);
            }

            ShareDialog.ShareDialogBuilder shareDialogBuilder = new ShareDialog.ShareDialogBuilder();
            shareDialogBuilder.setActivity(this)
                    .setTitle(getString(R.string.cc_weike_share_course_title))
                    .setShareModel(shareParams)
                    .setStatusListener(statusListener)
                    .setUrl(url);

            // build creates the dialog object, and buildDialog runs before show.
            ShareDialog dlg = shareDialogBuilder.build();
            dlg.buildDialog();
            dlg.show();
        }
    }

    /**
     * 打开老师端详情界面
     *
     * @param courseId 课程的Id
     */
    private void openTeacherInfo(long courseId) {
        Intent it = new Intent(this, WeikeInfoForTeacherActivity.class);
        it.putExtra("courseId", courseId);
        startActivityForResult(it, REQUEST_TEACHER_INFO);
        ActivityNavigator.overrideOpenTransition(this);
    }

    @Override
    public void update(Observable observable, final Object data) {
        // Observable callbacks run on the notifying thread, so the work is posted to the UI thread
        // before courses and the adapter are touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only CourseStatusChangeNtfVo data from a CourseStatusObservable is handled. The
                // first course with the matching id takes the new status, and only its row is
                // redrawn; if no id matches, nothing changes.
                if (observable instanceof CourseStatusObservable) {
                    if (data != null) {
                        CourseStatusChangeNtfVo vo = (CourseStatusChangeNtfVo) data;
                        long courseId = vo.getCourseId();
                        for (int i = 0; i < courses.size(); i++) {
                            CourseVo courseVo = courses.get(i);
                            long id = courseVo.getCourseId();
                            if (courseId == id) {
                                courseVo.setCourseStatus(vo.getCourseStatus());
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared by the delete, take-down and publish failure paths.
     */
    private void showRetryToast() {
        ToastUtils.showShort(this, getString(R.string.cc_pubres_network_retry_tip));
    }

    /**
     * Sends the delete-dialog event with the course id, the name and opition set to 1 for confirm
     * or 0 for cancel. An out-of-range position sends nothing.
     */
    private void trackDelete(int position, boolean opition) {
        if (position < 0 || position >= courses.size()) {
            return;
        }

        CourseVo course = courses.get(position);

        BiEventBuilder.getInstance().begin(this, "WeikeMake_all_detele").addParam("weikeid", course.getCourseId())
            .addParam("weiketitle", course.getCourseName())
            .addParam("opition", opition ? 1 : 0)
            .commit();
    }

    /**
     * Same event shape as trackDelete, under the take-down event name.
     */
    private void trackOffShelf(int position, boolean opition) {
        if (position < 0 || position >= courses.size()) {
            return;
        }

        CourseVo course = courses.get(position);

        BiEventBuilder.getInstance().begin(this, "WeikeMake_all_off")
                .addParam("weikeid", course.getCourseId())
                .addParam("weiketitle", course.getCourseName())
                .addParam("opition", opition ? 1 : 0)
                .commit();
    }

    /**
     * Static description of the onCreate execution. It is built once in the static initializer,
     * and each onCreate call uses it to make its join point.
     */
    private static JoinPoint.StaticPart tracePoint;

    private static void initJoinPoints() {
        // The signature strings describe onCreate(Bundle savedInstanceState) of this class,
        // returning void.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyWeikeListActivity.java", MyWeikeListActivity.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.weike.ui.MyWeikeListActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 128);
    }

    static {
        // Runs when the class loads, so tracePoint is set before any instance's onCreate runs.
        initJoinPoints();
    }

    /**
     * Holds the real onCreate work. It is static and takes the activity as a parameter, so it
     * reaches private members through that reference.
     */
    public static final void performOnCreate(MyWeikeListActivity activity, Bundle savedInstanceState, JoinPoint jP) {

        // Content transitions are requested on Lollipop and later. requestFeature must come before
        // setContentView, so this step comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        // super$onCreate is needed because a static method cannot call super.onCreate itself.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.cc_weike_activity_my_weike_list);
        // initViews must run before loadFirstPage, which uses the loading view, animation, adapter
        // and list it sets up; courseApi is created just before the request needs it.
        activity.initViews();
        activity.courseApi = ApiFactory.createServiceWithDefaults(CourseApi2.class);
        activity.loadFirstPage();
        // The labels load right after the request is sent, before any row menu can open.
        activity.loadActionLabels();
        // Registers for status changes; onDestroy removes this observer again.
        ProxyFactory.getInstance().getCourseManager().getTimer().addObserver(activity);
    }

    // 页面初始化交给切面执行, 实际逻辑在 performOnCreate 中
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            AspectManager aspectManager = AspectManager.aspectOf();
            // The join point records this activity as both the executing object and the target,
            // with the bundle as its only argument.
            JoinPoint jP = Factory.makeJP(tracePoint, this, this, savedInstanceState);
            Object[] args = new Object[]{this, savedInstanceState, jP};
            // The closure carries the activity, the bundle and the join point in the same order
            // performOnCreate takes them, and AspectManager.aroundOnCreate receives it.
            aspectManager.aroundOnCreate(new MyWeikeListActivityClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is thrown on unchanged through rethrow$.
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is,
        // without a wrapper. The RuntimeException return type lets callers write throw
        // rethrow$(...) so the compiler sees the path end.
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        // Gives performOnCreate a way to run the superclass onCreate.
        super.onCreate(savedInstanceState);
    }

}
