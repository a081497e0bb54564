/*
 * Shows a group's shared files in a pull-to-refresh list, tracks each file's download state, and
 * lets the user open a file or add it to or remove it from the group board. onCreate registers the
 * fragment with the download manager, the listener registry, the group service and event bus
 * observables, and the GroupUserCallback service, and onDestroy removes those registrations
 * through showLoadingStatus, so they last from creation to destruction rather than only while the
 * view exists. Pages go from loadData through loadFilePage into the shared fileItems list. Each
 * new image row is then checked against the device's media store off the main thread. Download
 * callbacks, local-file checks and board-change notices all find their row by file path or id,
 * update its DownloadVo or board flag in place, then redraw one row or the whole adapter.
 */
package com.quavivik.ralnotor.groupfile.ui;

import app.proto.ServiceLocator2;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.quavivik.browser.service.PreLoadX5Service;
import com.quavivik.ralnotor.account.network.NetworkStatus;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.bridge.service.group.group.data.BoardChangeAction;
import com.quavivik.ralnotor.core.base.AbsRecyclerViewFragment;
import com.quavivik.ralnotor.download.vo.DownloadVo;
import com.quavivik.ralnotor.groupfile.R;
import com.quavivik.ralnotor.groupfile.remote.model.GroupFileResult;
import com.quavivik.ralnotor.groupfile.remote.model.vo.GroupFileItemVO;
import com.quavivik.ralnotor.groupfile.remote.model.vo.GroupFileVO;
import com.quavivik.ralnotor.widget.BottomSelectItemDialog;
import com.quavivik.ralnotor.widget.InterceptSwipeRefreshLayout;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import kotlin.jvm.functions.Function1;

import app.proto.ActivityDisposableKt;
import app.proto.BoardChangeResult;
import app.proto.DialogPresenter;
import app.proto.DownloadStateObservable;
import app.proto.FileTypeChecker;
import app.proto.GroupUserCallback;
import app.proto.GroupUserIdentity;
import app.proto.AppEventBus;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import app.proto.DataChangeModel;
import app.proto.JsonParser2;
import app.proto.ListenerRegistry4;
import app.proto.Logger4;
import app.proto.NetworkStatusListener;
import app.proto.PrioritizedListener;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.UserManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import app.proto.BiEventBuilder;
import app.proto.BaseObservable;
import app.proto.BoardContent;
import app.proto.DownloadManager3;
import app.proto.ExecutorManager;
import app.proto.GroupFileAdapter;
import app.proto.ImagePreviewService;
import app.proto.NetworkUtils;
import app.proto.ServiceLocator;
import app.proto.ToastUtils;

/**
 * Besides being the file list screen, the fragment is the adapter's action listener, a java.util
 * Observer for group and event-bus notices, and the JsonParser2 that receives "GroupFilePic" data
 * changes.
 */
public class GroupFileFragment extends AbsRecyclerViewFragment implements GroupFileAdapter.OnFileActionListener, Observer, JsonParser2 {

    protected InterceptSwipeRefreshLayout swipeRefreshLayout;

    /**
     * The same list instance is handed to GroupFileAdapter and returned from getDataList, so it
     * must be changed in place and never reassigned, or the adapter would keep showing the old
     * list.
     */
    protected List<GroupFileItemVO> fileItems = new ArrayList<>();

    protected int pageSize = 20;

    /**
     * Read from the "business" intent extra in onCreate and set to -1 when the extra is absent;
     * refresh passes it to the permission check.
     */
    protected long businessId;

    /**
     * Start index of the page being requested; each call to loadData recomputes it before use.
     */
    private int offset = 0;

    /**
     * Assigned in createAdapter and null before then, which is why refresh and the network
     * listener check it first.
     */
    private GroupFileAdapter adapter;

    ItemPositionListener positionListener;

    /**
     * Holds only the permission-check subscription from refresh. clear in onDestroyView keeps the
     * container usable, so a refresh after the view is rebuilt can still add to it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Package-level static bridge that lets other code in this package call the private
     * loadBoardStatus.
     */
    static void access$12600(GroupFileFragment fragment, List list, ResultCallback callback) {
        fragment.loadBoardStatus(list, callback);
    }

