/*
 * Builds the article detail navigation bar from an inflated layout holding back, title, share and
 * more controls, and lets the host set the title and toggle the share and more buttons. Share and
 * more start disabled in findViews and stay that way until setBtnShare or setBtnMore enables them.
 * Taps on back, share, more and on the bar itself all go through onClick to one listener set by
 * setOnSelfClickListener. That listener tells the sources apart by the view it receives.
 */
package com.quavivik.ralnotor.group.space.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;

/**
 * 文章详情导航栏
 *
 */

public class ArticleDetailNavigationBarView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private ImageView backButton;
    private TextView titleText;
    private ImageView shareButton;
    private ImageView moreButton;
    private OnClickListener selfClickListener;

    public ArticleDetailNavigationBarView(Context context) {
        super(context);
        init(context);
    }

    public ArticleDetailNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArticleDetailNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Children are attached directly to this view, which findViews relies on to locate them.
        LayoutInflater.from(context).inflate(R.layout.cc_group_space_article_detail_navigation_bar, this);
        findViews();
        initListeners();
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        // Both actions start disabled, and Android does not deliver clicks to disabled views, so
        // taps before the host enables them go nowhere.
        moreButton.setEnabled(false);
        shareButton.setEnabled(false);
    }

    private void initListeners() {
        moreButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Registering the bar itself means a tap on empty bar area also reaches the listener, with
        // this view as the argument.
        setOnClickListener(this);
    }

    /**
     * Changes only the enabled state; visibility is set separately by setBtnMoreIsVisibility.
     */
    public void setBtnMore(boolean enable) {
        moreButton.setEnabled(enable);
    }

    public void setBtnMoreIsVisibility(boolean isVisibility) {
        moreButton.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置分享按钮可见性
     */
    public void setBtnShareIsVisibility(boolean isVisibility) {
        shareButton.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置分享按钮样式
     */
    public void setBtnShareBackground(int drawable) {
        // Takes a drawable resource id and replaces the share icon with it.
        shareButton.setImageResource(drawable);
    }

    public void setBtnShare(boolean enable) {
        shareButton.setEnabled(enable);
    }

    public void setTtitle(String title) {
        titleText.setText(title);
    }

    public void setOnSelfClickListener(OnClickListener listener) {
        this.selfClickListener = listener;
    }

    @Override public void onClick(View v) {
        if (selfClickListener != null) {
            selfClickListener.onClick(v);
        }
    }
}
