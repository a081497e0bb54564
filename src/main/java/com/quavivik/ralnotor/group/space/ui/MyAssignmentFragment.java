/*
 * Shows the current user's assignment list, grouped by business, and handles taps and swipes on
 * its rows. Pages of items come from the AssignmentApi service in loadData and go to the base
 * class through onDataLoaded, which fills the shared assignments list the adapter draws from;
 * onDataChanged then puts a blank head item at index 0. Row views carry their position in the view
 * tag: an Integer for a group header, or a Pair of row position and task slot for a task. Ignoring
 * a task calls the remote service and, on success, edits the list in place and redraws that row.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentActionResultVo;
import com.quavivik.ralnotor.group.space.remote.model.vo.StuGroupAssignmentItemVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.http.model.BaseItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.proto.ActivityDisposableKt;
import app.proto.ActivityNavigator;
import app.proto.AppConfig2;
import app.proto.AssignmentAdapter2;
import app.proto.AssignmentApi;
import app.proto.ApiConfigHolder;
import app.proto.ApiFactory;
import app.proto.ConcurrentPublisher;
import io.reactivex.functions.Consumer;
import app.proto.DeviceInfo5;
import app.proto.Logger4;
import app.proto.NoticeNavigator;
import app.proto.RemoteErrorConsumer;
import app.proto.RemoteResultTransformsKt;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;
import app.proto.ZoneUiNotifier;

public class MyAssignmentFragment extends AbsAssignmentFragment<StuGroupAssignmentItemVO> implements AssignmentAdapter2.AssignmentClickListener{

    /**
     * Passed as the page size to every getBusinessTaskList call.
     */
    private static final int PAGE_SIZE = 20;

    private static final String TAG = "MyAssignmentFragment";

    /**
     * Shared by reference with the adapter made in createAdapter and returned by getDataList, so
     * it is mutated in place and never replaced.
     */
    private List<StuGroupAssignmentItemVO> assignments = new ArrayList<>();

    private AssignmentApi ratingService;

    public MyAssignmentFragment() {

        // Built once per fragment instance, against the base URL read from the "rating_base_url"
        // config key.
        ratingService = ApiFactory.createServiceForBaseUrl(AssignmentApi.class,
            AppConfig2.getInstance().getConfig("rating_base_url"),
            ApiConfigHolder.getConfig().createNetworkInterceptor());
    }

    /**
     * Registered with ZoneUiNotifier in onCreate; when a notice of make type 2 arrives, the list
     * reloads from the start.
     */
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> zoneNotifyListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(ZoneNotifyVO data) {
            handleNotify(data);
        }

        public void handleNotify(ZoneNotifyVO data) {
            if (data != null) {
                // make type 2: a task was published
                if (data.getMakeType() == 2) {
                    refresh();
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZoneUiNotifier.getInstance().subscribeType10(zoneNotifyListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ZoneUiNotifier.getInstance().subscribeDefaultType10(zoneNotifyListener);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Gets the assignments list object itself, so later edits to that list show through the
        // adapter once it is notified.
        AssignmentAdapter2 adapter = new AssignmentAdapter2(getActivity(), assignments);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected List<StuGroupAssignmentItemVO> getDataList() {
        return assignments;
    }

    @Override
    protected void loadData(final long cursor) {
        // The cursor is final so the error callback can hand the same cursor that failed back to
        // onLoadError. Both callbacks check isActivityFinishing first, so a late reply does not
        // touch the UI of a closing activity.
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(ratingService.getBusinessTaskList(1, PAGE_SIZE, cursor))
                .subscribe(new Consumer<BaseItems<StuGroupAssignmentItemVO>>() {
                    @Override
                    public void accept(BaseItems<StuGroupAssignmentItemVO> result) throws Exception {
                        handleItems(result);
                    }

                    public void handleItems(BaseItems<StuGroupAssignmentItemVO> result) throws Exception {
                        if (!isActivityFinishing()) {
                            onDataLoaded(result.getItems(), result.getNextPage(), result.getTimeline());
                        }
                    }
                }, new RemoteErrorConsumer() {
                    @Override
                    public void showError(int code, String message) {
                        if (!isActivityFinishing()) {
                            onLoadError(cursor);
                        }
                    }
                }), getActivity());
    }

    @Override
    protected void onDataChanged() {
        StuGroupAssignmentItemVO headItem = new StuGroupAssignmentItemVO();
        // A blank item is inserted at index 0 each time this runs, which moves every loaded row
        // down by one position.
        assignments.add(0, headItem);
    }

    @Override
    public void onSwipeTopOpen(View view) {
        openAssignmentDetail(view);
    }

    @Override
    public void onMoreClick(View view) {
        Intent intent = new Intent(getActivity(), AllAssignmentActivity.class);
        intent.putExtra("extra_assignment_type", 1);
        getActivity().startActivity(intent);
        ActivityNavigator.applyOpenTransition(getActivity());
    }

    @Override
    public void onSwipeTopDelete(View view) {
        openTask(view);
    }

    @Override
    public void onTopClick(View view) {
        // 点击忽略任务
        if (!DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
            ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.logic_network_error), Toast.LENGTH_LONG).show();
        } else {
            long childId = getTaskIdFromTag(view);
            if (childId > 0) {
                // This cast is reached only when getTaskIdFromTag returned a positive id, which it
                // does only for a tag that is a Pair in range; the business id comes from the
                // parent row, while the task id comes from the tapped slot.
                StuGroupAssignmentItemVO headItemVO = assignments.get(((Pair<Integer, Integer>) view.getTag()).first);
                ignoreTask(headItemVO.getBusinessId(), childId);
            }
        }
    }

    @Override
    public void onBottomClick(View view) {}

    @Override
    public void onBottomDelete(View view) {
        openTask(view);
    }

    @Override
    public void onHeaderClick(View view) {
        openAssignmentDetail(view);
    }

    /**
     * Reads a task id from a tag shaped as Pair(row position, task slot), and returns 0 on every
     * failure, so callers test for a value above 0. The slot must be 0 or 1 and also lie inside
     * that row's task list; for example, a tag of (3, 1) on a row with one task fails the second
     * check, is logged and returns 0.
     */
    private long getTaskIdFromTag(View view) {
        Pair<Integer, Integer> pair = null;
        try {
           // A tag that is not a Pair throws ClassCastException here, which is caught, leaving
           // pair null.
           pair = (Pair<Integer, Integer>) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pair != null && pair.first >= 0 && pair.first < assignments.size() && pair.second >= 0 && pair.second <= 1) {

            List<StuGroupAssignmentItemVO.TaskListBean> listBeans = assignments.get(pair.first).getTaskList();
            if (null != listBeans && listBeans.size() >= 1) {
                if (pair.second >= listBeans.size()) {
                    Logger4.d(TAG, "childPosition error: " + pair.second);
                    return 0;
                }
                // A null entry in the task list also yields 0.
                return listBeans.get(pair.second) != null ? listBeans.get(pair.second).getTaskId() : 0;
            } else {
                Logger4.d(TAG, "listBeans == null or listBeans.size() < 1");
                return 0;
            }

        } else {
            Logger4.d(TAG, "position error: " + (pair == null ? null : pair.first) + "; childPosition error: " + (pair == null ? null : pair.second));
            return 0;
        }

    }

    /**
     * Opens the tapped task through the NoticeNavigator service, passing its id as a string and
     * "my_assignment" as the source; an id of 0 opens nothing.
     */
    private void openTask(View view){
        long childId = getTaskIdFromTag(view);
        if (childId > 0) {
            NoticeNavigator noticeNavigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
            noticeNavigator.setNoticeSource("my_assignment");
            noticeNavigator.openNoticeUrl(getActivity(), String.valueOf(childId));
        }
    }

    private void openAssignmentDetail(View view) {
        int position = getPositionFromTag(view);

        if (position >= 0 && position < assignments.size()) {
            StuGroupAssignmentItemVO data = assignments.get(position);

            Intent intent = new Intent(getActivity(), AllAssignmentActivity.class);
            // Type 0 together with the business extras, unlike type 1 in onMoreClick, which passes
            // no business data.
            intent.putExtra("extra_assignment_type", 0);
            intent.putExtra("extra_assignment_business_id", data.getBusinessId());
            // A missing business info object sends an empty name, not null.
            intent.putExtra("extra_assignment_business_name", data.getBusinessInfo() == null ? "" : data.getBusinessInfo().getGroupName());
            intent.putExtra("extra_assignment_business_committed_count", data.getFinishCount());
            intent.putExtra("extra_assignment_business_uncommitted_count", data.getUnfinishCount());
            intent.putExtra("extra_assignment_business_comment_count", data.getEvaluateCount());

            getActivity().startActivity(intent);
            ActivityNavigator.applyOpenTransition(getActivity());
        } else {
            Logger4.d(TAG, "position error: " + position);
        }
    }

    /**
     * Returns -1 when the tag cannot be read as an int: a null tag fails on unboxing and a Pair
     * tag fails the cast, and both exceptions are caught here.
     */
    private int getPositionFromTag(View view) {
        int position = -1;
        try {
           position = (int) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    private void ignoreTask(final long businessId, final long taskId) {
        // An empty parameter map is sent with the request.
        HashMap<String, Object> paramsMap = new HashMap<>();
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(ratingService.ignoreTask(1, taskId, paramsMap))
                .subscribe(new Consumer<AssignmentActionResultVo>() {
                    @Override
                    public void accept(AssignmentActionResultVo result) throws Exception {
                        handleResult(result);
                    }

                    public void handleResult(AssignmentActionResultVo result) throws Exception {
                        if (!isActivityFinishing()) {
                            // The list is only changed after the server reports success; a failed
                            // result shows a short toast and leaves the row as it was.
                            if (result.isSuccess()) {
                                removeTaskFromList(businessId, taskId);
                            } else {
                                ToastUtils.showShort(getActivity(), getActivity().getResources().getString(R.string.cc_group_space_assignment_ignore_error));
                            }
                        }
                    }
                }, new RemoteErrorConsumer() {
                    @Override
                    public void showError(int code, String message) {
                        if (!isActivityFinishing()) {
                            // The server's own message is shown as the toast text.
                            ToastUtils.showShort(getActivity(), message);
                        }
                    }
                }), getActivity());
    }

    /**
     * Finds each row with the given business id and removes the first matching task from it,
     * decrements that row's unfinished count by one and notifies the adapter for that row only. A
     * row with a null task list ends the whole search at once.
     */
    private void removeTaskFromList(long businessId, long taskId) {
        int size = assignments.size();
        for (int i = 0; i < size; i++) {
            StuGroupAssignmentItemVO itemVO = assignments.get(i);
            if (itemVO.getBusinessId() == businessId) {
                List<StuGroupAssignmentItemVO.TaskListBean> taskListBeans = itemVO.getTaskList();
                if (taskListBeans == null) {
                    return;
                }
                int taskSize = taskListBeans.size();
                for (int j = 0; j < taskSize; j++) {
                    if (taskListBeans.get(j).getTaskId() == taskId) {
                        // The break right after this removal keeps the loop from reading past the
                        // shortened list, whose size was taken before it.
                        taskListBeans.remove(j);
                        itemVO.setUnfinishCount(itemVO.getUnfinishCount() - 1);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }
}
