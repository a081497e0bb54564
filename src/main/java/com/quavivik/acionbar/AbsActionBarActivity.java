/*
 * Base activity that places every screen in a layout with a custom action bar and turns the bar's
 * clicks into overridable hooks. onCreate fixes the order: beforeSetContentView requests the
 * no-title feature, the first setContentView installs onLoadLayoutId, then onLoadContentGroup and
 * onCreateActionBar supply the container and the ActionBarHolder. Only that first setContentView
 * call becomes the window content; later calls add views into the content group, so subclasses can
 * set their own layout after super.onCreate. Every helper dereferences mActionBar, so none may run
 * before onCreate has built it.
 */
package com.quavivik.acionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * base abstract of all action bar host activity
 */
public abstract class AbsActionBarActivity extends FragmentActivity {

    /**
     * Set once in onCreate from onCreateActionBar; the helpers below use it with no null check.
     */
    private ActionBarHolder mActionBar;

    /**
     * Receives the views from every setContentView call after the first.
     */
    private ViewGroup mContentGroup;

    /**
     * Window content set by the first setContentView call; once non-null, later calls go into
     * mContentGroup.
     */
    private View mParent;

    /**
     * Largest gap in milliseconds between two taps on the bar root that still counts as a double
     * click.
     */
    private static final int DOUBLE_CLICK_INTERVAL_TIME = 1000;

    /**
     * When true the back button calls finish() directly, bypassing onBackPressed and any override
     * of it; false by default.
     */
    boolean mIsBackButtonBeCloseStatus;

    public void setIsBackButtonBeCloseStatus(boolean isBackButtonBeCloseStatus) {
        this.mIsBackButtonBeCloseStatus = isBackButtonBeCloseStatus;
    }


