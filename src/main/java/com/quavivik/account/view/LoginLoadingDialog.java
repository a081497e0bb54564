/*
 * Holds one translucent loading dialog at a time through a shared, eagerly created singleton. show
 * replaces any showing dialog with a new one on the given context, and cancel or dismiss closes
 * the dialog and forgets it.
 */
package com.quavivik.account.view;

import android.app.Dialog;
import android.content.Context;

import com.quavivik.account.R;

public class LoginLoadingDialog {

    private static LoginLoadingDialog mInstance = new LoginLoadingDialog();

    private Dialog mDialog;

    private LoginLoadingDialog() {

    }

    public static LoginLoadingDialog Instance() {
        return mInstance;
    }

    public void show(Context context) {
        // A dialog that exists but is not showing is simply replaced without a dismiss call.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        try {
            mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            mDialog.setContentView(R.layout.login_loading_dialog);
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void dismiss() {
        // Same as cancel, but exceptions from dismiss are printed instead of thrown.
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }
}
