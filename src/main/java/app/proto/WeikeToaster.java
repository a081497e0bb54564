/*
 * Shows a short toast for an error type. It looks up a server-provided message for this module
 * unless the caller passes the default type id.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

public class WeikeToaster
{
    public static final String MODULE_NAME = "cc_weike";
    public static final int DEFAULT_TYPE_ID = -3150113;

    public static void showToast(Context context, Integer typeId, String defaultMessage)
    {
        // typeId is unboxed here, so a null typeId throws NullPointerException. The sentinel shows
        // defaultMessage directly; for any other id, an empty lookup result shows nothing.
        if (typeId == DEFAULT_TYPE_ID)
        {
            ToastUtils.showShort(context, defaultMessage);
        }
        else
        {
            String message = ErrorMessages.getServerErrorMessageOrDefault(context, MODULE_NAME, typeId, defaultMessage);
            if (!TextUtils.isEmpty(message))
            {
                ToastUtils.showShort(context, message);
            }
        }
    }
}
