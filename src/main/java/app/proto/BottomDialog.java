/*
 * Builds the dialog in two steps: Builder collects a context, title, state and listener, and
 * build() hands the builder to the private constructor, which lays out a vertical column of title,
 * confirm and cancel, then pins the window to the bottom of the screen. Both buttons dismiss the
 * dialog and then call the listener, if there is one. The context is used for the dialog and every
 * view, so setContext must come before build().
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen about a group: its title and two buttons; the confirm
 * button is enabled only in the initial pay state (ContentBottomState 0: not frozen, not full).
 */
public class BottomDialog extends Dialog {

    /** The two buttons' actions. */
    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Reachable only through Builder.build(); builder values are read here once, so later setter
     * calls on the same builder do not change a dialog already built.
     */
    private BottomDialog(Builder builder) {
        super(builder.context);
        // Held in a final local so both anonymous click handlers can reach it; with a null
        // listener the buttons only close the dialog.
        final ButtonListener listener = builder.listener;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(builder.context);
        titleView.setText(builder.title);
        root.addView(titleView);
        Button confirm = new Button(builder.context);
        confirm.setText(android.R.string.ok);
        // Any state other than 0 (for example 1) shows confirm but disables it; a builder that
        // never calls setState keeps 0, so its confirm is enabled.
        confirm.setEnabled(builder.state == 0);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        root.addView(confirm);
        Button cancel = new Button(builder.context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        root.addView(cancel);
        setContentView(root);
        // getWindow() can return null; the check then skips the gravity and keeps the window's
        // default position.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Each setter returns the same builder for chaining; fields never set stay null, or 0 for
     * state.
     */
    public static class Builder {
        private Context context;
        private String title;
        private int state;
        private ButtonListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomDialog build() {
            return new BottomDialog(this);
        }
    }
}
