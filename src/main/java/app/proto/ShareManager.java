/*
 * Coordinates sharing through one process-wide instance. The first getInstance call records the
 * app label and starts a background task that writes the app icon to a fixed file. The Weibo and
 * Wx helpers read the static baseUrl, appName and shareImagePath fields directly. Entry methods
 * open a full-screen activity, a panel dialog, or a per-channel activity. Outcome notifications go
 * first to the deprecated callback and then to the listener; either may be null. Each result text
 * can be overridden, and its getter falls back to a string resource while no non-empty override is
 * stored.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quavivik.share.DummyActivity;
import com.quavivik.share.FullScreenShareActivity;
import com.quavivik.share.R;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.ShareConfig;
import com.quavivik.share.ShareUtils;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.wx.MiniProgramData;

import java.io.File;

public class ShareManager {
    /**
     * Deprecated observer. Every notify method calls it before the listener, and it has no cancel
     * or no-client method of its own.
     */
    @Deprecated
    ShareCallback callback;

    /**
     * Newer observer. It may be set together with the callback, and then each event reaches both.
     */
    ShareListener listener;

    /**
     * Webpage URL that WxShareHelper uses when a share has a title, description and image but no
     * link. Only setBaseUrl replaces it, and only with a non-empty network URL.
     */
    public static String baseUrl = "http://m.sharehost.example";

    /**
     * Overwritten with the application label when the single instance is built. The helpers use it
     * as the fallback title or text.
     */
    public static String appName = "";

    /**
     * Stays null until the background task in initShareImage assigns it. The helpers use it as a
     * fallback thumbnail and compare against it to tell that fallback apart from a real image.
     */
    public static String shareImagePath;

    private static final int wxSdkVersion = 553779201;

    private static final String appIdKey = "APP_ID";

    private static final int defaultThumbSize = 150;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile ShareManager instance;

    /**
     * Only stored and returned here; it defaults to true.
     */
    private boolean useDialog = true;

    /**
     * Only the context from the first call is used. Later contexts are ignored once the instance
     * exists.
     */
    public static ShareManager getInstance(Context context) {
        if (null == instance) {
            synchronized (ShareManager.class) {
                if (null == instance) {
                    instance = new ShareManager(context);
                }
            }
        }

        return instance;
    }

    private ShareManager(Context context) {
        appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        // Runs asynchronously, so shareImagePath may still be null right after getInstance
        // returns.
        initShareImage(context);
    }

    /**
     * 请使用 {@link #setListener(ShareListener)}
     *
     * @param callback callback
     */
    @Deprecated
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * After this call every notify method and handleNoClient reach no observer, although
     * handleNoClient still reports stats.
     */
    public void clearListeners() {
        this.callback = null;
        this.listener = null;
    }

    private void initShareImage(final Context context) {
        // Drawing the icon and writing the file is done off the calling thread.
        TaskScheduler.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // The path is assigned before the icon is fetched. For package "a.b" it
                    // becomes "<share pic dir>/a.b_share.png".
                    shareImagePath = StorageUtils.getSharePicDir(context)+File.separator+ context.getPackageName() + "_share.png";//NON NLS
                    // An existing file is reused, so the icon is written only while the file is
                    // absent.
                    if (!new File(shareImagePath).exists()) {
                        Bitmap picBitmap = ShareUtils.drawableToBitmap(context.getPackageManager()
                                .getApplicationIcon(context.getPackageName()));
                        ShareUtils.saveBitmapAsJpeg(picBitmap, shareImagePath);

                        // Recycles the bitmap once it is saved to free its pixel memory. The null
                        // check covers drawableToBitmap returning null.
                        if (picBitmap != null && !picBitmap.isRecycled()) {
                            picBitmap.recycle();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the icon lookup fails, shareImagePath is already set but the file may not
                    // exist.
                    e.printStackTrace();
                }
            }
        });
    }

    public void setBaseUrl(String baseUrl) {
        // Rejected input leaves the previous URL in place.
        if (!TextUtils.isEmpty(baseUrl) && ShareUtils.isNetworkUrl(baseUrl)) {
            ShareManager.baseUrl = baseUrl;
        }
    }

    public void setUseDialog(boolean useDialog) {
        this.useDialog = useDialog;
    }

    public boolean isUseDialog() {
        return useDialog;
    }

    public void shareFullScreen(Context context, ShareModel shareModel) {
        FullScreenShareActivity.start(context, shareModel);
    }

    public void shareFullScreenWithConfig(Context context, ShareModel shareModel, ShareConfig config) {
        FullScreenShareActivity.startWithConfig(context, shareModel, config);
    }

    /**
     * Passes a null config to showShareDialog.
     */
    public void shareWithDialogTitle(Activity activity, ShareModel shareModel, CharSequence title) {
        showShareDialog(activity, shareModel, null, title);
    }

    /**
     * Builds a new dialog on every call. The dialog's static showing flag makes show a no-op while
     * another panel is open.
     */
    public void showShareDialog(Activity activity, ShareModel shareModel, ShareConfig config, CharSequence title) {
        SharePanelDialog dialog = new SharePanelDialog(activity, shareModel, config);
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * 微信小程序分享
     *
     * @param activity activity
     * @param shareModel shareModel
     */
    public void shareMiniProgram(Activity activity, ShareModel shareModel) {
        // Unlike shareToWxFriend, this method checks its input and throws IllegalArgumentException
        // for a null model or for media that is not MiniProgramData.
        if (shareModel == null) {
            throw new IllegalArgumentException("shareModel should not be null");
        }

        if (!(shareModel.shareMedia instanceof MiniProgramData)) {
            throw new IllegalArgumentException("shareModel.shareMedia should be an instance of MiniProgramData");
        }

        // Uses the Wx friend channel. WxShareHelper picks the mini-program object from the media
        // type, not from the channel.
        DummyActivity.startShareActivity(activity, shareModel, ShareChannel.CHANNEL_WX_FRIEND);
    }

    /**
     * Each shareTo method hands the model plus a fixed channel to DummyActivity and does no
     * validation.
     */
    public void shareToWxFriend(Activity activity, ShareModel shareModel) {
        DummyActivity.startShareActivity(activity, shareModel, ShareChannel.CHANNEL_WX_FRIEND);
    }

    public void shareToWxCircle(Activity activity, ShareModel shareModel) {
        DummyActivity.startShareActivity(activity, shareModel, ShareChannel.CHANNEL_WX_CIRCLE);
    }

    public void shareToWeibo(Activity activity, ShareModel shareModel) {
        DummyActivity.startShareActivity(activity, shareModel, ShareChannel.CHANNEL_SINA_WEIBO);
    }

    public void shareToQqFriend(Activity activity, ShareModel shareModel) {
        DummyActivity.startShareActivity(activity, shareModel, ShareChannel.CHANNEL_QQ_FRIEND);
    }

    public void shareToQzone(Activity activity, ShareModel shareModel) {
        DummyActivity.startShareActivity(activity, shareModel, ShareChannel.CHANNEL_QQ_ZONE);
    }

    /**
     * Each notify method calls the callback first, then the listener, and skips any that is null.
     */
    public void notifyShareStart(ShareModel shareModel, ShareChannel shareChannel) {
        if (callback != null) {
            callback.onShareStart2(shareModel, shareChannel);
        }

        if (listener != null) {
            listener.onShareStart(shareModel, shareChannel);
        }
    }

    public void notifyShareSuccess(ShareModel shareModel, ShareChannel shareChannel) {
        if (callback != null) {
            callback.onShareSuccess2(shareModel, shareChannel);
        }

        if (listener != null) {
            listener.onShareSuccess(shareModel, shareChannel);
        }
    }

    public void notifyShareFail(ShareModel shareModel, ShareChannel shareChannel) {
        if (callback != null) {
            callback.onShareFail2(shareModel, shareChannel);
        }

        if (listener != null) {
            listener.onShareFail(shareModel, shareChannel);
        }
    }

    /**
     * The deprecated callback has no cancel method, so a cancel reaches it as onShareFail2, while
     * the listener gets onShareCancel.
     */
    public void notifyShareCancel(ShareModel shareModel, ShareChannel shareChannel) {
        if (callback != null) {
            callback.onShareFail2(shareModel, shareChannel);
        }

        if (listener != null) {
            listener.onShareCancel(shareModel, shareChannel);
        }
    }

    /**
     * A toast is shown here only when the callback is set and the listener is not. When a listener
     * exists, its noClientInstalled decides, and its default shows the same toast. With neither
     * observer set, no toast appears.
     */
    public void handleNoClient(Context context, ShareModel shareModel, ShareChannel shareChannel) {
        if (callback != null) {
            // 设了新的回调后，不显示 toast
            if (listener == null) {
                showNoClientToast(context, shareChannel);
            }
            callback.onShareFail2(shareModel, shareChannel);
        }

        if (listener != null) {
            listener.noClientInstalled(context, shareModel, shareChannel);
        }

        // Reported on every call, whichever observers are set.
        ShareStats.reportShare("10000", shareModel, shareChannel);
    }

    /**
     * Both QQ channels use the no-QQ text, not noQzoneText. Channels that are not listed show
     * nothing.
     */
    private static void showNoClientToast(Context context, ShareChannel ShareChannel) {
        switch (ShareChannel) {
            case CHANNEL_QQ_FRIEND:
            case CHANNEL_QQ_ZONE:
                // Being static, this method reaches the configured texts through getInstance.
                ToastUtils.showShortToast(context, getInstance(context).getNoQqText(context));
                break;
            case CHANNEL_SINA_WEIBO:
                ToastUtils.showShortToast(context, getInstance(context).getNoWeiboText(context));
                break;
            case CHANNEL_WX_FRIEND:
            case CHANNEL_WX_CIRCLE:
                ToastUtils.showShortToast(context, getInstance(context).getNoWxText(context));
                break;
            default:
                break;
        }
    }

    /*-
     * 分享各结果文案。
     */

    private CharSequence noQqText;
    /**
     * Each of these fields stays null until its setter receives non-empty text. The matching
     * getter returns it instead of the string resource.
     */
    private CharSequence noWeiboText;
    private CharSequence noWxText;
    private CharSequence imgErrorText;
    private CharSequence prepareText;
    private CharSequence notSupportText;
    private CharSequence failText;
    private CharSequence cancelText;
    private CharSequence successText;
    private CharSequence refusedText;
    private CharSequence noShareFunctionText;
    private CharSequence noQzoneText;

    /**
     * Null or empty input is ignored, so once a text is set it can only be replaced by another
     * non-empty text, never reset to the resource default.
     */
    public void setNoQqText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            noQqText = text;
        }
    }

    /**
     * Each getter needs a Context because it resolves the resource fallback on every call while no
     * override is stored.
     */
    public CharSequence getNoQqText(Context context) {
        return TextUtils.isEmpty(noQqText) ? 
        		context.getString(R.string.share_toast_no_qq) : noQqText;
    }

    public void setRefusedText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.refusedText = text;
        }
    }

    public CharSequence getRefusedText(Context context) {
        return TextUtils.isEmpty(refusedText) ? 
        		context.getString(R.string.share_result_toast_refused) : refusedText;
    }

    public void setSuccessText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.successText = text;
        }
    }

    public CharSequence getSuccessText(Context context) {
        return TextUtils.isEmpty(successText) ? 
        		context.getString(R.string.share_result_toast_success) : successText;
    }

    public void setCancelText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.cancelText = text;
        }
    }

    public CharSequence getCancelText(Context context) {
        return TextUtils.isEmpty(cancelText) ? 
        		context.getString(R.string.share_result_toast_cancel) : cancelText;
    }

    public void setFailText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            failText = text;
        }
    }

    public CharSequence getFailText(Context context) {
        return TextUtils.isEmpty(failText) ? 
        		context.getString(R.string.share_result_toast_fail) : failText;
    }

    public void setNotSupportText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            notSupportText = text;
        }
    }

    public CharSequence getNotSupportText(Context context) {
        return TextUtils.isEmpty(notSupportText) ? 
        		context.getString(R.string.share_result_toast_not_support) : notSupportText;
    }

    public void setNoShareFunctionText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.noShareFunctionText = text;
        }
    }

    public CharSequence getNoShareFunctionText(Context context) {
        return TextUtils.isEmpty(noShareFunctionText) ? 
        		context.getString(R.string.share_result_toast_no_share_function) : noShareFunctionText;
    }

    public void setPrepareText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            prepareText = text;
        }
    }

    public CharSequence getPrepareText(Context context) {
        return TextUtils.isEmpty(prepareText) ? 
        		context.getString(R.string.share_toast_prepare) : prepareText;
    }

    public void setImgErrorText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            imgErrorText = text;
        }
    }

    public CharSequence getImgErrorText(Context context) {
        return TextUtils.isEmpty(imgErrorText) ? 
        		context.getString(R.string.share_toast_request_img_error) : imgErrorText;
    }

    public void setNoWxText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            noWxText = text;
        }
    }

    public CharSequence getNoWxText(Context context) {
        return TextUtils.isEmpty(noWxText) ? 
        		context.getString(R.string.share_toast_no_wx) : noWxText;
    }

    public void setNoQzoneText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            noQzoneText = text;
        }
    }

    /**
     * The QQ-zone no-client toast uses getNoQqText, so this text appears only where a caller asks
     * for it explicitly.
     */
    public CharSequence getNoQzoneText(Context context) {
        return TextUtils.isEmpty(noQzoneText) ? 
        		context.getString(R.string.share_toast_no_qzone) : noQzoneText;
    }

    public void setNoWeiboText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            noWeiboText = text;
        }
    }

    public CharSequence getNoWeiboText(Context context) {
        return TextUtils.isEmpty(noWeiboText) ? 
        		context.getString(R.string.share_toast_no_weibo) : noWeiboText;
    }

    /**
     * Deprecated observer. A failure, a cancel and a missing client all arrive at it as
     * onShareFail2.
     */
    @Deprecated
    public interface ShareCallback {
        public void onShareStart2(ShareModel shareModel, ShareChannel channel);

        public void onShareSuccess2(ShareModel shareModel, ShareChannel channel);

        public void onShareFail2(ShareModel shareModel, ShareChannel channel);
    }

    /**
     * An abstract class rather than an interface so that noClientInstalled can have a default.
     * Override it to replace the toast.
     */
    public static abstract class ShareListener {
        public void noClientInstalled(Context context, ShareModel shareModel, ShareChannel shareChannel) {
            showNoClientToast(context, shareChannel);
        }

        public abstract void onShareStart(ShareModel shareModel, ShareChannel channel);

        public abstract void onShareSuccess(ShareModel shareModel, ShareChannel channel);

        public abstract void onShareFail(ShareModel shareModel, ShareChannel channel);

        public abstract void onShareCancel(ShareModel shareModel, ShareChannel channel);
    }
}
