/*
 * Lists the current user's downloaded lessons as rows: standalone items, free courses and paid
 * courses, with edit-mode multi-select deletion and offline playback. Each load reads the download
 * store off the main thread, then groupDownloads folds the records into the adapter's rows plus
 * per-id download lists. After that, refreshCourseExpiredTime asks the server for current expiry
 * dates of unexpired paid courses. Tapping a standalone row checks network state and then either
 * requests a fresh user sign or checks local file and error state before playing. Observers, the
 * priority listener and the reactive subscriptions are registered in onCreateView and released in
 * onDestroyView, and any callback that touches views checks that the view still exists.
 */
package com.quavivik.ralnotor.content.download.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignResVo;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo;
import com.quavivik.ralnotor.content.download.listener.OCSCCManualPauseListener;
import com.quavivik.ralnotor.content.download.listener.OfflineOCSPlayerListener;
import com.quavivik.ralnotor.content.download.object.DownloadInfoExt;
import com.quavivik.ralnotor.content.download.object.course.CourseExpiredTimeVo;
import com.quavivik.ralnotor.content.download.ui.config.OfflineOCSPlayerUIConfig;
import com.quavivik.ralnotor.content.ocsdownload.R;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.RecyclerItemClickListener;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ocs.download.OCSDownloadInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.AppContext;
import app.proto.AppPreferences;
import app.proto.OCSDownloadCacheCenter;
import app.proto.DownloadResultAdapter;
import app.proto.CollectionUtils;
import app.proto.FileUtils2;
import app.proto.Callbacks;
import app.proto.CourseApi;
import app.proto.DownloadStoreFactory;
import app.proto.OcsDownloadDataComplementHelper;
import app.proto.DownloadGroupVo;
import app.proto.OcsDownloadHelper;
import app.proto.DownloadPreferenceStore;
import app.proto.OcsDownloadUtils;
import app.proto.OCSDownloadManager;
import app.proto.PlayerLauncher;
import app.proto.SchedulerProvider;
import app.proto.DeviceInfo5;
import app.proto.DateTimeUtils;
import app.proto.FastClickChecker;
import app.proto.JsonUtils3;
import app.proto.Logger4;
import app.proto.ListenerRegistry4;
import app.proto.PrioritizedListener;
import app.proto.DownloadService3;
import app.proto.BatchDownloadResult;
import app.proto.ResultCallback;
import app.proto.NotifyObservableC;
import app.proto.BrowserLauncher;
import app.proto.DownloadStateObservable;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;
import app.proto.AnalyticsTracker;
import app.proto.BiEventBuilder;
import app.proto.ExecutorManager;
import app.proto.AccountListenerRegistry;
import app.proto.ApiFactory;
import app.proto.ItemListMapper;
import app.proto.RemoteErrorConsumer;
import app.proto.ToastUtils;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import kotlin.Unit;

public class DownloadResultListFragment extends AbstractFragment implements View.OnClickListener, Observer
{
    private static final String TAG = DownloadResultListFragment.class.getName();