    /**
     * Start of the current double-click window; 0 initially, so the first tap always just records
     * its time.
     */
    long mPreviousClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        // mParent is still null here, so this layout becomes the window content instead of being
        // added to the content group.
        setContentView(onLoadLayoutId());
        // Loaded after the layout is installed so the subclass can find the container inside it.
        mContentGroup = onLoadContentGroup();
        // onCreateActionBar must supply eleven non-null views or the holder constructor throws.
        mActionBar = onCreateActionBar();
        // The views from getActionIcon and getActionText start hidden until setActionIcon or
        // setActionTxt shows one; INVISIBLE keeps the text's space, GONE removes the icon's.
        mActionBar.getActionIcon().setVisibility(View.GONE);
        mActionBar.getActionText().setVisibility(View.INVISIBLE);
        View.OnClickListener actionClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                onActionClicked();
            }
        };
        View.OnClickListener secondActionClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                onSecondActionClicked();
            }
        };
        View.OnClickListener thirdActionClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                onThirdActionClicked();
            }
        };
        View.OnClickListener doubleClickListeber = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a tap at t=5000 with mPreviousClickTime 0 gives 5000 > 1000 and only
                // records 5000; a tap at t=5600 gives 600 and fires onActionBarDoubleClicked. The
                // stored time changes only on a tap more than 1000 ms after it.
                if (System.currentTimeMillis() - mPreviousClickTime > DOUBLE_CLICK_INTERVAL_TIME) {
                    mPreviousClickTime = System.currentTimeMillis();
                } else {
                    onActionBarDoubleClicked();
                }
            }
        };
        mActionBar.getActionIcon().setOnClickListener(actionClickListener);
        mActionBar.getSecondActionIcon().setOnClickListener(secondActionClickListener);
        mActionBar.getThirdActionIcon().setOnClickListener(thirdActionClickListener);
        mActionBar.getRootView().setOnClickListener(doubleClickListeber);
        // The text view shares the primary listener, so tapping either the text or the icon calls
        // onActionClicked.
        mActionBar.getActionText().setOnClickListener(actionClickListener);
        mActionBar.getLeftActionText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftTextClicked();
            }
        });
        mActionBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsBackButtonBeCloseStatus) {
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard using the focused view's window token; with no focused view
        // nothing is done.
        InputMethodManager imm = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * get action bar
     */
    public ActionBarHolder getHJActionBar() {
        return mActionBar;
    }

    /**
     * enable or disable action bar
     */
    protected void setActionBarEnable(boolean isEnable) {
        // Bar root and secondary bar are toggled together, and GONE frees their space for the
        // content.
        mActionBar.rootView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        mActionBar.getSecondaryBarView().setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * set back button visibility
     */
    protected void setBackButtonVisibility(boolean isVisibility) {
        // Back button and title bar view are toggled oppositely: showing the back button hides the
        // title bar view.
        mActionBar.getBackButton().setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mActionBar.getTitleBarView().setVisibility(isVisibility ? View.GONE : View.VISIBLE);
    }

    /**
     * get current action bar id
     */
    protected int getActionBarId() {
        return mActionBar.rootView.getId();
    }

    /**
     * get current container id
     */
    protected int getContentGroupId() {
        return mContentGroup.getId();
    }

    /**
     * set background color
     */
    protected void setActionBarBackgroundColor(final int color) {
        mActionBar.rootView.setBackgroundColor(color);
    }

    /**
     * set background resource
     */
    protected void setActionBarBackgroundResource(final int resId) {
        mActionBar.rootView.setBackgroundResource(resId);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating with a null parent means the layout_* attributes on the XML root are not
        // applied; the view added to mContentGroup gets that group's default layout params.
        if (mParent == null) {
            mParent = getLayoutInflater().inflate(layoutResId, null);
            super.setContentView(mParent);
        } else {
            // Depends on mContentGroup, which onCreate assigns right after the first call.
            mContentGroup.addView(getLayoutInflater().inflate(layoutResId, null));
        }
    }

    @Override
    public void setContentView(View view) {
        if (mParent == null) {
            mParent = view;
            super.setContentView(mParent);
        } else {
            mContentGroup.addView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // params apply to the window content on the first call and to the added child on later
        // calls.
        if (mParent == null) {
            mParent = view;
            super.setContentView(mParent, params);
        } else {
            mContentGroup.addView(view, params);
        }
    }

    /**
     * set back button visibility status
     */
    protected void setBackEnable(boolean isVisible) {
        mActionBar.getBackButton().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * set back button image resource
     */
    protected void setBack(int presId) {
        // Shows the image back button and hides the view from getLeftActionText; setLeftActionText
        // does the reverse.
        setBackEnable(true);
        mActionBar.getBackButton().setImageResource(presId);
        mActionBar.getLeftActionText().setVisibility(View.GONE);
    }

    /**
     * set back button image drawable
     */
    protected void setBack(Drawable drawable) {
        setBackEnable(true);
        mActionBar.getBackButton().setImageDrawable(drawable);
        mActionBar.getLeftActionText().setVisibility(View.GONE);
    }

    /**
     * set action text
     */
    protected void setActionTxt(int actionTxtId) {
        // Text and icon for the primary action are exclusive: this hides the icon with GONE, while
        // setActionIcon hides the text with INVISIBLE.
        mActionBar.getActionIcon().setVisibility(View.GONE);
        mActionBar.getActionText().setVisibility(View.VISIBLE);
        mActionBar.getActionText().setText(actionTxtId);
    }

    /**
     * set action text with text color
     */
    protected void setActionTxt(int actionTxtId, int textColorId) {
        mActionBar.getActionIcon().setVisibility(View.GONE);
        mActionBar.getActionText().setVisibility(View.VISIBLE);
        mActionBar.getActionText().setText(actionTxtId);
        // textColorId is a colour resource id resolved through getResources().getColor, not a
        // packed ARGB value.
        mActionBar.getActionText().setTextColor(getResources().getColor(textColorId));
    }

    /**
     * set action text
     */
    protected void setActionTxt(CharSequence title) {
        mActionBar.getActionIcon().setVisibility(View.GONE);
        mActionBar.getActionText().setVisibility(View.VISIBLE);
        mActionBar.getActionText().setText(title);
    }

    /**
     * set action icon
     */
    protected void setActionIcon(int icon) {
        mActionBar.getActionText().setVisibility(View.INVISIBLE);
        mActionBar.getActionIcon().setVisibility(View.VISIBLE);
        mActionBar.getActionIcon().setImageResource(icon);
    }

    /**
     * set action icon
     */
    protected void setActionIcon(Drawable drawable) {
        mActionBar.getActionText().setVisibility(View.INVISIBLE);
        mActionBar.getActionIcon().setVisibility(View.VISIBLE);
        mActionBar.getActionIcon().setImageDrawable(drawable);
    }

    /**
     * set second action icon
     */
    protected void setSecondActionIcon(int icon) {
        // The second and third icons are only ever made visible in this class; nothing here hides
        // them again.
        mActionBar.getSecondActionIcon().setVisibility(View.VISIBLE);
        mActionBar.getSecondActionIcon().setImageResource(icon);
    }

    protected void setSecondActionIcon(Drawable drawable) {
        mActionBar.getSecondActionIcon().setVisibility(View.VISIBLE);
        mActionBar.getSecondActionIcon().setImageDrawable(drawable);
    }

    /**
     * set third action icon
     */
    protected void setThirdActionIcon(int icon) {
        mActionBar.getThirdActionIcon().setVisibility(View.VISIBLE);
        mActionBar.getThirdActionIcon().setImageResource(icon);
    }

    protected void setThirdActionIcon(Drawable drawable) {
        mActionBar.getThirdActionIcon().setVisibility(View.VISIBLE);
        mActionBar.getThirdActionIcon().setImageDrawable(drawable);
    }

    /**
     * set left action text
     */
    protected void setLeftActionText(String title) {
        // Shows the left text and removes the back button, the reverse of setBack.
        mActionBar.getLeftActionText().setVisibility(View.VISIBLE);
        mActionBar.getLeftActionText().setText(title);
        mActionBar.getBackButton().setVisibility(View.GONE);
    }

    /**
     * set left action text
     */
    protected void setLeftActionText(int titleId) {
        setLeftActionText(this.getString(titleId));
    }

    /**
     * set custom action bar
     */
    protected void setCustomActionBar(View customActionBar) {
        // Clearing first means repeated calls leave only the most recent custom view in the group.
        mActionBar.getContentGroup().removeAllViews();
        mActionBar.getContentGroup().addView(customActionBar);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates both the window title and the bar's title view, so it needs the holder built in
        // onCreate.
        super.setTitle(title);
        mActionBar.getTitleText().setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mActionBar.getTitleText().setText(titleId);
    }

    /**
     * load layout of current activity
     */
    protected abstract int onLoadLayoutId();

    /**
     * container that later layouts are added to
     */
    protected abstract ViewGroup onLoadContentGroup();

    /**
     * action bar item click event
     */
    public void onActionClicked() {

    }

    /**
     * secnod action bar item click event
     */
    protected void onSecondActionClicked() {

    }

    /**
     * third action bar item click event
     */
    protected void onThirdActionClicked() {

    }

    /**
     * when the action bar has been clicked twice
     */
    public void onActionBarDoubleClicked() {

    }

    /**
     * left action text be clicked
     */
    protected void onLeftTextClicked() {

    }

    /**
     * create header layout and return bar view holder
     */
    protected abstract ActionBarHolder onCreateActionBar();

    /**
     * before setContentView calling
     */
    protected void beforeSetContentView() {
        // Window features must be requested before any content is set, which is why onCreate calls
        // this ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * action bar holder
     */
    public class ActionBarHolder {

        /**
         * Outermost bar view; it carries the double-click listener and is toggled by
         * setActionBarEnable.
         */
        private View rootView;

        /**
         * Emptied and refilled by setCustomActionBar.
         */
        private ViewGroup contentGroup;

        private ImageView backButton;

        private ImageView actionIcon;

        private ImageView secondActionIcon;

        private ImageView thirdActionIcon;

        private TextView actionText;

        private TextView leftActionText;

        private TextView titleText;

        /**
         * Toggled opposite to the back button by setBackButtonVisibility.
         */
        private View titleBarView;

        /**
         * Shown and hidden together with rootView by setActionBarEnable.
         */
        private View secondaryBarView;

        /**
         * Parameter order differs from field order: actionText precedes actionIcon and
         * leftActionText follows thirdActionIcon, so callers must follow this signature.
         */
        public ActionBarHolder(View rootView, ViewGroup contentGroup, ImageView backButton,
                               TextView actionText, ImageView actionIcon, ImageView secondActionIcon, ImageView thirdActionIcon,
                               TextView leftActionText, TextView titleText, View titleBarView, View secondaryBarView) {
            this.rootView = rootView;
            this.contentGroup = contentGroup;
            this.backButton = backButton;
            this.actionIcon = actionIcon;
            this.secondActionIcon = secondActionIcon;
            this.thirdActionIcon = thirdActionIcon;
            this.actionText = actionText;
            this.leftActionText = leftActionText;
            this.titleText = titleText;
            this.titleBarView = titleBarView;
            this.secondaryBarView = secondaryBarView;

            // All eleven views are checked after assignment, so a missing view in the bar layout
            // fails at creation rather than at the first click or setter call.
            if (null == this.rootView || null == this.contentGroup || null == this.backButton || null == this.actionText
                    || null == this.leftActionText || null == this.actionIcon
                    || null == this.secondActionIcon || null == this.titleBarView || null == this.secondaryBarView || null == this.thirdActionIcon || null == this.titleText) {
                throw new NullPointerException("one of the children in actionbar is null");
            }
        }

        public View getRootView() {
            return rootView;
        }

        public ViewGroup getContentGroup() {
            return contentGroup;
        }

        public ImageView getBackButton() {
            return backButton;
        }

        public ImageView getActionIcon() {
            return actionIcon;
        }

        public ImageView getSecondActionIcon() {
            return secondActionIcon;
        }

        public ImageView getThirdActionIcon() {
            return thirdActionIcon;
        }

        public TextView getActionText() {
            return leftActionText;
        }

        public TextView getLeftActionText() {
            return actionText;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public View getTitleBarView() {
            return this.titleBarView;
        }

        /**
         * Changes which view setBackButtonVisibility toggles from then on.
         */
        public void setTitleBarView(View title) {
            this.titleBarView = title;
        }

        public View getSecondaryBarView() {
            return this.secondaryBarView;
        }
    }

}
