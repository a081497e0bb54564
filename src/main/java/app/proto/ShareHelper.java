/*
 * Shows the share dialog for a piece of content and reports the outcome through ShareCallback. Its
 * share method fills a ShareParams from its arguments and marks personal-homepage shares with type
 * 1. It then builds and shows a ShareDialog whose listeners map cancel and fail to onFailure with
 * a localized reason, and map success and link copy to onSuccess.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.personal.R;
import com.quavivik.social.sdk.SocialSDK;

/**
 *  分享帮助类
 */

public class ShareHelper {

    private static final String TAG = ShareHelper.class.getSimpleName();

    /**
     * Receives the result of a share. The type argument is the platform name that the dialog
     * reports, or "Other" for a link copy.
     */
    public interface ShareCallback {
        /**
         * 分享成功
         */
        void onSuccess(String type);

        void onFailure(String type, String reason);
    }

    /**
     *  分享
     */
    public static void share(Context context, final String title, final String shareTitle, final String shareMessage,
                             final String contentUrl, final String imageUrl, final ShareCallback callback) {
        Logger4.d(TAG, "title = " + title + ", shareTitle = " + shareTitle + ", shareMessage = " + shareMessage
                + ", contentUrl = " + contentUrl + ", imageUrl = " + imageUrl);

        ShareParams share = new ShareParams();
        share.shareTitle = shareTitle;
        // A null message becomes an empty description. The title, image and link are passed on
        // unchanged, including null.
        share.description = shareMessage == null ? "" : shareMessage;
        share.imageUrl = imageUrl;
        share.link = contentUrl;


        // Type 1 is set only when the dialog title equals the personal-share title resource and
        // the content URL contains the personal URL resource. Otherwise the type keeps
        // ShareParams' default.
        if (context.getResources().getString(R.string.cc_lamar_share_personal_title).equals(title) &&
                !TextUtils.isEmpty(contentUrl) && contentUrl.contains(context.getResources().getString(R.string.cc_lamar_share_personal_url))) {
            // 个人分享链接时 type=1
            share.type = 1;

        }

        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder();
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        builder.setActivity((Activity) context)
                .setTitle(title)
                .setShareModel(share)
                .setShareListener(new ShareEventListener() {
                    @Override
                    public void onShareStart(ShareParams shareParams, String type) {
                        Logger4.d(TAG, "onShareCancel: platform" + type);
                    }

                    @Override
                    public void onShareCancel(ShareParams shareParams, String type) {
                        Logger4.d(TAG, "onShareCancel: platform" + type);
                        // The reason string comes from the application context in AppConfig5, not
                        // from the context passed in. The callback must be non-null, since every
                        // outcome except start calls it.
                        callback.onFailure(type, AppConfig5.getInstance().getContext().getString(R.string.cc_lamar_share_cancel));
                    }

                    @Override
                    public void onShareFail(ShareParams shareParams, String type) {
                        Logger4.d(TAG, "onShareCancel: platform" + type);
                        callback.onFailure(type, AppConfig5.getInstance().getContext().getString(R.string.cc_lamar_share_failed));
                    }

                    @Override
                    public void onShareSuccess(ShareParams shareParams, String type) {
                        Logger4.d(TAG, "onShareCancel: platform" + type);
                        callback.onSuccess(type);
                    }
                })
                .setDismissListener(new ShareDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        Logger4.d(TAG, "onDismiss");
                    }
                })
                .setUrl(shareTitle + " " + contentUrl)
                .setCopyListener(new ShareDialog.CopyListener() {
                    @Override
                    public void onCopy() {
                        Logger4.d(TAG, "onExtraSuccess");
                        // A copied link is reported as a success on the pseudo-platform "Other".
                        callback.onSuccess("Other");
                    }
                });
        // The dialog is built, then buildDialog prepares its content, and show comes last, in that
        // order.
        ShareDialog shareDialog = builder.build();
        shareDialog.buildDialog();
        shareDialog.show();
    }

    /** Registers the app's social keys (the WeChat app key of the manifest) with the SDKs. */
    public static void initSocialKeys(Context context) {
        // The value returned by getWXAPI is not kept.
        SocialSDK.getWXAPI(context);
    }
}