    /**
     * Built in initViews around the items list itself, so clearing or filling items changes what
     * the adapter shows once notifyDataSetChanged runs.
     */
    private DownloadResultAdapter adapter;
    private CheckBox selectAllCheckBox;
    private View emptyView;
    private LinearLayout actionLayout;
    private TextView deleteButton;
    /**
     * When true, row taps toggle the check state instead of opening or playing content; only
     * setEditMode changes it.
     */
    private boolean editMode = false;
    /**
     * Null until initViews runs; loadDownloadList uses that null to skip any reload that arrives
     * before the views exist.
     */
    private View loadingView = null;
    /**
     * One row per course or per standalone download, in the order the store returned their first
     * record.
     */
    private List<DownloadGroupVo> items = new ArrayList<>();
    /**
     * Maps a row id to every download in that row; course rows use the course id as a decimal
     * string, standalone rows use their content id.
     */
    private Map<String, List<OCSDownloadExtraVo>> downloadGroups = new ConcurrentHashMap<>();
    /**
     * Paid course rows that still count as unexpired by local time, keyed by numeric course id,
     * waiting for the server expiry check in refreshCourseExpiredTime.
     */
    private HashMap<Long, DownloadGroupVo> courseItems = new HashMap<>();
    private CourseApi courseService;
    /**
     * Holds the load and expiry-check subscriptions so onDestroyView can dispose them in one call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private LoadMoreRecyclerView recyclerView;
    private View headerView;
    /**
     * Registered at the lowest priority; when notified it reloads the list if the data-complement
     * step has been done, otherwise it opens the complement screen instead.
     */
    private PrioritizedListener networkListener = new PrioritizedListener(ListenerPriority.LOWEST)
    {
        @Override
        public void onNotify() {
            if (OcsDownloadDataComplementHelper.INSTANCE.isOcsDownloaded(getActivity())) {
                loadDownloadList(true);
            } else {
                DownloadDataComplementActivity.Companion.start(getActivity());
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The course API client is made once per fragment instance and reused for every
        // expiry-date request.
        courseService = ApiFactory.createServiceWithDefaults(CourseApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.cc_content_download_result_list, container, false);
        // initViews must run before loadDownloadList, because loadDownloadList returns early while
        // loadingView is still null.
        initViews(view);
        loadDownloadList(true);
        // The fragment watches both the data and the state observable; update() tells them apart
        // by their runtime type.
        ProxyFactory.getInstance().getEventBus().getDataObservable().addObserver(this);
        ProxyFactory.getInstance().getEventBus().getStateObservable().addObserver(this);
        ListenerRegistry4.getInstance().addPriorityListener(networkListener);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        ProxyFactory.getInstance().getEventBus().getDataObservable().deleteObserver(this);
        ProxyFactory.getInstance().getEventBus().getStateObservable().deleteObserver(this);
        ListenerRegistry4.getInstance().removePriorityListener(networkListener);
        // Disposing pending subscriptions here keeps store and server results from reaching views
        // that no longer exist.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Redraws every row from the current items without reloading from the store.
        adapter.notifyDataSetChanged();
    }

    /**
     * Observable callbacks may arrive on any thread, so the work is posted to the UI thread after
     * checking the view still exists.
     */
    @Override
    public void update(final Observable observable, Object data)
    {
        if (isViewDestroyed())
        {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A data change reloads quietly, without the loading overlay.
                if (observable instanceof NotifyObservableC) {
                    loadDownloadList(false);
                } else if (observable instanceof DownloadStateObservable) {
                    DownloadStateObservable downloadObservable = (DownloadStateObservable)observable;
                    // Only state value 12 is acted on; every other state notification is ignored.
                    if (downloadObservable.getState() == 12) {
                        // The header row is hidden once the complement helper reports the data as
                        // downloaded, then the list is reloaded.
                        if (OcsDownloadDataComplementHelper.INSTANCE.isOcsDownloaded(getActivity())){
                            if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
                                headerView.setVisibility(View.GONE);
                            }
                        }
                        loadDownloadList(false);
                    }
                }
            }
        });
    }

    private void initViews(View rootView)
    {
        selectAllCheckBox = (CheckBox)rootView.findViewById(R.id.cb_allradio_isselect);
        actionLayout = (LinearLayout)rootView.findViewById(R.id.ll_action);
        // The action bar, empty view and loading overlay all start hidden; edit mode, load results
        // and requests reveal them later.
        actionLayout.setVisibility(View.GONE);
        deleteButton = (TextView)rootView.findViewById(R.id.bt_del);
        deleteButton.setOnClickListener(this);
        rootView.findViewById(R.id.ll_allradio).setOnClickListener(this);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);
        recyclerView = (LoadMoreRecyclerView)rootView.findViewById(R.id.load_more_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DownloadResultAdapter(items);
        View headerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.cc_content_download_result_header, recyclerView, false);
        headerView = headerLayout.findViewById(R.id.cc_content_download_result_header);
        // The header stays visible until the complement helper reports the data as downloaded;
        // update() hides it later when that changes.
        if (!OcsDownloadDataComplementHelper.INSTANCE.isOcsDownloaded(getActivity())) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        adapter.setHeaderView(headerLayout);
        recyclerView.setAdapter(adapter);
        // Taps are handled per position: in edit mode they toggle selection, otherwise standalone
        // rows (type 2) are played and course rows open their course screen.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity()) {
            @Override
            public void onItemClick(View view, int position) {
                // Rapid repeated taps are dropped so one gesture cannot launch two players or
                // screens.
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                // 这里需要注意，RecyclerView加了动态头部之后，RecyclerView#onItemClick 的position值要多减去1
                final int realPosition = position - 1;
                // Positions outside items, including the header at adapter position 0
                // (realPosition -1), are ignored.
                if (realPosition < 0 || realPosition >= items.size()) {
                    return;
                }
                if (items.get(realPosition) == null) {
                    return;
                }
                final DownloadGroupVo downloadItem = items.get(realPosition);
                if (editMode) {
                    if (downloadItem.isChecked())
                    {
                        downloadItem.setChecked(false);
                        // Unchecking any row means the set can no longer be fully selected, so the
                        // select-all box is cleared without a full scan.
                        selectAllCheckBox.setChecked(false);
                    }
                    else
                    {
                        downloadItem.setChecked(true);
                        // Checking a row may complete the set; isAllSelected scans every row to
                        // decide.
                        if (isAllSelected())
                        {
                            selectAllCheckBox.setChecked(true);
                        }
                        else
                        {
                            selectAllCheckBox.setChecked(false);
                        }
                    }
                    // The delete button label shows the summed download count of checked rows, so
                    // it is recomputed after each toggle.
                    updateDeleteButton();
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // Type 2 marks a standalone download row; its group always holds exactly one
                    // download, taken from downloadGroups by the row id.
                    if (downloadItem.getType() == 2)
                    {
                        final List<OCSDownloadExtraVo> downloads = downloadGroups.get(downloadItem.getId());
                        if (CollectionUtils.isEmpty(downloads))
                        {
                            return;
                        }
                        // Only the first download of the group is used, which for a standalone row
                        // is its single record.
                        final OCSDownloadExtraVo ocsDownloadExtra = downloads.get(0);
                        if (ocsDownloadExtra == null)
                        {
                            return;
                        }

                        // The analytics event carries the lesson and course identifiers of the
                        // tapped download before any play checks run.
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("vodlessonid", ocsDownloadExtra.getOcsId());
                        map.put("vodlessonname", ocsDownloadExtra.getContentName());
                        map.put("vodclassid", ocsDownloadExtra.getCourseId());
                        map.put("vodclassname", ocsDownloadExtra.getCourseName());
                        AnalyticsTracker.reportEvent(getActivity(),
                                "vod_downloaded_click_listplay", map);

                        // Online, a fresh user sign is requested before playing; offline, playback
                        // relies on the locally stored file and error code.
                        if (DeviceInfo5.hasAnyNetworkConnection(getActivity()))
                        {
                            // Content type 1 additionally needs the row to be flagged valid; when
                            // it is not, the tap does nothing online.
                            if (ocsDownloadExtra.getContentType() == 1)
                            {
                                if (downloadItem.isValid())
                                {
                                    checkUserSignAndPlay(downloadItem, ocsDownloadExtra);
                                }
                            }
                            else
                            {
                                checkUserSignAndPlay(downloadItem, ocsDownloadExtra);
                            }
                        }
                        else
                        {
                            // An error code of 0 means no earlier sign failure was recorded for
                            // this download.
                            if (ocsDownloadExtra.getErrorCode() == 0)
                            {
                                // A missing file is recorded as error -6, which setItemErrorState
                                // shows but does not persist.
                                if (FileUtils2.exists2(ocsDownloadExtra.getFilePath()))
                                {
                                    // A download whose download-enabled flag is off is blocked
                                    // with a toast even though its file exists.
                                    if (!ocsDownloadExtra.isDownloadEnabled())
                                    {
                                        ToastUtils.showShort(getActivity(), getString(R.string.cc_core_program_content_disable_cache));
                                        return;
                                    }
                                    playOfflineVideo(downloadItem, ocsDownloadExtra);
                                }
                                else
                                {
                                    setItemErrorState(downloadItem, -6, ocsDownloadExtra);
                                }
                            }
                            else
                            {
                                // Re-applying the stored code rebuilds its message on the row and
                                // writes it back to the store.
                                setItemErrorState(downloadItem, ocsDownloadExtra.getErrorCode(), ocsDownloadExtra);
                            }
                        }
                    }
                    else
                    {
                        // Paid course rows flagged invalid are blocked here with a toast; other
                        // course rows always open.
                        if (downloadItem.getType() == 1 && !downloadItem.isValid())
                        {
                            ToastUtils.showShortRes(getActivity(), R.string.cc_content_over_time_course_click_tip);
                            Logger4.e(TAG, "无效课程，拦截点击事件~~~");
                            return;
                        }
                        // The row id of a course row is its numeric course id, so parseLong
                        // succeeds for any row built by createItem with a positive course id.
                        CourseDownloadedActivity.Companion.start(getActivity(),
                                Long.parseLong(downloadItem.getId()), downloadItem.getName(),
                                downloadItem.getType() == 1, downloadItem.isValid());
                        // Opening a course clears its new-downloaded marker for the current user.
                        DownloadPreferenceStore.INSTANCE.setCourseNewDownloaded(getActivity(), UserManager.getInstance().getCurrentUid(), Long.parseLong(downloadItem.getId()), false);
                    }
                }
            }
        });
    }

    /**
     * Entering edit mode shows the action bar and row checkboxes and refreshes the delete button;
     * leaving it unchecks every row and clears the select-all box.
     */
    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
        if (this.editMode)
        {
            actionLayout.setVisibility(View.VISIBLE);
            adapter.setCheckVisibility(View.VISIBLE);
            AnalyticsTracker.reportEvent(getActivity(), "vod_downloaded_click_edit", null);
            updateDeleteButton();
        }
        else
        {
            // Unchecking the rows here means the next edit session starts with nothing selected.
            actionLayout.setVisibility(View.GONE);
            setItemsChecked(items, false);
            adapter.setCheckVisibility(View.GONE);
            selectAllCheckBox.setChecked(false);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.ll_allradio)
        {
            // The select-all box acts as a toggle: checked clears every row, unchecked selects
            // every row.
            if (selectAllCheckBox.isChecked())
            {
                selectAllCheckBox.setChecked(false);
                setItemsChecked(items, false);
                adapter.notifyDataSetChanged();

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("type", "deselectall");
                AnalyticsTracker.reportEvent(getActivity(),
                        "vod_downloaded_click_edit_selectall", map);
            }
            else if (downloadGroups.size() != 0)
            {
                // Selecting all only happens when at least one group exists, so an empty list
                // never shows a checked box.
                selectAllCheckBox.setChecked(true);
                setItemsChecked(items, true);
                adapter.notifyDataSetChanged();

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("type", "selectall");
                AnalyticsTracker.reportEvent(getActivity(),
                        "vod_downloaded_click_edit_selectall", map);
            }
            // Runs after either branch so the label always matches the resulting selection.
            updateDeleteButton();
        }
        else if (v.getId() == R.id.bt_del)
        {
            Logger4.d(TAG, "点击了删除");
            // Filled by the id loop below before deleteByIds runs, then read by the callback to
            // remove the same records from the store.
            final List<OCSDownloadExtraVo> toDeleteList = new ArrayList<>();
            // Runs after the download manager deletes the records; it clears per-lesson state,
            // refreshes listeners, store and caches, then resets the UI if the view still exists.
            Callbacks.OperationCallback<OCSDownloadInfo> callback = new Callbacks.OperationCallback<OCSDownloadInfo>() {
                @Override
                public boolean onResult(int i, OCSDownloadInfo[] ocsDownloadInfos) {
                    Logger4.d(TAG, "删除完成");
                    // For each deleted record the saved play progress and just-downloaded marker
                    // are removed for its user and lesson.
                    if (ocsDownloadInfos != null)
                    {
                        for (OCSDownloadInfo deleteDownloadInfo : ocsDownloadInfos)
                        {
                            AppPreferences.getInstance().removePlayProgress(Long.valueOf(deleteDownloadInfo.getUserId()), deleteDownloadInfo.getLessonId());
                            AppPreferences.getInstance().setJustDownload(Long.valueOf(deleteDownloadInfo.getUserId()), deleteDownloadInfo.getLessonId(), false);
                            // The school product also removes its own per-content preference
                            // entry, using ids parsed from the record's extra data.
                            if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                                DownloadInfoExt downloadInfoExt = new DownloadInfoExt(deleteDownloadInfo);
                                OCSDownloadExtraVo deleteExtra = OcsDownloadUtils.parseExtra(downloadInfoExt).getExtraVo();
                                DownloadPreferenceStore.INSTANCE.remove(getHostContext(), UserManager.getInstance().getCurrentUid(), Long.parseLong(deleteExtra.getContentId()), deleteExtra.getCourseId());
                            }
                        }
                    }

                    // Account refresh listeners are notified only when the registry service is
                    // present.
                    AccountListenerRegistry notifier = ServiceLocator2.getInstance()
                            .getService(AccountListenerRegistry.class);
                    if (notifier != null) {
                        notifier.notifyRefreshListeners();
                    }

                    // Store rows are removed using toDeleteList, which matches the ids passed to
                    // deleteByIds.
                    DownloadStoreFactory.INSTANCE.createStore().deleteAll(toDeleteList);
                    OCSDownloadCacheCenter.INSTANCE.clearCache();

                    ProxyFactory.getInstance().getEventBus().refresh();

                    // The data cleanup above runs even after the view is gone; only the UI reset
                    // below needs the view.
                    if (!isViewDestroyed())
                    {
                        if (getActivity() != null && getActivity() instanceof DownloadManagerActivity) {
                            ((DownloadManagerActivity)getActivity()).requestStorageAndRefresh();
                        }
                        loadingView.setVisibility(View.GONE);
                        selectAllCheckBox.setChecked(false);
                        deleteButton.setText(getString(com.quavivik.ralnotor.content.ocsdownload.R.string.cc_content_download_del));
                        deleteButton.setTextColor(Color.parseColor("#B3fa5252"));
                        // Reloading with the overlay rebuilds rows from the store, so deleted
                        // groups disappear and the empty view shows when nothing remains.
                        loadDownloadList(true);
                    }
                    return false;
                }
            };

            // Collects every download of every checked row; checking two rows holding 3 and 2
            // downloads yields 5 ids.
            List<Long> deleteIds = new ArrayList<Long>();
            for (DownloadGroupVo item : items)
            {
                if (item.isChecked())
                {
                    for (OCSDownloadExtraVo ocsVo : downloadGroups.get(item.getId()))
                    {
                        deleteIds.add(ocsVo.getDownloadId());
                        toDeleteList.add(ocsVo);
                    }
                }
            }
            // With nothing checked no delete is issued and the overlay stays hidden.
            if (deleteIds.size() > 0)
            {
                loadingView.setVisibility(View.VISIBLE);
                // The manager takes a primitive long array, so the boxed list is copied element by
                // element.
                long[] ids = new long[deleteIds.size()];
                for (int i = 0;i<deleteIds.size();i++)
                {
                    ids[i] = deleteIds.get(i);
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("count", ids.length);
                AnalyticsTracker.reportEvent(getActivity(),
                        "vod_downloaded_click_delete", map);

                OCSDownloadManager.getInstance().deleteByIds(callback, ids);
            }
        }
    }

    /**
     * Reads the current user's downloads off the main thread and rebuilds the rows on the main
     * thread; showLoadingView controls only whether the overlay shows during the read.
     */
    public void loadDownloadList(final boolean showLoadingView)
    {
        // A null overlay means initViews has not run, so there is no adapter or view to fill.
        if (loadingView == null) {
            return;
        }

        loadingView.setVisibility(showLoadingView ? View.VISIBLE : View.GONE);
        disposables.add(io.reactivex.Observable.create(new ObservableOnSubscribe<List<OCSDownloadExtraVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OCSDownloadExtraVo>> emitter) throws Exception {
                List<OCSDownloadExtraVo> downloadList = DownloadStoreFactory.INSTANCE.createStore().queryPage(UserManager.getInstance().getCurrentUid(), 305);
                // A null store result is turned into an empty list, so the subscriber always
                // receives a list.
                if (downloadList == null) {
                    downloadList = new ArrayList<>();
                }
                emitter.onNext(downloadList);
                emitter.onComplete();
            }
        }).compose(SchedulerProvider.<List<OCSDownloadExtraVo>>ioToMain()).subscribe(new Consumer<List<OCSDownloadExtraVo>>() {
            @Override
            public void accept(List<OCSDownloadExtraVo> downloadList) throws Exception {
                // The overlay is hidden only if this call showed it; a quiet reload leaves its
                // visibility alone.
                if (showLoadingView && loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // All three collections are emptied before regrouping, so rows and course entries
                // from the previous load never linger.
                clearData();
                if (CollectionUtils.isEmpty(downloadList)) {
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                    // With no downloads left, the host activity is asked to leave edit mode.
                    if (getActivity() instanceof DownloadManagerActivity) {
                        ((DownloadManagerActivity)getActivity()).resetEditMode();
                    }
                    return;
                }
                emptyView.setVisibility(View.GONE);
                // Grouping must finish before the expiry check, which reads courseItems and
                // downloadGroups filled during grouping.
                groupDownloads(downloadList);
                refreshCourseExpiredTime();
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Load failures show a toast only while the view still exists.
                if (!isViewDestroyed())
                {
                    ToastUtils.showShort(getActivity(), getString(R.string.cc_content_download_err_loaddata));
                }
            }
        }));
    }

    /**
     * Folds flat download records into rows: records sharing a positive course id go to one row,
     * every other record gets a row of its own. Example: course ids 7, 7 and 0 (content id a) give
     * a course-7 row holding two downloads and a row a holding one. Afterwards each row gets its
     * count and summed file size, and each group is sorted.
     */
    private void groupDownloads(List<OCSDownloadExtraVo> downloadList)
    {
        // An empty input leaves existing rows untouched.
        if (CollectionUtils.isEmpty(downloadList))
        {
            return;
        }
        items.clear();
        downloadGroups.clear();
        for (OCSDownloadExtraVo ocsDownloadExtra : downloadList)
        {
            if (ocsDownloadExtra.getCourseId() > 0)
            {
                // The first record of a course creates the row and its list; createItem also
                // registers paid course rows in courseItems.
                if (!downloadGroups.containsKey("" + ocsDownloadExtra.getCourseId()))
                {
                    items.add(createItem(ocsDownloadExtra));
                    List<OCSDownloadExtraVo> downloads = new ArrayList<>();
                    downloads.add(ocsDownloadExtra);
                    downloadGroups.put("" + ocsDownloadExtra.getCourseId(), downloads);
                }
                else
                {
                    // Later records of the same course only join the existing list, so the row
                    // keeps the first record's names and flags.
                    downloadGroups.get("" + ocsDownloadExtra.getCourseId()).add(ocsDownloadExtra);
                }
            }
            else
            {
                // Records without a positive course id are keyed by content id; a second record
                // with the same content id replaces the first list while still adding a row.
                items.add(createItem(ocsDownloadExtra));
                List<OCSDownloadExtraVo> downloads = new ArrayList<>();
                downloads.add(ocsDownloadExtra);
                downloadGroups.put("" + ocsDownloadExtra.getContentId(), downloads);
            }
        }
        // Counts and sizes come from the group lists; a row whose id has no list gets count 0 and
        // size 0.
        for (DownloadGroupVo downloadItem : items)
        {
            List<OCSDownloadExtraVo> groupDownloads = downloadGroups.get(downloadItem.getId());
            if (!CollectionUtils.isEmpty(groupDownloads))
            {
                downloadItem.setCount(groupDownloads.size());
                long groupSize = 0l;
                for (OCSDownloadExtraVo ocsVo : groupDownloads)
                {
                    groupSize += ocsVo.getFileSize();
                }
                downloadItem.setFileSize(groupSize);
            }
            else
            {
                downloadItem.setCount(0);
                downloadItem.setFileSize(0l);
            }
        }
        // Each group is sorted in place; the rows list order is not changed.
        for (String key : downloadGroups.keySet())
        {
            List<OCSDownloadExtraVo> groupDownloads = downloadGroups.get(key);
            // Collections.sort is stable, so records the comparator reports as equal keep their
            // store order.
            Collections.sort(groupDownloads, new Comparator<OCSDownloadExtraVo>() {
                @Override
                public int compare(OCSDownloadExtraVo lhs, OCSDownloadExtraVo rhs)
                {
                    // Only the left-hand record's content type decides the branch; type 1 compares
                    // child indices, any other type returns 0.
                    if (lhs.getContentType() == 0)
                    {
                        return 0;
                    }
                    else if (lhs.getContentType() == 1)
                    {
                        // Ascending child index, so index 2 sorts before index 5.
                        return lhs.getChildIndex() - rhs.getChildIndex();
                    }
                    else
                    {
                        return 0;
                    }
                }
            });
        }
    }

    /**
     * Builds one row from a group's first record. Course rows take the course id, name and cover;
     * paid content (type 1) also gets the end time and validity flag, while other course rows get
     * type 0 and the group name. Standalone rows take content fields and type 2.
     */
    private DownloadGroupVo createItem(OCSDownloadExtraVo downloadExtra)
    {
        DownloadGroupVo item = new DownloadGroupVo();
        if (downloadExtra.getCourseId() > 0)
        {
            item.setId("" + downloadExtra.getCourseId());
            if (downloadExtra.getContentType() == 1)
            {
                item.setType(1);
                item.setCharge(downloadExtra.isCharge());
                item.setEffectiveEndTime(downloadExtra.getEffectiveEndTime());
                // The flag is true when no end time is stored, the course is not charged, or
                // server time is already after the end time.
                boolean isExpired = TextUtils.isEmpty(item.getEffectiveEndTime()) || !item.isCharge()
                                    || DateTimeUtils.isAfterIsoTime(AppPreferences.getInstance().getServerTime(), item.getEffectiveEndTime());
                //如果时间为空，则说明没有此参数， 默认为有效课程
                item.setValid(isExpired);
                // Only rows whose flag is false are queued for the server expiry check; the id is
                // the course id string, so parseLong accepts it.
                if (!isExpired && !TextUtils.isEmpty(item.getId()))
                {
                    courseItems.put(Long.parseLong(item.getId()), item);
                }
            }
            else
            {
                item.setType(0);
                item.setGroupName(downloadExtra.getGroupName());
            }
            item.setName(downloadExtra.getCourseName());
            item.setCoverUrl(downloadExtra.getCourseUrl());
        }
        else
        {
            // Standalone rows get size and ids here, though groupDownloads later overwrites the
            // size with the group total.
            item.setId(downloadExtra.getContentId());
            item.setName(downloadExtra.getContentName());
            item.setCoverUrl(downloadExtra.getContentUrl());
            item.setGroupName(downloadExtra.getGroupName());
            item.setFileSize(downloadExtra.getFileSize());
            item.setOcsId(downloadExtra.getOcsId());
            item.setGroupId(downloadExtra.getGroupId());
            item.setType(2);
        }
        item.setDownloadEnabled(downloadExtra.getDownloadEnabled());
        return item;
    }

    /**
     * A null list is accepted and does nothing.
     */
    private void setItemsChecked(List<DownloadGroupVo> items, boolean checked)
    {
        if (items != null)
        {
            for (DownloadGroupVo item : items)
            {
                item.setChecked(checked);
            }
        }
    }

    /**
     * Returns true when every row is checked, and also for an empty list, because the loop then
     * never clears the starting value.
     */
    private boolean isAllSelected()
    {
        boolean ischeck = true;
        for (int i = 0; i < items.size(); i++)
        {
            if (!items.get(i).isChecked())
            {
                ischeck = false;
                break;
            }
            else
            {
                ischeck = true;
            }
        }
        return ischeck;
    }

    /**
     * Requests a fresh user sign from the server, then, if the file still exists, asks the
     * download service whether the content may still be used offline before playing. Content type
     * 1 signs against its course; other content signs with content id and lesson id. Failures are
     * written to the row through setItemErrorState.
     */
    private void checkUserSignAndPlay(final DownloadGroupVo downloadItem, final OCSDownloadExtraVo extraVo)
    {
        final String contentId = extraVo.getContentId();
        final long ocsId = extraVo.getOcsId();
        final long coursewareId = extraVo.getCoursewareId();
        // Without a content id or with a non-positive lesson id nothing is requested and the tap
        // has no effect.
        if (TextUtils.isEmpty(contentId) || ocsId <= 0)
        {
            return;
        }

        // Signed-out users send an empty token.
        String token = "";
        if (UserManager.getInstance().isLoggedIn())
        {
            token = AccountDataManager.getInstance().getToken();
        }

        // Content type 1 uses the asynchronous course sign call, whose parameters need the content
        // id parsed as a number.
        if (extraVo.getContentType() == 1)
        {
            String courseId = "" + extraVo.getCourseId();
            if (TextUtils.isEmpty(courseId))
            {
                return;
            }
            ProxyFactory.getInstance().getContentProxy()
                    .signOcsUserAsync(token, Long.parseLong(contentId), coursewareId, 1,
                            Long.parseLong(courseId), CallbackWrapper.wrap(new ResultCallback<OCSUserSignVo>() {
                                @Override
                                public void onSuccess(final OCSUserSignVo result)
                                {
                                    // This branch only checks for a detached activity, not for a
                                    // destroyed view.
                                    if (getActivity() == null)
                                    {
                                        return;
                                    }
                                    if (result != null)
                                    {
                                        // A missing local file is recorded as -6 instead of
                                        // playing.
                                        if (FileUtils2.exists2(extraVo.getFilePath()))
                                        {
                                            // Without a registered download service the sign
                                            // result is dropped and nothing plays.
                                            final DownloadService3 downloadService = ServiceLocator2.getInstance().getService(DownloadService3.class);
                                            if (downloadService != null) {
                                                // The first callback receives the service's enabled
                                                // flag; the second handles a failed request by its
                                                // result code.
                                                downloadService.requestBizData(getContext(),
                                                        String.valueOf(extraVo.getUserId()),result.getOcsId(), result.getUserSign(),
                                                        String.valueOf(result.getTenantId()),new Function1<Boolean, Unit>() {
                                                            @Override
                                                            public Unit invoke(Boolean enabled) {
                                                                // When enabled, the download is re-added with the
                                                                // new sign, the sign is stored on the record,
                                                                // playback starts and the row's error is cleared
                                                                // with code 0.
                                                                if (enabled) {
                                                                    downloadService.addDownload(extraVo.getOcsId(),
                                                                            Long.parseLong(extraVo.getContentId()), extraVo.getCourseId(),
                                                                            result.getUserSign());
                                                                    extraVo.setUserSign(result.getUserSign());
                                                                    playOfflineVideo(downloadItem, extraVo);
                                                                    setItemErrorState(downloadItem, 0, extraVo);
                                                                } else {
                                                                    // When disabled, the stored record is marked through
                                                                    // updateOldVersion and the list is reloaded so the
                                                                    // row reflects the change.
                                                                    ToastUtils.showShort(getActivity(),
                                                                            getString(R.string.cc_core_program_content_disable_cache));
                                                                    DownloadStoreFactory.INSTANCE.createStore().updateOldVersion(extraVo,
                                                                            false);
                                                                    loadDownloadList(false);
                                                                }
                                                                return null;
                                                            }
                                                        }, new Function1<BatchDownloadResult, Unit>() {
                                                            @Override
                                                            public Unit invoke(BatchDownloadResult batchDownloadResult) {
                                                                // Result -994 still re-adds and plays with the new
                                                                // sign but leaves the row's error state as it was;
                                                                // any other result asks the user to retry.
                                                                if (batchDownloadResult.getResult() == -994) {
                                                                    downloadService.addDownload(extraVo.getOcsId(),
                                                                            Long.parseLong(extraVo.getContentId()), extraVo.getCourseId(),
                                                                            result.getUserSign());
                                                                    extraVo.setUserSign(result.getUserSign());
                                                                    playOfflineVideo(downloadItem, extraVo);
                                                                } else {
                                                                    ToastUtils.showShortRes(getActivity(), R.string.cc_pubres_network_retry_tip);
                                                                }
                                                                return null;
                                                            }
                                                        });
                                            }
                                        }
                                        else
                                        {
                                            setItemErrorState(downloadItem, -6, extraVo);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Integer sd_err_filenotfount, String data)
                                {
                                    if (isViewDestroyed())
                                    {
                                        return;
                                    }
                                    // The server error code is recorded on the row and persisted
                                    // unless it is -6.
                                    setItemErrorState(downloadItem, sd_err_filenotfount, extraVo);
                                    // For the RALNOTOR product, error 10001 may carry a redirectUrl
                                    // in its data. It is opened in the browser when present.
                                    if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
                                        if (sd_err_filenotfount == 10001) {
                                            String redirectUrl = JsonUtils3.getStringFromJson(data, "redirectUrl", "");
                                            if (!TextUtils.isEmpty(redirectUrl)) {
                                                BrowserLauncher.getInstance().open(getActivity(), "", redirectUrl, false);
                                            }
                                        }
                                    }
                                }
                            }));
        }
        else
        {
            // Non-course content signs with the content id and lesson id as strings; the success
            // flow matches the course branch except for the coursewareId passed to the service.
            ProxyFactory.getInstance().getContentProxy().signOcsUser(token, contentId, String.valueOf(ocsId), CallbackWrapper.wrap(new ResultCallback<OCSUserSignResVo>() {
                @Override
                public void onSuccess(final OCSUserSignResVo result)
                {
                    // This branch checks the view itself rather than the activity before touching
                    // the row.
                    if (isViewDestroyed())
                    {
                        return;
                    }
                    if (result != null)
                    {
                        // A missing local file is recorded as -6 instead of playing.
                        if (FileUtils2.exists2(extraVo.getFilePath()))
                        {
                            final DownloadService3 downloadService = ServiceLocator2.getInstance().getService(DownloadService3.class);
                            if (downloadService != null) {
                                downloadService.requestBizData(getContext(), String.valueOf(extraVo.getUserId()),
                                        result.getCoursewareId(), result.getUserSign(),
                                        String.valueOf(result.getTenantId()),new Function1<Boolean, Unit>() {
                                            @Override
                                            public Unit invoke(Boolean enabled) {
                                                // Enabled content is re-added, signed, played and
                                                // its error cleared; disabled content is marked
                                                // through updateOldVersion and the list reloaded.
                                                if (enabled) {
                                                    downloadService.addDownload(extraVo.getOcsId(),
                                                            Long.parseLong(extraVo.getContentId()), extraVo.getCourseId(),
                                                            result.getUserSign());
                                                    extraVo.setUserSign(result.getUserSign());
                                                    playOfflineVideo(downloadItem, extraVo);
                                                    setItemErrorState(downloadItem, 0, extraVo);
                                                } else {
                                                    ToastUtils.showShort(getActivity(),
                                                            getString(R.string.cc_core_program_content_disable_cache));
                                                    DownloadStoreFactory.INSTANCE.createStore().updateOldVersion(extraVo, false);
                                                    loadDownloadList(false);
                                                }
                                                return null;
                                            }
                                        }, new Function1<BatchDownloadResult, Unit>() {
                                            @Override
                                            public Unit invoke(BatchDownloadResult batchDownloadResult) {
                                                // As in the course branch, -994 plays without
                                                // clearing the row's error, and any other result
                                                // asks for a retry.
                                                if (batchDownloadResult.getResult() == -994) {
                                                    downloadService.addDownload(extraVo.getOcsId(),
                                                            Long.parseLong(extraVo.getContentId()), extraVo.getCourseId(),
                                                            result.getUserSign());
                                                    extraVo.setUserSign(result.getUserSign());
                                                    playOfflineVideo(downloadItem, extraVo);
                                                } else {
                                                    ToastUtils.showShortRes(getActivity(), R.string.cc_pubres_network_retry_tip);
                                                }
                                                return null;
                                            }
                                        });
                            }
                        }
                        else
                        {
                            setItemErrorState(downloadItem, -6, extraVo);
                        }
                    }
                }

                @Override
                public void onFailure(Integer sd_err_filenotfount, String data)
                {
                    if (isViewDestroyed())
                    {
                        return;
                    }
                    setItemErrorState(downloadItem, sd_err_filenotfount, extraVo);
                    // Redirect handling matches the course branch: only for this product type and
                    // code 10001, and only when the data holds a non-empty redirectUrl.
                    if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
                        if (sd_err_filenotfount == 10001) {
                            String redirectUrl = JsonUtils3.getStringFromJson(data, "redirectUrl", "");
                            if (!TextUtils.isEmpty(redirectUrl)) {
                                BrowserLauncher.getInstance().open(getActivity(), "", redirectUrl, false);
                            }
                        }
                    }
                }
            }));
        }
    }

    /**
     * Sends the ids of paid, still-unexpired course rows to the server and updates each row's end
     * date and validity flag from the answer; records whose row flag turns true are rewritten in
     * the helper and the store.
     */
    private void refreshCourseExpiredTime() {
        if (isViewDestroyed())
        {
            return;
        }

        // With no queued courses no request is made and the overlay stays as it was.
        if (courseItems.size() > 0)
        {
            ArrayList<Long> courseIDs = new ArrayList<>(courseItems.keySet());
            HashMap<String, List<Long>> params = new HashMap<>();
            params.put("courseIdList", courseIDs);
            // The overlay is shown for the request and hidden on both success and error.
            loadingView.setVisibility(View.VISIBLE);

            // The request runs on the common scheduler and results are handled on the main thread,
            // where the item list is mapped to expiry objects.
            disposables.add(courseService.queryUserExpiredTime(params).subscribeOn(ExecutorManager.getCommonScheduler()).observeOn(AndroidSchedulers.mainThread()).map(new ItemListMapper()).subscribe(new Consumer<List<CourseExpiredTimeVo>>()
            {
                @Override
                public void accept(List<CourseExpiredTimeVo> courseExpiredTimeVos) throws Exception {
                    if (courseExpiredTimeVos != null)
                    {
                        for (CourseExpiredTimeVo courseExpiredVo : courseExpiredTimeVos)
                        {
                            // Entries for courses that were not queued are ignored.
                            if (courseItems.containsKey(courseExpiredVo.getCourseId()))
                            {
                                DownloadGroupVo item = courseItems.get(courseExpiredVo.getCourseId());
                                // The flag stays false when the server gives no expiry time;
                                // otherwise it is true when the course is not charged or server
                                // time is past the new end time.
                                boolean isExpired = false;
                                if (!TextUtils.isEmpty(courseExpiredVo.getUserExpiredTime()))
                                {
                                    item.setEffectiveEndTime(courseExpiredVo.getUserExpiredTime());
                                    isExpired = !item.isCharge() || DateTimeUtils.isAfterIsoTime(
                                            AppPreferences.getInstance().getServerTime(), item.getEffectiveEndTime());
                                }
                                item.setValid(isExpired);
                                // Only rows whose flag became true have their content-type-1
                                // records updated with the new end time, both in the download
                                // helper and in the store.
                                if (isExpired)
                                {
                                    List<OCSDownloadExtraVo> groupDownloads = downloadGroups.get(item.getId());
                                    for (OCSDownloadExtraVo ocsVo : groupDownloads)
                                    {
                                        if (ocsVo.getContentType() == 1)
                                        {
                                            ocsVo.setEffectiveEndTime(item.getEffectiveEndTime());
                                            OcsDownloadHelper.getInstance().updateExtraInfo(ocsVo.getCourseId(), ocsVo.getOcsId(), JsonUtils3.toJson2(ocsVo));
                                            DownloadStoreFactory.INSTANCE.createStore().updateContentId(ocsVo, item.getEffectiveEndTime());
                                        }
                                    }
                                }
                            }
                        }
                        // Rows are redrawn only when the server returned a list; a null list
                        // changes nothing.
                        adapter.notifyDataSetChanged();
                    }
                    loadingView.setVisibility(View.GONE);
                }
            }, new RemoteErrorConsumer() {
                @Override
                public void showError(int errCode, String msg)
                    {
                        // Errors are only logged; rows keep the validity set by createItem.
                        loadingView.setVisibility(View.GONE);
                        Logger4.d("checkCourseDateValid", "checkCourseDateValid errorCode :" + errCode + "; Msg :" + msg);
                    }
            }));
        }
    }

    /**
     * Maps an error code to a message, stores both on the record and message on the row, redraws,
     * and persists the record off the main thread unless the code is -6. Codes not listed get an
     * empty message, so code 0 clears a shown error.
     */
    private void setItemErrorState(DownloadGroupVo item, final int errorCode, final OCSDownloadExtraVo extraVo) {
        String errorMsg = "";
        // Four codes share the deprecated-courseware message; each remaining code has its own
        // string.
        switch (errorCode)
        {
            case -3500092:
            case -3500058:
            case -3500089:
            case -3500091:
                errorMsg = getActivity().getString(R.string.cc_content_ocs_authority_courseware_deprecate);
                break;
            case -3500090:
                errorMsg = getActivity().getString(R.string.cc_content_ocs_authority_not_provide);
                break;
            case -3500057:
                errorMsg = getActivity().getString(R.string.cc_content_ocs_authority_no_permission);
                break;
            case -40402:
                errorMsg = getActivity().getString(R.string.cc_content_ocs_authority_content_delete);
                break;
            case -40300:
                errorMsg = getActivity().getString(R.string.cc_content_ocs_authority_group_dismiss);
                break;
            case -6:
                errorMsg = getActivity().getString(R.string.cc_content_ocs_authority_file_error);
                break;
        }
        // Record and row are updated in memory before the redraw, so the row shows the message at
        // once.
        extraVo.setErrorCode(errorCode);
        extraVo.setErrorMsg(errorMsg);
        item.setErrorMsg(errorMsg);
        adapter.notifyDataSetChanged();
        Logger4.d(TAG, "prepare to update extra : " + extraVo.toString());
        // Code -6 marks a missing local file in this class and is kept only in memory, so a later
        // reload drops it.
        if (errorCode != -6)
        {
            // The write goes to the download helper and the store on the io scheduler; the
            // subscription is not added to disposables.
            io.reactivex.Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        OcsDownloadHelper.getInstance().updateExtraInfo(extraVo.getCourseId(), extraVo.getOcsId(), JsonUtils3.toJson2(extraVo));
                        DownloadStoreFactory.INSTANCE.createStore().updateByKey(extraVo, extraVo.getErrorMsg(), errorCode);
                    }
            }).compose(SchedulerProvider.<Object>ioToMain()).subscribe();
        }
    }

    /**
     * Clears the content's new-downloaded marker if set, builds a player entity from the record
     * and stored play position, starts the player and logs a local-play event.
     */
    private void playOfflineVideo(DownloadGroupVo item, OCSDownloadExtraVo extraVo)
    {
        long groupId = extraVo.getGroupId();
        // The marker is keyed by user, content id and group id; clearing it also notifies account
        // refresh listeners when that service exists.
        boolean hasNewDownloaded = DownloadPreferenceStore.INSTANCE.isNewDownloaded(getActivity(), UserManager.getInstance().getCurrentUid(), Long.parseLong(extraVo.getContentId()), groupId);
        if (hasNewDownloaded)
        {
            DownloadPreferenceStore.INSTANCE.setNewDownloaded(getActivity(), UserManager.getInstance().getCurrentUid(), Long.parseLong(extraVo.getContentId()), groupId, false);
            AccountListenerRegistry notifier = ServiceLocator2.getInstance()
                    .getService(AccountListenerRegistry.class);
            if (notifier != null) {
                notifier.notifyRefreshListeners();
            }
        }

        // Signed-out users get an empty token in the player entity.
        String token = "";
        if (UserManager.getInstance().isLoggedIn()) {
            token = AccountDataManager.getInstance().getToken();
        }
        OCSItemEntity iEntity = new OCSItemEntity();
        iEntity.mUserID = String.valueOf(extraVo.getUserId());
        iEntity.mLessonID = extraVo.getOcsId();
        iEntity.mLessonName = extraVo.getContentName();
        // Course records use the course as the player's class; standalone records use their group
        // instead.
        if (extraVo.getCourseId() > 0)
        {
            iEntity.mClassID = extraVo.getCourseId();
            iEntity.mClassName = extraVo.getCourseName();
        }
        else
        {
            iEntity.mClassID = extraVo.getGroupId();
            iEntity.mClassName = extraVo.getGroupName();
        }

        // The stored position is looked up by lesson and class id, so standalone items use the
        // group id chosen above.
        long playTime = DownloadPreferenceStore.INSTANCE.getPlayPosition(getActivity(), UserManager.getInstance().getCurrentUid(), iEntity.mLessonID, iEntity.mClassID);
        Logger4.e("onProgressChanged", "---playVideo:lessonID = [" + iEntity.mLessonID + "], courseId = [" + iEntity.mClassID + "], playPosition = [" + playTime + "]");
        // The long position is narrowed to int for the entity.
        iEntity.mPlayPosition = (int)playTime;
        // The player receives the directory holding the file, not the file path itself.
        iEntity.mMediaPath = FileUtils2.getParentDirectory(extraVo.getFilePath());
        iEntity.mUserToken = token;
        String videoId = "";
        // Only lesson version 5 gets version, sign, tenant, gesture support and the bundle of ids;
        // for other versions the video id stays empty.
        if (extraVo.getLessonVersion() == 5) {
            iEntity.mVersion = String.valueOf(extraVo.getLessonVersion());
            iEntity.mXUserSign = extraVo.getUserSign();
            iEntity.mXTenantID = extraVo.getTenantId();
            iEntity.mUseVideoGesture = true;
            Bundle bundle = new Bundle();
            bundle.putString("video_id", extraVo.getContentId());
            bundle.putInt("content_type", extraVo.getContentType());
            bundle.putLong("coursewareid",extraVo.getOcsId());
            iEntity.mBundle = bundle;
            videoId = extraVo.getContentId();
        }
        startPlayer(iEntity);
        // The event's video id is the content id for version 5 lessons and an empty string
        // otherwise.
        final String finalVideoId = videoId;
        BiEventBuilder.getInstance().begin(getActivity(), "ocs_localplay")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("source", "android")
                .addParam("videoid", finalVideoId)
                .commit();
    }

    /** 启动Player的方法
     */
    private void startPlayer(OCSItemEntity entity) {
        // Skipped when the view is gone, so late sign callbacks never open the player.
        if (isViewDestroyed())
        {
            return;
        }
        // Launches in landscape with background play and tap-to-toggle controls; manual pauses go
        // to the pause listener passed in.
        OfflineOCSPlayerUIConfig config = new OfflineOCSPlayerUIConfig();
        OfflineOCSPlayerListener listener = new OfflineOCSPlayerListener();
        OCSPlayerConfig playerConfig = new OCSPlayerConfig();
        playerConfig.setAuthenticationFailureString(getActivity().getResources().getString(R.string.cc_content_ocs_authority_need_check_tip));
        playerConfig.setEnableBackgroundPlay(true);//设置SDK是否支持后台播放
        playerConfig.setClickToToggleControl(true);
        PlayerLauncher.getInstance().setLandscape(true)
                .setSecondWrapperType(true)
                .playWithPauseListener(entity,listener,config,playerConfig, null, new OCSCCManualPauseListener());
        // The app-wide notified flag is set after each launch.
        AppContext.getInstance().setNotified(true);
    }

    /**
     * Empties the three collections together so rows, groups and course entries stay consistent
     * before a reload fills them again.
     */
    private void clearData()
    {
        items.clear();
        downloadGroups.clear();
        courseItems.clear();
    }

    /**
     *  根据选中的条目数刷新删除按键
     */
    private void updateDeleteButton()
    {
        // Sums the download counts of checked rows, not the number of rows: checking rows with
        // counts 4 and 1 shows 5.
        boolean isSelected = false;
        int groupSize = 0;
        for (int i = 0; i < items.size();i++)
        {
            DownloadGroupVo item = items.get(i);
            if (item.isChecked())
            {
                groupSize += item.getCount();
                isSelected = true;
            }
        }

        // Any checked row gives the full-color label with the count; none gives the plain label in
        // the alpha-prefixed color also used after deletion.
        if (isSelected)
        {
            deleteButton.setTextColor(Color.parseColor("#fa5252"));
            deleteButton.setText(getContext().getResources().getString(R.string.cc_content_download_del_format, groupSize));
        }
        else
        {
            deleteButton.setTextColor(Color.parseColor("#B3fa5252"));
            deleteButton.setText(getString(R.string.cc_content_download_del));
        }
    }

}
