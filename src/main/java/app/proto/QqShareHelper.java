/*
 * Shares a ShareModel to QQ friends or to Qzone through the Tencent SDK. Each entry point first
 * checks that the QQ app is installed. If it is not, ShareManager handles the missing client and
 * the activity is finished. Otherwise a TaskScheduler.LegacyTask carries the model, builds the
 * share Bundle in its background step and hands it to shareBundle in its foreground step, which
 * calls the SDK with the caller's listener. Both builders overwrite model.imageUrl with the result
 * of ShareUtils.cacheImageLocally, so the caller's model changes.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavivik.share.ShareChannel;
import com.quavivik.share.ShareUtils;
import com.quavivik.share.model.AudioShareMedia;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.model.VideoShareMedia;
import com.quavivik.social.sdk.SocialSDK;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

public class QqShareHelper {

    public static void shareToQZone(final Activity activity, final ShareModel model, final IUiListener listener) {
        // redirectIfNotInstalled returns true when QQ is present, so the share goes ahead only in
        // that case.
        if (redirectIfNotInstalled(activity, model, ShareChannel.CHANNEL_QQ_ZONE)) {
            TaskScheduler.runLegacyTask(new TaskScheduler.LegacyTask(model) {
                @Override
                protected Object onDoInBackground(Object data) {
                    // The task data is cast back to ShareModel, which holds because the task is
                    // built with the model as its argument.
                    return buildQzoneBundle((ShareModel) data);
                }

                @Override
                protected void onPostExecuteForeground(Object data) {
                    shareBundle((Bundle) data);
                }

                protected Bundle buildQzoneBundle(ShareModel model) {
                    Bundle bundle = new Bundle();
                    // Replaces the image reference in the caller's model before any field below
                    // reads it.
                    model.imageUrl = ShareUtils.cacheImageLocally(activity, model.imageUrl);

                    bundle.putInt("req_type", 1);
                    bundle.putString("title",
                            TextUtils.isEmpty(model.shareTitle) ? ShareManager.appName : model.shareTitle);
                    // An empty description is sent as a single space rather than left out.
                    bundle.putString("summary", TextUtils.isEmpty(model.description) ? " " : model.description);

                    String target = model.link;

                    // Audio or video media replace the link with the media URL; any other media
                    // keeps model.link.
                    if (model.shareMedia instanceof AudioShareMedia) {
                        AudioShareMedia audioMedia = (AudioShareMedia) model.shareMedia;
                        target = audioMedia.url;
                    } else if (model.shareMedia instanceof VideoShareMedia) {
                        VideoShareMedia videoMedia = (VideoShareMedia) model.shareMedia;
                        target = videoMedia.url;
                    }

                    // When the target is not a network URL, a pure image share (no title, no
                    // description, network image) points at the image itself; any other case falls
                    // back to ShareManager.baseUrl.
                    if (!ShareUtils.isNetworkUrl(target)) {
                        if (TextUtils.isEmpty(model.shareTitle) && TextUtils.isEmpty(model.description)
                                && ShareUtils.isNetworkUrl(model.imageUrl)) {
                            target = model.imageUrl;
                        } else {
                            target = ShareManager.baseUrl;
                        }
                    }

                    bundle.putString("targetUrl", target);
                    ArrayList<String> pathList = new ArrayList<String>();

                    // The image list always holds exactly one entry, falling back to
                    // ShareManager.shareImagePath when no image is set.
                    pathList.add(TextUtils.isEmpty(model.imageUrl) ? ShareManager.shareImagePath
                            : model.imageUrl);
                    bundle.putStringArrayList("imageUrl", pathList);
                    return bundle;
                }

                protected void shareBundle(Bundle bundle) {
                    // SocialSDK.getTencent supplies the SDK instance for this activity, and
                    // results go to the caller's IUiListener.
                    SocialSDK.getTencent(activity).shareToQzone(activity, bundle, listener);
                }
            });
        }
    }


    public static void shareToQQ2(final Activity activity, final ShareModel model, final IUiListener listener) {
        if (redirectIfNotInstalled(activity, model, ShareChannel.CHANNEL_QQ_FRIEND)) {
            TaskScheduler.runLegacyTask(new TaskScheduler.LegacyTask(model) {

                @Override
                protected Object onDoInBackground(Object data) {
                    return buildQqFriendBundle((ShareModel) data);
                }

                @Override
                protected void onPostExecuteForeground(Object data) {
                    shareBundle((Bundle) data);
                }

                protected Bundle buildQqFriendBundle(ShareModel model) {
                    Bundle bundle = new Bundle();
                    model.imageUrl = ShareUtils.cacheImageLocally(activity, model.imageUrl);
                    // The link is used only if it is a network URL; otherwise ShareManager.baseUrl
                    // is used.
                    String targetUrl = (ShareUtils.isNetworkUrl(model.link)) ? model.link : ShareManager.baseUrl;
                    String title = (TextUtils.isEmpty(model.shareTitle)) ? ShareManager.appName : model.shareTitle;
                    // Falls back to ShareManager.shareImagePath when no image is left after
                    // caching.
                    String imageUrl = (TextUtils.isEmpty(model.imageUrl)) ? ShareManager.shareImagePath : model.imageUrl;
                    // Cases are tried in order. An image-only share whose cached image is an
                    // absolute path is sent as type 5 with imageLocalUrl. Otherwise, audio media
                    // is type 2 with audio_url, and video media is type 1 with the video URL as
                    // its target even if that URL is not a network one. A plain link writes no
                    // req_type.
                    int shareType = 1;
                    if (ShareUtils.isImageOnlyShare(model) && ShareUtils.isAbsolutePath(model.imageUrl)) {
                        shareType = 5;
                        bundle.putInt("req_type", shareType);
                        bundle.putString("title", title);
                        bundle.putString("targetUrl", targetUrl);
                        bundle.putString("summary", model.description);
                        bundle.putString("imageLocalUrl", model.imageUrl);
                    } else if (model.shareMedia instanceof AudioShareMedia) {
                        shareType = 2;
                        bundle.putInt("req_type", shareType);
                        bundle.putString("audio_url", ((AudioShareMedia) model.shareMedia).url);
                    } else if (model.shareMedia instanceof VideoShareMedia) {
                        bundle.putInt("req_type", 1);
                        targetUrl = ((VideoShareMedia) model.shareMedia).url;
                    }
                    // Every type except 5 gets the common title, target, summary and imageUrl
                    // fields; type 5 already wrote its own set above.
                    if (shareType != 5) {
                        bundle.putString("title", title);
                        bundle.putString("targetUrl", targetUrl);
                        bundle.putString("summary", model.description);
                        bundle.putString("imageUrl", imageUrl);
                    }
                    return bundle;
                }


                protected void shareBundle(Bundle bundle) {
                    SocialSDK.getTencent(activity).shareToQQ(activity, bundle, listener);
                }
            });
        }
    }

    /**
     * Finishing the activity ends the share screen when QQ is missing, and the false result stops
     * the caller from scheduling the task.
     */
    private static boolean redirectIfNotInstalled(Activity activity, ShareModel model, ShareChannel channel) {
        if (!isQqInstalled(activity)) {
            ShareManager.getInstance(activity).handleNoClient(activity, model, channel);
            activity.finish();
            return false;
        }
        return true;
    }

    private static boolean isQqInstalled(Context context) {
        // A null context counts as not installed, and so does any exception from the package
        // lookup.
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo("com.tencent.mobileqq", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


}
