/*
 * A confirmation-style dialog whose title, two description lines, image and two buttons come from
 * one inflated layout. The constructor runs initAlertDialog, which looks up every child view once,
 * so all setters can be called right after construction and before show. Text setters also make
 * their view visible. The left button dismisses the dialog until setLeftButton replaces its
 * listener. setCustomView swaps the first child of the root container for a caller's view, and
 * show(boolean) sets cancelability and swallows exceptions thrown while showing.
 */
package com.quavivik.account.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.account.AccountTheme;
import com.quavivik.account.R;

public class CommonDialog extends Dialog {

    private Context mContext;

    private ViewGroup mBootView;
    private View mTopView;
    private TextView mTitleTextView = null;
    private TextView mFirstDescriptionTextView = null;
    private TextView mSecondDescriptionTextView = null;
    private Button mLeftButton = null;
    private Button mRightButton = null;
    private ImageView mImageView;
    private View mLineView;


    public CommonDialog(Context context) {
        super(context);
        mContext = context;
        initAlertDialog();
    }

    /**
     * 初始化AlertDialog
     */
    public void initAlertDialog() {
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Replaces the theme's window background so that only the layout's own background shows
        // around the content.
        window.setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.hj_account_widget_dialog_alert);
        mBootView = (ViewGroup) findViewById(R.id.common_dialog_boot);
        mTopView = findViewById(R.id.top_view);
        mTitleTextView = (TextView) findViewById(R.id.title);
        mFirstDescriptionTextView = (TextView) findViewById(R.id.first_description);
        mSecondDescriptionTextView =  (TextView) findViewById(R.id.second_description);
        mLeftButton = (Button) findViewById(R.id.left_button);
        mRightButton = (Button) findViewById(R.id.right_button);
        mLineView = findViewById(R.id.vertical_line_view);
        mImageView = (ImageView) findViewById(R.id.imageview);

        // This is only the default action. setLeftButton overwrites it, so a custom listener must
        // dismiss the dialog itself if needed.
        mLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonDialog.this.dismiss();
            }

        });

        // The right button has no listener until setRightButton is called.
        mRightButton.setTextColor(AccountTheme.mainHighlightColor);
    }
    public void setSencondDescriptionMessage(String m) {
        mSecondDescriptionTextView.setText(m);
        mSecondDescriptionTextView.setVisibility(View.VISIBLE);
    }

    public void setSencondDescriptionMessageTextSize(float size) {
        mSecondDescriptionTextView.setTextSize(size);
        mSecondDescriptionTextView.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message, Drawable leftDrawable) {
        mFirstDescriptionTextView.setText(message);
        // Bounds use the drawable's minimum size because setCompoundDrawables does not set them; a
        // null drawable throws here.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        mFirstDescriptionTextView.setCompoundDrawables(leftDrawable, null, null, null);
        mFirstDescriptionTextView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String m) {
        mFirstDescriptionTextView.setText(m);
        mFirstDescriptionTextView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resourceId) {
        mFirstDescriptionTextView.setText(resourceId);
        mFirstDescriptionTextView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resourceId, boolean isSingleLine) {
        mFirstDescriptionTextView.setText(resourceId);
        mFirstDescriptionTextView.setVisibility(View.VISIBLE);
        mFirstDescriptionTextView.setSingleLine(isSingleLine);
    }

    public void setMessageGravity(int gravity) {
        mFirstDescriptionTextView.setGravity(gravity);
    }

    /**
     * Overrides Dialog.setTitle so the text goes into the layout's title view instead of the
     * window title, which FEATURE_NO_TITLE removed.
     */
    @Override
    public void setTitle(final CharSequence title) {
        mTitleTextView.setText(title);
        mTitleTextView.setVisibility(View.VISIBLE);
    }

    public void setTitle(final CharSequence title, boolean isSingleLine) {
        mTitleTextView.setText(title);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setSingleLine(isSingleLine);
    }

    @Override
    public void setTitle(int resourceId) {
        mTitleTextView.setText(resourceId);
        mTitleTextView.setVisibility(View.VISIBLE);
    }

    public void setTitle(int resourceId, boolean isSingleLine) {
        mTitleTextView.setText(resourceId);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setSingleLine(isSingleLine);
    }

    /**
     * A String argument selects this overload over the CharSequence one; both behave the same.
     */
    public void setTitle(String title) {
        mTitleTextView.setText(title);
        mTitleTextView.setVisibility(View.VISIBLE);
    }

    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);

    }

    public void setMessgeColor(int color) {
        mFirstDescriptionTextView.setTextColor(color);
    }

    public void setMessageTextSize(float size) {
        mFirstDescriptionTextView.setTextSize(size);
    }

    public void setTitleTextSize(float size) {
        mTitleTextView.setTextSize(size);
    }

    public void setLeftButtonGone () {
        mLeftButton.setVisibility(View.GONE);
        // The vertical line view is hidden along with the left button; setRightButtomGone does not
        // hide it.
        mLineView.setVisibility(View.GONE);
    }

    public void setLeftButtonTextColor(int color) {
        mLeftButton.setTextColor(color);
    }

    public void setRightButtonTextColor(int color) {
        mRightButton.setTextColor(color);
    }

    public void setLeftButtonTextSize(float size) {
        mLeftButton.setTextSize(size);
    }

    public void setRightButtonTextSize(float size) {
        mRightButton.setTextSize(size);
    }

    public void setRightButtomGone() {
        // 隐藏右边的按钮
        mRightButton.setVisibility(View.GONE);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        mLeftButton.setText(text);
        mLeftButton.setOnClickListener(listener);
    }

    public void setLeftButton(int textID, View.OnClickListener listener) {
        mLeftButton.setText(textID);
        mLeftButton.setOnClickListener(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        mRightButton.setText(text);
        mRightButton.setOnClickListener(listener);
    }

    public void setRightButton(int textID, View.OnClickListener listener) {
        mRightButton.setText(textID);
        mRightButton.setOnClickListener(listener);
    }

    public void setLeftButtonTitle(String text) {
        mLeftButton.setText(text);
    }

    public void setRightButtonBackground(int resourceId) {
        mRightButton.setBackgroundResource(resourceId);
    }

    public void setImageViewResource(int resourceId) {
        mImageView.setImageResource(resourceId);
    }

    public void setImageViewGone() {
        mImageView.setVisibility(View.GONE);
    }

    public void setBottomViewGone(){
        // Searches only under mBootView, at call time rather than from a cached field.
        mBootView.findViewById(R.id.ll).setVisibility(View.GONE);
    }

    public void setCustomView(View view) {
        // Replaces whatever view sits at index 0 of the root, so the root needs at least one
        // child. Fields referring to views inside the removed child keep those references, but
        // those views are no longer shown.
        mBootView.removeViewAt(0);
        mBootView.addView(view,0);
    }

    public void show(boolean isCancel) {
        // Exceptions from setCancelable or show are printed and dropped, so the caller gets no
        // signal that the dialog failed to appear.
        try {
            setCancelable(isCancel);
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
