/*
 * Share helpers for the web browser. setBIEventForShare reports a share to BiTracker. The two
 * handleScreenShot variants write a screenshot of the activity as a JPEG in the cache directory
 * inside a background task, then in onPostExecuteForeground look up or build a ShareInfo and pass
 * it to the share callback registered for that activity. Around this, the caller's
 * onScreenShotStart runs first, the shared LoadingDialog stays up during the capture, and
 * onScreenShotFinish runs last.
 */
package com.quavivik.browser.util;

import android.app.Activity;

import com.quavivik.acionbar.ActionBarActivity;
import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.commbrowser.R;
import com.quavivik.share.model.ShareModel;

import java.io.File;
import java.util.HashMap;

import app.proto.BiTracker;
import app.proto.FileNameUtils;
import app.proto.LoadingDialog;
import app.proto.StoragePaths;
import app.proto.TaskScheduler;
import app.proto.ToastUtils;

public class BaseWebBrowserShareUtils {

    /**
     * onScreenShotStart is called before the toast and the dialog appear; onScreenShotFinish is
     * called after the share callback, whether or not a share callback exists.
     */
    public interface ShareScreenShotCallback {
        void onScreenShotStart();

        void onScreenShotFinish();
    }

    // webview 分享BI事件名
    public static final String BI_WEB_VIEW_SHARE_EVENT_NAME = "Bi_webView_share";
    public static final String PLATFORM = "platform";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String SOURCE = "source";
    public static final String LINK = "link";

    /**
     * Sends the Bi_webView_share event with the share link as url, the share title as title and
     * the page tag as source.
     */
    public static void setBIEventForShare(Activity activity, ShareModel shareModel,
                                          String pageTag) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(URL, shareModel.link);
        map.put(TITLE, shareModel.shareTitle);
        map.put(SOURCE, pageTag);
        BiTracker.getInstance().trackContextWithParams(activity, BI_WEB_VIEW_SHARE_EVENT_NAME, map);
    }

    /**
     * Java picks this overload for ActionBarActivity arguments; its fallback title is read from
     * the action bar's title view.
     */
    public static void handleScreenShot(final ActionBarActivity activity, final String sourceUrl, final ShareScreenShotCallback callback) {
        callback.onScreenShotStart();
        ToastUtils.showLong(activity, activity.getString(R.string.screen_shot_share_ing));

        LoadingDialog.getInstance().show(activity);

        TaskScheduler.runLegacyTask(new TaskScheduler.LegacyTask<Void, String>(null) {

            @Override
            protected String onDoInBackground(Void data) {
                // The path is built in the background step and returned, so the foreground step
                // can use it as the image URL.
                final String path = StoragePaths.getCacheDirPath(activity) + File.separator + FileNameUtils.generateName() + ".jpg";
                File shareFile = new File(path);

                ScreenShotUtil.takeScreenShotToMemory(activity, shareFile);

                return shareFile.getAbsolutePath();
            }

            @Override
            protected void onPostExecuteForeground(String result) {
                LoadingDialog.getInstance().dismiss();
                // A ShareInfo registered for this activity and URL takes priority and is shared
                // unchanged, so the screenshot path becomes the image only in the fallback
                // ShareInfo built below.
                ShareInfo shareInfo = ShareInstance.getInstance().getShareInfo(activity, sourceUrl);
                String jsCallBack = ShareInstance.getInstance().getShareJsCallBack(activity);

                if (shareInfo == null) {
                    shareInfo = new ShareInfo();
                    shareInfo.setTitle(activity.getHJActionBar().getTitleText().getText().toString());
                    shareInfo.setDescription(sourceUrl);
                    shareInfo.setLink(sourceUrl);
                    shareInfo.setImageUrl(result);
                }

                // With no registered callback nothing is shared, but the dialog is still dismissed
                // and onScreenShotFinish still runs.
                if (ShareInstance.getInstance().getShareCallback(activity) != null) {
                    ShareInstance.getInstance().getShareCallback(activity).onShare(activity, shareInfo, jsCallBack);
                }

                callback.onScreenShotFinish();
            }
        });
    }

    /**
     * Used for plain Activity callers; the flow is the same, but the fallback ShareInfo gets a
     * fixed title.
     */
    public static void handleScreenShot(final Activity activity, final String sourceUrl, final ShareScreenShotCallback callback) {
        callback.onScreenShotStart();
        ToastUtils.showLong(activity, activity.getString(R.string.screen_shot_share_ing));

        LoadingDialog.getInstance().show(activity);

        TaskScheduler.runLegacyTask(new TaskScheduler.LegacyTask<Void, String>(null) {

            @Override
            protected String onDoInBackground(Void data) {
                final String path = StoragePaths.getCacheDirPath(activity) + File.separator + FileNameUtils.generateName() + ".jpg";
                File shareFile = new File(path);

                ScreenShotUtil.takeScreenShotToMemory(activity, shareFile);

                return shareFile.getAbsolutePath();
            }

            @Override
            protected void onPostExecuteForeground(String result) {
                LoadingDialog.getInstance().dismiss();
                ShareInfo shareInfo = ShareInstance.getInstance().getShareInfo(activity, sourceUrl);
                String jsCallBack = ShareInstance.getInstance().getShareJsCallBack(activity);

                if (shareInfo == null) {
                    shareInfo = new ShareInfo();
                    shareInfo.setTitle("分享");
                    shareInfo.setDescription(sourceUrl);
                    shareInfo.setLink(sourceUrl);
                    shareInfo.setImageUrl(result);
                }

                if (ShareInstance.getInstance().getShareCallback(activity) != null) {
                    ShareInstance.getInstance().getShareCallback(activity).onShare(activity, shareInfo, jsCallBack);
                }

                callback.onScreenShotFinish();
            }
        });
    }


}
