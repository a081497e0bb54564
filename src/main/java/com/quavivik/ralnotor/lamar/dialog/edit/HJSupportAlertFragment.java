/*
 * Builds the same text input dialog as HJAlertFragment, for activities that use the support
 * fragment manager, and reports button clicks and dismissal to a DialogListener. onCreateDialog
 * passes the fragment's arguments to createDialog. createDialog reads title, hint, length and
 * field with HJCommonDialogModule's keys and the button keys with HJAlertFragment's. A text
 * watcher trims input until getCharLength's weighted count is within maxLength, which the bundle
 * may replace before editing starts. Buttons dismiss the dialog and send the typed text to the
 * listener. Back key presses and touches outside the dialog do not close it.
 */
package com.quavivik.ralnotor.lamar.dialog.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.ralnotor.lamar.R;

import java.util.ArrayList;

public class HJSupportAlertFragment extends DialogFragment {
    /**
     * Weighted limit for the watcher. It stays 20 unless the bundle has a length key, and only
     * then is a LengthFilter added.
     */
    private int maxLength = 20;
    /**
     * Cursor position, decremented once for each character the trimming loop removes.
     */
    private int selectionStart;
    /**
     * Null when showAlert had no action callback, in which case nothing is reported.
     */
    private HJCommonDialogModule.DialogListener listener = null;
    private ArrayList<String> fieldList;

    public void setListener(HJCommonDialogModule.DialogListener listener) {
        this.listener = listener;
    }

    public Dialog createDialog(Context context, Bundle bundle) {
        // Marks the fragment not cancelable, and DialogFragment carries that to the dialog it
        // creates.
        setCancelable(false);
        ViewGroup dialogLayout = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.cc_lamar_edit_dialog, null);
        final TextView titleTv = dialogLayout.findViewById(R.id.message);
        Button okBtn = dialogLayout.findViewById(R.id.dialog_btn_ok);
        Button cancelBtn = dialogLayout.findViewById(R.id.dialog_btn_cancel);

        final EditText editText = dialogLayout.findViewById(R.id.dialog_edit);
        final Dialog dialog = new Dialog(context, R.style.cc_core_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes both its down and up events, so back never
        // closes the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is skipped for empty or whitespace-only text.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    selectionStart = editText.getSelectionStart();
                    // Removed during trimming so that the delete and setText below do not call
                    // this watcher again.
                    editText.removeTextChangedListener(this);
                    // Removes the character before the cursor until the weight fits. Example: with
                    // maxLength 2 and "a" typed into "日", the weight is 2+1 = 3. The cursor is at
                    // 2, so "a" is removed and "日" (weight 2) remains.
                    while (getCharLength(s.toString()) > maxLength) {
                        if (selectionStart >= 1) {
                            s.delete(selectionStart - 1, selectionStart);
                            selectionStart--;
                            // setText resets the cursor, so setSelection puts it back at the
                            // tracked position.
                            editText.setText(s);
                            editText.setSelection(selectionStart);
                        } else {
                            // With the cursor at 0 there is nothing before it to remove, so
                            // trimming stops.
                            break;
                        }
                    }
                    editText.addTextChangedListener(this);
                }
            }
        });
        if (bundle.containsKey(HJCommonDialogModule.KEY_TITLE)) {
            titleTv.setText(bundle.getString(HJCommonDialogModule.KEY_TITLE));
        }
        if (bundle.containsKey(HJCommonDialogModule.KEY_HINT)) {
            editText.setHint(bundle.getString(HJCommonDialogModule.KEY_HINT));
        }
        // The filter bounds raw UTF-16 units, and the watcher bounds the weighted count under the
        // same number.
        if (bundle.containsKey(HJCommonDialogModule.KEY_MAX_LENGTH)) {
            this.maxLength = bundle.getInt(HJCommonDialogModule.KEY_MAX_LENGTH);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (bundle.containsKey(HJCommonDialogModule.KEY_FIELD)) {
            fieldList = bundle.getStringArrayList(HJCommonDialogModule.KEY_FIELD);
        }
        if (bundle.containsKey(HJAlertFragment.KEY_BUTTON_POSITIVE)) {
            okBtn.setText(bundle.getString(HJAlertFragment.KEY_BUTTON_POSITIVE));
            okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismisses, then sends ACTION_BUTTON_POSITIVE with the text. Thanks to
                    // DialogListener's called flag, only one of this and the dismissal reaches JS.
                    if (editText != null && editText.getText() != null) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onButtonClicked(v, HJCommonDialogModule.ACTION_BUTTON_POSITIVE, editText.getText().toString());
                        }
                    }
                }
            });
        }
        if (bundle.containsKey(HJAlertFragment.KEY_BUTTON_NEGATIVE)) {
            cancelBtn.setText(bundle.getString(HJAlertFragment.KEY_BUTTON_NEGATIVE));
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // Also sends the current text with ACTION_BUTTON_NEGATIVE.
                        listener.onButtonClicked(v, HJCommonDialogModule.ACTION_BUTTON_NEGATIVE, editText.getText().toString());
                    }
                }
            });
        }
        if (bundle.containsKey(HJAlertFragment.KEY_BUTTON_NEUTRAL)) {

        }
        if (bundle.containsKey(HJAlertFragment.KEY_MESSAGE)) {

        }
        if (bundle.containsKey(HJAlertFragment.KEY_ITEMS)) {

        }
        if (dialog.getWindow() != null) {
            // Requests the soft keyboard when the dialog window gains focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Bundle args = getArguments();
        // createDialog needs the arguments set by showNewAlert; null would fail on the first
        // containsKey.
        return createDialog(activity, args);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told after the base class finishes, so JS gets "dismissed" unless a
        // button click was already reported.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    /**
     * Weights each UTF-16 code unit at or above 0x0080 as 2 and each lower one as 1. Example:
     * "a-é" gives 1+1+2 = 4. A supplementary character is two code units, so it weighs 4.
     */
    private int getCharLength(String str) {
        char[] strChars = str.toCharArray();
        int length = 0;
        for (int i = 0; i < strChars.length; i++) {
            if (strChars[i] >= 0x2E80 && strChars[i] <= 0xFE4F || strChars[i] >= 0xA13F && strChars[i] <= 0xAA40 || strChars[i] >= 0x0080) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

}
