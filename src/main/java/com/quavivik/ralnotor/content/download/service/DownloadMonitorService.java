/*
 * Listens to the download engine for the life of the service and turns its callbacks into
 * notifications, stored status updates, red-dot markers and toasts. Progress for files of at least
 * MIN_FILE_SIZE goes into progressSubject, which is sampled every two seconds before a
 * notification is posted. All other progress is posted at once. Status callbacks write the new
 * status to the download store, then show an error or pause notification or cancel the progress
 * notification, and on completion set course and lesson red dots. notificationSuppressed is shared
 * by the direct paths and the sampler. A company switch pauses all downloads and rewrites stored
 * statuses 190 to 192 to 193.
 */
package com.quavivik.ralnotor.content.download.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.quavivik.ralnotor.business.main.object.RedDotVo;
import com.quavivik.ralnotor.content.download.object.DownloadInfoExt;
import com.quavivik.ralnotor.content.download.ui.DownloadManagerActivity;
import com.quavivik.ralnotor.content.ocsdownload.R;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;
import com.quavivik.ocs.download.OCSDownloadInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.proto.AccountListenerRegistry;
import app.proto.UserManager;
import app.proto.AppContext;
import app.proto.BiEventBuilder;
import app.proto.DeviceInfo5;
import app.proto.OcsDownloadUtils;
import app.proto.OcsDownloadDao;
import app.proto.DownloadNotificationManager;
import app.proto.DownloadPreferenceStore;
import app.proto.DownloadRedDotNotifyVo;
import app.proto.DownloadStoreFactory;
import app.proto.ForegroundChecker;
import app.proto.Logger4;
import app.proto.OCSDownloadCacheCenter;
import app.proto.OCSDownloadManager;
import app.proto.OcsDownloadInfoListener;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ServiceLocator2;
import app.proto.SystemTipManager;
import app.proto.ToastUtils;

/**
 * 下载状态监控Service，用来和OCSDownloadManager关联起来，并使用{@link DownloadNotificationManager}来显示下载Notification
 */
public class DownloadMonitorService extends Service {

    public static final String SYSTIP_SHOWUP_OK_ACTION = "voddlok_systip_showup";
    public static final String SYSTIP_SHOWUP_FAIL_ACTION = "voddlfail_systip_showup";

    /**
     * 文件大小不小于这个值时，进度通知经过采样后再刷新
     */
    public static final int MIN_FILE_SIZE = 1 * 1024 * 1024 * 1024;

    private final String TAG = DownloadMonitorService.class.getSimpleName();

    /**
     * Carries large-file progress items to the sampler. A PublishSubject only forwards items
     * pushed after a subscriber exists, so onCreate subscribes before it registers the download
     * listener.
     */
    private PublishSubject<OCSDownloadInfo> progressSubject = PublishSubject.create();
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by each direct notification change (immediate progress, pause, error, cancel) and
     * cleared by the sampler, which drops the one sampled item it sees while the flag is set.
     * Example: a 2 GiB lesson's progress is queued, then decode completion cancels its
     * notification; when the two-second sample fires with the queued item, the item is dropped
     * instead of re-posting progress. The flag stays set until the next sampled item arrives,
     * however late.
     */
    private AtomicBoolean notificationSuppressed = new AtomicBoolean(false);

