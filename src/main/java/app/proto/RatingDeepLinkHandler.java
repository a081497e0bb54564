/*
 * Registers a single scheme entry under the rating-detail key. Its processor reads the video id
 * and rating user id from the URI query and opens the rating item detail through the RatingRouter
 * service, if one is found. A false result means the link was not handled.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * ClassName RatingDeepLinkHandler
 */
public class RatingDeepLinkHandler extends SchemeHandler {
    @Override
    public List<HandlerEntry> getEntries() {
        return Arrays.asList(
                new HandlerEntry(RatingIntentKeys.RATING_DETAIL, new SchemeProcessor() {
                    @Override
                    public boolean process(Context context, Uri uri, boolean isRouterApi) {
                        String videoId = UriUtils.getQueryParam(uri, RatingIntentKeys.VIDEO_ID);
                        String ratingUserId = UriUtils.getQueryParam(uri, RatingIntentKeys.RATING_USER_ID);
                        // Slashes are stripped only when both values are present.
                        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(ratingUserId)) {
                            videoId = videoId.replace("/", "");
                            ratingUserId = ratingUserId.replace("/", "");
                        }
                        // Also rejects values that become empty after stripping, such as a lone
                        // "/".
                        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(ratingUserId)) {
                            return false;
                        }
                        // When no router is registered, nothing opens, but the link still counts
                        // as handled.
                        RatingRouter router = ServiceLocator2.getInstance().getService(RatingRouter.class);
                        if (router != null) {
                            router.openItemDetail(context, 0, videoId, ratingUserId);
                        }
                        return true;
                    }
                })
        );
    }
}
