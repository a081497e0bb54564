/*
 * Shows the current user's unfinished downloads as a list and lets the user pause or resume one by
 * tapping it, or, in edit mode, select several and delete them. loadDownloadList reads the stored
 * download records and the download engine's info list on an io thread. It merges status, sizes
 * and error code by download id, then replaces the contents of downloadList on the main thread;
 * the adapter, the click handlers and the progress updates all work on that shared list. A reload
 * runs when the view is created, when refreshListener fires, when the event bus's data observable
 * notifies with a NotifyObservableD, and after a delete. Resuming from some statuses first
 * requests a user sign and checks free space; failures are written onto the item and mostly
 * persisted.
 */
package com.quavivik.ralnotor.content.download.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignResVo;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo;
import com.quavivik.ralnotor.content.download.object.DownloadInfoExt;
import com.quavivik.ralnotor.content.ocsdownload.R;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ocs.download.OCSDownloadInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import app.proto.AccountDataManager;
import app.proto.AppPreferences;
import io.reactivex.functions.BiFunction;
import app.proto.AnalyticsTracker;
import app.proto.CallbackWrapper;
import app.proto.Callbacks;
import app.proto.FastClickChecker;
import app.proto.CollectionUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import app.proto.DeviceInfo5;
import app.proto.DialogHelper;
import app.proto.DownloadListAdapter;
import app.proto.DownloadNotificationManager;
import app.proto.DownloadPreferenceStore;
import app.proto.DownloadService3;
import app.proto.DownloadStatusHelper;
import app.proto.DownloadStoreFactory;
import app.proto.FileSizeFormatter2;
import app.proto.JsonUtils3;
import app.proto.ListenerRegistry4;
import app.proto.LiveRouter;
import app.proto.Logger4;
import app.proto.NotifyObservableD;
import app.proto.OCSDownloadCacheCenter;
import app.proto.OCSDownloadManager;
import app.proto.OcsDownloadUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.proto.OcsDownloadDao;
import app.proto.OcsDownloadHelper;
import app.proto.PrioritizedListener;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.SchedulerProvider;
import app.proto.ServiceLocator2;
import app.proto.Startable;
import app.proto.StoragePaths2;
import app.proto.ToastUtils;
import app.proto.UserManager;

/**
 * Implements Observer so update() can react to the event bus's data observable, and
 * OnClickListener for the select-all row and the delete button.
 */
public class DownloadingResultListFragment extends AbstractFragment implements View.OnClickListener, Observer {
    private static final String TAG = DownloadingResultListFragment.class.getName();

    ListView listView;
    LinearLayout actionLayout;
    LinearLayout allRadioLayout;
    CheckBox selectAllCheckBox;
    TextView deleteButton;
    DownloadListAdapter adapter;
    /**
     * CopyOnWriteArrayList lets saveDownloadProgress iterate on an io thread while the main thread
     * clears and refills the list; such iteration walks a snapshot and never throws
     * ConcurrentModificationException. The adapter is built with this list, and every change is
     * followed by notifyDataSetChanged.
     */
    List<OCSDownloadExtraVo> downloadList = new CopyOnWriteArrayList<>();
    private View mEmptyView = null;
    private View mLoadingView = null;
    /**
     * When true, a tap toggles an item's selection instead of pausing or resuming it. The flag
     * also tells onLoaded whether to carry selections over to freshly loaded items.
     */
    boolean editMode = false;
    /**
     * Blocks a second re-sign request on the status-306 path while one is in flight. Both
     * callbacks reset it. requestUserSignAndStart does not use it.
     */
    private boolean isRequestingSign = false;

    /**
     * These two error codes on a status-306 item make handleItemAction request a new user sign
     * before resuming. Any other error code resumes directly.
     */
    private final int SIGN_ERROR_CODE_A = -2127560622;
    private final int SIGN_ERROR_CODE_B = -2127560623;

    /**
     * 1024 × 1024 × 300 = 314,572,800 bytes. checkFreeSpace requires this much free space when the
     * item's file size is unknown (zero or less).
     */
    private final long FREE_SPACE_THRESHOLD = 1024L * 1024L * 300L;

    /**
     * Holds only the list-load subscription, so onDestroyView can drop a pending load. The
     * fire-and-forget io writes elsewhere in this class are not added to it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * initViews must run before loadDownloadList, because the load touches mLoadingView,
     * mEmptyView and the adapter. The listener and observer registered here are removed in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.cc_content_downloading_result_list, container, false);
        initViews(contentView);
        loadDownloadList(true);
        ListenerRegistry4.getInstance().addPriorityListener(refreshListener);
        ProxyFactory.getInstance().getEventBus().getDataObservable().addObserver(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ListenerRegistry4.getInstance().removePriorityListener(refreshListener);
        ProxyFactory.getInstance().getEventBus().getDataObservable().deleteObserver(this);
        // Disposing pending loads stops their callbacks from touching views that no longer exist.
        // clear, unlike dispose, leaves the container usable for the next onCreateView.
        compositeDisposable.clear();
    }

    /**
     * Runs at LOWEST priority among the registry's listeners and does a full reload with the
     * loading view shown.
     */
    private PrioritizedListener refreshListener = new PrioritizedListener(ListenerPriority.LOWEST) {
        @Override
        public void onEvent() {
            loadDownloadList(true);
        }
    };

