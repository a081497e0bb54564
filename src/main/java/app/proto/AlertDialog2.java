/*
 * Builds a non-cancelable alert dialog with a title, message, content text, an optional divider
 * under the title and two buttons. Callers fill an AlertBuilder through chained setters and call
 * create, whose constructor inflates the layout and copies the builder's settings onto the views
 * once, in setupViews. Empty texts hide their views, and -1 means "keep the layout's value" for
 * sizes, colors, gravity and the divider margin. The dialog keeps the builder, so each button
 * click reads the listener from it at that moment and either passes the dialog to AlertListener or
 * dismisses it.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.dialog.R;

public class AlertDialog2 extends Dialog {

    private TextView titleTextView;
    private TextView messageTextView;
    private TextView contentTextView;
    private Button sureButton;
    private Button cancelButton;

    private View titleLine;

    /**
     * Shared with the builder that created this dialog. Texts are copied to the views only at
     * construction, but the listener is read on every click, so a later setListener on the same
     * builder changes what the buttons do.
     */
    private AlertBuilder builder;

    /**
     * Applies the dialog theme style and builds the whole view tree at once, so the dialog is
     * ready to show as soon as create returns.
     */
    public AlertDialog2(@NonNull Context context, AlertBuilder builder) {
        super(context, R.style.cc_dialog_theme);
        this.builder = builder;
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Back presses and outside touches are ignored, so the two buttons are the only way the
        // user can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated without a parent; the window receives the view through setContentView at the
        // end.
        View view = LayoutInflater.from(context).inflate(R.layout.cc_dialog_alert, null);

        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        sureButton = (Button) view.findViewById(R.id.sureButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        titleLine = view.findViewById(R.id.title_line);

        // LinkMovementMethod makes clickable spans in the text respond to taps, and the
        // transparent highlight keeps a tapped link from being painted with a highlight color.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setHighlightColor(Color.TRANSPARENT);
        contentTextView.setHighlightColor(Color.TRANSPARENT);

        // A null or empty text hides its view entirely, so a dialog with only a message shows
        // neither title nor content.
        bindText(context, titleTextView, builder.title);
        bindText(context, messageTextView, builder.message);
        bindText(context, contentTextView, builder.content);
        if (builder.titleLineVisible) {
            titleLine.setVisibility(View.VISIBLE);
            // titleLineColor is a color resource id resolved here, not an ARGB value.
            titleLine.setBackgroundColor(context.getResources().getColor(builder.titleLineColor));

            // -1 keeps the layout's own margins. Any other value sets the left and right margins
            // in pixels and keeps top and bottom, so 24 gives 24 px of inset on both sides. The
            // cast assumes the divider's parent is a LinearLayout.
            if (builder.titleLineMargin != -1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLine.getLayoutParams();
                params.setMargins(builder.titleLineMargin, params.topMargin, builder.titleLineMargin, params.bottomMargin);
            }
        } else {
            titleLine.setVisibility(View.GONE);
        }

        // With no custom text the button shows the cc_dialog_sure string. Size and color stay at
        // the layout values unless they are set.
        if (builder.sureButton != null) {
            if (!TextUtils.isEmpty(builder.sureButton.text)) {
                sureButton.setText(builder.sureButton.text);
            } else {
                sureButton.setText(R.string.cc_dialog_sure);
            }

            if (builder.sureButton.textSize != -1) {
                // Sizes are raw pixels here, so setSureSize(16) gives 16 px, which looks smaller
                // than 16 sp on dense screens.
                sureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.sureButton.textSize);
            }

            if (builder.sureButton.textColor != -1) {
                sureButton.setTextColor(context.getResources().getColor(builder.sureButton.textColor));
            }
        }

        if (builder.cancelButton != null) {
            if (!TextUtils.isEmpty(builder.cancelButton.text)) {
                cancelButton.setText(builder.cancelButton.text);
            } else {
                cancelButton.setText(R.string.cc_dialog_cancel);
            }

            if (builder.cancelButton.textSize != -1) {
                cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.cancelButton.textSize);
            }

            if (builder.cancelButton.textColor != -1) {
                cancelButton.setTextColor(context.getResources().getColor(builder.cancelButton.textColor));
            }
        }

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set the dialog does not dismiss itself; onSureClick must call
                // dismiss on the given dialog if it should close.
                if (builder.listener != null) {
                    builder.listener.onSureClick(AlertDialog2.this);
                } else {
                    dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the confirm button: with a listener, closing is left to
                // onCancelClick.
                if (builder.listener != null) {
                    builder.listener.onCancelClick(AlertDialog2.this);
                } else {
                    dismiss();
                }
            }
        });

        setContentView(view);
    }

    /**
     * Shows the view only for non-empty text. It then applies each optional setting that is not
     * -1: size in pixels, color as a resource id, and flags passed straight to setGravity.
     */
    private void bindText(Context context, TextView textView, TextConfig config) {
        if (!TextUtils.isEmpty(config.text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(config.text);

            if (config.textSize != -1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize);
            }

            if (config.textColor != -1) {
                textView.setTextColor(context.getResources().getColor(config.textColor));
            }

            if (config.flags != -1) {
                textView.setGravity(config.flags);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds every setting as plain fields that AlertDialog2 reads directly. Each setter returns
     * the builder for chaining, and each create call makes a new dialog that shares this builder.
     */
    public static class AlertBuilder {

        TextConfig title;
        TextConfig message;
        TextConfig content;
        TextConfig sureButton;
        TextConfig cancelButton;

        boolean titleLineVisible;
        int titleLineColor;

        /**
         * -1 means keep the margins defined in the layout.
         */
        int titleLineMargin;

        AlertListener listener;

        public AlertBuilder() {
            title = new TextConfig();
            message = new TextConfig();
            content = new TextConfig();
            sureButton = new TextConfig();
            cancelButton = new TextConfig();
            titleLineVisible = false;
            titleLineMargin = -1;
            // The divider is hidden by default. If it is made visible without setTitleLineColor,
            // it uses the cc_dialog_simple_line_color resource.
            titleLineColor = R.color.cc_dialog_simple_line_color;
        }

        public AlertBuilder setTitle(CharSequence value) {
            title.text = value;
            return this;
        }

        public AlertBuilder setTitleSize(float size) {
            title.textSize = size;
            return this;
        }

        public AlertBuilder setTitleColor(@ColorRes int color) {
            title.textColor = color;
            return this;
        }

        public AlertBuilder setMessage(CharSequence value) {
            message.text = value;
            return this;
        }

        public AlertBuilder setMessageSize(float size) {
            message.textSize = size;
            return this;
        }

        public AlertBuilder setMessageColor(@ColorRes int color) {
            message.textColor = color;
            return this;
        }

        /**
         * The value is passed to TextView.setGravity, so it takes Gravity flags such as
         * Gravity.CENTER.
         */
        public AlertBuilder setMessageGravity(@ColorRes int gravity) {
            message.flags = gravity;
            return this;
        }

        public AlertBuilder setContent(CharSequence value) {
            content.text = value;
            return this;
        }

        public AlertBuilder setContentSize(float size) {
            content.textSize = size;
            return this;
        }

        public AlertBuilder setContentColor(@ColorRes int color) {
            content.textColor = color;
            return this;
        }

        public AlertBuilder setContentGravity(@ColorRes int gravity) {
            content.flags = gravity;
            return this;
        }

        public AlertBuilder setSureText(CharSequence value) {
            sureButton.text = value;
            return this;
        }

        public AlertBuilder setSureSize(float size) {
            sureButton.textSize = size;
            return this;
        }

        public AlertBuilder setSureColor(@ColorRes int color) {
            sureButton.textColor = color;
            return this;
        }

        public AlertBuilder setCancelText(CharSequence value) {
            cancelButton.text = value;
            return this;
        }

        public AlertBuilder setCancelSize(float size) {
            cancelButton.textSize = size;
            return this;
        }

        public AlertBuilder setCancelColor(@ColorRes int color) {
            cancelButton.textColor = color;
            return this;
        }

        public AlertBuilder setListener(AlertListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertBuilder setTitleLineVisible(boolean visible) {
            this.titleLineVisible = visible;
            return this;
        }

        public AlertBuilder setTitleLineMargin(int titleLineMargin) {
            this.titleLineMargin = titleLineMargin;
            return this;
        }

        public AlertBuilder setTitleLineColor(@ColorRes int color) {
            this.titleLineColor = color;
            return this;
        }

        public AlertDialog2 create(Context context) {
            return new AlertDialog2(context, this);
        }
    }

    /**
     * Both callbacks receive the dialog as a DialogInterface so the handler can dismiss it. The
     * dialog is not dismissed unless the handler does it.
     */
    public interface AlertListener {

        void onSureClick(DialogInterface dialog);

        void onCancelClick(DialogInterface dialog);
    }
}
