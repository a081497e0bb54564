/*
 * Wraps a plain Dialog that shows one message with a positive and a negative button, set up
 * through chainable setters. Every constructor ends in initViews, which inflates
 * ocs_dialog_layout, removes the title, makes the window background transparent, and sizes the
 * window to the chosen width and its content height. The width is either passed in or 90% of the
 * screen width. A button click runs the caller's listener, if one was given, and then dismisses
 * the dialog; the positive button dismisses even when no listener was set.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quavivik.ocs.player.R;

public class MessageDialog {

    protected Dialog      dialog;
    protected String      message;
    protected Context     context;
    /**
     * Window width in pixels, applied in initViews.
     */
    private int width;

    private Button        negativeButton;
    private Button        positiveButton;
    private View          contentView;

    protected OnCancelListener cancelListener;

    /**
     * Resolves the string resource and uses the default width of 90% of the screen.
     */
    public MessageDialog(Context context, int messageId) {
        this(context, context.getResources().getString(messageId));
    }

    public MessageDialog(Context context, String message) {
        this.context = context;
        this.message = message;
        // Example: a screen 1080 pixels wide gives a 972-pixel dialog.
        this.width = (int) (getScreenWidth(context) * 0.9f);
        initViews();
    }

    /**
     * The width is taken as given, in pixels.
     */
    public MessageDialog(Context context, String message, int width) {
        this.context = context;
        this.width = width;
        this.message = message;
        initViews();
    }

    public MessageDialog(Context context, int messageId, int width) {
        this(context, context.getResources().getString(messageId), width);
    }

    private void initViews() {
        dialog = new Dialog(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.ocs_dialog_layout, null, false);
        //透明背景
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setContentView(contentView);
        // Copies the current window attributes so that only width and height change.
        LayoutParams lp = new LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = width;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tv_dialog_message = (TextView) contentView.findViewById(R.id.tv_message);
        tv_dialog_message.setText(message);
        negativeButton = (Button) contentView.findViewById(R.id.btn_dialog_negative);
        positiveButton = (Button) contentView.findViewById(R.id.btn_dialog_positive);
        // The default positive action only dismisses; setPositiveButton replaces it.
        positiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Passed straight to the Dialog; returns this for chaining.
     */
    public MessageDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    /**
     * Replaces the default dismiss-only listener. The caller's listener, if any, runs before the
     * dialog is dismissed.
     */
    public MessageDialog setPositiveButton(int textId, final OnClickListener clickListener) {
        positiveButton.setText(textId);
        positiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public MessageDialog setNegativeButton(int textId, final OnClickListener clickListener) {
        // Unlike setPositiveButton, this also makes the negative button and the content view
        // visible, and it resolves the text through getString.
        negativeButton.setText(this.context.getString(textId));
        negativeButton.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }


    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Full display width in pixels, taken from the default display's metrics.
     */
    private int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Passed straight to the Dialog, which calls it when the dialog is cancelled, for example by
     * the back key while cancelable.
     */
    public MessageDialog setOnCancelListener(OnCancelListener cancelListener) {
        dialog.setOnCancelListener(cancelListener);
        return this;
    }
}