    /**
     * Package-level static bridge to the private appendUserIdToPaths; it returns the same list it
     * was given, mutated.
     */
    static List access$14000(GroupFileFragment fragment, List list) {
        return fragment.appendUserIdToPaths(list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves businessId at -1, which is passed on to the permission check
        // unchanged.
        businessId = getActivity().getIntent().getLongExtra("business", -1);
        // Listeners are registered here in onCreate rather than with the view, so they keep
        // receiving events while the view is torn down and rebuilt; showLoadingStatus in onDestroy
        // removes them.
        setupRecyclerView();
        //检查文档X5是否支持有相应格式的文档 并提前加载
        checkDocumentSupport("pdf");

    }


    /**
     * 检查文档支持
     */
    private boolean checkDocumentSupport(String ext) {

        // Returns true only when the X5 reader already handles this extension. Otherwise the
        // preload service is stopped and started again, and false is returned for this call.
        if (!TbsReaderView.isSupportExt(getContext().getApplicationContext(), ext)) {
            Logger4.e("checkX5ServiceLoaded -> X5Service fail");

            // Stop and start each have their own try block, so a failure while stopping does not
            // prevent the start.
            try {
                Intent intent = new Intent(getContext(), PreLoadX5Service.class);
                getActivity().stopService(intent);
            } catch (Throwable t) {
                t.printStackTrace();

            }
            try {
                //提前加载X5服务;
                Intent intent = new Intent(getContext(), PreLoadX5Service.class);
                getActivity().startService(intent);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations from setupRecyclerView and must stay paired with it; otherwise
        // the shared managers would keep this destroyed fragment as a listener and call back into
        // it.
        showLoadingStatus();
    }

    public void setPositionListener(ItemPositionListener listener) {
        positionListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_group_file_fragment_group_file;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initViews() {
        // Also fills the base class's loadingStatusLayout and recyclerView fields, which this
        // class assigns nowhere else.
        swipeRefreshLayout = rootView.findViewById(R.id.group_file_layout_swipe_refresh);
        loadingStatusLayout = rootView.findViewById(R.id.grouu_file_status_view_layout);
        recyclerView = rootView.findViewById(R.id.group_file_recycler_view);

        // The same color is passed twice, so both spinner colors match.
        int color = getResources().getColor(R.color.cc_group_file_app_color);
        swipeRefreshLayout.setColorSchemeColors(color, color);
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        // refresh only updates the adapter's show-more flag; it does not request file pages.
        refresh();
    }


    private void refresh() {
        // Runs the permission check for businessId on the common scheduler and delivers the result
        // on the main thread. Its subscription goes into compositeDisposable so onDestroyView can
        // drop it.
        io.reactivex.Observable<Boolean> boardRemoteObservable = GroupUserIdentity.INSTANCE.isAllowed(businessId, false);

        compositeDisposable.add(boardRemoteObservable.subscribeOn(ExecutorManager.getCommonScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The result can arrive after the adapter is gone or while the activity is
                // finishing; both cases are skipped rather than touching a dead view.
                if (adapter != null && getActivity() != null && !getActivity().isFinishing()) {
                    adapter.setShowMore(aBoolean);
                    adapter.notifyDataSetChanged();
                }
            }
        }));
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Passing fileItems itself means every in-place change to the list is what the rows show.
        adapter = new GroupFileAdapter(getActivity(), fileItems);
        adapter.setOnFileActionListener(this);
        return adapter;
    }

    @Override
    public List getDataList() {
        return fileItems;
    }

    @Override
    public void loadData(long timeline) {
        // The next page starts at the current list size, e.g. 40 loaded rows give offset 40. A
        // timeline of 0 asks for a fresh first page, so offset is forced to 0 however many rows
        // are already there.
        offset = fileItems.size();
        if (timeline == 0) {
            offset = 0;
        }
        loadFilePage(timeline, offset);
    }

    private void setupRecyclerView() {
        // Download progress and errors reach downloadListener, network changes reach
        // networkListener, reload events reach reloadListener, and notices from the group service
        // and event bus reach update.
        DownloadManager3.getInstance().addObserver(downloadListener);
        ListenerRegistry4.getInstance().addNetworkListener(networkListener);
        ListenerRegistry4.getInstance().addEventListener(reloadListener);
        ProxyFactory.getInstance().getGroupService().getObservable().addObserver(this);
        ProxyFactory.getInstance().getEventBus().addObserver(this);

        // Passes the key "GroupFilePic" and this fragment to the GroupUserCallback service; parse
        // accepts only changes with that same uuid.
        ServiceLocator2.getInstance().getService(GroupUserCallback.class).onUserUpdate("GroupFilePic", this);

    }

    private void showLoadingStatus() {
        // Removes each listener and observer that setupRecyclerView added.
        DownloadManager3.getInstance().removeObserver(downloadListener);
        ListenerRegistry4.getInstance().removeEventListener(reloadListener);
        ListenerRegistry4.getInstance().removeNetworkListener(networkListener);
        ProxyFactory.getInstance().getGroupService().getObservable().deleteObserver(this);
        ProxyFactory.getInstance().getEventBus().deleteObserver(this);

        // Calls the GroupUserCallback service's onGroupUsers with the same "GroupFilePic" key that
        // was used when registering.
        ServiceLocator2.getInstance().getService(GroupUserCallback.class).onGroupUsers("GroupFilePic", this);
    }


    @Override
    public void parse(DataChangeModel work) {
        // Changes for other keys are ignored. The change id is treated as a file path, and if no
        // row holds that path, for example after a refresh replaced the list, nothing happens.
        if (!work.getUuid().equals("GroupFilePic")) {
            return;
        }

        String filePath = work.getChangeId();
        int itemPosition = indexOfFilePath(filePath);
        if (itemPosition == -1) {
            return;
        }
        //检查是否存在于本地
        checkLocalMediaFile(itemPosition, filePath);

    }

    /**
     * Receives progress and failures from DownloadManager3. A row matches when the download URL
     * equals the item's file path exactly, so paths rewritten by appendUserIdToPaths only match
     * downloads that use the same rewritten path.
     */
    private BaseObservable.DataObserver<DownloadVo> downloadListener = new BaseObservable.DataObserver<DownloadVo>() {

        @Override
        public void onDataChanged(DownloadVo vo) {
            // Updates for files that are not in the current list are dropped.
            int index = indexOfFilePath(vo.getUrl());
            if (index == -1) {
                return;
            }
            GroupFileItemVO itemVO = fileItems.get(index);

            // If the row already has a DownloadVo and the progress moved, that object is updated
            // in place and forced to status 3. With no DownloadVo, or with the same progress, the
            // incoming object replaces it. Example: a row at 40% receives 55%, so it becomes
            // status 3 with progress 55. Either way only that one row is redrawn, with the
            // "download_progress_update" payload.
            if (itemVO.getDownloadVo() != null && itemVO.getDownloadVo().getProgress() != vo.getProgress()) {
                itemVO.getDownloadVo().setStatus(3);
                itemVO.getDownloadVo().setProgress(vo.getProgress());
                itemVO.getDownloadVo().setDownloadPerSize(vo.getDownloadPerSize());
                notifyItemRangeChangedWithPayload(index, 1, "download_progress_update");
            } else {
                itemVO.setDownloadVo(vo);
                notifyItemRangeChangedWithPayload(index, 1, "download_progress_update");
            }
        }

        @Override
        public void onDataError(DownloadVo vo) {

            // The switch uses the reported status, and the row's own DownloadVo is then made to
            // mirror it.
            int status = vo.getStatus();

            int itemPosition = indexOfFilePath(vo.getUrl());
            if (itemPosition == -1) {
                return;
            }
            GroupFileItemVO itemVO = fileItems.get(itemPosition);


            // A row with no download state adopts the incoming object, so the cases below write
            // into that same object.
            if (itemVO.getDownloadVo() == null) {
                itemVO.setDownloadVo(vo);
            }

            // Cases 3 and 6 copy progress and per-size, case 4 keeps the old progress, and case 8
            // resets progress to 0. Case 5 leaves the stored status alone and only adds a toast.
            // Any other status neither changes fields nor redraws the row, though a row without
            // state has already adopted the incoming object.
            switch (status) {
                case 3:
                    itemVO.getDownloadVo().setStatus(3);
                    itemVO.getDownloadVo().setProgress(vo.getProgress());
                    itemVO.getDownloadVo().setDownloadPerSize(vo.getDownloadPerSize());
                    notifyItemRangeChangedWithPayload(itemPosition, 1, "download_progress_update");
                    break;
                case 4:
                    itemVO.getDownloadVo().setStatus(4);
                    itemVO.getDownloadVo().setDownloadPerSize(vo.getDownloadPerSize());
                    notifyItemRangeChangedWithPayload(itemPosition, 1, "download_progress_update");
                    break;
                case 5:

                    // The toast is shown only while attached, because getString needs a context.
                    // If the network is available the failure is reported as a network error,
                    // otherwise as no network.
                    if (isAdded()) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            ToastUtils.show(getContext(), getString(R.string.cc_group_file_download_net_error));
                        } else {
                            ToastUtils.show(getContext(), getString(R.string.cc_group_file_download_no_network));
                        }
                    }
                    // The row is still redrawn, showing whatever the stored DownloadVo holds; that
                    // is the incoming object when the row had none.
                    notifyItemRangeChangedWithPayload(itemPosition, 1, "download_progress_update");

                    break;
                case 6:

                    itemVO.getDownloadVo().setStatus(6);
                    itemVO.getDownloadVo().setProgress(vo.getProgress());
                    itemVO.getDownloadVo().setDownloadPerSize(vo.getDownloadPerSize());
                    notifyItemRangeChangedWithPayload(itemPosition, 1, "download_progress_update");
                    break;
                case 8:

                    itemVO.getDownloadVo().setStatus(8);
                    itemVO.getDownloadVo().setProgress(0);
                    itemVO.getDownloadVo().setDownloadPerSize(vo.getDownloadPerSize());
                    notifyItemRangeChangedWithPayload(itemPosition, 1, "download_progress_update");
                    break;

            }
        }
    };


