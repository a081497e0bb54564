/*
 * Builds the same custom alert dialog as HJAlertFragment for the support-library DialogFragment,
 * reusing that class's key and layout-type constants. buildDialog makes the fragment
 * non-cancelable and picks the two-button layout only when count equals "double". It then sets the
 * title and button labels and passes clicks to the optional listener, with code 1 for positive and
 * 3 for negative. Unlike the platform version, button clicks do not dismiss the dialog, so closing
 * it is left to whoever handles the click, and dismissals still reach the listener's onDismiss.
 */
package com.quavivik.ralnotor.lamar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavivik.ralnotor.lamar.R;

public class HJSupportAlertFragment extends DialogFragment {

    private HJDialogModule.DialogListener listener = null;

    public void setListener(HJDialogModule.DialogListener listener) {
        this.listener = listener;
    }

    public Dialog buildDialog(Context activity, Bundle args) {
        // With the fragment non-cancelable, the back key and outside touches cannot dismiss the
        // dialog, in addition to the key listener below.
        this.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewGroup rootView;
        TextView title;
        final Button positive;
        Button negative = null;

        // A missing count yields null from getString, which falls through to the single layout.
        if (HJAlertFragment.TYPE_DOUBLE.equals(args.getString(HJAlertFragment.KEY_COUNT))) {
            // A null parent means the layout root's params are ignored, and setContentView
            // supplies them below.
            rootView = (ViewGroup) inflater.inflate(R.layout.cc_lamar_alert_dialog, null);
            title = (TextView) rootView.findViewById(R.id.message);
            positive = (Button) rootView.findViewById(R.id.dialog_btn_ok);
            negative = (Button) rootView.findViewById(R.id.dialog_btn_cancel);
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.cc_lamar_single_dialog, null);
            title = (TextView) rootView.findViewById(R.id.message);
            // negative stays null for the single layout, and the negative step below checks for
            // that.
            positive = (Button) rootView.findViewById(R.id.dialog_btn_ok);
        }

        final Dialog dialog = new Dialog(activity, R.style.cc_core_dialog);

        // Window features must be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        // Every back key event is consumed so the dialog stays up; other keys pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        if (args.containsKey(HJAlertFragment.KEY_TITLE)) {
            // The text is read from the title key.
            title.setText(args.getString(HJAlertFragment.KEY_TITLE));
        }

        if (args.containsKey(HJAlertFragment.KEY_BUTTON_POSITIVE)) {
            positive.setText(args.getString(HJAlertFragment.KEY_BUTTON_POSITIVE));
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog stays open after this click; the listener receives the clicked
                    // view and code 1 and has to dismiss the dialog itself if it should close.
                    if (listener != null) {
                        listener.onButtonClick(view, 1);
                    }
                }
            });
        }

        // This is skipped for the single layout, where no cancel button was looked up.
        if (args.containsKey(HJAlertFragment.KEY_BUTTON_NEGATIVE) && negative != null) {
            negative.setText(args.getString(HJAlertFragment.KEY_BUTTON_NEGATIVE));
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As with the positive button, nothing is dismissed here, and code 3 marks the
                    // negative button.
                    if (listener != null) {
                        listener.onButtonClick(view, 3);
                    }
                }
            });
        }

        if (args.containsKey(HJAlertFragment.KEY_BUTTON_NEUTRAL)) {
            // The neutral button is not shown.
        }

        if (args.containsKey(HJAlertFragment.KEY_MESSAGE)) {
            // The message is not shown.
        }

        if (args.containsKey(HJAlertFragment.KEY_ITEMS)) {
            // Items are not shown.
        }

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // buildDialog reads the arguments without a null check, so they must be set before the
        // fragment is shown.
        return buildDialog(getActivity(), getArguments());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs for every dismissal, whatever code closes the dialog.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
