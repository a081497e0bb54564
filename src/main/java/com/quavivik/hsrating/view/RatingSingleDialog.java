/*
 * Shows a centred dialog with an optional title, a message, and one button that dismisses it,
 * built through the nested Builder. The Builder collects the context and texts, and build passes
 * the Builder to the constructor. The constructor copies those values and builds the view at once,
 * so later Builder changes do not reach a dialog already built. Touching outside the dialog does
 * not close it.
 */
package com.quavivik.hsrating.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quavivik.hsrating.R;

public class RatingSingleDialog extends Dialog {

    private Context context;

    private String title;
    private String message;
    private String buttonText;

    public RatingSingleDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.title = builder.title;
        this.message = builder.message;
        this.buttonText = builder.buttonText;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied;
        // the window sizing below sets the size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.rating_single_dialog, null);
        TextView titleView = view.findViewById(R.id.rating_dialog_title);
        // An empty or null title hides the title view with GONE so it takes no space; message and
        // button text are set as given, even when null.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView messageView = view.findViewById(R.id.rating_dialog_message);
        messageView.setText(message);
        Button btnOk = view.findViewById(R.id.rating_dialog_btn_ok);
        btnOk.setText(buttonText);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(view);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // A transparent window background replaces the default dialog frame, so only the inflated
        // layout's own drawing is visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        // Writes the edited width and height back so the window spans the full width and wraps its
        // content's height.
        dialogWindow.setAttributes(lp);
    }

    /**
     * Each setter returns the same builder for chaining; texts that are never set stay null.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String buttonText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public RatingSingleDialog build() {
            return new RatingSingleDialog(this);
        }
    }
}
