/*
 * Shows a modal confirmation dialog with up to three text blocks (title, message, content) and one
 * confirm button, all configured through the nested Builder. The Builder's setters only record
 * values into four TextConfig holders and a listener. create() passes the builder to the
 * constructor, which inflates the layout and applies every setting once in initViews. Title,
 * message and content go through bindText, which hides a view whose text is empty. Builder changes
 * made after create() do not reach the views, except the click listener, which is read on each
 * click.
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
import android.widget.TextView;

import com.quavivik.ralnotor.dialog.R;

public class AlertConfirmDialog extends Dialog {

    private TextView contentView;
    private TextView messageView;
    private TextView titleView;
    /**
     * Kept by reference because the button's click handler reads clickListener from it at click
     * time, not at construction.
     */
    private Builder builder;

    private Button sureButton;

    /**
     * Receives the dialog itself, so the handler decides whether and when to dismiss it.
     */
    public interface ClickListener {
        void onSureClick(DialogInterface dialogInterface);
    }

    public AlertConfirmDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.cc_dialog_theme);
        this.builder = builder;
        initViews(context);
    }

    private void initViews(Context context) {
        // Outside touches and the back key do not close the dialog, so closing goes through the
        // confirm button or an explicit dismiss call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Must run before setContentView further down; Android rejects window feature requests
        // once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.cc_dialog_alert_confirm, null);

        titleView = (TextView) view.findViewById(R.id.titleTextView);
        messageView = (TextView) view.findViewById(R.id.messageTextView);
        contentView = (TextView) view.findViewById(R.id.contentTextView);
        sureButton = (Button) view.findViewById(R.id.sureButton);

        // LinkMovementMethod makes clickable spans in the message and content CharSequences
        // respond to taps. The transparent highlight removes the colored box otherwise drawn
        // behind a pressed link.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setHighlightColor(Color.TRANSPARENT);
        contentView.setHighlightColor(Color.TRANSPARENT);

        bindText(context, titleView, builder.titleConfig);
        bindText(context, messageView, builder.messageConfig);
        bindText(context, contentView, builder.contentConfig);

        // The button does not go through bindText, so it is never hidden by this code. Empty or
        // null text falls back to the default confirm string resource.
        if (builder.buttonConfig!=null) {
            if (!TextUtils.isEmpty(builder.buttonConfig.text)) {
                sureButton.setText(builder.buttonConfig.text);
            } else {
                sureButton.setText(R.string.cc_dialog_sure);
            }

            // -1 is treated as "not set", as in bindText, so the layout's own size and color stay
            // in place.
            if (builder.buttonConfig.textSize!=-1) {
                sureButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.buttonConfig.textSize);
            }

            if (builder.buttonConfig.textColor!=-1) {
                sureButton.setTextColor(context.getResources().getColor(builder.buttonConfig.textColor));
            }
        }

        // With a listener, the click does not dismiss; the listener must do it through the
        // DialogInterface it receives. Without a listener, the click only dismisses.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.clickListener!=null) {
                    builder.clickListener.onSureClick(AlertConfirmDialog.this);
                } else  {
                    dismiss();
                }
            }
        });

        setContentView(view);
    }

    /**
     * Applies one TextConfig to a view only when its text is non-empty. Null or "" sets GONE, so
     * the view takes no layout space, and the size and color are then ignored. For example,
     * setTitleSize(18) with no title leaves the title hidden. Size is applied in sp, and color is
     * a resource id resolved through the context.
     */
    private void bindText(Context context, TextView textView, TextConfig config) {
        if (!TextUtils.isEmpty(config.text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(config.text);

            if (config.textSize!=-1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
            }

            if (config.textColor!=-1) {
                textView.setTextColor(context.getResources().getColor(config.textColor));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public static class Builder {
        TextConfig titleConfig = new TextConfig();
        TextConfig messageConfig = new TextConfig();
        TextConfig contentConfig = new TextConfig();
        TextConfig buttonConfig = new TextConfig();
        ClickListener clickListener;

        public Builder setTitle(String title) {
            titleConfig.text = title;
            return this;
        }

        public Builder setTitleSize(float textSize) {
            titleConfig.textSize = textSize;
            return this;
        }

        /**
         * The id is resolved with getResources().getColor during construction, so a raw ARGB int
         * passed here would be looked up as a resource id.
         */
        public Builder setTitleColor(@ColorRes int color) {
            titleConfig.textColor = color;
            return this;
        }

        /**
         * Takes a CharSequence so spans such as links survive; the LinkMovementMethod set on this
         * view makes them tappable. The title setter takes only a String.
         */
        public Builder setMessage(CharSequence message) {
            messageConfig.text = message;
            return this;
        }

        public Builder setMessageSize(float textSize) {
            messageConfig.textSize = textSize;
            return this;
        }

        public Builder setMessageColor(@ColorRes int color) {
            messageConfig.textColor = color;
            return this;
        }

        public Builder setContent(CharSequence content) {
            contentConfig.text = content;
            return this;
        }

        public Builder setContentSize(float textSize) {
            contentConfig.textSize = textSize;
            return this;
        }

        public Builder setContentColor(@ColorRes int color) {
            contentConfig.textColor = color;
            return this;
        }

        public Builder setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setButtonText(CharSequence text) {
            buttonConfig.text = text;
            return this;
        }

        public Builder setButtonSize(float textSize) {
            buttonConfig.textSize = textSize;
            return this;
        }

        public Builder setButtonColor(@ColorRes int color) {
            buttonConfig.textColor = color;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current state. The dialog keeps this
         * builder and reads its listener on every click.
         */
        public AlertConfirmDialog create(Context context) {
            return new AlertConfirmDialog(context, this);
        }
    }
}
