/*
 * Registers three link routes for the personal area. Each processor reads a user-id query
 * parameter, strips every "/", and shows a missing-parameter toast and returns false when nothing
 * is left. A value that survives is parsed to int in openProfile or openUserMoreInfo, which look
 * up a BoxNavigator through ServiceLocator2 and call it. A parse failure produces an error toast
 * and false.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.personal.R;

import java.util.Arrays;
import java.util.List;

/**
 * 个人区跳转.
 */
public class PersonSchemeHandler extends SchemeHandler {
    @Override
    public List<HandlerEntry> getEntries() {
        // Each HandlerEntry pairs a route name with the processor run for links on that route.
        return Arrays.asList(
                new HandlerEntry(PersonRouteKeys.CARD_ROUTE, new SchemeProcessor() {
                    @Override
                    public boolean process(Context context, Uri uri, boolean isWakeUp) {
                        // The card and page routes read the "id" parameter, not
                        // PersonRouteKeys.USER_ID_PARAM.
                        String journalId = UriUtils.getQueryParam(uri, "id");
                        if (!TextUtils.isEmpty(journalId)) {
                            // Every slash is removed, not just a trailing one, so "12/3" becomes
                            // "123".
                            journalId = journalId.replace("/", "");
                        }
                        // This second check also catches a value that consisted only of slashes
                        // and became empty after stripping.
                        if (TextUtils.isEmpty(journalId)) {
                            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        return openProfile(context, journalId);
                    }
                }),
                new HandlerEntry(PersonRouteKeys.PAGE_ROUTE, new SchemeProcessor() {
                    @Override
                    public boolean process(Context context, Uri uri, boolean isWakeUp) {
                        String journalId = UriUtils.getQueryParam(uri, "id");
                        if (!TextUtils.isEmpty(journalId)) {
                            journalId = journalId.replace("/", "");
                        }
                        if (TextUtils.isEmpty(journalId)) {
                            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        return openProfile(context, journalId);
                    }
                }),
                new HandlerEntry(PersonRouteKeys.USER_MORE_INFO_ROUTE, new SchemeProcessor() {
                    @Override
                    public boolean process(Context context, Uri uri, boolean isWakeUp) {
                        // The more-info route reads the "userId" parameter rather than "id".
                        String userId = UriUtils.getQueryParam(uri, PersonRouteKeys.USER_ID_PARAM);
                        if (!TextUtils.isEmpty(userId)) {
                            userId = userId.replace("/", "");
                        }
                        if (TextUtils.isEmpty(userId)) {
                            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        return openUserMoreInfo(context, userId);
                    }
                })
        );
    }

    /**
     * Integer.valueOf accepts only a base-10 int. A value such as "12a", or one past 2147483647,
     * throws NumberFormatException, which is caught here and shows an error toast and returns
     * false.
     */
    private boolean openProfile(Context context, String userId) {
        try {
            int id = Integer.valueOf(userId);
            final BoxNavigator boxNavigator = ServiceLocator2.getInstance().get(BoxNavigator.class);
            // When no navigator is registered, nothing opens, but the method still returns true.
            if (boxNavigator != null) {
                // Channel -1 makes UserProfileNavigator.trackOpenProfile skip the open-profile
                // analytics event.
                boxNavigator.openHomepage(context, id, -1);
            }
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_error), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private boolean openUserMoreInfo(Context context, String userId) {
        try {
            int id = Integer.valueOf(userId);
            final BoxNavigator boxNavigator = ServiceLocator2.getInstance().get(BoxNavigator.class);
            if (boxNavigator != null) {
                // Opens the more-info page with card source 0.
                boxNavigator.openUserMoreInfo(context, id, 0);
            }
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_error), Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
