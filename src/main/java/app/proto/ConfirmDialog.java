/*
 * Builds a single-action dialog with an optional title image, message, content text, an optional
 * left button image, a confirm button and a close icon. ConfirmBuilder collects settings through
 * chained setters, and create passes it to the constructor, which inflates the layout and binds
 * everything once in setupViews. Confirm taps go to ConfirmListener when one is set and otherwise
 * dismiss the dialog; the close icon always dismisses directly. Text sizes here are in sp, unlike
 * the pixel sizes used by AlertDialog2 and ImageAlertDialog.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.dialog.R;

/**
 * 只有一个按钮的Dialog
 */
public class ConfirmDialog extends Dialog {

    private ImageView titleImageView;
    private TextView messageTextView;
    private TextView contentTextView;
    private TextView sureButton;

    private ImageView closeImageView;
    private ImageView leftButtonImageView;

    /**
     * Kept so the confirm click reads builder.listener at tap time.
     */
    private ConfirmBuilder builder;

    public ConfirmDialog(@NonNull Context context, ConfirmBuilder builder) {
        super(context, R.style.cc_dialog_theme);
        this.builder = builder;
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Back presses and outside touches do not close it; only the confirm area and the close
        // icon do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.cc_dialog_alert_confirm_v2, null);

        titleImageView = (ImageView) view.findViewById(R.id.titleImageView);
        messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        sureButton = (TextView) view.findViewById(R.id.sureButton);
        closeImageView = (ImageView) view.findViewById(R.id.iv_close);
        leftButtonImageView = (ImageView) view.findViewById(R.id.leftButtonImageView);

        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setHighlightColor(Color.TRANSPARENT);
        contentTextView.setHighlightColor(Color.TRANSPARENT);

        // Each image is shown only when its resource id is not -1, and each text only when it is
        // non-empty.
        bindImage(context, titleImageView, builder.titleImage);
        bindText(context, messageTextView, builder.message);
        bindText(context, contentTextView, builder.content);
        // This view only gets an image and a visibility here; no click handler is attached to it.
        bindImage(context, leftButtonImageView, builder.leftButtonImage);
        if (builder.sureButton != null) {
            if (!TextUtils.isEmpty(builder.sureButton.text)) {
                sureButton.setText(builder.sureButton.text);
            } else {
                sureButton.setText(R.string.cc_dialog_sure);
            }

            if (builder.sureButton.textSize != -1) {
                // Sizes are in sp, so setSureSize(16) gives 16 sp, scaled by screen density and
                // the user's font setting.
                sureButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.sureButton.textSize);
            }

            if (builder.sureButton.textColor != -1) {
                sureButton.setTextColor(context.getResources().getColor(builder.sureButton.textColor));
            }
        }

        // The listener is attached to the viewSure view, not to the sureButton text, so taps
        // anywhere in that view count. With a listener set, the dialog stays open unless
        // onSureClick dismisses it.
        view.findViewById(R.id.viewSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onSureClick(ConfirmDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener, so the listener is not told when the dialog
                // is closed this way.
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * Hides the view for null or empty text. Otherwise it applies the size in sp and a color
     * resource id, skipping either one when it is -1. Gravity flags are not applied here.
     */
    private void bindText(Context context, TextView textView, TextConfig config) {
        if (!TextUtils.isEmpty(config.text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(config.text);

            if (config.textSize != -1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
            }

            if (config.textColor != -1) {
                textView.setTextColor(context.getResources().getColor(config.textColor));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * -1 means no image and hides the view; any other value is loaded as a drawable resource id.
     */
    private void bindImage(Context context, ImageView imageView, IconConfig config) {
        if (config.iconRes != -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(config.iconRes);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are package-visible and read directly by ConfirmDialog. There are no cancel-button
     * settings because this dialog binds only the confirm action and the close icon.
     */
    public static class ConfirmBuilder {

        IconConfig titleImage;
        TextConfig message;
        TextConfig content;
        TextConfig sureButton;

        IconConfig leftButtonImage;

        ConfirmListener listener;

        public ConfirmBuilder() {
            titleImage = new IconConfig();
            message = new TextConfig();
            content = new TextConfig();
            sureButton = new TextConfig();
            leftButtonImage = new IconConfig();
        }

        public ConfirmBuilder setTitleImage(@DrawableRes int titleImageRes) {
            titleImage.iconRes = titleImageRes;
            return this;
        }

        public ConfirmBuilder setLeftButtonImage(@DrawableRes int leftButtonImageRes) {
            leftButtonImage.iconRes = leftButtonImageRes;
            return this;
        }

        public ConfirmBuilder setMessage(CharSequence value) {
            message.text = value;
            return this;
        }

        public ConfirmBuilder setMessageSize(float size) {
            message.textSize = size;
            return this;
        }

        public ConfirmBuilder setMessageColor(@ColorRes int color) {
            message.textColor = color;
            return this;
        }

        public ConfirmBuilder setContent(CharSequence value) {
            content.text = value;
            return this;
        }

        public ConfirmBuilder setContentSize(float size) {
            content.textSize = size;
            return this;
        }

        public ConfirmBuilder setContentColor(@ColorRes int color) {
            content.textColor = color;
            return this;
        }

        public ConfirmBuilder setSureText(CharSequence value) {
            sureButton.text = value;
            return this;
        }

        public ConfirmBuilder setSureSize(float size) {
            sureButton.textSize = size;
            return this;
        }

        public ConfirmBuilder setSureColor(@ColorRes int color) {
            sureButton.textColor = color;
            return this;
        }

        public ConfirmBuilder setListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmDialog create(Context context) {
            return new ConfirmDialog(context, this);
        }

    }

    /**
     * Receives the dialog as a DialogInterface so the handler can dismiss it.
     */
    public interface ConfirmListener {

        void onSureClick(DialogInterface dialog);
    }
}
