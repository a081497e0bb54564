/*
 * Builds a non-cancellable dialog with a title, a content frame and two buttons. Builder collects
 * an optional title style, content info and callback, and build puts in a DismissButtonListener
 * when no callback was set. The private constructor copies those three values and calls
 * setupViews. setupViews inflates the layout, applies style and text, attaches the content view,
 * sends both button clicks to the callback and sizes the window.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.dialog.R;

/**
 * 带标题、内容区和左右两个按钮的对话框
 */
public class ActionDialog extends Dialog {
    private TitleStyle style;
    private DialogCallback listener;
    private DialogInfo info;

    /**
     * Default callback: both of its methods dismiss the dialog, so either button closes it.
     */
    public static class DismissButtonListener implements DialogCallback {

        @Override
        public void onDialogShown(Dialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onDialogDismissed(Dialog dialog) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        DialogInfo info;
        DialogCallback listener;
        TitleStyle style;

        public Builder setStyle(TitleStyle style) {
            this.style = style;
            return this;
        }

        public Builder setListener(DialogCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setContent(DialogInfo info) {
            this.info = info;
            return this;
        }

        /**
         * Putting in the default here means the click handlers in setupViews never receive a null
         * listener.
         */
        public ActionDialog build(Context context) {
            if (this.listener == null) {
                this.listener = new DismissButtonListener();
            }
            return new ActionDialog(context, this);
        }
    }

    /**
     * Private, so instances come only from Builder.build; the fields must be copied before
     * setupViews, which reads all three.
     */
    private ActionDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.cc_dialog_theme);
        this.style = builder.style;
        this.listener = builder.listener;
        this.info = builder.info;
        setupViews(context);
    }

    private void setupViews(Context context) {
        // With back-key and outside-touch cancelling off, closing the dialog is left to the
        // callback wired to the buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Must run before setContentView below, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.cc_dialog_simple, null);
        FrameLayout content = root.findViewById(R.id.frame_content);
        TextView title = root.findViewById(R.id.text_title);
        Button btnCancel = root.findViewById(R.id.btn_negative);
        Button btnConfirm = root.findViewById(R.id.btn_positive);
        // A null style leaves the title with the layout's own gravity, line limit and color;
        // titleColor is read as a color resource id.
        if (this.style != null) {
            title.setGravity(this.style.gravity);
            title.setMaxLines(this.style.maxLines);
            title.setTextColor(content.getResources().getColor(this.style.titleColor));
        }
        if (this.info != null) {
            title.setText(this.info.getTitle());
            btnCancel.setText(this.info.getPolicyUrl());
            btnConfirm.setText(this.info.getMessage());
            View fillView = this.info.getContentView();
            if (fillView != null) {
                content.addView(fillView);
            }
        }

        // Both buttons pass this dialog to the callback so it can dismiss it.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDialogDismissed(ActionDialog.this);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDialogShown(ActionDialog.this);
            }
        });

        setContentView(root);
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dpToPx(context, 270);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 270dp at density 2.75
     * gives 742.5 + 0.5 = 743.
     */
    private int dpToPx(final Context context, final float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
