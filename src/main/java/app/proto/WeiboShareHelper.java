/*
 * Builds a Weibo multi-message for a ShareModel on a background task and hands it to the Weibo API
 * on the foreground. The builder first replaces the model's imageUrl with a locally cached copy.
 * It then attaches a webpage object, a text object when both title and description exist, and an
 * image object when there is a real image other than the app-icon fallback. The model is mutated
 * along the way. Any throwable from the send becomes a failure notice, a toast, a stats event, and
 * the activity finishing.
 */
package app.proto;

import android.app.Activity;
import android.text.TextUtils;

import com.quavivik.share.ShareChannel;
import com.quavivik.share.ShareUtils;
import com.quavivik.share.model.ShareModel;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WeiboShareHelper {

    /**
     * Width and height in pixels of the webpage thumbnail.
     */
    private static final int thumbSize = 240;

    public static void shareToWeibo(Activity activity, WeiboShareApi weiboApi, ShareModel shareModel) {
        sendWeiboShare(activity, weiboApi, shareModel);
    }

    /**
     * Returns null when the model has neither a link nor shareMedia. With a link, the action URL
     * prefers the media URL over the link.
     */
    private static BaseMediaObject buildMediaObject(Activity activity, ShareModel shareModel) {
        WebpageObject object = null;
        if (TextUtils.isEmpty(shareModel.link)) {
            // 为网页视频分享
            if (shareModel.shareMedia != null) {
                object = new WebpageObject();
                object.identify = IdGenerator.generateId();
                object.title = shareModel.shareTitle;
                object.description = shareModel.description;
                object.defaultText = shareModel.shareTitle + " " + shareModel.description;
                if (TextUtils.isEmpty(shareModel.imageUrl)) {
                    // Writes the app-icon path back into the model. buildWeiboMessage sees this
                    // after the call, so its image check leaves the icon out as a full image.
                    shareModel.imageUrl = ShareManager.shareImagePath;
                }
                object.thumbData = ShareUtils.getShareThumbnail(activity, shareModel, thumbSize, thumbSize);
                object.actionUrl = shareModel.shareMedia.url;
            }
        } else {
            object = new WebpageObject();
            object.identify = IdGenerator.generateId();
            object.title = shareModel.shareTitle;
            object.description = shareModel.description;
            object.defaultText = shareModel.shareTitle + " " + shareModel.description;
            if (TextUtils.isEmpty(shareModel.imageUrl)) {
                shareModel.imageUrl = ShareManager.shareImagePath;
            }
            object.thumbData = ShareUtils.getShareThumbnail(activity, shareModel, thumbSize, thumbSize);
            // A model with a link and video media opens the video URL, not the link.
            object.actionUrl = shareModel.shareMedia == null ? shareModel.link : shareModel.shareMedia.url;
        }

        return object;
    }

    private static void sendWeiboShare(final Activity activity, final WeiboShareApi weiboApi, final ShareModel shareModel) {
        // The model travels as the task argument to the background step, and the built message
        // travels to the foreground step.
        TaskScheduler.submitTask(new BackgroundTask(shareModel) {

            @Override
            protected Object onDoInBackground(Object args) {
                return buildWeiboMessage((ShareModel) args);
            }

            @Override
            protected void onPostExecuteForeground(Object args) {
                sendWeiboMessage((WeiboMultiMessage) args);
            }

            protected WeiboMultiMessage buildWeiboMessage(ShareModel shareModel) {
                // imageUrl is overwritten with what cacheImageLocally returns before any builder
                // reads it, so thumbnails and the image object use that value.
                shareModel.imageUrl = ShareUtils.cacheImageLocally(activity, shareModel.imageUrl);

                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                // Must run before the image check below, because it may set imageUrl to the
                // fallback path.
                weiboMessage.mediaObject = buildMediaObject(activity, shareModel);

                // A text object is added only when both title and description are non-empty.
                if (!TextUtils.isEmpty(shareModel.shareTitle) && !TextUtils.isEmpty(shareModel.description)) {
                    TextObject textObject = new TextObject();
                    textObject.identify = IdGenerator.generateId();
                    textObject.title = shareModel.shareTitle;
                    textObject.description = shareModel.description;
                    if (!TextUtils.isEmpty(shareModel.link)) {
                        textObject.actionUrl = shareModel.link;
                    }
                    // Title "A" and description "B" give the text "A B ".
                    textObject.text = shareModel.shareTitle + " " + shareModel.description + " ";//NON NLS
                    weiboMessage.textObject = textObject;
                }

                // The image is attached only if it is not the app-icon fallback.
                if (!TextUtils.isEmpty(shareModel.imageUrl) && !shareModel.imageUrl.equals(ShareManager.shareImagePath)) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.identify = IdGenerator.generateId();
                    imageObject.title = TextUtils.isEmpty(shareModel.shareTitle) ? "" : shareModel.shareTitle;
                    imageObject.description = TextUtils.isEmpty(shareModel.description) ? "" : shareModel.description;
                    imageObject.actionUrl = shareModel.link;
                    // Loads the bitmap bounded to 1024 by 1024 pixels.
                    imageObject.setImageObject(ShareUtils.loadBitmap(activity, shareModel.imageUrl, 1024, 1024));

                    weiboMessage.imageObject = imageObject;
                }

                return weiboMessage;
            }

            protected void sendWeiboMessage(WeiboMultiMessage weiboMessage) {
                try {
                    weiboApi.shareMessage(weiboMessage, false);
                } catch (Throwable e) {
                    ShareManager.getInstance(activity).notifyShareFail(shareModel, ShareChannel.CHANNEL_SINA_WEIBO);
                    ToastUtils.showShortToast(activity, ShareManager.getInstance(activity).getFailText(activity));
                    ShareStats.reportEvent("10003", e.toString());
                    // Closes the hosting activity after a failed send.
                    activity.finish();
                }
            }
        });
    }
}
