/*
 * Handles the promoter_detail scheme host by turning its query parameters into an Intent for
 * PromoterDetailActivity. The user id is required. When it is missing, empty after slashes are
 * stripped, or not a number, a "parameter lost" toast is shown and false is returned. The other
 * four parameters are cleaned and passed along as extras.
 */
package app.proto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.distribution.R;
import com.quavivik.ralnotor.distribution.ui.PromoterDetailActivity;

import java.util.Arrays;
import java.util.List;

public class PromoterDetailSchemeProvider extends SchemeHandler {
    @Override
    public List<HandlerEntry> getEntries() {
        return Arrays.asList(new HandlerEntry(PromoterDetailKeys.PROMOTER_DETAIL_HOST, new SchemeProcessor() {
            @Override
            public boolean process(Context context, Uri uri, boolean isDeeplink) {
                String userIdStr = UriUtils.getQueryParam(uri, PromoterDetailKeys.KEY_USER_ID);
                if (!TextUtils.isEmpty(userIdStr)) {
                    // All "/" characters are removed from each parameter before use, except the avatar
                    // address, which only loses trailing "/" characters.
                    userIdStr = userIdStr.replace("/", "");
                }

                // This second check is needed because stripping slashes can empty the id; for
                // example, a value of "/" becomes "".
                if (!TextUtils.isEmpty(userIdStr)) {
                    String userName = UriUtils.getQueryParam(uri, PromoterDetailKeys.KEY_USER_NAME);
                    if (!TextUtils.isEmpty(userName)) {
                        userName = userName.replace("/", "");
                    }
                    String nickName = UriUtils.getQueryParam(uri, PromoterDetailKeys.KEY_NICK_NAME);
                    if (!TextUtils.isEmpty(nickName)) {
                        nickName = nickName.replace("/", "");
                    }
                    String avatar = UriUtils.getQueryParam(uri, PromoterDetailKeys.KEY_AVATAR);
                    if (!TextUtils.isEmpty(avatar)) {
                        // The regex /+$ removes the whole run of slashes at the end, so "a/b//"
                        // becomes "a/b".
                        avatar = avatar.replaceAll("/+$", "");
                    }
                    String mobile = UriUtils.getQueryParam(uri, PromoterDetailKeys.KEY_MOBILE);
                    if (!TextUtils.isEmpty(mobile)) {
                        mobile = mobile.replace("/", "");
                    }

                    try {
                        // A non-numeric id throws NumberFormatException, which ends in the toast
                        // below and a return of false.
                        long userId = Long.parseLong(userIdStr);
                        // A zero or negative id starts nothing, yet still returns true, exactly as
                        // a successful launch does.
                        if (userId > 0) {
                            Intent intent = new Intent(context, PromoterDetailActivity.class);
                            intent.putExtra(PromoterIntentKeys.EXTRA_PROMOTER_USER_ID, userId);
                            intent.putExtra(PromoterIntentKeys.EXTRA_PROMOTER_USER_NAME, userName);
                            intent.putExtra(PromoterIntentKeys.EXTRA_PROMOTER_USER_NICK, nickName);
                            intent.putExtra(PromoterIntentKeys.EXTRA_PROMOTER_USER_AVATAR, avatar);
                            intent.putExtra(PromoterIntentKeys.EXTRA_PROMOTER_USER_MOBILE, mobile);
                            context.startActivity(intent);
                        }
                        return true;
                    } catch (NumberFormatException e) {
                        ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        })
        );
    }
}
