/*
 * Shows download progress in a dialog that the user cannot dismiss: touching outside, back and
 * search are all blocked. The layout and ids come from LayoutRegistry's Margins when registered,
 * or from the built-in layout otherwise.
 */
package com.quavivik.framework.automaticupdate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.proto.LayoutRegistry;
import app.proto.Margins;

public class LoadingDialog extends Dialog {

    private ProgressBar progressBar;
    private Button cancelButton = null;
    private TextView progressText;

    /**
     * 创建LoadingDialog
     *
     * @param context Context上下文
     */
    public LoadingDialog(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable());
        // With Margins, getLeft is the layout, getTop the progress bar, getRight the button and
        // getBottom the progress text.
        Margins margins = LayoutRegistry.getMargins();
        if (margins == null) {
            this.setContentView(R.layout.upgrade_my_loading_dialog);
            progressBar = (ProgressBar) findViewById(R.id.pro_bar);
            // The button is looked up under the id confirm in the built-in layout and kept as
            // cancelButton. No click listener is attached here.
            cancelButton = (Button) findViewById(R.id.confirm);
            progressText = (TextView) findViewById(R.id.progress);
        } else {
            this.setContentView(margins.getLeft());
            progressBar = (ProgressBar) findViewById(margins.getTop());
            cancelButton = (Button) findViewById(margins.getRight());
            progressText = (TextView) findViewById(margins.getBottom());
        }

        // A positive theme id from LayoutRegistry replaces the button background. Otherwise the
        // layout's own background stays.
        if (LayoutRegistry.getThemeId() > 0) {
            cancelButton.setBackgroundResource(LayoutRegistry.getThemeId());
        }

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 设置进度
     *
     * @param progress int
     */
    public void setProgress(int progress) {
        // The text is built by appending ".0 %" to the integer, so 42 shows "42.0 %". Values are
        // not clamped here.
        progressBar.setProgress(progress);
        progressText.setText(progress + ".0 %");
    }
}
