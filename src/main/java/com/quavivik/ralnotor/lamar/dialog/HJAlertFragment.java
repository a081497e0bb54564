/*
 * Builds a custom alert dialog for a DialogFragment from a Bundle of string arguments, and the
 * count entry chooses a two-button or one-button layout. onCreateDialog passes the fragment's
 * activity and arguments to buildDialog, which fills the title and button labels and wires clicks
 * to the optional listener set through setListener. A positive click dismisses the dialog and
 * reports code 1, and a negative click dismisses it and reports code 3. Every dismissal is also
 * passed to the listener's onDismiss, while the back key and outside touches cannot close the
 * dialog.
 */
package com.quavivik.ralnotor.lamar.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavivik.ralnotor.lamar.R;

public class HJAlertFragment extends DialogFragment {
    /**
     * This count value selects the two-button layout; any other value, or no count entry at all,
     * gives the one-button layout.
     */
    static final String TYPE_DOUBLE = "double";
    static final String TYPE_SINGLE = "single";

    static final String KEY_TITLE = "title";
    static final String KEY_MESSAGE = "message";
    static final String KEY_BUTTON_POSITIVE = "button_positive";
    static final String KEY_BUTTON_NEGATIVE = "button_negative";
    static final String KEY_BUTTON_NEUTRAL = "button_neutral";
    static final String KEY_ITEMS = "items";
    static final String KEY_COUNT = "count";

    /**
     * Callbacks are skipped while this is null, and it is held only in this instance, not in the
     * arguments.
     */
    private HJDialogModule.DialogListener listener = null;

    public void setListener(HJDialogModule.DialogListener listener) {
        this.listener = listener;
    }

    /**
     * args must be non-null, since its entries are read without a check.
     */
    public Dialog buildDialog(Context activity, Bundle args) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewGroup rootView;
        TextView title;
        final Button positive;
        Button negative = null;

        // getString returns null when count is absent, and "double".equals(null) is false, so a
        // missing count leads to the single layout.
        if (TYPE_DOUBLE.equals(args.getString(KEY_COUNT))) {
            // Inflating with a null parent drops the layout root's own layout params, so
            // setContentView below supplies full width and wrap-content height instead.
            rootView = (ViewGroup) inflater.inflate(R.layout.cc_lamar_alert_dialog, null);
            title = (TextView) rootView.findViewById(R.id.message);
            positive = (Button) rootView.findViewById(R.id.dialog_btn_ok);
            negative = (Button) rootView.findViewById(R.id.dialog_btn_cancel);
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.cc_lamar_single_dialog, null);
            title = (TextView) rootView.findViewById(R.id.message);
            // The single layout is not searched for a cancel button, so negative stays null on
            // this path.
            positive = (Button) rootView.findViewById(R.id.dialog_btn_ok);
        }

        final Dialog dialog = new Dialog(activity, R.style.cc_core_dialog);

        // This must run before setContentView, because window features cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        // Returning true consumes both the down and up events of the back key, so back never
        // closes this dialog; other keys pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        // Without a title entry the text view keeps whatever text the layout defines.
        if (args.containsKey(KEY_TITLE)) {
            title.setText(args.getString(KEY_TITLE));
        }

        if (args.containsKey(KEY_BUTTON_POSITIVE)) {
            positive.setText(args.getString(KEY_BUTTON_POSITIVE));
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the listener hears of the click.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onButtonClick(view, 1);
                    }
                }
            });
        }

        // The null check makes a negative entry harmless when the single layout was chosen.
        if (args.containsKey(KEY_BUTTON_NEGATIVE) && negative != null) {
            negative.setText(args.getString(KEY_BUTTON_NEGATIVE));
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onButtonClick(view, 3);
                    }
                }
            });
        }

        if (args.containsKey(KEY_BUTTON_NEUTRAL)) {
            // The neutral button is not shown.
        }

        if (args.containsKey(KEY_MESSAGE)) {
            // The message text is not applied.
        }

        // This runs after the title step, so when both entries exist the items string replaces the
        // title text.
        if (args.containsKey(KEY_ITEMS)) {
            title.setText(args.getString(KEY_ITEMS));
        }

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the fragment is shown, since buildDialog reads from them
        // directly.
        return buildDialog(getActivity(), getArguments());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass handling runs first and then the listener is told, including for
        // dismissals started by the button handlers.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
