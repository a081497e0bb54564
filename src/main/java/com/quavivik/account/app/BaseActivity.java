/*
 * Base screen for the account pages: it builds the shared action bar, colors the status and
 * navigation bars, applies the account theme, reports pause and resume to the BI helper, and lets
 * a stack of pages close together. Subclasses give a layout through onLoadContentViewResId and
 * find their views in onInitView. onCreate runs handleIntentData, then the layout, the action bar
 * lookup, the bar colors, onInitView and onApplyTheme, in that order. Bar colors start from
 * defaults and are replaced by the global account option when it gives a non-zero color. Pages
 * opened with startCascadeActivity can end the whole chain with cascadeFinish.
 */
package com.quavivik.account.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountOption;
import com.quavivik.account.AccountTheme;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.R;
import com.quavivik.account.bi.AccountBIHelper;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.util.StatusBarCompat;

public abstract class BaseActivity extends Activity
{
    // Result code a child activity returns to close its whole chain of parents
    private int CODE_FINISH_ACTIVITY = 100;
    /**
     * Default status bar color, kept unless the account option gives a non-zero color.
     */
    private int mStatusBarColor = Color.parseColor("#F6F6F6");
    /**
     * Zero leaves the navigation bar color untouched, because setNavigationBarColor skips a zero
     * color.
     */
    private int mNavigationBarColor = 0;
    /**
     * Both dark flags change only together with their matching non-zero color in handleIntentData.
     */
    private boolean isNavigationDarkTheme =true;
    private boolean isStatusBarDarkTheme =true;
    private View mActionBar;
    private ImageButton mBackView;
    private TextView mTitleView;
    private Button mItemView;
    private AccountOption accountOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.instance().clearTemporaryOption();
        // This must come before handleIntentData, which reads accountOption without a null check.
        accountOption = HJAccountSDK.getInstance().getAccountOption();
        // This runs before the layout is set, so overrides may only read the intent into fields,
        // not touch views.
        handleIntentData(getIntent());
        setContentView(onLoadContentViewResId());

        // The action bar views must be found before onApplyTheme and before any subclass setTitle
        // call. Otherwise onApplyTheme has nothing to style, and setTitle falls back to the window
        // title.
        initActionBar();
        setStatusBarColor(this, mStatusBarColor, isStatusBarDarkTheme);
        setNavigationBarColor(this, mNavigationBarColor);
        // The callback may be null, in which case setNavigationBarTheme does nothing.
        setNavigationBarTheme(this, HJWebBrowserSDK.getInstance().getNavigationCallback(), isNavigationDarkTheme);

