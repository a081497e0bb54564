/*
 * Builds the activity's action bar from views in a fixed layout and sizes it to a height given in
 * dp. The overridden hooks give the layout id, the content group and an ActionBarHolder that wraps
 * the bar's views. onCreateActionBar reads getActionBarHeight each time it runs, so a height set
 * after it has run does not resize the bar. After super.onCreate the action texts are removed and
 * the action icon is hidden but keeps its space.
 */
package com.quavivik.acionbar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.proto.DensityUtils2;

public class ActionBarActivity extends AbsActionBarActivity {
    /**
     * Height in dp, where 0 means unset and getActionBarHeight then falls back to 48 dp.
     */
    private int mActionBarHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当控制actionbar的高度时，如果不想显示对应控件，则能够隐藏
        getHJActionBar().getActionText().setVisibility(View.GONE);
        getHJActionBar().getLeftActionText().setVisibility(View.GONE);
        // INVISIBLE keeps the icon's space in the layout, unlike GONE used for the two texts
        // above.
        getHJActionBar().getActionIcon().setVisibility(View.INVISIBLE);
    }

    @Override
    protected ViewGroup onLoadContentGroup() {
        return (ViewGroup) findViewById(R.id.base_content);
    }

    @Override
    protected int onLoadLayoutId() {
        return R.layout.action_bar_activity_layout;
    }

    @Override
    protected ActionBarHolder onCreateActionBar() {
        View actionBar = findViewById(R.id.base_action_bar);
        // Replaces the bar's layout params with full width and the pixel height from
        // getActionBarHeight.
        actionBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActionBarHeight()));
        // Arguments are passed in the order of the ActionBarHolder constructor, and each view is
        // looked up by id in the layout from onLoadLayoutId.
        return new ActionBarHolder(actionBar,
                (ViewGroup) findViewById(R.id.base_action_bar_custom),
                (ImageView) findViewById(R.id.base_action_bar_back_icon),
                (TextView) findViewById(R.id.base_action_bar_action_back_txt),
                (ImageView) findViewById(R.id.base_action_bar_action_icon),
                (ImageView) findViewById(R.id.base_action_bar_action_icon_2),
                (ImageView) findViewById(R.id.base_action_bar_action_icon_3),
                (TextView) findViewById(R.id.base_action_bar_action_txt),
                (TextView) findViewById(R.id.base_action_bar_title),
                findViewById(R.id.base_back_and_title_margin_view),
                findViewById(R.id.action_bar_shadow));
    }

    @Override
    protected void setActionIcon(int iconId) {
        super.setActionIcon(iconId);
        // Showing an icon removes the right-hand action text so the two do not appear together.
        getHJActionBar().getActionText().setVisibility(View.GONE);
    }

    protected void setSuperContentView(int id) {
        //添加其他控件
        ViewGroup superContentContainer = (ViewGroup) findViewById(R.id.super_base_content);
        // Inflated without a parent, so the root's XML layout params are not applied and addView
        // gives the view default params.
        View innerContentView = getLayoutInflater().inflate(id, null);
        superContentContainer.addView(innerContentView);
    }

    /**
     * 隐藏虚拟键
     */
    private void hideNavigation() {
        int uiFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }


    /**
     * 定义actionbar的高度
     */
    public void setActionBarHeightByDP(int height) {
        mActionBarHeight = height;
    }

    public int getActionBarHeight() {
        // Converts dp to pixels, for example unset gives dpToPx(48) and setActionBarHeightByDP(56)
        // gives dpToPx(56).
        return DensityUtils2.dpToPx(mActionBarHeight == 0 ? 48 : mActionBarHeight);
    }
}
