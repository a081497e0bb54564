/*
 * Builds a two-button prompt dialog with a title, a description and cancel/confirm buttons. Its
 * layout and view ids come from LayoutRegistry's SpacingInfo when one is registered, or from the
 * built-in layout otherwise. Constructors always run initViews first, then optionally store a
 * ButtonListener, apply the single/dual mode and fill in texts. Button clicks report CANCEL_RESULT
 * or CONFIRM_RESULT to the listener when one is set, and otherwise just dismiss the dialog.
 */
package com.quavivik.framework.automaticupdate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.proto.LayoutRegistry;
import app.proto.SpacingInfo;

/**
 * 升级提示dialog，可以自定义dialog布局。
 * 
 *
 */
public class HJDialog extends Dialog {

    private TextView titleView;
    private TextView descriptionView = null;
    private Button cancelButton;
    private Button confirmButton = null;
    private ButtonListener listener;

    /**
     * Only MODE_SINGLE changes anything, by hiding the cancel button. MODE_DUAL and any other
     * value leave both buttons visible.
     */
    public static final int MODE_SINGLE = 1;// 是否存在确定和取消两个的dialog
    public static final int MODE_DUAL = 2;
    public static final int CANCEL_RESULT = -1;
    public static final int CONFIRM_RESULT = 2457;

    public HJDialog(Context context) {
        super(context);
        initViews();
    }

    /**
     * 新建HJDialog
     *
     * @param context Context上下文
     * @param title 标题
     * @param desc 介绍
     * @param sureButtonText 确认链接的显示文字
     * @param nsureButtonText 取消链接的显示文字
     *
     */
    public HJDialog(Context context, String title, String desc, String sureButtonText, String nsureButtonText) {
        super(context);
        initViews();
        setTexts(title, desc, sureButtonText, nsureButtonText);
    }

    /**
     * Setting the listener before applyMode matters little, but initViews must come first because
     * applyMode reads cancelButton.
     */
    public HJDialog(Context context, int mode, ButtonListener listener) {
        super(context);
        initViews();
        this.listener = listener;
        applyMode(mode);
    }

    public HJDialog(Context context, int mode, ButtonListener listener, String title, String desc, String sureButtonText, String nsureButtonText) {
        super(context);
        initViews();
        this.listener = listener;
        applyMode(mode);
        setTexts(title, desc, sureButtonText, nsureButtonText);
    }

    private void setTexts(String title, String desc, String sureButtonText, String nsureButtonText) {
        setTitleText(title);
        setDescriptionText(desc);
        setConfirmText(sureButtonText);
        setCancelText(nsureButtonText);
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    /**
     * The window is made title-less and given an empty ColorDrawable background before the content
     * is set, so only the dialog layout itself is drawn.
     */
    public void initViews() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable());
        // A registered SpacingInfo supplies both the layout and the four view ids. Its getter
        // names do not match their roles: getLeft is the layout, getGutter the description, getTop
        // the title, getBottom cancel and getRight confirm.
        SpacingInfo spacingInfo = LayoutRegistry.getSpacing();
        if (spacingInfo == null) {
            this.setContentView(R.layout.upgrade_my_dialog);
            descriptionView = (TextView) findViewById(R.id.description);
            titleView = (TextView) findViewById(R.id.title);
            cancelButton = (Button) findViewById(R.id.cancel);
            confirmButton = (Button) findViewById(R.id.confirm);
        } else {
            this.setContentView(spacingInfo.getLeft());
            descriptionView = (TextView) findViewById(spacingInfo.getGutter());
            titleView = (TextView) findViewById(spacingInfo.getTop());
            cancelButton = (Button) findViewById(spacingInfo.getBottom());
            confirmButton = (Button) findViewById(spacingInfo.getRight());
        }

        // Positive ids from LayoutRegistry override the button backgrounds, with getThemeId for
        // confirm and getLayoutId for cancel. Zero or a negative value keeps the layout's own
        // background.
        if (LayoutRegistry.getThemeId() > 0) {
            confirmButton.setBackgroundResource(LayoutRegistry.getThemeId());
        }
        if (LayoutRegistry.getLayoutId() > 0) {
            cancelButton.setBackgroundResource(LayoutRegistry.getLayoutId());
        }

        // The listener fields are instance initializers, so they are already set when the
        // constructor calls initViews.
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);
    }

    /**
     * 设置不许取消，屏蔽搜索键和返回键
     *
     * @param disabled disabled
     */
    public void setCancelDisabled(boolean disabled) {
        // Only true does anything. Passing false does not undo an earlier true, so the dialog
        // stays uncancelable.
        if (disabled) {
            this.setCanceledOnTouchOutside(false);
            this.setCancelable(false);
            this.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the search and back keys so they cannot close the
                    // dialog. All other keys fall through to the default handling.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void applyMode(int mode) {
        if (mode == MODE_SINGLE) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param title title
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * 设置介绍内容
     *
     * @param desc desc
     */
    public void setDescriptionText(String desc) {
        // A registered text updater takes over how the description is rendered. Without one the
        // text is set as-is.
        if (LayoutRegistry.getTextUpdater() == null) {
            descriptionView.setText(desc);
        } else {
            LayoutRegistry.getTextUpdater().update(descriptionView, desc);
        }
    }

    /**
     * 设置取消按钮文字
     *
     * @param text text
     */
    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    /**
     * 设置确认按钮文字
     *
     * @param text text
     */
    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With a listener set, the dialog does not dismiss itself, so the listener is
            // responsible for closing it.
            if (listener != null)
                listener.onButtonClick(CANCEL_RESULT);
            else
                dismiss();
        }
    };

    View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onButtonClick(CONFIRM_RESULT);
            else
                dismiss();
        }
    };

    /**
     * Receives CANCEL_RESULT or CONFIRM_RESULT from the button clicks.
     */
    public interface ButtonListener {
        /**
         * 处理点击监听
         *
         * @param result result
         */
        void onButtonClick(int result);
    }
}