        // onInitView runs before onApplyTheme, so a subclass override of onApplyTheme can style
        // views that onInitView found.
        onInitView();
        onApplyTheme();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AccountBIHelper.getInstance().onPauseActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountBIHelper.getInstance().onResumeActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child that ends with cascadeFinish returns this code. Finishing here with the same
        // code passes the close one step further up, through every parent that started its child
        // for a result.
        if (resultCode == CODE_FINISH_ACTIVITY) {
            cascadeFinish();
        }
    }

    @Override
    public void setTitle(@StringRes final int titleId) {
        // With no title view in the layout, or before initActionBar has run, the title goes to the
        // window instead.
        if (mTitleView == null) {
            super.setTitle(titleId);
        } else {
            // The text is set in a queued task on the view rather than straight away.
            mTitleView.post(new Runnable() {
                @Override
                public void run() {
                    mTitleView.setText(titleId);
                }
            });
        }
    }

    @Override
    public void setTitle(final CharSequence title) {
        if (mTitleView == null) {
            super.setTitle(title);
        } else {
            mTitleView.post(new Runnable() {
                @Override
                public void run() {
                    mTitleView.setText(title);
                }
            });
        }
    }

    protected void handleIntentData(Intent intent) {
        if(intent != null) {
            // A zero color counts as not set, so the default color and its dark flag stay.
            if(accountOption.getStatusBarColor() != 0) {
                mStatusBarColor = accountOption.getStatusBarColor();
                isStatusBarDarkTheme = accountOption.isSetStatusBarDarkMode();
            }

            if(accountOption.getNavigationBarColor() != 0) {
                mNavigationBarColor = accountOption.getNavigationBarColor();
                isNavigationDarkTheme = accountOption.isSetNavigationBarDarkMode();
            }
        }
    }

    protected abstract
    @LayoutRes int onLoadContentViewResId();

    protected abstract void onInitView();

    private void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mBackView = (ImageButton) findViewById(R.id.action_bar_back);
        mTitleView = (TextView) findViewById(R.id.action_bar_title);
        mItemView = (Button) findViewById(R.id.action_bar_item);
        addClickListener();
    }

    /**
     * There are no null checks here, so the layout must contain the back, title and item views.
     */
    protected void onApplyTheme() {
        mBackView.setImageResource(AccountTheme.actionBarBackDrawableId);
        mTitleView.setTextColor(AccountTheme.actionBarTitleColor);
        mItemView.setTextColor(AccountTheme.actionBarActionColor);
    }

    protected void setActionBarGone() {
        if (mActionBar != null) {
            mActionBar.setVisibility(View.GONE);
        }
    }

    /**
     * When the back button is hidden, the title gets the default middle margin as left padding, so
     * it does not sit against the edge. When the button is shown, the padding drops back to zero.
     */
    protected void setBackVisible(boolean isBackVisible) {
        if (mBackView != null) {
            mBackView.setVisibility(isBackVisible ? View.VISIBLE : View.GONE);
        }

        if (mTitleView != null) {
            mTitleView.setPadding(isBackVisible ? 0 : (int)getResources().getDimension(R.dimen.defalut_margin_middle),
                0, 0, 0);
        }
    }

    protected void setItemTitle(@StringRes int resId) {
        if (mItemView != null) {
            mItemView.setText(resId);
        }
    }

    protected void setItemTitle(CharSequence text) {
        if (mItemView != null) {
            mItemView.setText(text);
        }
    }

    protected void setItemGone() {
        if (mItemView != null) {
            mItemView.setVisibility(View.GONE);
        }
    }

    /**
     * This changes visibility, not the enabled state: false hides the button altogether.
     */
    protected void setItemEnable(boolean isEnable) {
        if (mItemView == null) return;

        mItemView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }


    /**
     * A zero color skips the call, which keeps the current bar look.
     */
    public void setStatusBarColor(Activity activity, int colorId, boolean isDarkMode) {
        if (colorId != 0) {
            StatusBarCompat.compat(activity, colorId, isDarkMode);
        }
    }

    public void setNavigationBarColor(Activity activity, int colorId) {
        if (colorId != 0) {
            StatusBarCompat.setNavigationBarColor(activity, colorId);
        }
    }

    public void setNavigationBarTheme(Activity activity, BaseHJWebBrowserSDK.NavigationCallback navigationCallback , boolean isDarkMode) {
        if (navigationCallback != null)
            navigationCallback.setNavigationDarkTheme(activity,isDarkMode);
    }

    protected void startCascadeActivity(Intent intent) {
        // The request code is fixed at 1. Only the result code matters to onActivityResult.
        startActivityForResult(intent, 1);
    }

    protected void cascadeFinish() {
        // The result code tells the parent's onActivityResult to finish in turn.
        setResult(CODE_FINISH_ACTIVITY);
        finish();
    }

    private void addClickListener() {
        // If any of the three views is missing, neither button gets a listener. The title view is
        // not needed here.
        if (mActionBar == null ||
                mBackView == null ||
                mItemView == null) return;

        ClickListener clickListener = new ClickListener();

        mBackView.setOnClickListener(clickListener);
        mItemView.setOnClickListener(clickListener);
    }

    class ClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (v.getId() == R.id.action_bar_back) {
                // This goes through onBackPressed, so subclass overrides such as return-event
                // logging still run.
                BaseActivity.this.onBackPressed();
            } else if (v.getId() == R.id.action_bar_item) {
                onActionItemClick(v);
            }
        }
    }

    /**
     * Empty by default. Subclasses override it to react to the right-hand action button.
     */
    public void onActionItemClick(View v) {

    }

}
