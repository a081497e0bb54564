/*
 * Looks up the server error message for a code under the cc_group module name and shows it as a
 * short toast, skipping null or empty messages.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

public class GroupNoticeHelper {

    public final static String MODULE_NAME = "cc_group";

    /**
     * 显示群通知
     *
     * @param context {@link Context}
     * @param code    {@link Integer}
     */
    public static void showGroupNotice(Context context, Integer code) {
        String rsp = ErrorMessages.getServerErrorMessage(context, MODULE_NAME, code);
        if (!TextUtils.isEmpty(rsp)) {
            ToastUtils.showShort(context, rsp);
        }
    }

}
