/*
 * Shows a single-line text input dialog for hosts that use the framework fragment manager, and
 * reports button clicks and dismissal to a DialogListener. onCreateDialog passes the fragment's
 * arguments to createDialog. createDialog inflates the layout and applies the title, hint, length
 * limit and button labels from the bundle. It also wires the buttons to dismiss the dialog and
 * hand the typed text to the listener. A text watcher keeps the weighted length from getCharLength
 * within maxLength, a field the bundle may replace before any edit happens. Back key presses and
 * touches outside the dialog do not close it.
 */
package com.quavivik.ralnotor.lamar.dialog.edit;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

public class HJAlertFragment extends DialogFragment {
    /**
     * Bundle keys read by createDialog. Title, hint, length and field share their strings with
     * HJCommonDialogModule. The button, message and items keys differ from the JS names there (for
     * example "button_positive" against "buttonPositive"), so showAlert maps them to these.
     */
    static final String KEY_TITLE = "title";
    static final String KEY_HINT = "hint";
    static final String KEY_MAX_LENGTH = "length";
    static final String KEY_FIELD = "field";
    static final String KEY_MESSAGE = "message";
    static final String KEY_BUTTON_POSITIVE = "button_positive";
    static final String KEY_BUTTON_NEGATIVE = "button_negative";
    static final String KEY_BUTTON_NEUTRAL = "button_neutral";
    static final String KEY_ITEMS = "items";

    /**
     * Weighted limit used by the text watcher. It stays 20 when the bundle has no length key, and
     * in that case no LengthFilter is installed.
     */
    private int maxLength = 20;
    /**
     * Cursor position that the trimming loop moves back by one for each character it deletes.
     */
    private int selectionStart;
    /**
     * Stays null when showAlert got no action callback; clicks and dismissal are then reported to
     * no one.
     */
    private HJCommonDialogModule.DialogListener listener = null;
    /**
     * Holds the string list passed under KEY_FIELD, if any.
     */
    private ArrayList<String> fieldList;

    public void setListener(HJCommonDialogModule.DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a non-null bundle, because every option is read through containsKey. Options whose key
     * is absent keep the layout's defaults.
     */
    public Dialog createDialog(Context context, Bundle bundle) {
        ViewGroup dialogLayout = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.cc_lamar_edit_dialog, null);
        TextView titleTv = dialogLayout.findViewById(R.id.message);
        Button okBtn = dialogLayout.findViewById(R.id.dialog_btn_ok);
        Button cancelBtn = dialogLayout.findViewById(R.id.dialog_btn_cancel);
        final EditText editText = dialogLayout.findViewById(R.id.dialog_edit);
        final Dialog dialog = new Dialog(context, R.style.cc_core_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        // Consumes the back key on both its down and up events, so back never cancels the dialog.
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
                // Text that is empty or only whitespace skips the length check entirely.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    selectionStart = editText.getSelectionStart();
                    // Detached while trimming, because delete and setText change the text again
                    // and would otherwise re-enter this watcher.
                    editText.removeTextChangedListener(this);
                    // Deletes the character just before the cursor until the weight fits. Example:
                    // with maxLength 4, typing "é" after "abc" gives weight 1+1+1+2 = 5. The
                    // cursor is at 4, so index 3 is removed, leaving "abc" with weight 3, and the
                    // loop stops.
                    while (getCharLength(s.toString()) > maxLength) {
                        if (selectionStart >= 1) {
                            s.delete(selectionStart - 1, selectionStart);
                            selectionStart--;
                            // setText moves the cursor, so the tracked position is restored right
                            // after.
                            editText.setText(s);
                            editText.setSelection(selectionStart);
                        } else {
                            break;
                        }
                    }
                    editText.addTextChangedListener(this);
                }
            }
        });
        if (bundle.containsKey(KEY_TITLE)) {
            titleTv.setText(bundle.getString(KEY_TITLE));
        }
        if (bundle.containsKey(KEY_HINT)) {
            editText.setHint(bundle.getString(KEY_HINT));
        }
        // The LengthFilter caps raw UTF-16 units at maxLength, while the watcher caps the weighted
        // count. With 4, "日本語" passes the filter (3 units) but weighs 6, so the watcher trims it
        // to "日本".
        if (bundle.containsKey(KEY_MAX_LENGTH)) {
            maxLength = bundle.getInt(KEY_MAX_LENGTH);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (bundle.containsKey(KEY_FIELD)) {
            fieldList = bundle.getStringArrayList(KEY_FIELD);
        }
        // Without this key the button keeps its layout text and gets no click handler.
        if (bundle.containsKey(KEY_BUTTON_POSITIVE)) {
            okBtn.setText(bundle.getString(KEY_BUTTON_POSITIVE));
            okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismisses first, then reports ACTION_BUTTON_POSITIVE with the current text.
                    // DialogListener's called flag keeps this and the later dismissal to a single
                    // JS callback.
                    if (editText != null && editText.getText() != null) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onButtonClicked(v, HJCommonDialogModule.ACTION_BUTTON_POSITIVE, editText.getText().toString());
                        }
                    }
                }
            });
        }
        if (bundle.containsKey(KEY_BUTTON_NEGATIVE)) {
            cancelBtn.setText(bundle.getString(KEY_BUTTON_NEGATIVE));
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // The negative button also sends the typed text, so JS receives the input
                        // on either button.
                        listener.onButtonClicked(v, HJCommonDialogModule.ACTION_BUTTON_NEGATIVE, editText.getText().toString());
                    }
                }
            });
        }
        if (bundle.containsKey(KEY_BUTTON_NEUTRAL)) {

        }
        if (bundle.containsKey(KEY_MESSAGE)) {

        }
        if (bundle.containsKey(KEY_ITEMS)) {
            titleTv.setText(bundle.getString(KEY_ITEMS));
        }
        if (dialog.getWindow() != null) {
            // Asks for the soft keyboard to be shown when the dialog window gains focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Bundle args = getArguments();
        // Depends on arguments set before show, as showNewAlert does; null arguments would fail
        // inside createDialog.
        return createDialog(activity, args);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles the fragment's own dismissal first; the listener is then told so
        // it can report "dismissed" unless a button already did.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    /**
     * Counts each UTF-16 code unit at or above 0x0080 as 2 and each one below as 1; the last test
     * alone decides, since it covers the other two ranges. Example: "ab" plus "é" gives 1+1+2 = 4.
     * A character outside the Basic Multilingual Plane is two code units, so it weighs 4.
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
