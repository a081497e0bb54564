/*
 * Builds a modal text-input dialog from a Builder. The constructor inflates the layout once and
 * applies the configured texts, sizes, colors, filter and input type, keeping the Builder by
 * reference rather than copying it. The listener and the showKeyboard flag are read later, at
 * click time and at show time, so changing them on the Builder after create() still takes effect.
 * A clear icon follows whether the field holds text. When an InputListener is set, sure reports
 * the trimmed input and cancel reports cancellation; without one, either button just dismisses.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.dialog.R;

/**
 * 输入Dialog
 */
public class EditDialog extends Dialog {
    /**
     * Shared with the Builder, not copied; show() and the click handlers read it again each time
     * they run.
     */
    private Builder builder;

    private TextView titleView;
    private TextView messageView;
    private EditText inputEdit;
    private ImageView clearImage;
    private Button sureButton;
    private Button cancelButton;

    /**
     * All views are configured here, so the dialog is ready as soon as create() returns.
     */
    public EditDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.cc_dialog_theme);
        this.builder = builder;
        setupViews(context);
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request is queued only after super.show(), so the input field already
        // belongs to a visible window.
        if (builder.showKeyboard) {
            focusAndShowKeyboard(inputEdit);
        }
    }

    /**
     * Extra watchers run alongside the built-in one that toggles the clear icon.
     */
    public void addTextWatcher(TextWatcher watcher) {
        inputEdit.addTextChangedListener(watcher);
    }

    private void setupViews(Context context) {
        // Neither the back key nor an outside tap closes the dialog, so it closes only through the
        // button handlers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // This must come before the setContentView call at the end of this method, because Android
        // rejects window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cc_dialog_edit, null);
        titleView = (TextView)view.findViewById(R.id.titleTextView);
        messageView = (TextView)view.findViewById(R.id.messageTextView);
        inputEdit = (EditText)view.findViewById(R.id.contentEditText);
        clearImage = (ImageView)view.findViewById(R.id.cancelImageView);
        sureButton = (Button)view.findViewById(R.id.sureButton);
        cancelButton = (Button)view.findViewById(R.id.cancelButton);

        // Lets links inside a spanned message respond to taps, and the transparent highlight
        // suppresses the tap highlight color.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setHighlightColor(Color.TRANSPARENT);

        // Title and message are hidden when their text is null or empty.
        bindText(context, titleView, builder.titleConfig);
        bindText(context, messageView, builder.messageConfig);

        // An empty sure or cancel text falls back to a default label string. Size is in pixels and
        // color is a resource id, and each is applied only when it is not -1.
        if (builder.sureConfig != null) {
            if (!TextUtils.isEmpty(builder.sureConfig.text)) {
                sureButton.setText(builder.sureConfig.text);
            } else {
                sureButton.setText(R.string.cc_dialog_sure);
            }
            if (builder.sureConfig.textSize != -1) {
                sureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.sureConfig.textSize);
            }
            if (builder.sureConfig.textColor != -1) {
                sureButton.setTextColor(context.getResources().getColor(builder.sureConfig.textColor));
            }
        }

        if (builder.cancelConfig != null) {
            if (!TextUtils.isEmpty(builder.cancelConfig.text)) {
                cancelButton.setText(builder.cancelConfig.text);
            } else {
                cancelButton.setText(R.string.cc_dialog_cancel);
            }
            if (builder.cancelConfig.textSize != -1) {
                cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.cancelConfig.textSize);
            }
            if (builder.cancelConfig.textColor != -1) {
                cancelButton.setTextColor(context.getResources().getColor(builder.cancelConfig.textColor));
            }
        }

        // Starts hidden; the watcher below shows the icon once the field has text.
        clearImage.setVisibility(View.GONE);
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEdit.setText("");
            }
        });

        if (builder.inputFilter != null) {
            // setFilters replaces any filters declared in the layout, such as a length limit, with
            // this single filter.
            inputEdit.setFilters(new InputFilter[] { builder.inputFilter });
        }

        // -1 keeps the input type from the layout.
        if (builder.inputType != -1) {
            inputEdit.setInputType(builder.inputType);
        }

        // This is registered before the initial text is set below, so a preset value makes the
        // clear icon visible at once.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    clearImage.setVisibility(View.GONE);
                } else {
                    clearImage.setVisibility(View.VISIBLE);
                }
            }
        });

        if (builder.inputConfig != null) {
            if (!TextUtils.isEmpty(builder.inputConfig.text)) {
                inputEdit.setText(builder.inputConfig.text);
                // Puts the cursor at the end: for preset text "abc" the selection is placed at 3.
                inputEdit.setSelection(inputEdit.getText().length());
            }
            // The hint is applied only inside this block, so it depends on inputConfig being
            // non-null.
            if (!TextUtils.isEmpty(builder.hint)) {
                inputEdit.setHint(builder.hint);
            }

            if (builder.inputConfig.textSize != -1) {
                inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.inputConfig.textSize);
            }

            if (builder.inputConfig.textColor != -1) {
                inputEdit.setTextColor(context.getResources().getColor(builder.inputConfig.textColor));
            }
        }

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open until the listener dismisses it. The
                // result is trimmed, so "  42 " arrives as "42".
                if (builder.listener != null) {
                    builder.listener.onConfirm(EditDialog.this, inputEdit.getText().toString().trim());
                } else {
                    dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as sure: a listener takes over, otherwise the button just dismisses.
                if (builder.listener != null) {
                    builder.listener.onCancel(EditDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        // Set last, after every view is configured and after the no-title request.
        setContentView(view);
    }

    /**
     * Shows the view with its text when the text is non-empty, applying pixel size and resource
     * color only when each differs from -1. Otherwise it hides the view entirely.
     */
    private void bindText(Context context, TextView textView, TextConfig textConfig) {
        if (!TextUtils.isEmpty(textConfig.text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textConfig.text);

            if (textConfig.textSize != -1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textConfig.textSize);
            }

            if (textConfig.textColor != -1) {
                textView.setTextColor(context.getResources().getColor(textConfig.textColor));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Waits 100 ms after show(), then requests focus and asks the input method service to show the
     * soft keyboard for this view with no flags.
     */
    private void focusAndShowKeyboard(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        }, 100);
    }

    /**
     * Collects settings through chained setters. Each TextConfig starts non-null with -1 size and
     * color, so styling that is never set keeps the layout's values.
     */
    public static class Builder {
        TextConfig titleConfig = new TextConfig();
        TextConfig messageConfig = new TextConfig();

        TextConfig inputConfig = new TextConfig();
        TextConfig sureConfig = new TextConfig();
        TextConfig cancelConfig = new TextConfig();

        InputListener listener;
        InputFilter inputFilter;
        String hint;

        /**
         * -1 means the layout's input type is kept.
         */
        int inputType = -1;

        /**
         * On by default: show() focuses the input and opens the keyboard.
         */
        boolean showKeyboard = true;

        public Builder setTitle(CharSequence text) {
            titleConfig.text = text;
            return this;
        }

        public Builder setTitleSize(int textSize) {
            titleConfig.textSize = textSize;
            return this;
        }

        public Builder setTitleColor(@ColorRes int textColor) {
            titleConfig.textColor = textColor;
            return this;
        }

        public Builder setMessage(CharSequence text) {
            messageConfig.text = text;
            return this;
        }

        public Builder setMessageSize(float textSize) {
            messageConfig.textSize = textSize;
            return this;
        }

        public Builder setMessageColor(@ColorRes int textColor) {
            messageConfig.textColor = textColor;
            return this;
        }

        /**
         * Preset text for the field, shown with the cursor at its end.
         */
        public Builder setInputText(CharSequence text){
            inputConfig.text = text;
            return this;
        }

        public Builder setInputSize(float textSize) {
            inputConfig.textSize = textSize;
            return this;
        }

        public Builder setInputColor(@ColorRes int textColor) {
            inputConfig.textColor = textColor;
            return this;
        }

        public Builder setSureText(CharSequence sureText) {
            sureConfig.text = sureText;
            return this;
        }

        public Builder setSureSize(float textSize) {
            sureConfig.textSize = textSize;
            return this;
        }

        public Builder setSureColor(@ColorRes int textColor){
            sureConfig.textColor = textColor;
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            cancelConfig.text = cancelText;
            return this;
        }

        public Builder setCancelSize(float textSize) {
            cancelConfig.textSize = textSize;
            return this;
        }

        public Builder setCancelColor(@ColorRes int textColor){
            cancelConfig.textColor = textColor;
            return this;
        }

        /**
         * Applied only when non-empty.
         */
        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Replaces the field's filters rather than adding to them.
         */
        public Builder setInputFilter(InputFilter filter) {
            this.inputFilter = filter;
            return this;
        }

        public Builder setInputType(int type) {
            this.inputType = type;
            return this;
        }

        public Builder setListener(InputListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setShowKeyboard(boolean showKeyboard) {
            this.showKeyboard = showKeyboard;
            return this;
        }

        /**
         * Each call builds a new dialog that shares this same Builder instance.
         */
        public EditDialog create(Context context) {
            return new EditDialog(context, this);
        }
    }

    /**
     * Receives the dialog so the implementer can dismiss it, because once a listener is set
     * neither button dismisses on its own.
     */
    public interface InputListener {
        void onConfirm(DialogInterface dialog, String result);
        void onCancel(DialogInterface dialog);
    }

}
