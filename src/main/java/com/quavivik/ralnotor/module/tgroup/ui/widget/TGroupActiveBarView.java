/*
 * Shows a course activity bar with a title and an attend button, and reports taps on either one to
 * an OnActiveSwitchListener with state 1. Rapid repeated taps are dropped through FastClickChecker
 * before the listener is called. show and hide toggle only the inner attend layout and leave this
 * container's own visibility alone.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.R;

import app.proto.AppBuildConfig;
import app.proto.FastClickChecker;

public class TGroupActiveBarView extends LinearLayout
        implements View.OnClickListener
{

    private TranslateAnimation hideAnimation;

    private TranslateAnimation showAnimation;

    private View courseAttendLayout;

    private TextView activeTitle;

    private View attendButton;

    private OnActiveSwitchListener activeSwitchListener;


    /**
     * Receives the state chosen in onClick; the shown code only ever passes 1.
     */
    public interface OnActiveSwitchListener
    {
        void onActiveSwitch(int state);
    }

    public TGroupActiveBarView(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        final View view = LayoutInflater.from( context ).inflate( R.layout.include_course_tips, null );
        courseAttendLayout = view.findViewById(R.id.rl_course_attend);
        activeTitle = (TextView)view.findViewById(R.id.tv_activity_title);
        attendButton = view.findViewById(R.id.btn_attend);
        // Both the whole layout and the button send taps to onClick, which treats them the same
        // way.
        courseAttendLayout.setOnClickListener(this);
        attendButton.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v)
    {
        // Returns early when FastClickChecker reports a fast click, so the listener is not called
        // for that tap.
        if (FastClickChecker.isFastClick())
        {
            return;
        }
        int id = v.getId();
        if(id == R.id.btn_attend || id == R.id.rl_course_attend)
        {
            // Without a listener the tap has no effect.
            if(activeSwitchListener != null)
            {
                activeSwitchListener.onActiveSwitch(1);
            }
        }
    }

    public TGroupActiveBarView(Context context, AttributeSet attrs)
    {
        // Delegates with defStyle 0, so initView runs once, through the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public TGroupActiveBarView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setActiveSwitchListener(OnActiveSwitchListener activeSwitchListener)
    {
        this.activeSwitchListener = activeSwitchListener;
    }

    public void setActiveCount(int count)
    {
        // Formats the title using the app context from AppBuildConfig and passes the count as a
        // string; for example, 3 becomes "3" in the resource's format argument.
        activeTitle.setText(AppBuildConfig.getInstance().getContext().getResources().
                getString(R.string.live_activity_title, String.valueOf(count)));
    }

    public void show()
    {
        // Only a GONE layout is made visible; an INVISIBLE one stays invisible.
        if(courseAttendLayout.getVisibility() == GONE)
        {
            courseAttendLayout.setVisibility(VISIBLE);
        }
    }

    public void hide()
    {
        // GONE also removes the layout's space, and show checks for exactly this state.
        courseAttendLayout.setVisibility(GONE);
    }

    private void initAnimations()
    {
        hideAnimation = new TranslateAnimation(  Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f );
        showAnimation = new TranslateAnimation(  Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f );
        hideAnimation.setDuration(300);
        showAnimation.setDuration( 300 );
    }
}