    /**
     * Returns no binder, so clients cannot bind for calls; the service works only through the
     * listeners it registers in onCreate.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger4.d(TAG, "---------> onCreate");
        /* 监听download progress observable通过PublishSubject来接收 */
        subscribeProgressUpdates();
        // 添加下载状态更新的监听
        OCSDownloadManager.getInstance().addDownloadListener(downloadListener);
        // Paired with deleteObserver in onDestroy so the event bus stops calling into this
        // instance once it is destroyed.
        ProxyFactory.getInstance().getEventBus().getCompanyObservable().addObserver(companyObserver);
    }

    /**
     * sample(2000 ms) emits at most one item per two-second window, the latest received in it, and
     * nothing for a window with no new item. A burst of progress callbacks for one large file
     * therefore refreshes its notification at most once every two seconds.
     */
    private void subscribeProgressUpdates() {
        disposables.add(progressSubject
                .sample(2000L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<OCSDownloadInfo>() {
                    @Override
                    public void accept(OCSDownloadInfo item) throws Exception {
                        showUpdateNotification(item);
                    }

                    // Runs on the thread of the sampler's default computation scheduler. A set
                    // flag is consumed and this item skipped; otherwise the progress notification
                    // is posted.
                    public void showUpdateNotification(OCSDownloadInfo item) throws Exception{
                        if(notificationSuppressed.get()) {
                            notificationSuppressed.set(false);
                            Logger4.i("NotificationStrategy", "cancel update downloaded = " + item.getDownloadedSize() + "; lessonId = " + item.getLessonId());
                        } else {
                            DownloadNotificationManager.INSTANCE.show(getApplicationContext(), item);
                        }
                    }
                }));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns Service's default value, so the platform's default restart behaviour applies.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Logger4.d(TAG, "---------> destroy");
        // Disposing stops the sampler, so no notification is posted after the service is gone. The
        // download listener is removed so the manager no longer points at this instance.
        OCSDownloadManager.getInstance().removeDownloadListener(downloadListener);
        disposables.dispose();
        super.onDestroy();
        ProxyFactory.getInstance().getEventBus().getCompanyObservable().deleteObserver(companyObserver);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    OcsDownloadInfoListener downloadListener = new OcsDownloadInfoListener() {

        @Override
        public void onDownloadProgress(Object[] items) {
            // The array cast only succeeds when the engine's runtime array type is
            // OCSDownloadInfo[]; any other type throws ClassCastException.
            handleProgress((OCSDownloadInfo[])items);
        }

        @Override
        public void onUpdateDownloadStatus(OCSDownloadInfo obj) {
            handleStatusChange(obj);
        }

        // Only the first element is used; a null or empty array is logged and ignored.
        public void handleProgress(OCSDownloadInfo[] items) {
            if (items == null || items.length <= 0) {
                Logger4.e("onDownloadProgress", "[items == null] or [items.length <= 0]");
                return;
            }
            OCSDownloadInfo info = items[0];
            // 大文件的进度更新经采样后再刷新通知，其余情况直接刷新
            if(info.getFileSize() >= MIN_FILE_SIZE
                    && info.getDownloadStatus() != 303
                    && info.getDownloadStatus() != 306
                    && info.getDownloadStatus() != 196
                    && info.getDownloadStatus() != 193
                    && info.getDownloadStatus() != 305
                    ) {
                // Example: a 2 GiB file reporting status 192 is queued for sampling, while a 500
                // MB file, or a file of any size in status 303, 306, 196, 193 or 305, is shown at
                // once below.
                progressSubject.onNext(info);
            } else {
                // Setting the flag makes the sampler drop its next item, so an already queued
                // large-file update cannot overwrite the notification posted here.
                notificationSuppressed.compareAndSet(false, true);
                DownloadNotificationManager.INSTANCE.show(getApplicationContext(), info);
            }
        }

        // Works in a fixed order: fill in missing ids, react to the status, write status and
        // modify time to the store, then handle messages, red dots and the toast. The early
        // returns in the error and completion branches also skip the toast.
        public void handleStatusChange(OCSDownloadInfo info) {
            if(info == null) {
                return;
            }
            Logger4.d("onUpdateDownloadStatus", " onUpdateDownloadStatus status:" + info.getDownloadStatus() + "; filePath : " + info.getFilePath());
            DownloadInfoExt ext = new DownloadInfoExt(info);
            OCSDownloadExtraVo vo = OcsDownloadUtils.getExtraVo3(ext);
            // When the extra record has no course id, the class id becomes the course id for
            // seller courses and the group id otherwise. Long.parseLong throws
            // NumberFormatException if the user id is not a decimal number.
            if (vo.getCourseId() <= 0){
                if(vo.isSellerCourse()){
                    vo.setCourseId(ext.getClassId());
                    vo.setUserId(Long.parseLong(ext.getUserId()));
                }else{
                    vo.setGroupId(ext.getClassId());
                    vo.setUserId(Long.parseLong(ext.getUserId()));
                }
            }
            boolean completed = false;
            boolean errored = false;
            if (info.getDownloadStatus() == 305) {
                //解密成功
                Logger4.d(TAG, "onDecodeComplete");
                // The working directory for this class and lesson is removed, and the store gets
                // the final file path and the file size as text.
                OCSDownloadManager.getInstance().deleteDirectory(info.getClassId(), info.getLessonId(), info.getFilePath());
                DownloadStoreFactory.INSTANCE.createStore().updateUrls(vo, info.getFilePath(), String.valueOf(info.getFileSize()));
                vo.setStatus(ext.getDownloadStatus());
                OCSDownloadCacheCenter.INSTANCE.updateExtraVo(vo);
                completed = true;
            } else if (info.getDownloadStatus() == 303
                    || info.getDownloadStatus() == 306
                    || info.getDownloadStatus() == 196) {
                errored = true;
            } else if(info.getDownloadStatus() == 193) {
                notificationSuppressed.compareAndSet(false, true);
                DownloadNotificationManager.INSTANCE.pause(getApplicationContext(), info);
            }
            // These two store writes run for every non-null status, including statuses that none
            // of the branches above handle.
            DownloadStoreFactory.INSTANCE.createStore().updateStatus(vo, info.getDownloadStatus());
            DownloadStoreFactory.INSTANCE.createStore().updateField(vo, info.getModifyTime());

            Context ctx = AppContext.getInstance().getContext();
            int uid = UserManager.getInstance().getCurrentUid();
            // Falls back to the group id when there is no course id, so red-dot and fail-record
            // keys get a single id in both cases.
            long courseId = vo.getCourseId() > 0 ? vo.getCourseId() : vo.getGroupId();
            // contentId must hold a decimal lesson id; otherwise parseLong throws after the store
            // writes above have already run.
            long lessonId = Long.parseLong(vo.getContentId());
            String messageTips = "";
            if (errored) {
                messageTips = getString(R.string.cc_content_download_taskbar_title_err);
                messageTips = getString(R.string.cc_content_download_toast_err, info.getClassName(), info.getLessonName());
                // 增加错误通知
                notificationSuppressed.compareAndSet(false, true);
                DownloadNotificationManager.INSTANCE.error(getApplicationContext(), info);

                if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    //存储失败的记录
                    if (DownloadPreferenceStore.INSTANCE.isLessonFailRecord(ctx, uid, lessonId, courseId)) {
                        // A lesson already recorded as failed for this user and course stops here,
                        // so a repeated failure shows no toast.
                        return;
                    }
                    DownloadPreferenceStore.INSTANCE.setLessonFailRecord(ctx, uid, lessonId, courseId, true);
                }

            } else if (completed) {
                messageTips = getString(R.string.cc_content_download_taskbar_title_complete);
                messageTips = getString(R.string.cc_content_download_toast_complete, info.getClassName(), info.getLessonName());
                // 直接 取消当前的进度通知
                notificationSuppressed.compareAndSet(false, true);
                DownloadNotificationManager.INSTANCE.cancel(getApplicationContext(), info);

                //高校产品中已有红点记录时不再添加
                if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())
                        && DownloadPreferenceStore.INSTANCE.containsLessonRedDot(ctx, uid, lessonId, courseId)) {
                    // Returning here also skips the refresh listeners, the LOOK_BACK red dot and
                    // the toast.
                    return;
                }
                // 记录红点并通知刷新
                ProxyFactory.getInstance().getEventBus().post(new DownloadRedDotNotifyVo(true));
                DownloadPreferenceStore.INSTANCE.setCourseRedDot(ctx, uid, courseId, true);
                DownloadPreferenceStore.INSTANCE.setLessonRedDot(ctx, uid, lessonId, courseId, true);
                // The registry is looked up at call time and may be absent, in which case the
                // refresh is skipped.
                AccountListenerRegistry listenerRegistry = ServiceLocator2.getInstance().getService(AccountListenerRegistry.class);
                if (listenerRegistry != null) {
                    listenerRegistry.notifyRefreshListeners();
                }

                RedDotVo setVo = new RedDotVo();
                setVo.setType(RedDotVo.TYPE.LOOK_BACK);
                ProxyFactory.getInstance().getRedDotService().saveRedDot(setVo);
                ProxyFactory.getInstance().getEventBus().refresh();
            }
            // The toast appears only while the app is in the foreground and the screen is on.
            if(ForegroundChecker.getInstance(DownloadMonitorService.this).isForeground() && DeviceInfo5.isScreenOn(DownloadMonitorService.this)) {
                if (errored || completed) {
                    ToastUtils.showShort(DownloadMonitorService.this, messageTips);
                }
            }
        }
    };
    /**
     * Runs when the company observable reports a change. It pauses everything in the engine, then
     * walks the current user's stored records returned by queryByTypeAndLimit(uid, 305).
     */
    Observer companyObserver = new Observer() {
        // 切换公司时暂停全部下载
        @Override
        public void update(Observable o, Object arg) {
            Logger4.d(TAG, " switchCompany ---------> pauseAll");
            OCSDownloadManager.getInstance().pauseAll();
            // Told as the switch starts: the school left records the pause (the engine's answers reach the next school's store).
            OcsDownloadDao store = DownloadStoreFactory.INSTANCE.createStore();
            for (OCSDownloadExtraVo vo : store.queryByTypeAndLimit(UserManager.getInstance().getCurrentUid(), 305)) {
                // Only statuses 190 to 192 are rewritten to 193; records in any other status are
                // left as stored.
                if (vo.getStatus() >= 190 && vo.getStatus() <= 192) {
                    store.updateStatus(vo, 193);
                }
            }
        }
    };

    /**
     * 通知栏弹出秀，通知下载失败与完成
     *
     * @param ctx
     * @param success
     */
    private void showSystemTip(Context ctx, OCSDownloadInfo info, String title, String content, boolean success) {
        SystemTipManager tipManager = ServiceLocator2.getInstance().getService(SystemTipManager.class);
        if (tipManager == null || info == null) {
            return;
        }
        tipManager.show(ctx, DownloadManagerActivity.class, (int) info.getDownloadId(), title, content, success);
        BiEventBuilder.getInstance().begin(ctx, success ? SYSTIP_SHOWUP_OK_ACTION : SYSTIP_SHOWUP_FAIL_ACTION).commit();
    }
}
