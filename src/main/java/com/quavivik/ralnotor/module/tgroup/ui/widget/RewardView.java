/*
 * Shows a reward tip overlay that animates its inner layout in when shown. It hides itself on the
 * first touch and sets the reward tip preference to false.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.live.R;

import app.proto.UserPreferences;

public class RewardView extends RelativeLayout
{
    private Context context;

    private View rewardLayout;

    public RewardView(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public RewardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RewardView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * This constructor assigns context before initView inflates the layout.
     */
    public RewardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView()
    {
        // initView reads the context field, so every constructor assigns it first.
        View view = LayoutInflater.from(context).inflate(R.layout.live_reward_layout, null);
        addView(view);
        this.rewardLayout = view.findViewById(R.id.rl_reward);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any touch, starting with the first down event, hides the view; returning true keeps the
        // gesture from reaching the views underneath.
        setVisibility(GONE);
        UserPreferences.getInstance().setRewardTip(false);
        return true;
    }

    public void show()
    {
        setVisibility(VISIBLE);
        startShowAnimation();
    }
    
    private void startShowAnimation()
    {
        // The animation is loaded fresh on each show and applied to the inner reward layout, not
        // to this container.
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.live_reward_show);
        rewardLayout.startAnimation( animation);
    }

    public boolean isShowing()
    {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
        return getVisibility() == VISIBLE ? true : false;
    }
}
