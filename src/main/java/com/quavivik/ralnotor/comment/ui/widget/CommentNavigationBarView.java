/*
 * Navigation bar holding a back button, a title and a more button, all inflated into this
 * RelativeLayout. The more button starts disabled until setBtnMore enables it. Clicks on back,
 * more and the bar itself all reach onClick, which forwards them to one outside listener that
 * tells them apart by the clicked view.
 */
package com.quavivik.ralnotor.comment.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.R;

public class CommentNavigationBarView  extends RelativeLayout implements View.OnClickListener{
    /** 返回按钮 */
    private ImageView backButton;
    /** 标题控件*/
    private TextView titleView;
    /** 自定义按钮*/
    private ImageView moreButton;

    private Context context;
    private OnClickListener selfClickListener;


    public CommentNavigationBarView (Context context) {
        super(context);
        initView(context);
    }

    public CommentNavigationBarView (Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public CommentNavigationBarView (Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // Passing this as the root attaches the layout's views to this bar.
        LayoutInflater.from(context).inflate(R.layout.cc_comment_navigation_bar, this);
        findViews();
        bindClickListeners();
    }

    private void findViews(){
        backButton = (ImageView)findViewById(R.id.iv_back);
        titleView = (TextView)findViewById(R.id.tv_title);
        moreButton = (ImageView)findViewById(R.id.iv_more);
        // The more button starts disabled, so it delivers no clicks until setBtnMore(true) is
        // called.
        moreButton.setEnabled(false);
    }

    private void bindClickListeners(){
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // The bar itself is also clickable, so taps outside the two buttons reach the listener
        // with this view as the source.
        setOnClickListener(this);
    }

    public void setBtnMore(boolean ableClick){
        moreButton.setEnabled(ableClick);
    }

    /**
     * GONE removes the button's space in the layout instead of leaving a gap.
     */
    public void setBtnMoreIsVisibility(boolean isVisibility){
        moreButton.setVisibility(isVisibility?View.VISIBLE:View.GONE);
    }

    public void setTtitle(String title){
        titleView.setText(title);
    }

    /**
     * While no listener is set, every click is dropped in onClick.
     */
    public void setOnSelfClickListener(OnClickListener listener) {
        this.selfClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (selfClickListener != null) {
            selfClickListener.onClick(v);
        }
    }
}
