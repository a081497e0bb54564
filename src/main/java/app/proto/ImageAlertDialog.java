/*
 * Builds a two-button alert dialog topped by an optional image instead of a title text, with
 * message and content texts below it. ImageAlertBuilder gathers settings through chained setters,
 * and create hands it to the constructor, which inflates the layout and applies everything once in
 * setupViews. Empty texts and an image id of -1 hide their views, and sizes and colors of -1 keep
 * the layout values. Button taps go to ImageAlertListener when one is set, and otherwise dismiss
 * the dialog.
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

public class ImageAlertDialog extends Dialog {

    private ImageView titleImageView;
    private TextView messageTextView;
    private TextView contentTextView;
    private TextView sureButton;
    private TextView cancelButton;

    /**
     * Shared with the builder. The listener is looked up on each click, so calling setListener on
     * that builder after create still takes effect.
     */
    private ImageAlertBuilder builder;

    public ImageAlertDialog(@NonNull Context context, ImageAlertBuilder builder) {
        super(context, R.style.cc_dialog_theme);
        this.builder = builder;
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Neither a back press nor an outside touch closes it; only the two buttons can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.cc_dialog_alert_v2, null);

        titleImageView = (ImageView) view.findViewById(R.id.titleImageView);
        messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        sureButton = (TextView) view.findViewById(R.id.sureButton);
        cancelButton = (TextView) view.findViewById(R.id.cancelButton);

        // Lets ClickableSpan links in the message and content respond to taps without a visible
        // press highlight.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setHighlightColor(Color.TRANSPARENT);
        contentTextView.setHighlightColor(Color.TRANSPARENT);

        // Each view is bound on its own and hidden when its value is missing, so any mix of image,
        // message and content can be shown.
        bindImage(context, titleImageView, builder.titleImage);
        bindText(context, messageTextView, builder.message);
        bindText(context, contentTextView, builder.content);
        if (builder.sureButton != null) {
            // Falls back to the cc_dialog_sure string when no text was set.
            if (!TextUtils.isEmpty(builder.sureButton.text)) {
                sureButton.setText(builder.sureButton.text);
            } else {
                sureButton.setText(R.string.cc_dialog_sure);
            }

            if (builder.sureButton.textSize != -1) {
                // Button and text sizes here are in pixels: setCancelSize(32) gives 32 px, which
                // is about 16 dp on a density-2 screen.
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
                // Uses the cc_dialog_cancel string when no text was set.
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
                // With a listener set, the dialog is left open; onSureClick must dismiss it if
                // needed.
                if (builder.listener != null) {
                    builder.listener.onSureClick(ImageAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for cancel: without a listener, the tap only dismisses the dialog.
                if (builder.listener != null) {
                    builder.listener.onCancelClick(ImageAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        setContentView(view);
    }

    /**
     * Shows the image for any id other than -1, loading it as a drawable resource; -1 hides the
     * view.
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
     * Null or empty text hides the view. Otherwise the text is shown, and the size (in pixels) and
     * color (as a resource id) are applied unless they are -1. Gravity flags are not applied here.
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
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Plain package-visible fields that ImageAlertDialog reads directly. Every setter returns the
     * builder, and create can be called again to make another dialog that shares it.
     */
    public static class ImageAlertBuilder {

        IconConfig titleImage;
        TextConfig message;
        TextConfig content;
        TextConfig sureButton;
        TextConfig cancelButton;

        ImageAlertListener listener;

        public ImageAlertBuilder() {
            titleImage = new IconConfig();
            message = new TextConfig();
            content = new TextConfig();
            sureButton = new TextConfig();
            cancelButton = new TextConfig();
        }

        /**
         * Takes a drawable resource id; -1 hides the title image.
         */
        public ImageAlertBuilder setTitleImage(@DrawableRes int titleImageRes) {
            titleImage.iconRes = titleImageRes;
            return this;
        }

        public ImageAlertBuilder setMessage(CharSequence value) {
            message.text = value;
            return this;
        }

        public ImageAlertBuilder setMessageSize(float size) {
            message.textSize = size;
            return this;
        }

        public ImageAlertBuilder setMessageColor(@ColorRes int color) {
            message.textColor = color;
            return this;
        }

        public ImageAlertBuilder setContent(CharSequence value) {
            content.text = value;
            return this;
        }

        public ImageAlertBuilder setContentSize(float size) {
            content.textSize = size;
            return this;
        }

        public ImageAlertBuilder setContentColor(@ColorRes int color) {
            content.textColor = color;
            return this;
        }

        public ImageAlertBuilder setSureText(CharSequence value) {
            sureButton.text = value;
            return this;
        }

        public ImageAlertBuilder setSureSize(float size) {
            sureButton.textSize = size;
            return this;
        }

        public ImageAlertBuilder setSureColor(@ColorRes int color) {
            sureButton.textColor = color;
            return this;
        }

        public ImageAlertBuilder setCancelText(CharSequence value) {
            cancelButton.text = value;
            return this;
        }

        public ImageAlertBuilder setCancelSize(float size) {
            cancelButton.textSize = size;
            return this;
        }

        public ImageAlertBuilder setCancelColor(@ColorRes int color) {
            cancelButton.textColor = color;
            return this;
        }

        public ImageAlertBuilder setListener(ImageAlertListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageAlertDialog create(Context context) {
            return new ImageAlertDialog(context, this);
        }

    }

    /**
     * Each callback gets the dialog as a DialogInterface so the handler decides whether to dismiss
     * it.
     */
    public interface ImageAlertListener {

        void onSureClick(DialogInterface dialog);

        void onCancelClick(DialogInterface dialog);
    }
}
