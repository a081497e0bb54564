/*
 * Answers a JavaScript confirm request with a native two-button dialog, and reports the button
 * pressed back to the page through JSBridge under the request's callback id.
 */
package app.proto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.UIConfirm;

/**
 * 弹出确认框，确定回调status 0，取消回调status -2
 */
public class ConfirmHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, final String callbackId, final JSCallback jsCallback)
    {
        // The bridge must pass a UIConfirm here; any other data type fails this cast with a
        // ClassCastException.
        UIConfirm confirm = (UIConfirm) data;
        // The dialog is not cancelable, so back presses and outside taps cannot close it; the page
        // hears back only through one of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle(confirm.getTitle())
                .setMessage(confirm.getMessage())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(JSBridge.STATUS_SUCCESS).message(JSBridge.SUCCESS).build());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Cancel answers with its own status code and the message "cancel", so the
                        // page can tell it from a confirm by the code alone.
                        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(JSBridge.STATUS_CANCEL).message("cancel").build());
                    }
                })
                .show();
    }
}
