/*
 * Handles a page script's loading request by showing or hiding one native progress dialog that the
 * handler keeps, then answers the script's callback with code 0.
 */
package app.proto;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.UILoading;

/**
 * 显示/隐藏loading，masked为true时不可取消
 */
public class LoadingHandler implements JSActionHandler
{
    /**
     * Created on the first show and reused, so later shows only change its message and
     * cancelability.
     */
    private ProgressDialog mDialog;

    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        UILoading loading = (UILoading) data;
        if (TextUtils.equals(loading.getAction(), UILoading.ACTION_SHOW)) {
            if (mDialog == null) {
                mDialog = new ProgressDialog(context);
            }
            mDialog.setMessage(loading.getTitle());
            mDialog.setCancelable(!loading.isMasked());
            mDialog.show();
        } else if (TextUtils.equals(loading.getAction(), UILoading.ACTION_HIDE) && mDialog != null) {
            mDialog.dismiss();
        }
        // Runs for a hide with no dialog yet and for an unknown action too, so the script is
        // answered either way.
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