    /**
     * 网络状态监听
     */
    private NetworkStatusListener networkListener = new NetworkStatusListener(ListenerPriority.LOWEST) {

        // Registered at LOWEST priority. The work is posted to the UI thread because it touches
        // the adapter.
        @Override
        public void onNetworkStatus(Context context, final NetworkStatus status) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter == null) {
                        return;
                    }
                    // Only losing connectivity triggers a full redraw; other network states are
                    // ignored.
                    if (NetworkStatus.none.equals(status)) {
                        notifyDataChanged();
                    }
                }
            });
        }
    };

    /**
     * fileItems从远端加载就调用此方法，使position对应的本地资源文件的存在性得到刷新
     */
    private void checkLocalMediaFile(int position, String filePath) {

        // The subscription is tied to the activity through ActivityDisposableKt, not to
        // compositeDisposable, so onDestroyView does not cancel it.
        ActivityDisposableKt.addDisposable(io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                Cursor cursor = null;
                try {
                    // Finds images whose DESCRIPTION column equals the item's file path and reads
                    // their DATA path. A null cursor or zero rows emits -1.
                    cursor = getContext().getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.DESCRIPTION + "=?",
                            new String[]{filePath}, null);
                    if (cursor != null && cursor.getCount() != 0) {
                        // With one match, the file on disk decides the result. With several, the
                        // path must contain "RalnoTor_Pictures", and whether the file exists is not
                        // checked.
                        if (cursor.getCount() == 1) {
                            Logger4.d("contentprovider单数据");
                            cursor.moveToNext();

                            String lastPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            File mLastImg = new File(lastPath);

                            if (mLastImg.exists()) {
                                e.onNext(0);
                            } else {
                                e.onNext(-1);
                            }
                        } else if (cursor.getCount() > 1) {
                            Logger4.d("contentprovider双数据");
                            boolean isContain = false;
                            while (cursor.moveToNext()) {
                                String lastPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                                if (lastPath.contains("RalnoTor_Pictures")) {
                                    isContain = true;
                                    break;
                                }
                            }
                            if (isContain) {
                                e.onNext(0);
                            } else {
                                e.onNext(-1);
                            }
                        }
                    } else {
                        Logger4.d("contentprovider无数据");
                        e.onNext(-1);
                    }
                    // The cursor is closed here on the normal path and in the catch on the error
                    // path. Any exception, including one from a null context, emits -1, so the row
                    // is reset to status 0.
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception ex) {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    e.onNext(-1);
                    ex.printStackTrace();
                }

            }
        })
                        .subscribeOn(ExecutorManager.getCommonScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer result) throws Exception {
                                // The position was captured when the lookup began. It is used
                                // again here after the async hop, so the list must not have shrunk
                                // or reordered in between; a stale position is skipped.
                                if (position >= fileItems.size() || !TextUtils.equals(fileItems.get(position).getFilePath(), filePath)) {
                                    return;
                                }
                                if (fileItems.get(position).getDownloadVo() == null) {
                                    fileItems.get(position).setDownloadVo(new DownloadVo());
                                }
                                // Result -1 sets status 0 and progress 0. Result 0 sets status 6
                                // and progress 100, the status onFileClick requires before it
                                // opens a document in the viewer.
                                if (result == -1) {
                                    fileItems.get(position).getDownloadVo().setStatus(0);
                                    fileItems.get(position).getDownloadVo().setProgress(0);
                                    notifyItemRangeChangedWithPayload(position, 1, "download_progress_update");
                                } else if (result == 0) {
                                    fileItems.get(position).getDownloadVo().setStatus(6);
                                    fileItems.get(position).getDownloadVo().setProgress(100);
                                    notifyItemRangeChangedWithPayload(position, 1, "download_progress_update");
                                }

                            }
                        }), getActivity());
    }

    /**
     * A linear scan that returns the first row whose path equals filePath, or -1. With duplicate
     * paths, only the first such row is ever updated.
     */
    private int indexOfFilePath(String filePath) {
        int position = -1;

        for (int index = 0, size = fileItems.size(); index < size; index++) {
            GroupFileItemVO vo = fileItems.get(index);

            if (vo.getFilePath().equals(filePath)) {
                position = index;
                break;
            }
        }

        return position;
    }

    /**
     * 获取文件路径列表
     */
    private List<String> extractFilePaths(List<GroupFileItemVO> itemVOS) {
        // Returns null rather than an empty list for null or empty input. Null items and empty
        // paths are skipped, so the result can be shorter than the input and its indices need not
        // match the items.
        if (itemVOS == null || itemVOS.size() == 0) {
            return null;
        }

        int itemCount = itemVOS.size();
        List<String> filePaths = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            GroupFileItemVO itemVO = itemVOS.get(i);
            if (itemVO == null) {
                continue;
            }
            if (TextUtils.isEmpty(itemVO.getFilePath())) {
                continue;
            }
            filePaths.add(itemVOS.get(i).getFilePath());
        }

        return filePaths;
    }

    /**
     * 绑定文件夹下载状态数值
     */
    private void bindDownloadVos(List<GroupFileItemVO> fileItemVOS, List<DownloadVo> downloadVos) {
        // Does nothing when either list is null or empty. Each item gets the first download whose
        // URL equals its path, and items without a match keep their current DownloadVo. Example:
        // three items and one download for the second item means only the second item changes.
        if (fileItemVOS == null || fileItemVOS.size() == 0 || downloadVos == null || downloadVos.size() == 0) {
            return;
        }

        for (GroupFileItemVO itemVO : fileItemVOS) {
            for (DownloadVo vo : downloadVos) {
                if (itemVO.getFilePath().equals(vo.getUrl())) {
                    itemVO.setDownloadVo(vo);
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadFinished() {
        // Stops the spinner and disables pull-to-refresh; onLoadComplete below differs only in
        // re-enabling it.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onLoadComplete() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
    }

    private void notifyWrapperItemRangeInserted(int positionStart, int positionEnd) {
        // The range must already be in the list, meaning onDataLoaded has appended the page.
        // Example: offset 20 with 15 new items checks positions 20 to 34 and needs at least 35
        // rows; with fewer, nothing is checked. Only items whose names are images get a
        // media-store lookup.
        if (fileItems.size() < positionEnd) {
            return;
        }
        for (int postion = positionStart; postion < positionEnd; postion++) {
            GroupFileItemVO itemVO = fileItems.get(postion);
            if (FileTypeChecker.isImage(itemVO.getFileName())) {
                //检查是否存在于本地
                checkLocalMediaFile(postion, itemVO.getFilePath());
            }

        }
    }

    @Override
    public void onLoadMoreStateChanged(boolean hasNext) {
        // Pull-to-refresh stays enabled only while another page exists.
        swipeRefreshLayout.setEnabled(hasNext);
    }

    @Override
    public void onAdapterReady() {
        // A pull gesture calls the base class's reloadData.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    /**
     * Does nothing for null or empty input and then never calls listener. Otherwise it runs on the
     * common executor: it collects the paths, asks DownloadManager3 for the download records with
     * those ids, and attaches the matches with bindDownloadVos.
     */
    private void loadBoardStatus(final List<GroupFileItemVO> fileItemVOS, final ResultCallback<List<GroupFileItemVO>> listener) {
        if (fileItemVOS == null || fileItemVOS.size() == 0) {
            return;
        }

        ExecutorManager service = ExecutorManager.getInstance();
        service.executeCommon(new Runnable() {
            @Override
            public void run() {
                DownloadManager3 manager = DownloadManager3.getInstance();
                List<String> itemIds = extractFilePaths(fileItemVOS);
                manager.fetchListByIds(itemIds, new BaseObservable.ListFilter<DownloadVo>() {

                    @Override
                    public boolean test(int i, List<DownloadVo> downloads) {
                        bindDownloadVos(fileItemVOS, downloads);

                        // onSuccess receives the same list that was passed in, now mutated, on
                        // whichever thread fetchListByIds calls the filter.
                        if (listener != null) {
                            listener.onSuccess(fileItemVOS);
                        }

                        return false;
                    }

                });
            }
        });
    }

    /**
     * loadFilePage's error path reads these and passes them to onDataLoadError; nothing in this
     * class writes them.
     */
    int errorCode;
    String errorMessage;

    private void loadFilePage(final long timeline, final int offset) {
        // GroupFileFragmentClosure produces the page from this fragment, the offset and the
        // timeline. Both subscription and delivery happen on the main thread.
        io.reactivex.Observable.create(new GroupFileFragmentClosure(this, offset, timeline)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupFileResult>() {
                    @Override
                    public void accept(@NonNull GroupFileResult result) throws Exception {
                        if (result != null && result.getData() != null) {
                            // onDataLoaded receives the items, whether a next page exists and the
                            // server's timeline. The image rows in the new range are then checked
                            // against the media store, using the offset captured when the request
                            // started.
                            onDataLoaded(((GroupFileVO) result.getData()).getItems(), result.getData().isNextPage(), result.getData().getTimeline());
                            if (result != null && result.getData() != null && ((GroupFileVO) result.getData()).getItems() != null)
                                notifyWrapperItemRangeInserted(offset, (offset + ((GroupFileVO) result.getData()).getItems().size()));
                        } else {
                            // A null result or null data is reported as code 10000 and not routed
                            // through the error consumer.
                            onDataLoadError(timeline, 10000, "server data error");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are reported only while the fragment is attached.
                        if (isAdded()) {
                            onDataLoadError(timeline, errorCode, errorMessage);
                        }
                    }
                });


    }

    /**
     * 打开文件
     */
    @Override
    public void onFileClick(final GroupFileItemVO file) {

        // A deleted file only shows a toast and returns before the analytics event below.
        if (file.isDeleted()) {
            ToastUtils.show(getContext(), getString(R.string.cc_group_file_delete));
            return;
        }
        // The file kind is decided from the file name alone. Images open in ImagePreviewService
        // with a one-item list holding this URL; if the service is unavailable, the click only
        // sends the analytics event.
        if (FileTypeChecker.isImage(file.getFileName())) {
            final String curUrl = file.getFilePath();
            ImagePreviewService provider = ServiceLocator2.getInstance().getService(ImagePreviewService.class);
            if (provider != null) {
                provider.onGroupsFailed(getActivity(), curUrl, new ArrayList<String>() {{
                    add(curUrl);
                }});
            }
        } else if (FileTypeChecker.isDocument(file.getFileName())) {

            // A document opens in GroupFileViewActivity from its downloaded local path only when
            // its DownloadVo has status 6 and X5 supports the extension. Every other case sends
            // the whole item to GroupFileDownloadActivity under "extra_file_info". An unsupported
            // extension also restarts the preload service through checkDocumentSupport.
            if (file.getDownloadVo() != null && file.getDownloadVo().getStatus() == 6) {
                if (checkDocumentSupport(FileTypeChecker.getExtension(file.getFileName()))) {
                    GroupFileViewActivity.Companion.start(getContext(), file.getDownloadVo().getFilePath(), file.getFileName());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), GroupFileDownloadActivity.class);
                    intent.putExtra("extra_file_info", file);
                    getActivity().startActivity(intent);
                }

            } else {
                Intent intent = new Intent();
                intent.setClass(getContext(), GroupFileDownloadActivity.class);
                intent.putExtra("extra_file_info", file);
                getContext().startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(getContext(), GroupFileDownloadActivity.class);
            intent.putExtra("extra_file_info", file);
            getContext().startActivity(intent);
        }

        // Sent for every click on a file that is not deleted, whichever branch ran; group and file
        // ids go through Integer.valueOf.
        BiEventBuilder.getInstance().begin(getActivity(), "group_zone_filelist").addParam("groupid", Integer.valueOf(file.getGroupId()))
                .addParam("fileid", Integer.valueOf(file.getId())).addParam("title", file.getFileName()).commit();
    }

    @Override
    public void onMoreClick(final GroupFileItemVO file) {
        // Builds a two-entry sheet: entry 0 adds the file to the board or removes it, depending on
        // its current state, and entry 1 is cancel.
        BottomSelectItemDialog.Builder builder = new BottomSelectItemDialog.Builder();
        List<String> items = new ArrayList<>();
        // Captured when the menu opens, so the action taken always matches the label that was
        // shown, even if a board change arrives while the sheet is open.
        final boolean inBoard = file.isInBoard();
        if (inBoard) {
            items.add(getString(R.string.cc_group_file_board_remove));
        } else {
            items.add(getString(R.string.cc_group_file_board_add));
        }
        items.add(getString(R.string.cc_group_file_cancel));


        builder.setContext(getActivity()).setItems(items).setLineHeight(1).setOnItemClickListener(new BottomSelectItemDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Entry 1 is cancel and does nothing.
                if (position == 1) {
                    return;
                }
                if (inBoard) {
                    // Both branches pass content type 5, the same type update() matches for board
                    // changes. The callback receives a Boolean: true flips the item's flag and
                    // redraws the list, and false leaves everything unchanged.
                    DialogPresenter boardService = ServiceLocator2.getInstance().getService(DialogPresenter.class);
                    boardService
                            .showConfirm(
                                    getActivity(),
                                    5,
                                    file.getGroupId(),
                                    String.valueOf(file.getId()),
                                    file.getFileName(),
                                    new Function1() {
                                        @Override
                                        public Object invoke(Object o) {
                                            boolean result = (Boolean) o;
                                            if (result) {
                                                file.setInBoard(false);
                                                adapter.notifyDataSetChanged();
                                            }
                                            return null;
                                        }
                                    }
                            );
                } else {
                    DialogPresenter boardService = ServiceLocator2.getInstance().getService(DialogPresenter.class);
                    boardService
                            .showPrompt(
                                    getActivity(),
                                    5,
                                    file.getGroupId(),
                                    String.valueOf(file.getId()),
                                    file.getFileName(),
                                    new Function1() {
                                        @Override
                                        public Object invoke(Object o) {
                                            boolean result = (Boolean) o;
                                            if (result) {
                                                file.setInBoard(true);
                                                adapter.notifyDataSetChanged();
                                            }
                                            return null;
                                        }
                                    }
                            );
                }
            }
        });
        builder.build().show();
    }


    @Override
    public void update(Observable o, Object arg) {
        // Notices are ignored when o is null or the fragment is detached. A Close notice from
        // AppEventBus finishes the hosting activity.
        if (o != null && isAdded()) {
            if (o instanceof AppEventBus && arg instanceof GroupNotifyInfo
                    && ((GroupNotifyInfo) arg).getNotifyType() == GroupNotifyInfo.NotifyType.Close) {
                getActivity().finish();
            }
            if (o instanceof DownloadStateObservable) {
                DownloadStateObservable msg = (DownloadStateObservable) o;

                // Board changes arrive as a DownloadStateObservable in state 6 carrying a
                // BoardChangeResult. A row matches on content type 5, the same group id, and an id
                // equal to the content id compared as text.
                if (msg.getState() == 6 && arg != null && arg instanceof BoardChangeResult) {
                    BoardChangeResult action = (BoardChangeResult) arg;

                    boolean isModify = false;
                    // An ADD may also carry a replaced entry. The new entry is marked as on the
                    // board and the replaced one unmarked in the same pass. Example: adding file
                    // 12 in place of file 7 in the same group sets 12 to true and 7 to false.
                    if (action.getBoardChangeAction() == BoardChangeAction.ADD) {
                        //移除旧的id
                        BoardContent addBoard = action.getAddBoardContent();
                        BoardContent removeBoard = action.getReplaceBoardContent();
                        for (GroupFileItemVO fileItemVO : fileItems) {
                            if (addBoard.getContentType() == 5
                                    && fileItemVO.getGroupId() == addBoard.getGroupId()
                                    && TextUtils.equals(String.valueOf(fileItemVO.getId()), addBoard.getContentId())) {
                                fileItemVO.setInBoard(true);
                                isModify = true;
                            }
                            if (removeBoard != null && removeBoard.getContentType() == 5
                                    && fileItemVO.getGroupId() == removeBoard.getGroupId()
                                    && TextUtils.equals(String.valueOf(fileItemVO.getId()), removeBoard.getContentId())) {
                                fileItemVO.setInBoard(false);
                                isModify = true;
                            }
                        }
                    } else if (action.getBoardChangeAction() == BoardChangeAction.REMOVE) {
                        // For REMOVE, the entry to unmark is read from getAddBoardContent.
                        BoardContent removeBoard = action.getAddBoardContent();
                        if (removeBoard.getContentType() == 5) {
                            for (GroupFileItemVO fileItemVO : fileItems) {
                                if (fileItemVO.getGroupId() == removeBoard.getGroupId()
                                        && TextUtils.equals(String.valueOf(fileItemVO.getId()), removeBoard.getContentId())) {
                                    fileItemVO.setInBoard(false);
                                    isModify = true;
                                }
                            }
                        }
                    }
                    // The whole list is redrawn only when at least one row changed.
                    if (isModify) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }


    }


    /**
     * Rewrites each non-null item's path in place and returns the same list; null or empty input
     * is returned as is. Download and media lookups compare against getFilePath, so they see the
     * rewritten form. Example: "files/a.pdf" for user 42 becomes "files/a.pdf?userId=42".
     */
    private List<GroupFileItemVO> appendUserIdToPaths(List<GroupFileItemVO> itemVOS) {
        if (itemVOS == null || itemVOS.size() == 0) {
            return itemVOS;
        }

        int itemCount = itemVOS.size();
        for (int i = 0; i < itemCount; i++) {
            GroupFileItemVO itemVO = itemVOS.get(i);
            if (itemVO == null) {
                continue;
            }
            itemVO.setFilePath(appendUserId(itemVO.getFilePath()));
        }

        return itemVOS;
    }

    private String appendUserId(String filePath) {
        // The uid is read at call time, so paths rewritten before and after a user switch differ.
        StringBuffer buffer = new StringBuffer();
        buffer.append(filePath)
                .append("?")
                .append("userId=")
                .append(UserManager.getInstance().getCurrentUid());

        return buffer.toString();
    }


    /**
     * Single-method callback stored in positionListener through setPositionListener.
     */
    interface ItemPositionListener {
        void onPositionChanged(int newPosition);
    }

    /**
     * Registered at LOWEST priority. A reload starts over: setOffset(0) resets the base offset,
     * loadData(0) requests offset 0 with timeline 0, and refresh reruns the permission check.
     */
    private PrioritizedListener reloadListener = new PrioritizedListener(ListenerPriority.LOWEST) {

        @Override
        public void onEvent() {
            setOffset(0);
            loadData(0);
            refresh();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the refresh subscription is dropped here; the listeners registered in onCreate stay
        // until onDestroy.
        compositeDisposable.clear();
    }


}
