/*
 * Builds a dialog's views in code from a Builder's settings, in one vertical column: close button,
 * title, message, input, tip, cancel and confirm. The builder's flags decide visibility and
 * whether the input can be edited only while the dialog is being built; after that only the tip
 * line changes, through setTipsBackground and showTips. Each of the three buttons hands its click
 * to the builder's listener when one is set, and otherwise dismisses the dialog.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message, one input field and a tip line under it (shown in red when the
 * server refuses the value), with confirm, cancel and close actions (the group price editor).
 */
public class EditInputDialog extends Dialog {

    /**
     * When a listener is set the dialog never dismisses itself, so each method decides whether to
     * close it; onConfirm gets the input text with surrounding whitespace trimmed.
     */
    public interface OnActionListener {
        void onConfirm(DialogInterface dialog, String content);

        void onCancel(DialogInterface dialog);

        void onClose(DialogInterface dialog);
    }

    /**
     * The only view kept as a field, because showTips and setTipsBackground change it after
     * construction.
     */
    private final TextView tips;

    EditInputDialog(Context context, final Builder builder) {
        super(context);
        // Must come before setContentView, since Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(context);
        close.setText("×");
        root.addView(close);
        TextView title = new TextView(context);
        title.setText(builder.title);
        root.addView(title);
        TextView message = new TextView(context);
        message.setText(builder.message);
        message.setVisibility(builder.showMessage ? View.VISIBLE : View.GONE);
        root.addView(message);
        final EditText input = new EditText(context);
        input.setText(builder.content);
        input.setHint(builder.hint);
        // 0 is the Builder default and keeps the EditText's own input type; any other value
        // replaces it.
        if (builder.inputType != 0) {
            input.setInputType(builder.inputType);
        }
        input.setEnabled(builder.editable);
        input.setVisibility(builder.showContent ? View.VISIBLE : View.GONE);
        root.addView(input);
        tips = new TextView(context);
        tips.setText(builder.tip);
        // Both flags must be true for the tip to show at first; for example, setTip(true, false,
        // text) keeps it gone until showTips is called.
        tips.setVisibility(builder.showTip && builder.tipVisible ? View.VISIBLE : View.GONE);
        root.addView(tips);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        // With confirmOnly the cancel button is hidden, which leaves confirm and close as the only
        // actions.
        cancel.setVisibility(builder.confirmOnly ? View.GONE : View.VISIBLE);
        root.addView(cancel);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        root.addView(confirm);
        setContentView(root);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder's listener field is read at click time, so a listener set on the
                // builder after create still gets the click.
                if (builder.listener != null) {
                    builder.listener.onConfirm(EditInputDialog.this, input.getText().toString().trim());
                } else {
                    dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onCancel(EditInputDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onClose(EditInputDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setTipsBackground(int drawableRes) {
        tips.setBackgroundResource(drawableRes);
    }

    public void showTips(int colorRes, String text) {
        // colorRes is a color resource id, resolved through the dialog's context; the tip becomes
        // visible even if the builder hid it.
        tips.setTextColor(getContext().getResources().getColor(colorRes));
        tips.setText(text);
        tips.setVisibility(View.VISIBLE);
    }

    public static class Builder {
        private String title;
        private boolean showMessage;
        private String message;
        /**
         * showContent and editable default to true and the other flags to false, so an
         * unconfigured builder shows only close, title, input, cancel and confirm.
         */
        private boolean showContent = true;
        private String content;
        private String hint;
        private boolean showTip;
        private boolean tipVisible;
        private String tip;
        private int inputType;
        private boolean confirmOnly;
        private boolean editable = true;
        private OnActionListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(boolean show, String message) {
            this.showMessage = show;
            this.message = message;
            return this;
        }

        public Builder setContent(boolean show, String content) {
            this.showContent = show;
            this.content = content;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setTip(boolean show, boolean visible, String tip) {
            this.showTip = show;
            this.tipVisible = visible;
            this.tip = tip;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setConfirmOnly(boolean confirmOnly) {
            this.confirmOnly = confirmOnly;
            return this;
        }

        public Builder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        public Builder setOnActionListener(OnActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values.
         */
        public EditInputDialog create(Context context) {
            return new EditInputDialog(context, this);
        }
    }
}
