/*
 * Turns a ShareModel into a SendMessageToWX request for the Wx friend (action 0) or circle (action
 * 1) target. If SocialSDK reports the client unavailable, it reports a missing client on the UI
 * thread and finishes the activity. Otherwise a legacy task builds the request in the background
 * and sends it on the foreground. The builder caches the image locally and picks one media object
 * by priority. It fills in the title and description, attaches a thumbnail from the image or the
 * app-icon fallback, and tags the request with a transaction id made from the media type.
 */
package app.proto;

import android.app.Activity;
import android.text.TextUtils;

import com.quavivik.share.ShareChannel;
import com.quavivik.share.ShareUtils;
import com.quavivik.share.model.AudioShareMedia;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.model.VideoShareMedia;
import com.quavivik.share.wx.MiniProgramData;
import com.quavivik.social.sdk.SocialSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WxShareHelper {

    /**
     * The thumbnail is 480 pixels square for image shares and 500 for every other media object.
     */
    private static final int imgThumbSize = 480;
    private static final int thumbSize = 500;

    public static void shareToWxFriend(Activity activity, ShareModel shareModel) {
        sendWxShare(activity, shareModel, 0);
    }

    public static void shareToWxCircle(Activity activity, ShareModel shareModel) {
        sendWxShare(activity, shareModel, 1);
    }

    /**
     * Returns false when the client is unavailable and true once the task is queued, not when the
     * send succeeds. The callers shown ignore it.
     */
    private static boolean sendWxShare(final Activity activity, final ShareModel shareModel, final int action) {
        if (!SocialSDK.isWXEnable(activity)) {
            // handleNoClient may show a toast, so it is posted to the UI thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Any action other than 0 is reported as the circle channel.
                    ShareChannel shareChannel = (action == 0 ? ShareChannel.CHANNEL_WX_FRIEND : ShareChannel.CHANNEL_WX_CIRCLE);
                    ShareManager.getInstance(activity).handleNoClient(activity, shareModel, shareChannel);
                    activity.finish();
                }
            });

            return false;
        }

        TaskScheduler.runLegacyTask(new TaskScheduler.LegacyTask(shareModel) {

            @Override
            protected Object onDoInBackground(Object args) {
                return buildWxRequest((ShareModel) args);
            }

            @Override
            protected void onPostExecuteForeground(Object args) {
                sendWxRequest((SendMessageToWX.Req) args);
            }

            protected SendMessageToWX.Req buildWxRequest(ShareModel shareModel) {
                // Runs before media selection, so the absolute-path check below sees the cached
                // value.
                shareModel.imageUrl = ShareUtils.cacheImageLocally(activity, shareModel.imageUrl);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                WXMediaMessage message = new WXMediaMessage();
                WXMediaMessage.IMediaObject mediaObject;
                // Default type, which becomes the transaction id prefix unless a branch changes
                // it.
                String type = "webpage";//NON NLS
                // Priority order is mini program, audio, video, link, image only, title with
                // description and image, then plain text.
                if (shareModel.shareMedia instanceof MiniProgramData) {
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    MiniProgramData miniProgramData = (MiniProgramData) shareModel.shareMedia;
                    miniProgram.webpageUrl = miniProgramData.webpageUrl;
                    miniProgram.miniprogramType = miniProgramData.miniProgramType;
                    miniProgram.path = miniProgramData.path;
                    miniProgram.userName = miniProgramData.userName;
                    mediaObject = miniProgram;

                    type = "miniprogram";
                }else if (shareModel.shareMedia instanceof AudioShareMedia) {
                    // Audio is sent as a webpage pointing at the audio URL, keeping the "webpage"
                    // type.
                    WXWebpageObject object = new WXWebpageObject();
                    object.webpageUrl = ((AudioShareMedia) shareModel.shareMedia).url;
                    mediaObject = object;
                } else if (shareModel.shareMedia instanceof VideoShareMedia) {
                    WXVideoObject object = new WXVideoObject();
                    object.videoUrl = ((VideoShareMedia) shareModel.shareMedia).url;
                    // The same URL serves as the low-bandwidth URL.
                    object.videoLowBandUrl = ((VideoShareMedia) shareModel.shareMedia).url;
                    mediaObject = object;
                    type = "video";//NON NLS
                } else if (!TextUtils.isEmpty(shareModel.link)) {
                    // 分享网页
                    WXWebpageObject object = new WXWebpageObject();
                    object.webpageUrl = shareModel.link;
                    mediaObject = object;
                } else if (TextUtils.isEmpty(shareModel.shareTitle) && TextUtils.isEmpty(shareModel.description) && !TextUtils.isEmpty(shareModel.imageUrl)) {
                    // 分享图片，只有文件或者网络地址
                    if (ShareUtils.isAbsolutePath(shareModel.imageUrl)) {
                        WXImageObject object = new WXImageObject();
                        object.imagePath = shareModel.imageUrl;
                        mediaObject = object;
                        type = "img";//NON NLS
                    } else {
                        WXWebpageObject object = new WXWebpageObject();
                        object.webpageUrl = shareModel.imageUrl;
                        mediaObject = object;
                    }
                } else if (!TextUtils.isEmpty(shareModel.shareTitle) && !TextUtils.isEmpty(shareModel.description) && !TextUtils.isEmpty(shareModel.imageUrl)) {
                    // 有标题、描述、缩略图
                    WXWebpageObject object = new WXWebpageObject();
                    // No link exists here, so the page opened is ShareManager.baseUrl.
                    object.webpageUrl = ShareManager.baseUrl;
                    mediaObject = object;
                } else {
                    // Text fallback: an empty title with appName "Menu" and description "Hi" gives
                    // "Menu Hi ".
                    WXTextObject object = new WXTextObject();
                    object.text = "";//NON NLS
                    if (!TextUtils.isEmpty(shareModel.shareTitle)) {
                        object.text += shareModel.shareTitle;
                    } else {
                        object.text += ShareManager.appName;
                    }
                    if (!TextUtils.isEmpty(shareModel.description)) {
                        object.text += " " + shareModel.description + " ";//NON NLS
                    }
                    mediaObject = object;
                    type = "text";//NON NLS
                }
                String typeFinal = type;
                // Chooses the thumbnail size below.
                final boolean isImg = typeFinal.equals("img");
                message.mediaObject = mediaObject;

                // An empty title falls back to the app label.
                message.title = TextUtils.isEmpty(shareModel.shareTitle) ? ShareManager.appName : shareModel.shareTitle;
                message.description = shareModel.description;
                // 分享不带缩略图网页、视频或小程序时，从本地获取缩略图显示
                if (TextUtils.isEmpty(shareModel.imageUrl)
                        && (mediaObject instanceof WXWebpageObject || mediaObject instanceof WXMiniProgramObject
                        || mediaObject instanceof WXVideoObject || mediaObject instanceof WXMusicObject)) {
                    // Only webpage, mini-program, video and music objects get the app-icon
                    // fallback. Text and image objects keep an empty imageUrl.
                    shareModel.imageUrl = ShareManager.shareImagePath;
                }

                if (!TextUtils.isEmpty(shareModel.imageUrl)) {
                    int finalThumbWidth = isImg ? imgThumbSize : thumbSize;
                    int finalThumbHeight = isImg ? imgThumbSize : thumbSize;
                    // Height and width are always equal, so their order in the call does not
                    // change the result.
                    message.thumbData = ShareUtils.getShareThumbnail(activity, shareModel, finalThumbHeight, finalThumbWidth);
                }

                // 0 or 1 from the public entry points, passed straight through as the request
                // scene.
                req.scene = action;
                // For example, type "img" at millisecond value 123456 gives "img123456".
                req.transaction = buildTransactionId(typeFinal);
                req.message = message;

                return req;
            }

            // Runs on the foreground step with the request built in the background.
            protected void sendWxRequest(SendMessageToWX.Req req) {
                // send request
                SocialSDK.getWXAPI(activity).sendReq(req);
            }
        });

        return true;
    }

    /**
     * A null type yields just the millisecond value. The caller above always passes a non-null
     * type.
     */
    private static String buildTransactionId(String type) {
        String str;
        if (type == null) {
            str = String.valueOf(System.currentTimeMillis());
        } else {
            str = type + System.currentTimeMillis();
        }
        return str;
    }
}
