/*
 * A title bar built from an inflated layout holding a title, a back button, a share button and a
 * "complete" text button. Taps on each button and on the bar itself go to this view's onClick,
 * which forwards them to one listener set from outside. The setters change visibility, or change
 * enabled state together with an icon or text color.
 */
package com.quavivik.ralnotor.weike.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.weike.R;

public class WeiKeCardNavigationBarView extends RelativeLayout implements View.OnClickListener{

    private TextView titleView;
    private ImageView backButton;
    private ImageView shareButton;
    private TextView completeButton;
    private Context context;
    private OnClickListener selfClickListener;

    public WeiKeCardNavigationBarView(Context context) {
        super(context);
        init(context);
    }

    public WeiKeCardNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeiKeCardNavigationBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates the layout with this view as parent, so the child views exist only after this
        // line; findViews must then run before bindListeners, because binding uses the fields
        // findViews fills.
        LayoutInflater.from(context).inflate(R.layout.cc_weike_card_navigationbar_view, this);
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        // The bar also listens to its own clicks, so a tap outside the buttons reaches the same
        // listener with this view as the argument.
        setOnClickListener(this);
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        completeButton = (TextView) findViewById(R.id.tv_complete);
    }

    public void setBtnCompleteVisibility(boolean vis) {
        completeButton.setVisibility(vis ? VISIBLE : GONE);
    }

    public void setBtnShareVisibility(boolean vis) {
        shareButton.setVisibility(vis ? VISIBLE : GONE);
    }

    public void setBtnBackEnabled(boolean en){
        backButton.setEnabled(en);
        // The enabled state and the icon always change together: a disabled back button both
        // ignores taps and shows the disable drawable.
        backButton.setImageResource(en ? R.drawable.cc_back_black_icon : R.drawable.cc_weike_back_disable);
    }

    public void setBtnCompleteEnabled(boolean en) {
        completeButton.setEnabled(en);
        // Enabled state shows through the text color: the blue resource when enabled, the 50 blue
        // resource when disabled.
        completeButton.setTextColor(context.getResources().getColor(en ? R.color.cc_weike_blue_color : R.color.cc_weike_50_blue_color));
    }

    public void setTtitle(String title) {
        this.titleView.setText(title);
    }

    public void setOnSelfClickListener(OnClickListener listener) {
        this.selfClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view on unchanged, so the listener tells the buttons apart by the
        // view itself, for example by its id; with no listener set, clicks are dropped.
        if (selfClickListener != null) {
            selfClickListener.onClick(v);
        }
    }
}
