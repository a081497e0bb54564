package com.quavivik.ralnotor.lamar.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * The plain-alert dialog module of HJAlertFragment and HJSupportAlertFragment: written from their
 * calls, it holds the listener they report a button (1 positive, 3 negative) or a dismissal to.
 */
public class HJDialogModule {

    public interface DialogListener extends DialogInterface.OnDismissListener {
        void onButtonClick(View v, int which);
    }
}
