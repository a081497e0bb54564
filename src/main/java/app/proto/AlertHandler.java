/*
 * Turns one JS bridge action into a native alert and answers the page's pending call through the
 * captured callbackId and jsCallback.
 */
package app.proto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.UIAlert;

/**
 * 弹出提示框，用户点击确定后回调js
 */
public class AlertHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, final String callbackId, final JSCallback jsCallback)
    {
        // The data must be a UIAlert; any other model type fails here with ClassCastException
        // before a dialog is built.
        UIAlert alert = (UIAlert) data;
        // The dialog cannot be cancelled, so back presses and outside touches do not close it; OK
        // is the only way out, and so the page's callback is always answered.
        new AlertDialog.Builder(context)
                .setTitle(alert.getTitle())
                .setMessage(alert.getMessage())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // OK always reports the bridge's success status and message; no failure
                        // answer is ever sent from this dialog.
                        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(JSBridge.STATUS_SUCCESS).message(JSBridge.SUCCESS).build());
                    }
                })
                .show();
    }
}
