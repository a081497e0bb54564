/*
 * Downloads an APK from a URL passed in the start intent, shows its progress in a notification,
 * and opens the package installer when it finishes. onStartCommand reads the URL under
 * downloadUrlKey and passes it to startDownload, which checks external storage and starts a
 * FileDownloader that is given the shared DownloadMessageHandler. The handler turns message codes
 * into notification updates, the install screen or an error toast, and both its finish and error
 * cases stop the service. createInstallIntent is static and builds the same install intent for the
 * notification tap and for the finish case.
 */
package com.quavivik.framework.automaticupdate.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.quavivik.framework.automaticupdate.R;

import java.io.File;

import app.proto.AppInfo;
import app.proto.FileDownloader;
import app.proto.FileUriUtils;
import app.proto.Logger;
import app.proto.NotificationBuilder;
import app.proto.NotificationFactory;
import app.proto.NotificationSender;
import app.proto.ToastUtils;
import app.proto.VersionUtils;

/**
 * 下载服务
 * 
 */
public class VersionService extends Service {

    /** 下载地址的key */
    public static String downloadUrlKey = "downLoadUrl";

    /** 下载地址 */
    private String downloadUrl = null;
    /** notification的builder类 */
    private NotificationBuilder notificationBuilder = NotificationBuilder.getInstance();

    /** Handler */
    private Handler handler = null;

    /**
     * 构造器
     */
    public VersionService() {
        super();
        // The no-argument Handler binds to the looper of the thread that constructs the service,
        // so messages sent to it are handled on that looper.
        handler = new DownloadMessageHandler();
    }

    /**
     * {@inheritDoc}
     */
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        super.onCreate();
        handler.handleMessage(new Message());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // The system passes a null intent when it restarts a sticky service; with no URL to
            // read, the service stops at once.
            if (intent == null) {
                stopSelf();
                return Service.START_STICKY_COMPATIBILITY;
            }

            downloadUrl = intent.getStringExtra(downloadUrlKey);

            // A missing or empty URL ends here; the toast and stopSelf are posted to the main
            // looper so they run on the UI thread.
            if (downloadUrl == null || downloadUrl.length() <= 0) {
                // 没有下载地址时提示错误并停止服务
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.upgrade_address_error));
                        stopSelf();
                    }
                });
            } else {
                startDownload(downloadUrl);
            }

        }
        catch (Exception e) {
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 创建apk的安装Intent
     * 
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
    public static Intent createInstallIntent(Context context) {
        // The APK is expected at the root of external storage under the file name AppInfo gives.
        String fname = AppInfo.getApkFileName(context);
        File apkFile = new File(Environment.getExternalStorageDirectory(), fname);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because this intent is started from a service or a notification
        // rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (VersionUtils.isAtLeastNougat()) {
            // From Android 7.0 a file URI cannot be handed to another app, so the installer is
            // granted read access to the URI FileUriUtils builds.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(FileUriUtils.getFileUri(context, apkFile.getPath()), "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 展示下载的进度
     * 
     * @param count
     *            进度
     */
    @SuppressWarnings("deprecation")
    private void updateProgressNotification(int count) {
        try {
            Logger.d("kkkkkkkk", "count : " + count);
            // The builder is a shared singleton, so each call overwrites its progress and tap
            // action; max is fixed at 100, so count is a percentage.
            notificationBuilder.setMax(100).setProgress(count).setContentText(getString(R.string.upgrade_download_progress))
                    .setOngoing(false);

            PendingIntent contentIntent = null;
            // At 100 the tap action becomes the install intent; FLAG_CANCEL_CURRENT drops the
            // earlier PendingIntent with request code 0 so the new one takes effect.
            if (count == 100) {
                Intent intent = createInstallIntent(getApplicationContext());
                contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.setContentIntent(contentIntent);
            }
            else {
                Intent intent = new Intent(this, VersionService.class);
                contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.setContentIntent(contentIntent);
            }

            Notification notify = NotificationFactory.build(getApplicationContext(), notificationBuilder);
            // Reusing notificationId replaces the same notification on each progress step instead
            // of posting a new one.
            NotificationSender.show(getApplicationContext(), notificationBuilder.notificationId, notify);

        }
        catch (Exception e) {
            e.printStackTrace();
            Log.i("VersionService", "progress:" + count + ", show notification error.");
        }
    }

    /**
     * 开始进行下载
     * 
     * @param url
     */
    private void startDownload(String url) {

        // Without mounted external storage there is nowhere to save the APK, so the service shows
        // a toast and stops before any download starts.
        if (!AppInfo.isExternalStorageMounted()) {
            new Handler(Looper.getMainLooper());
            ToastUtils.showToast(getApplicationContext(), getString(R.string.upgrade_error_sdcard));
            this.stopSelf();
            return;
        }
        FileDownloader down = new FileDownloader(VersionService.this, handler, url);
        down.startDownload();

    }

    /**
     * 下载进度刷新Handler
     * 
     */
    class DownloadMessageHandler extends Handler {

        /**
         * {@inheritDoc}
         */
        public void handleMessage(Message msg) {
            // Skips all handling when the thread running the handler has been interrupted.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            switch (msg.what) {
                // 更新进度
                case 1:
                    Logger.d("VersionService", "msg.arg1:" + msg.arg1);
                    // Values above 99 are clamped, e.g. arg1 105 gives 100 while 42 stays 42;
                    // reaching 100 also switches the tap action to install.
                    int count = msg.arg1 > 99 ? 100 : msg.arg1;
                    updateProgressNotification(count);
                    break;

                // 下载完毕后变换通知形式
                case 2:
                    // Forces the final 100 state on the notification, then opens the installer
                    // directly and stops the service.
                    updateProgressNotification(100);
                    Intent intent = createInstallIntent(getApplicationContext());
                    startActivity(intent);
                    stopSelf();
                    break;
                // 下载出错
                case -1:
                    // Logs the text stored under "error" in the message data, then shows a generic
                    // error toast on the main looper.
                    Logger.e("VersionService", "" + msg.getData().getString("error"));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.upgrade_download_dialog_unknown_error_msg), Toast.LENGTH_SHORT).show();
                            stopSelf();
                        }
                    });

                    stopSelf();
                    break;

                default:
                    break;
            }
        }

    }
}