    /**
     * Finds the views and starts the action bar, empty view and loading view hidden. The action
     * bar appears only through setEditMode(true).
     */
    private void initViews(View contentView) {
        listView = contentView.findViewById(R.id.lv_downloading);
        actionLayout = contentView.findViewById(R.id.ll_action);
        allRadioLayout = contentView.findViewById(R.id.ll_allradio);
        selectAllCheckBox = contentView.findViewById(R.id.cb_allradio_isselect);
        deleteButton = contentView.findViewById(R.id.bt_del);
        actionLayout.setVisibility(View.GONE);
        allRadioLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        mEmptyView = contentView.findViewById(R.id.empty_view);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView = contentView.findViewById(R.id.loading_view);
        mLoadingView.setVisibility(View.GONE);
        adapter = new DownloadListAdapter(getActivity(), downloadList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that come too soon after the previous one, so a double tap cannot
                // pause and then resume at once.
                if (FastClickChecker.isFastClick()) {
                    return;
                }

                // The position can point past the end if a reload shrank the list after the row
                // was drawn; such taps are dropped.
                if (position >= downloadList.size()) {
                    return;
                }

                OCSDownloadExtraVo item = downloadList.get(position);
                if (editMode) {
                    // 选择
                    if (item.isSelect()) {
                        item.setSelect(false);
                        selectAllCheckBox.setChecked(false);
                    } else {
                        item.setSelect(true);
                        // Selecting an item checks select-all only if this was the last unselected
                        // item. Deselecting, above, always unchecks it.
                        if (isAllSelected()) {
                            selectAllCheckBox.setChecked(true);
                        } else {
                            selectAllCheckBox.setChecked(false);
                        }
                    }
                    updateDeleteButton();
                    adapter.notifyDataSetChanged();
                } else {
                    // 开始、暂停
                    handleItemAction(item);
                }
            }
        });
    }

    // region 数据操作

    public void loadDownloadList(final boolean showLoading) {
        // Returns early when the fragment is not attached, since the body uses the views and
        // getString. With showLoading false the spinner is hidden straight away; update() uses
        // this for quiet refreshes.
        if (!isAdded()) {
            return;
        }
        if (showLoading) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        // zip pairs the single emission of each source. The combiner updates the stored records in
        // place and returns them. Example: a record with id 7 and fileSize 0, matched with engine
        // info id 7 and fileSize 5000, gets 5000. If the record already had 3000, it keeps 3000. A
        // record with no matching info keeps all its stored values.
        compositeDisposable.add(io.reactivex.Observable.zip(createExtraVoSource(), createDownloadInfoSource(),
                new BiFunction<List<OCSDownloadExtraVo>, List<OCSDownloadInfo>, List<OCSDownloadExtraVo>>() {
                    @Override
                    public List<OCSDownloadExtraVo> apply(List<OCSDownloadExtraVo> extraVos, List<OCSDownloadInfo> ocsDownloadInfos) throws Exception {
                        for (OCSDownloadExtraVo extraVo : extraVos) {
                            for (OCSDownloadInfo downloadInfo : ocsDownloadInfos) {
                                // Only the first engine entry with the same download id is
                                // applied; break ends the inner scan.
                                if (extraVo.getDownloadId() == downloadInfo.getDownloadId()) {
                                    extraVo.setStatus(downloadInfo.getDownloadStatus());
                                    extraVo.setDownloadSize(downloadInfo.getDownloadedSize());
                                    if (extraVo.getFileSize() <= 0 && downloadInfo.getFileSize() > 0) {
                                        extraVo.setFileSize(downloadInfo.getFileSize());
                                    }
                                    extraVo.setErrorCode(downloadInfo.getErrorCode());
                                    break;
                                }
                            }
                        }

                        return extraVos;
                    }
                }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread()).subscribe(new Consumer<List<OCSDownloadExtraVo>>() {
            @Override
            public void accept(List<OCSDownloadExtraVo> ocsDownloadExtraVos) throws Exception {
                onLoaded(ocsDownloadExtraVos);
            }

            private void onLoaded(List<OCSDownloadExtraVo> downloadExtraVos) throws Exception {
                // The spinner is hidden here only when this call showed it; a quiet reload leaves
                // it as it was.
                if (mLoadingView != null && showLoading) {
                    mLoadingView.setVisibility(View.GONE);
                }

                // An empty or null result clears the list, shows the empty view, reports a count
                // of 0 to the hosting DownloadManagerActivity and asks it to reset edit mode.
                if (CollectionUtils.isEmpty(downloadExtraVos)) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    if (getActivity() != null && getActivity() instanceof DownloadManagerActivity) {
                        ((DownloadManagerActivity) getActivity()).updateTabCount(1, 0);
                    }

                    downloadList.clear();
                    if (getActivity() instanceof DownloadManagerActivity) {
                        ((DownloadManagerActivity) getActivity()).resetEditMode();
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
                mEmptyView.setVisibility(View.GONE);
                // 数量补上
                if (getActivity() != null && getActivity() instanceof DownloadManagerActivity) {
                    ((DownloadManagerActivity) getActivity()).updateTabCount(1, downloadExtraVos.size());
                }
                // Copies the old items before clearing, so their selection flags are still
                // readable when carried over below.
                List<OCSDownloadExtraVo> tmpOldData = new ArrayList<>(downloadList);
                downloadList.clear();
                downloadList.addAll(downloadExtraVos);

                // Selections are matched by non-empty contentId. Example: if an old selected item
                // has contentId "A" and two new items have "A", both become selected. Old items
                // with an empty contentId lose their selection.
                if (editMode) {
                    // 以前是编辑模式，保持之前的选择逻辑
                    for (int i = 0; i < tmpOldData.size(); i++) {
                        if (tmpOldData.get(i).isSelect()) {
                            String contentId = tmpOldData.get(i).getContentId();
                            for (int j = 0; j < downloadList.size(); j++) {
                                if (!TextUtils.isEmpty(contentId) && contentId.equals(downloadList.get(j).getContentId())) {
                                    downloadList.get(j).setSelect(true);
                                }
                            }
                        }
                    }

                    // Recomputes the delete button and the select-all box from the selections just
                    // restored. The empty case returned earlier, so isAllSelected sees at least
                    // one item here.
                    updateDeleteButton();
                    if (isAllSelected()) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onLoadError(throwable);
            }

            private void onLoadError(Throwable throwable) throws Exception {
                if (mLoadingView != null && showLoading) {
                    mLoadingView.setVisibility(View.GONE);
                }
                // On failure the existing list stays as it was. The toast is skipped while the
                // activity is finishing.
                if (!isActivityFinishing()) {
                    ToastUtils.showShort(getActivity(), getString(R.string.cc_content_download_err_loaddata_downloading));
                }

            }
        }));
    }

    /**
     * Emits the download engine's info list for the current user. It is the second input to the
     * zip in loadDownloadList.
     */
    private io.reactivex.Observable<List<OCSDownloadInfo>> createDownloadInfoSource() {
        return OcsDownloadHelper.getInstance().getDownloadedInfos(UserManager.getInstance().getCurrentUid());
    }

    /**
     * Queries the store on the subscribing (io) thread. A null result becomes an empty list, so
     * the zip and the empty-view check handle "no rows" in one way. Nothing is emitted once the
     * subscription is disposed.
     */
    private io.reactivex.Observable<List<OCSDownloadExtraVo>> createExtraVoSource() {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<List<OCSDownloadExtraVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OCSDownloadExtraVo>> e) throws Exception {
                OcsDownloadDao store = DownloadStoreFactory.INSTANCE.createStore();
                List<OCSDownloadExtraVo> downloadages = store.queryByTypeAndLimit(UserManager.getInstance().getCurrentUid(), 305);
                if (downloadages == null) {
                    downloadages = new ArrayList<>();
                }

                if (!e.isDisposed()) {
                    e.onNext(downloadages);
                    e.onComplete();
                }
            }
        });
    }

    /**
     * 接收下载信息
     *
     * @param results
     */
    public void updateDownloadProgress(OCSDownloadInfo[] results) {
        // Applies pushed engine results in place and redraws once. It does nothing for null or
        // empty input, an empty list, or a missing adapter. Each result updates at most one item,
        // the first with the same download id.
        if (results == null || results.length <= 0) {
            return;
        }
        if (downloadList == null || downloadList.size() <= 0 || adapter == null) {
            return;
        }

        for (OCSDownloadInfo ocsDownloadInfo : results) {
            for (OCSDownloadExtraVo extraVo : downloadList) {
                if (extraVo.getDownloadId() != ocsDownloadInfo.getDownloadId()) {
                    continue;
                }

                if (DownloadStatusHelper.isDownloading(ocsDownloadInfo.getDownloadStatus())) {
                    // The speed text is the change in bytes since this item's stored downloaded
                    // size. Example: stored 2,000,000 and new 2,500,000 give 500,000, formatted. A
                    // drop, such as after a restart, is clamped to 0.
                    long progress = ocsDownloadInfo.getDownloadedSize() - extraVo.getDownloadSize();
                    if (progress < 0) {
                        progress = 0;
                    }
                    String speedSize = FileSizeFormatter2.formatSizeShort(progress);
                    extraVo.setAverageSpeed(getString(R.string.cc_content_download_item_average_speed, speedSize));
                }

                // Only a positive engine file size overwrites the stored one, so a zero from the
                // engine cannot erase a known size.
                if (ocsDownloadInfo.getFileSize() > 0) {
                    extraVo.setFileSize(ocsDownloadInfo.getFileSize());
                }
                // This must stay after the speed calculation; overwriting the downloaded size
                // first would make every delta zero.
                extraVo.setDownloadSize(ocsDownloadInfo.getDownloadedSize());
                extraVo.setStatus(ocsDownloadInfo.getDownloadStatus());
                extraVo.setErrorCode(ocsDownloadInfo.getErrorCode());

                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    // endregion


    // region 按钮事件

    public void setEditMode(boolean flag) {
        // Turning edit mode on shows the action bar and checkboxes and reports an event. Turning
        // it off clears every selection, unchecks select-all and resets the delete button, so the
        // next edit session starts empty.
        editMode = flag;
        if (editMode) {
            actionLayout.setVisibility(View.VISIBLE);
            adapter.setCheckVisibility(View.VISIBLE);

            AnalyticsTracker.reportEvent(getActivity(), "vod_downloading_click_edit", null);
        } else {
            actionLayout.setVisibility(View.GONE);
            setItemsSelected(downloadList, false);
            adapter.setCheckVisibility(View.GONE);
            selectAllCheckBox.setChecked(false);
            updateDeleteButton();
        }
    }

    /**
     * The select-all row toggles according to the checkbox's current state. The delete button
     * gathers the selected items and hands their ids to the download manager, and the callback
     * then finishes the cleanup.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ll_allradio) {
            // 全选
            if (selectAllCheckBox.isChecked()) {
                // 取消全选
                selectAllCheckBox.setChecked(false);
                setItemsSelected(downloadList, false);
                adapter.notifyDataSetChanged();
                updateDeleteButton();

                HashMap<String, Object> properties = new HashMap<>();
                properties.put("type", "deselectall");
                AnalyticsTracker.reportEvent(getActivity(), "vod_downloading_edit_click_selectall", properties);
            } else {
                // On an empty list the select-all tap does nothing, so the box is never shown as
                // checked with nothing to select.
                if (downloadList.size() != 0) {
                    selectAllCheckBox.setChecked(true);
                    setItemsSelected(downloadList, true);
                    adapter.notifyDataSetChanged();
                    updateDeleteButton();

                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("type", "selectall");
                    AnalyticsTracker.reportEvent(getActivity(), "vod_downloading_edit_click_selectall", properties);
                }

            }

        } else if (v.getId() == R.id.bt_del) {
            Logger4.d(TAG, "点击了删除");

            // Filled by the loop below before deleteByIds is called. The callback, created
            // earlier, reads it only when the delete completes, and deletes those rows from the
            // store.
            final List<OCSDownloadExtraVo> selectedItems = new ArrayList<>();
            Callbacks.OperationCallback<OCSDownloadInfo> deleteCallback = new Callbacks.OperationCallback<OCSDownloadInfo>() {

                @Override
                public boolean onResult(int returnCode, OCSDownloadInfo... downloadInfos) {
                    Logger4.d(TAG, "删除完成");

                    // For the school product type, each deleted item's lesson failure record is
                    // removed. This expects the parsed contentId to be numeric text for
                    // Long.parseLong.
                    if(ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())){
                        for (OCSDownloadInfo downloadInfo : downloadInfos) {
                            DownloadInfoExt downloadInfoExt = new DownloadInfoExt(downloadInfo);
                            OCSDownloadExtraVo extraVo = OcsDownloadUtils.parseExtra(downloadInfoExt).getExtraVo();
                            DownloadPreferenceStore.INSTANCE.removeLessonFailRecord(getHostContext(), UserManager.getInstance().getCurrentUid(), Long.parseLong(extraVo.getContentId()),
                                    extraVo.getCourseId());
                        }
                    }

                    // 1.删数据库
                    DownloadStoreFactory.INSTANCE.createStore().deleteAll(selectedItems);
                    // The store rows are deleted, then the cache is cleared, then observers are
                    // notified, in that order. Observers reading through the cache then see the
                    // post-delete state.
                    OCSDownloadCacheCenter.INSTANCE.clearCache();
                    // 消息通告
                    ProxyFactory.getInstance().getEventBus().getObservable().notifyObservers();

                    // 2.删通知
                    if (downloadInfos != null && downloadInfos.length > 0) {
                        // Notifications are removed only when the engine reported deleted infos.
                        DownloadNotificationManager.INSTANCE.delete(getHostContext(), Arrays.asList(downloadInfos));
                    }

                    // View reset and reload are skipped while the activity is finishing. The
                    // delete button returns to its default text and faded color, matching
                    // updateDeleteButton's nothing-selected state.
                    if (!isActivityFinishing()) {
                        if (getActivity() != null && getActivity() instanceof DownloadManagerActivity) {
                            ((DownloadManagerActivity) getActivity()).requestStorageAndRefresh();
                        }

                        mLoadingView.setVisibility(View.GONE);
                        selectAllCheckBox.setChecked(false);
                        deleteButton.setText(getString(R.string.cc_content_download_del));
                        deleteButton.setTextColor(Color.parseColor("#B3fa5252"));
                        // 需要再重新加载本地列表
                        loadDownloadList(true);
                    }
                    return false;
                }
            };

            // Collects the selected items and their download ids in list order.
            List<Long> ocsIds = new ArrayList<>();
            for (int i = 0; i < downloadList.size(); i++) {
                OCSDownloadExtraVo item = downloadList.get(i);
                if (item.isSelect()) {
                    selectedItems.add(item);
                    ocsIds.add(item.getDownloadId());
                }
            }

            // When nothing is selected the tap has no effect: no spinner, no event, no delete
            // call.
            if (ocsIds.size() > 0) {
                mLoadingView.setVisibility(View.VISIBLE);
                // Unboxes the ids into the primitive array that deleteByIds takes.
                long[] ids = new long[ocsIds.size()];
                for (int i = 0; i < ocsIds.size(); i++) {
                    ids[i] = ocsIds.get(i);
                }

                HashMap<String, Object> properties = new HashMap<>();
                properties.put("count", ids.length);
                AnalyticsTracker.reportEvent(getActivity(), "vod_downloading_click_delete", properties);
                OCSDownloadManager.getInstance().deleteByIds(deleteCallback, ids);
            }

        }
    }

    /**
     * Sets every non-null item's selection flag; a null list or null entries are skipped. The
     * caller must call notifyDataSetChanged.
     */
    private void setItemsSelected(List<OCSDownloadExtraVo> data, boolean selected) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            OCSDownloadExtraVo item = data.get(i);
            if (item == null) {
                continue;
            }
            item.setSelect(selected);
        }
    }

    private boolean hasSelectedItems() {
        boolean isSelected = false;
        for (int i = 0; i < downloadList.size(); i++) {
            if (downloadList.get(i).isSelect()) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Returns true for an empty list. Its callers reach it only with at least one item: after a
     * tap selects one, or after onLoaded has returned early on empty.
     */
    private boolean isAllSelected() {
        boolean isAllSelected = true;
        for (int i = 0; i < downloadList.size(); i++) {
            if (!downloadList.get(i).isSelect()) {
                isAllSelected = false;
                break;
            }
        }
        return isAllSelected;
    }

    // endregion

    private void handleItemAction(final OCSDownloadExtraVo item) {
        // tppId comes from groupId for a non-seller, old-version item; otherwise from courseId
        // when it is positive, and from groupId when it is not. Example: a seller course with
        // courseId 0 uses groupId. For the school product type, the item's lesson failure record
        // is first set with false.
        if (item == null || isActivityFinishing()) {
            return;
        }

        long vlId = item.getOcsId();
        long tppId = 0;
        if (!item.isSellerCourse() && item.isOldVersion()) {
            tppId = item.getGroupId();
        } else if (item.getCourseId() > 0) {
            tppId = item.getCourseId();
        } else {
            tppId = item.getGroupId();
        }

        if(ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())){
            DownloadPreferenceStore.INSTANCE.setLessonFailRecord(getActivity(), UserManager.getInstance().getCurrentUid(), vlId, tppId, false);
        }


        HashMap<String, Object> properties = new HashMap<>();
        //课程id
        properties.put("vodlessonid", item.getOcsId());
        //课程名称
        properties.put("vodlessonname", item.getContentName());
        //班级id
        properties.put("vodclassid", item.getCourseId());
        //班级名称
        properties.put("vodclassname", item.getCourseName());

        // Statuses 190, 188, 192, 191, 197, 300, 302 and 307 all lead to a pause plus the pause
        // event. Every other status logs the resume event and goes to the per-status branches
        // below.
        if (item.getStatus() == 190
                || item.getStatus() == 188) {
            String msg = String.format("各种等待状态 【%d】, 暂停", item.getStatus());
            Logger4.d(TAG, msg);
            OCSDownloadManager.getInstance().pause(item.getDownloadId());
            AnalyticsTracker.reportEvent(getActivity(), "vod_downloading_click_pause", properties);
        } else if (item.getStatus() == 192 ||
                item.getStatus() == 191) {
            // 由开始状态 或者 连接的状态
            String msg = String.format("由开始状态or连接的状态，status = 【%d】 --> 暂停状态", item.getStatus());
            Logger4.d(TAG, msg);
            OCSDownloadManager.getInstance().pause(item.getDownloadId());
            AnalyticsTracker.reportEvent(getActivity(), "vod_downloading_click_pause", properties);
        } else if (item.getStatus() == 197
                || item.getStatus() == 300
                || item.getStatus() == 302
                || item.getStatus() == 307){
            String msg = String.format("解压中，解压完成，解码准备中，status = 【%d】-->  暂停状态", item.getStatus());
            Logger4.d(TAG, msg);
            OCSDownloadManager.getInstance().pause(item.getDownloadId());
            // 点击暂停
            AnalyticsTracker.reportEvent(getActivity(), "vod_downloading_click_pause", properties);
        } else {
            AnalyticsTracker.reportEvent(getActivity(), "vod_downloading_click_resume", properties);
            Logger4.d(TAG, String.format("其他状态（显示的都是确定下载的状态 ），status = 【%d】-->启动", item.getStatus()));
            // Statuses 193 and 196 follow the same checks. With no network, a toast is shown and
            // nothing starts. On a non-Wi-Fi network with the Wi-Fi-only preference on, the dialog
            // is shown. Otherwise the download is signed and started.
            if (item.getStatus() == 193) {
                if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
                    ToastUtils.showShort(getActivity(), getActivity().getString(R.string.cc_pubres_load_net_error));
                    return;
                }
                if (!DeviceInfo5.isActiveNetworkWifi(getActivity())
                        && AppPreferences.getInstance().isDownloadWifi(UserManager.getInstance().getCurrentUid())) {
                    AnalyticsTracker.reportEvent(getActivity(), "vod_dl_nowifi", null);
                    showWifiDialog();
                } else {
                    // 暂停状态 --> 等待状态
                    requestUserSignAndStart(item);
                }
            } else if (item.getStatus() == 196) {
                if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
                    ToastUtils.showShort(getActivity(), getActivity().getString(R.string.cc_pubres_load_net_error));
                    return;
                }
                if (!DeviceInfo5.isActiveNetworkWifi(getActivity())
                        && AppPreferences.getInstance().isDownloadWifi(UserManager.getInstance().getCurrentUid())) {
                    AnalyticsTracker.reportEvent(getActivity(), "vod_dl_nowifi", null);
                    showWifiDialog();
                } else {
                    requestUserSignAndStart(item);
                }
            } else if (item.getStatus() == 303) {
                // 开始
                Logger4.d(TAG, "DownLoadInfo:" + item.toString());
                // Status 303 resumes directly, without signing or a space check.
                OCSDownloadManager.getInstance().resume(item.getDownloadId());
            } else if (item.getStatus() == 306) {
                // 错误
                Logger4.d(TAG, "DownLoadInfo:" + item.toString());
                // 先判断 error code 再决定 是否reUserSign
                if (item.getErrorCode() == SIGN_ERROR_CODE_A || item.getErrorCode() == SIGN_ERROR_CODE_B) {
                    // For status 306, a new sign is requested only for the two sign error codes
                    // and a non-empty contentId. The download resumes whether signing succeeds or
                    // fails. The token is empty when no login token exists.
                    final String finalToken = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getSessionToken() : "";
                    final String finalContentId = item.getContentId();
                    if (!TextUtils.isEmpty(finalContentId)) {
                        Logger4.d("onRefreshUserSign", "--------start--------");
                        // The isRequestingSign check comes after the log, so a repeated tap still
                        // logs but sends no second request.
                        if (isRequestingSign) {
                            return;
                        }
                        isRequestingSign = true;
                        ProxyFactory.getInstance().getSignService().signOcsUser(
                                finalToken,
                                finalContentId, String.valueOf(item.getOcsId()),
                                new ResultCallback<OCSUserSignResVo>() {
                                    @Override
                                    public void onSuccess(OCSUserSignResVo result) {
                                        handleSuccess(result);
                                    }

                                    public void handleSuccess(OCSUserSignResVo result) {
                                        isRequestingSign = false;
                                        if (result != null) {
                                            // The new sign is stored on the item and persisted on
                                            // io before the resume, which is called on the
                                            // callback's thread without waiting for the write.
                                            item.setUserSign(result.getUserSign());

                                            saveUserSign(item, result.getUserSign());
                                        }
                                        OCSDownloadManager.getInstance().resume(item.getDownloadId());
                                    }

                                    @Override
                                    public void onFailure(Integer errorCode, String message) {
                                        Logger4.d("onRefreshUserSign", "--------onFailure--------");
                                        isRequestingSign = false;
                                        OCSDownloadManager.getInstance().resume(item.getDownloadId());
                                    }
                                });
                    } else {
                        OCSDownloadManager.getInstance().resume(item.getDownloadId());
                    }
                } else {
                    OCSDownloadManager.getInstance().resume(item.getDownloadId());
                }
            } else {
                // Any status not listed above only logs a warning; nothing is started.
                Logger4.w(TAG, "有其他状态下操作，按照逻辑应该不可能出现："+item.toString());
            }
        }

    }

    /**
     * Writes the new user sign to the helper's extra info and to the store on an io thread.
     * Nothing waits for it or observes it.
     */
    private void saveUserSign(OCSDownloadExtraVo item, String userSign) {
        io.reactivex.Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                OcsDownloadHelper.getInstance().saveExtraInfo(item.getCourseId(), item.getOcsId(), userSign);
                DownloadStoreFactory.INSTANCE.createStore().updateName(item, userSign);
            }
        }).subscribeOn(SchedulerProvider.io()).subscribe();
    }

    /**
     * Does nothing unless contentId is non-empty and ocsId is positive. Content type 1 calls the
     * async sign with a numeric contentId and the courseId. Other types call the string-based sign
     * and pick tppId as in handleItemAction. Each success path checks free space, registers the
     * download with the service and resumes it. A space shortfall is reported as error -7.
     */
    private void requestUserSignAndStart(final OCSDownloadExtraVo item) {
        final String contentId = item.getContentId();
        final long ocsId = item.getOcsId();
        if (TextUtils.isEmpty(contentId) || ocsId <= 0) {
            return;
        }
        final String token = !UserManager.getInstance().hasLoginToken() ? "" : AccountDataManager.getInstance().getSessionToken();
        if (item.getContentType() == 1) {
            final Long courseId = item.getCourseId();
            final long courseLessonId = item.getOcsId();
            // Long.parseLong expects contentId to hold a number for content type 1.
            ProxyFactory.getInstance().getSignService().signOcsUserAsync(token, Long.parseLong(contentId),
                    courseLessonId, 1, courseId,
                    CallbackWrapper.wrap(new ResultCallback<OCSUserSignVo>() {
                        @Override
                        public void onSuccess(OCSUserSignVo result) {
                            handleSuccess(result);
                        }

                        public void handleSuccess(OCSUserSignVo result) {
                            // Replies that arrive after the fragment is detached are dropped. A
                            // null result is dropped too, leaving the item in its current state.
                            if (getActivity() == null) {
                                return;
                            }
                            if (result == null) {
                                return;
                            }
                            if (checkFreeSpace(item)) {
                                // The service is looked up at call time. If none is registered,
                                // the download is still resumed without the new sign being added.
                                DownloadService3 service = ServiceLocator2.getInstance().get(DownloadService3.class);
                                if (service != null) {
                                    service.addDownload(ocsId, Long.valueOf(contentId), courseId, result.getUserSign());
                                }
                                OCSDownloadManager.getInstance().resume(item.getDownloadId());
                            } else {
                                onDownloadError(-7, item);
                            }
                        }

                        @Override
                        public void onFailure(Integer errorCode, String message) {
                            if (getActivity() == null) {
                                return;
                            }
                            onDownloadError(errorCode, item);
                        }
                    }));
        } else {
            ProxyFactory.getInstance().getSignService().signOcsUser(
                    token,
                    contentId,
                    String.valueOf(ocsId),
                    CallbackWrapper.wrap(new ResultCallback<OCSUserSignResVo>() {
                        @Override
                        public void onSuccess(OCSUserSignResVo result) {
                            handleSuccess(result);
                        }

                        public void handleSuccess(OCSUserSignResVo result) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (result == null) {
                                return;
                            }
                            if (checkFreeSpace(item)) {
                                long tppId;
                                // This single condition picks the same tppId as the three-way
                                // branch in handleItemAction; courseId ≤ 0 falls back to groupId.
                                if ((!item.isSellerCourse() && item.isOldVersion()) || item.getCourseId() <= 0) {
                                    tppId = item.getGroupId();
                                } else {
                                    tppId = item.getCourseId();
                                }
                                DownloadService3 service = ServiceLocator2.getInstance().get(DownloadService3.class);
                                if (service != null) {
                                    service.addDownload(ocsId, Long.valueOf(contentId), tppId, result.getUserSign());
                                }
                                OCSDownloadManager.getInstance().resume(item.getDownloadId());
                            } else {
                                onDownloadError(-7, item);
                            }
                        }

                        @Override
                        public void onFailure(Integer errorCode, String message) {
                            if (getActivity() == null) {
                                return;
                            }

                            onDownloadError(errorCode, item);
                        }
                    }));
        }


    }
    /**
     * Compares free space with the bytes still needed: fileSize minus downloadSize when fileSize
     * is positive, else FREE_SPACE_THRESHOLD. Example: fileSize 500 MB with 200 MB downloaded
     * needs 300 MB free.
     */
    private boolean checkFreeSpace(OCSDownloadExtraVo item) {
        final int userId = UserManager.getInstance().getCurrentUid();
        return StoragePaths2.getStorageInfo(getActivity(), userId).getFreeSize()
                >= (item.getFileSize() > 0 ? item.getFileSize() - item.getDownloadSize() : FREE_SPACE_THRESHOLD);
    }


    /**
     * Maps known server error codes and -7 to messages; an unknown code gets an empty message. The
     * code and message are set on the item and the row is redrawn. Only codes other than -7 are
     * persisted on io. Callers check getActivity() first because the lookups use it.
     */
    private void onDownloadError(int errorCode, final OCSDownloadExtraVo item) {
        String errorMessage = "";
        if (errorCode == -3500057) {// 无权访问课件
            errorMessage = getActivity().getString(R.string.cc_content_ocs_authority_no_permission);
        } else if (errorCode == -3500058 || errorCode == -3500091 || errorCode == -3500089) { // 课件资源无效
            errorMessage = getActivity().getString(R.string.cc_content_ocs_authority_source_invalid);
        } else if (errorCode == -3500092) { // 课件已废弃
            errorMessage = getActivity().getString(R.string.cc_content_ocs_authority_courseware_deprecate);
        } else if (errorCode == -3500090) { // 课件版本不支持
            errorMessage = getActivity().getString(R.string.cc_content_ocs_authority_not_provide);
        } else if (errorCode == -40402) {
            // 课程已被删除
            errorMessage = getActivity().getString(R.string.cc_content_ocs_authority_content_delete);
        } else if (errorCode == -40300) {
            // 班级未找到
            errorMessage = getActivity().getString(R.string.cc_content_ocs_authority_group_dismiss);
        } else if (errorCode == -7) { // 缓存分区空间不足
            errorMessage = getActivity().getString(R.string.cc_content_sd_card_full);
        }
        item.setErrorCode(errorCode);
        item.setErrorMsg(errorMessage);
        // 更新列表ui
        adapter.notifyDataSetChanged();

        if(errorCode != -7) {
            //  更新数据库
            final String json = JsonUtils3.toJson2(item);
            Logger4.d(TAG, "prepare to update extra : " + json);
            final int finalErrorCode = errorCode;
            io.reactivex.Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                    OcsDownloadHelper.getInstance().updateExtraInfo(item.getCourseId(), item.getOcsId(), json);
                    DownloadStoreFactory.INSTANCE.createStore().updateByKey(item, item.getErrorMsg(), finalErrorCode);
                }
            }).subscribeOn(SchedulerProvider.io()).subscribe();
        }
    }

    /**
     * Confirming opens the system network settings through LiveRouter if one is registered; cancel
     * does nothing.
     */
    private void showWifiDialog() {
        if (getActivity() == null) {
            return;
        }
        DialogHelper.showDialog(getActivity(),
                getString(R.string.cc_content_download_nowifi_butsetonlywifi_dialog_msg),
                getString(R.string.cc_content_download_nowifi_butsetonlywifi_dialog_btn_ok),
                getString(R.string.cc_pubres_action_cancel), new Startable() {
                    @Override
                    public void start() {
                        LiveRouter iLiveRouter = ServiceLocator2.getInstance().get(LiveRouter.class);
                        if (iLiveRouter != null) {
                            iLiveRouter.openNetworkSettings(getActivity());
                        }
                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof NotifyObservableD) {
            loadDownloadList(false);
        }
    }

    /**
     * Saves progress each time the fragment stops, so sizes shown in the list are kept even
     * without a later reload.
     */
    @Override
    public void onStop() {
        super.onStop();
        saveDownloadProgress();
    }

    /**
     * Iterates a snapshot of the list on io and writes downloaded and file sizes only for items
     * with a positive downloaded size. An empty list does nothing.
     */
    private void saveDownloadProgress() {
        if (CollectionUtils.isEmpty(downloadList)) {
            return;
        }

        io.reactivex.Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                for (OCSDownloadExtraVo item : downloadList) {
                    if (item.getDownloadSize() > 0) {
                        DownloadStoreFactory.INSTANCE.createStore().updateProgress(item, item.getDownloadSize(), item.getFileSize());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.io()).subscribe();
    }

    /**
     * Counts the selected items. Example: with 3 selected, the button shows the formatted text
     * with 3 in full color. With none selected it shows the plain text in the same red with alpha
     * B3, about 70% opacity.
     */
    private void updateDeleteButton() {
        boolean hasSelected = false;
        int selectedCount = 0;
        for (int i = 0; i < downloadList.size(); i++) {
            if (downloadList.get(i).isSelect()) {
                selectedCount++;
                hasSelected = true;
            }
        }
        if (hasSelected) {
            deleteButton.setTextColor(Color.parseColor("#fa5252"));
            deleteButton.setText(getContext().getResources().getString(R.string.cc_content_download_del_format, selectedCount));
        } else {
            deleteButton.setTextColor(Color.parseColor("#B3fa5252"));
            deleteButton.setText(getString(R.string.cc_content_download_del));
        }
    }
}
