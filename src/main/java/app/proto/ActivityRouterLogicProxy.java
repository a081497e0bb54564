/*
 * Chooses the index tab for the first opening of the main screen. Company and school products open
 * tab 0; other products open tab 1 when no login token exists or when the current user's stored
 * page type is above 0, and tab 0 otherwise. Every path passes search-cancel true to
 * ActivityRouter.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class ActivityRouterLogicProxy {

    /**
     * Only static methods are used, so no instances are made.
     */
    private ActivityRouterLogicProxy() {}

    public static void openIndexFirstTime(Context context, Bundle params, Uri uri) {
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            ActivityRouter.goIndexActivity(context, 0, params, uri, true);
            return;
        } else if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            ActivityRouter.goIndexActivity(context, 0, params, uri, true);
            return;
        }

        //未登录，或已登录且记录的页面类型大于0时，定位到索引1；否则定位到索引0
        int index = 0;
        if (UserManager.getInstance().hasLoginToken()) {
            // Example: a stored page type of 2 selects tab 1, while 0 or a negative type keeps tab
            // 0.
            if (SettingsStore.getInstance().getUserPageType(UserManager.getInstance().getCurrentUid()) > 0) {
                index = 1;
                Logger4.debug("ActivityRouterLogicProxy", "UserCoreModule -> startIndexActivityAtFirstTime -> pageType = " + SettingsStore.getInstance().getUserPageType(
                        UserManager.getInstance().getCurrentUid()));
            }
        } else {
            index = 1;
        }

        ActivityRouter.goIndexActivity(context, index, params, uri, true);
    }

}
