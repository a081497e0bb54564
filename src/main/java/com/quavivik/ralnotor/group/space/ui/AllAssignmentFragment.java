/*
 * Shows a paged list of student assignments for one business and lets the user filter, open,
 * ignore or delete entries, using intent extras read in onCreate. loadData fetches one page from
 * the assignment API with the current filterStatus and cursor, and passes the result to
 * onDataLoaded. The same items list backs both the adapter built in createAdapter and getDataList.
 * The filter picker and zone notifications change filterStatus or the local counters, relabel the
 * header through applyFilterStatus, then call refresh to reload. Ignore and delete requests remove
 * the matching row and adjust the counters only after the server reports success.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentActionResultVo;
import com.quavivik.ralnotor.group.space.remote.model.vo.StuAssignmentItemVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.http.model.BaseItems;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.proto.ActivityDisposableKt;
import app.proto.ApiConfigHolder;
import app.proto.ApiFactory;
import app.proto.AppConfig2;
import app.proto.AssignmentApi;
import app.proto.ConcurrentPublisher;
import io.reactivex.functions.Consumer;
import app.proto.DeviceInfo5;
import app.proto.DialogHelper;
import app.proto.Logger4;
import app.proto.NoticeNavigator;
import app.proto.RemoteErrorConsumer;
import app.proto.RemoteResultTransformsKt;
import app.proto.ServiceLocator2;
import app.proto.Startable;
import app.proto.StuAssignmentAdapter;
import app.proto.ToastUtils;
import app.proto.ZoneUiNotifier;

public class AllAssignmentFragment extends AbsAssignmentFragment<StuAssignmentItemVO> implements StuAssignmentAdapter.ActionListener {
    private static final String TAG = "AllAssignmentFragment";

    /**
     * Page size sent with every list request; the cursor passed to loadData selects which page
     * comes back.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Business whose assignments are listed, 0 when the intent lacks it; it is also matched
     * against the group id of zone notifications and passed to the view-all screen.
     */
    private long businessId;

    private RelativeLayout descContainer;
    private RelativeLayout filterContainer;
    private TextView descText;
    private TextView filterText;
    private TextView waitCommitText;
    private View dividerLine;
    private TextView completelyText;
    /**
     * Read from the intent, defaulting to 1. Value 1 hides the description and filter header,
     * value 0 turns on the counter updates in applyFilterStatus and removeItemByTaskId, and
     * shouldShowFooter branches on 0 versus anything else.
     */
    private int assignmentType;
    // 0-All,1-Uncommitted,2-Committed,3-Commented
    private int filterStatus = 0;
    private String businessName;
    /**
     * Counters are seeded from the intent and kept locally afterwards: zone notifications and
     * successful removals change them, clamped at zero, while list responses do not update them.
     */
    private int committedCount;
    private int uncommittedCount;
    private int commentCount;

    /**
     * Client built once per fragment instance against the rating_base_url config entry, with the
     * configured network interceptor.
     */
    private AssignmentApi remoteApi = ApiFactory.createServiceForBaseUrl(AssignmentApi.class, AppConfig2.getInstance().getConfig("rating_base_url"), ApiConfigHolder.getConfig().createNetworkInterceptor());

    /**
     * shouldShowFooter appends a marker row of type 20 or 30 to this list, which
     * removeItemByTaskId takes into account when deciding whether the list is empty.
     */
    private List<StuAssignmentItemVO> items = new ArrayList<>();

    /**
     * Last confirm dialog, kept so that opening a new one can dismiss one still showing.
     */
    private Dialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessId = getActivity().getIntent().getLongExtra("extra_assignment_business_id", 0);
        assignmentType = getActivity().getIntent().getIntExtra("extra_assignment_type", 1);
        businessName = getActivity().getIntent().getStringExtra("extra_assignment_business_name");
        committedCount = getActivity().getIntent().getIntExtra("extra_assignment_business_committed_count", 0);
        uncommittedCount = getActivity().getIntent().getIntExtra("extra_assignment_business_uncommitted_count", 0);
        commentCount = getActivity().getIntent().getIntExtra("extra_assignment_business_comment_count", 0);
        // Listens on the type-10 zone channel; onDestroy passes the same listener to
        // subscribeDefaultType10.
        ZoneUiNotifier.getInstance().subscribeType10(zoneNotifyListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cc_group_space_fragment_all_stu_assignment;
    }

    @Override
    protected void onPostInit() {
        // Binds the header views from rootView, then fills them according to assignmentType using
        // the counters read in onCreate.
        descContainer = (RelativeLayout) rootView.findViewById(R.id.rl_assignment_desc_container);
        descText = (TextView) rootView.findViewById(R.id.text_assignment_desc);

        filterContainer = (RelativeLayout) rootView.findViewById(R.id.rl_assignment_filter_container);
        waitCommitText = (TextView) rootView.findViewById(R.id.text_assignment_wait_commit);
        dividerLine = rootView.findViewById(R.id.view_assignment_line);
        completelyText = (TextView) rootView.findViewById(R.id.text_assignment_completely);
        filterText = (TextView) rootView.findViewById(R.id.text_assignment_filter);
        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the filter label opens the same status picker as the adapter's
                // onFilterClick callback.
                setupRecyclerView();
            }
        });

        if (assignmentType == 1) {
            // 作业不显示描述
            descContainer.setVisibility(View.GONE);
            // 作业不显示完成情况
            filterContainer.setVisibility(View.GONE);
        } else {
            // Any type other than 1 still hides the description but shows the filter header with
            // both counts; for example, uncommittedCount 3 and committedCount 5 fill the two
            // labels.
            descContainer.setVisibility(View.GONE);

            filterContainer.setVisibility(View.VISIBLE);
            setCompletelyVisible(View.VISIBLE);
            waitCommitText.setText(getFormattedString(R.string.cc_group_space_assignment_wait_submit_count, uncommittedCount));
            completelyText.setText(getFormattedString(R.string.cc_group_space_assignment_status_committed_count, committedCount));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZoneUiNotifier.getInstance().subscribeDefaultType10(zoneNotifyListener);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        StuAssignmentAdapter adapter = new StuAssignmentAdapter(getActivity(), items);
        adapter.setActionListener(this);
        adapter.setAssignmentType(assignmentType);
        return adapter;
    }

    @Override
    protected List<StuAssignmentItemVO> getDataList() {
        return items;
    }

    @Override
    protected void loadData(final long cursor) {
        // Requests one page with a fixed first argument of 1, the business id, PAGE_SIZE, the
        // current filter and the cursor. The subscription is passed to addDisposable together with
        // the activity. Both callbacks do nothing once the activity is finishing, so late
        // responses never touch the list.
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt
                .filterSingle(remoteApi.getStuTaskList(1, businessId, PAGE_SIZE, filterStatus, cursor)
                )
                .subscribe(
                        new Consumer<BaseItems<StuAssignmentItemVO>>() {
                            @Override
                            public void accept(BaseItems<StuAssignmentItemVO> rsp) throws Exception {
                                if (!isActivityFinishing()) {
                                    onDataLoaded(rsp.getItems(), rsp.getNextPage(), rsp.getTimeline());
                                }
                            }
                        },
                        new RemoteErrorConsumer() {
                            @Override
                            public void showError(int errorCode, String errorMsg) {
                                if (!isActivityFinishing()) {
                                    // The cursor of the failed request is handed to onLoadError.
                                    onLoadError(cursor);
                                }
                            }
                        }), getActivity());
    }

    @Override
    protected boolean shouldShowFooter() {
        // Each true result also appends a marker row to items. For assignmentType other than 0
        // there is no footer once noMore is set; otherwise a type-20 end row is added. For type 0
        // a type-30 view-all row is added whatever noMore says.
        if (assignmentType != 0) {
            if (noMore)
                return false;
            StuAssignmentItemVO endItem = new StuAssignmentItemVO();
            endItem.setType(20);
            items.add(endItem);
            return true;
        }

        StuAssignmentItemVO viewAllItem = new StuAssignmentItemVO();
        viewAllItem.setType(30);
        items.add(viewAllItem);
        return true;
    }

    @Override
    public void onFilterClick(View view) {
        setupRecyclerView();
    }

    @Override
    public void onItemClick4(View v) {
        // The row index comes from the view's tag, and out-of-range or missing tags are only
        // logged. Type-3 items go through hideNoticeUrl and all others through openNoticeUrl, both
        // given the task id as a string after the source is set to my_assignment.
        final int pos = getPosition(v);
        if (pos >= 0 && pos < items.size()) {
            StuAssignmentItemVO item = items.get(pos);
            NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
            navigator.setNoticeSource("my_assignment");
            if (item.getType() == 3) {
                navigator.hideNoticeUrl(getActivity(), String.valueOf(item.getTaskId()));
            } else {
                navigator.openNoticeUrl(getActivity(), String.valueOf(item.getTaskId()));
            }
        } else {
            Logger4.d(TAG, "position error: " + pos);
        }
    }

    @Override
    public void onDeleteClick(View v) {
        final int pos = getPosition(v);

        if (pos >= 0 && pos < items.size()) {
            StuAssignmentItemVO item = items.get(pos);
            // An item whose finished comment id is 0 is ignored straight away with no dialog; any
            // other item needs confirmation and is deleted instead.
            if (item.getFinishCommentId() == 0) {
                ignoreAssignment(item.getTaskId());
            } else {
                showConfirmDialog(getResString(R.string.cc_group_space_delete_prepare), getResString(R.string.cc_group_space_delete), item.getTaskId());
            }
        } else {
            Logger4.d(TAG, "position error: " + pos);
        }

    }

    @Override
    public void onActionClick(View v) {
        final int pos = getPosition(v);

        if (pos >= 0 && pos < items.size()) {
            StuAssignmentItemVO item = items.get(pos);

            NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);

            // With no finished comment, the action opens the task just as onItemClick4 does.
            // Otherwise it passes both task and comment ids, type 3 through removeNoticeByTitle
            // and others through gotoNoticeWithTitle, and does not set the notice source.
            if (item.getFinishCommentId() == 0) {
                navigator.setNoticeSource("my_assignment");
                if (item.getType() == 3) {
                    navigator.hideNoticeUrl(getActivity(), String.valueOf(item.getTaskId()));
                } else {
                    navigator.openNoticeUrl(getActivity(), String.valueOf(item.getTaskId()));
                }
            } else {
                if (item.getType() == 3) {
                    navigator.removeNoticeByTitle(getActivity(), String.valueOf(item.getTaskId()), String.valueOf(item.getFinishCommentId()), false);
                } else {
                    navigator.gotoNoticeWithTitle(getActivity(), String.valueOf(item.getTaskId()), String.valueOf(item.getFinishCommentId()), false);
                }
            }
        } else {
            Logger4.d(TAG, "position error: " + pos);
        }

    }

    @Override
    public void onViewAllClick(View v) {
        // Opens the detail screen for the whole business, whichever row was tapped.
        NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        navigator.gotoNoticeDetail(getActivity(), businessId);
    }

    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> zoneNotifyListener = new ConcurrentPublisher.MessageObserver() {
        @Override
        public void onMessage(Object msg) {
            onZoneNotify((ZoneNotifyVO) msg);
        }

        public void onZoneNotify(ZoneNotifyVO notify) {
            // Reacts only to make type 2 for this fragment's business. Each such notice moves one
            // assignment from uncommitted to committed, for example 3 and 5 become 2 and 6, with
            // uncommitted clamped at 0. The header is then relabeled and the list reloaded.
            if (notify == null || notify.getMakeType() != 2 || businessId != notify.getGroupId()) {
                return;
            }

            committedCount++;
            uncommittedCount--;
            uncommittedCount = (uncommittedCount <= 0) ? 0 : uncommittedCount;
            applyFilterStatus(filterStatus);

            refresh();
        }
    };

    /**
     * Returns the Integer stored as the view's tag. It returns -1 when the tag is absent or of
     * another type, and callers treat that as out of range.
     */
    private int getPosition(View v) {
        int pos = -1;
        try {
            pos = (int) v.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pos;
    }

    private void showConfirmDialog(String title, String message, final long taskId) {
        // Dismisses any confirm dialog still showing, so only one is open at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = DialogHelper.showConfirmDialog(getActivity(),
                title,
                message,
                getResString(R.string.cc_group_space_cancel),
                new Startable() {
                    @Override
                    public void start() {
                        // The delete request runs only with a network connection; without one a
                        // long toast is shown and nothing is sent.
                        if (!DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
                            ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.logic_network_error), Toast.LENGTH_LONG).show();

                        } else {
                            deleteAssignment(taskId);
                        }
                    }

                    @Override
                    public void stop() {
                    }
                });
    }

    /**
     * 忽略作业
     */
    private void ignoreAssignment(final long taskId) {
        // Sends an ignore request with an empty body map. The row is removed only when the
        // response reports success; a false flag shows the ignore-error toast, and a remote error
        // shows the server's message.
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt
                .filterSingle(remoteApi.ignoreTask(1, taskId, new HashMap<String, Object>())
                )
                .subscribe(
                        new Consumer<AssignmentActionResultVo>() {
                            @Override
                            public void accept(AssignmentActionResultVo rsp) throws Exception {
                                if (!isActivityFinishing()) {
                                    if (rsp.isSuccess()) {
                                        removeItemByTaskId(taskId);
                                    } else {
                                        ToastUtils.showShort(getActivity(), getResString(R.string.cc_group_space_assignment_ignore_error));
                                    }
                                }
                            }
                        },
                        new RemoteErrorConsumer() {
                            @Override
                            public void showError(int errorCode, String errorMsg) {
                                if (!isActivityFinishing()) {
                                    ToastUtils.showShort(getActivity(), errorMsg);
                                }
                            }
                        }), getActivity()
        );
    }

    /**
     * 删除作业
     */
    private void deleteAssignment(final long taskId) {
        // Same flow as ignoreAssignment, but through deleteTask and with the delete-error toast.
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt
                .filterSingle(remoteApi.deleteTask(1, taskId, new HashMap<String, Object>())
                )
                .subscribe(
                        new Consumer<AssignmentActionResultVo>() {
                            @Override
                            public void accept(AssignmentActionResultVo rsp) throws Exception {
                                if (!isActivityFinishing()) {
                                    if (rsp.isSuccess()) {
                                        removeItemByTaskId(taskId);
                                    } else {
                                        ToastUtils.showShort(getActivity(), getResString(R.string.cc_group_space_assignment_delete_error));
                                    }
                                }
                            }
                        },
                        new RemoteErrorConsumer() {
                            @Override
                            public void showError(int errorCode, String errorMsg) {
                                if (!isActivityFinishing()) {
                                    ToastUtils.showShort(getActivity(), errorMsg);
                                }
                            }
                        }), getActivity()
        );
    }

    private void removeItem(int pos) {
        items.remove(pos);
        // After the removal, every later row is notified as changed so it rebinds at its new
        // index; for example, removing index 2 of 6 leaves 5 items and notifies rows 2 to 4.
        adapter.notifyItemRemoved(pos);
        adapter.notifyItemRangeChanged(pos, items.size() - pos);
    }


    private void removeItemByTaskId(long taskId) {

        // Acts only on the first item whose task id matches, then stops.
        int size = items.size();
        for (int pos = 0; pos <size; pos ++) {
            StuAssignmentItemVO item = items.get((pos));
            if (item.getTaskId() != taskId ) {
                   continue;
            }

            // When the match is the last real row (a single item, or two items where the second is
            // an end row of type 20 or a view-all row of type 30), the whole list including the
            // marker is cleared and the empty view shown instead of removing one row.
            if((size == 2 && (items.get(1).getType() == 20 || items.get(1).getType() == 30)) || size == 1){
                showEmptyView();
                items.clear();
                adapter.notifyDataSetChanged();
            }else {
                removeItem(pos);
            }

            // Counters are tracked only for type-0 lists. An item with no finished comment counts
            // as uncommitted, one with evaluateStatus 0 as committed, and any other as commented.
            // The matching counter drops by one but never below 0, then the header is relabeled.
            if (assignmentType == 0) {
                if (item.getFinishCommentId() == 0) {
                    uncommittedCount = (uncommittedCount == 0) ? 0 : uncommittedCount - 1;
                } else {
                    if (item.getEvaluateStatus() == 0) {
                        committedCount = (committedCount == 0) ? 0 : committedCount - 1;
                    } else {
                        commentCount = (commentCount == 0) ? 0 : commentCount - 1;
                    }
                }
                applyFilterStatus(filterStatus);
            }

            break;

        }
    }

    /**
     * Returns an empty string once the activity is finishing, so late callbacks can still call it;
     * getFormattedString uses the same guard.
     */
    private String getResString(int resId) {
        if(isActivityFinishing()){
            return "";
        }
        return !isActivityFinishing() ? getActivity().getResources().getString(resId) : "";
    }

    /**
     * Formats the resource with one integer argument, such as the pending count.
     */
    private String getFormattedString(int resId, int formatArgs) {
        if(isActivityFinishing()){
            return "";
        }
        return !isActivityFinishing() ? getActivity().getResources().getString(resId, formatArgs) : "";
    }

    /**
     * The committed label and its divider always share the same visibility.
     */
    private void setCompletelyVisible(int visibility) {
        completelyText.setVisibility(visibility);
        dividerLine.setVisibility(visibility);
    }

    /**
     * For type-0 lists, status 0 or any unknown value shows both counts, while 1, 2 or 3 hides the
     * second label and reuses waitCommitText for the matching count. The filter label follows the
     * status for every assignment type, and unknown values are labeled as all.
     */
    private void applyFilterStatus(int filterStatus) {
        if (assignmentType == 0) {
            // 选中状态
            if (filterStatus == 0) {
                // 全部
                setCompletelyVisible(View.VISIBLE);
                waitCommitText.setText(getFormattedString(R.string.cc_group_space_assignment_wait_submit_count, uncommittedCount));
                completelyText.setText(getFormattedString(R.string.cc_group_space_assignment_status_committed_count, committedCount));
            } else if (filterStatus == 1) {
                ///未提交
                setCompletelyVisible(View.GONE);
                waitCommitText.setText(getFormattedString(R.string.cc_group_space_assignment_wait_submit_count, uncommittedCount));
            } else if (filterStatus == 2) {
                // 已提交
                setCompletelyVisible(View.GONE);
                waitCommitText.setText(getFormattedString(R.string.cc_group_space_assignment_status_committed_count, committedCount));
            } else if (filterStatus == 3) {
                // 已评论
                setCompletelyVisible(View.GONE);
                waitCommitText.setText(getFormattedString(R.string.cc_group_space_assignment_status_commented_count, commentCount));
            } else {
                // 全部
                setCompletelyVisible(View.VISIBLE);
                waitCommitText.setText(getFormattedString(R.string.cc_group_space_assignment_wait_submit_count, uncommittedCount));
                completelyText.setText(getFormattedString(R.string.cc_group_space_assignment_status_committed_count, committedCount));
            }
        }

        if (filterStatus == 0) {
            filterText.setText(getResString(R.string.cc_group_space_assignment_status_all));
        } else if (filterStatus == 1) {
            filterText.setText(getResString(R.string.cc_group_space_assignment_status_uncommitted));
        } else if (filterStatus == 2) {
            filterText.setText(getResString(R.string.cc_group_space_assignment_status_committed));
        } else if (filterStatus == 3) {
            filterText.setText(getResString(R.string.cc_group_space_assignment_status_commented));
        } else {
            filterText.setText(getResString(R.string.cc_group_space_assignment_status_all));
        }
    }

    /**
     * 底部点击事件 对状态进行处理
     */
    protected void setupRecyclerView() {
        // Opens a bottom picker of the four statuses plus cancel. The handler maps the chosen text
        // back to a status by comparing it with these same strings. Choosing cancel matches none
        // of them and keeps the current filter, but still relabels and refreshes.
        final List<String> options = new ArrayList<>();
        final String allText = getResString(R.string.cc_group_space_assignment_status_all);
        final String uncommittedText = getResString(R.string.cc_group_space_assignment_status_uncommitted);
        final String committedText = getResString(R.string.cc_group_space_assignment_status_committed);
        final String commentedText = getResString(R.string.cc_group_space_assignment_status_commented);

        options.add(allText);
        options.add(uncommittedText);
        options.add(committedText);
        options.add(commentedText);
        options.add(getString(R.string.cc_group_space_cancel));

        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();

        builder.setContext(getActivity())
                .setItems(options.toArray(new String[options.size()]))
                .setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int item) {
                        String content = options.get(item);
                        if (content.equals(allText)) {
                            filterStatus = 0;
                        } else if (content.equals(uncommittedText)) {
                            filterStatus = 1;
                        } else if (content.equals(committedText)) {
                            filterStatus = 2;
                        } else if (content.equals(commentedText)) {
                            filterStatus = 3;
                        }
                        applyFilterStatus(filterStatus);
                        refresh();
                    }
                });
        builder.build().show();
    }
}
