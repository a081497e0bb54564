/*
 * Looks up a server error message for the live module by code and shows it as a short toast,
 * skipping codes that have no message.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

/**
 * 直播间Toast提示助手
 */
public class LiveToastHelper {
    // 错误信息所属的模块名
    public static final String MODULE_NAME = "live";

    public static void showLiveMessage(Context context, Integer code) {
        String message = ErrorMessages.getServerErrorMessage(context, MODULE_NAME, code);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(context, message);
        }
    }
}
