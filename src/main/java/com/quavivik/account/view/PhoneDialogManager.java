/*
 * Shows the phone registration dialog with the caller's bind listener and with its title,
 * description and completion text taken from string resources.
 */
package com.quavivik.account.view;

import android.content.Context;

import com.quavivik.account.R;

public class PhoneDialogManager {
    /**
     * Builds a dialog the user cannot cancel and hands it to the overload below.
     */
    public static void show(Context context, RegisterPhoneDialog.OnBindListener bindListener) {
        RegisterPhoneDialog dialog = new RegisterPhoneDialog(context);
        dialog.setCancelable(false);
        show(context, dialog, bindListener);
    }

    /**
     * A caller-built dialog keeps whatever cancelable setting it was given.
     */
    public static void show(Context context, RegisterPhoneDialog dialog, RegisterPhoneDialog.OnBindListener bindListener) {
        dialog.addContentView()
                .setDialogTitle(context.getString(R.string.dialog_register_phone_title))
                .setBindListener(bindListener)
                .setDialogDescription(context.getString(R.string.dialog_register_phone_description))
                .setCompleteText(context.getString(R.string.dialog_register_phone_bind_phone));
        dialog.show();
    }
}
