/*
 * Shows a flower prop button with a count badge, and drives its animations and sound from
 * FlowerCallback notifications. The presenter it sends these through is created for the given
 * flower type. Construction inflates the layout first, then builds the presenter, the SoundPool
 * and the two animator sets, so the views exist before the animators target them. When the scale
 * animation on the original flower ends, it plays the props flower frame animation once or in a
 * loop, depending on whether the run was cancelled and on allowFlyAnimation. The sendSuccess and
 * count fields are shared between the presenter callbacks and the send animation's end listener,
 * which re-enables the container.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;

import app.proto.FlowerCallback;
import app.proto.FlowerPresenter2;
import app.proto.Logger;
import app.proto.OnAddGroupListener;
import app.proto.UserManager;

public class FlowerView2 extends LinearLayout
        implements View.OnClickListener, FlowerCallback
{
    private View flowerContainer;

    private ImageView propsFlower;

    private ImageView originFlower;

    private TextView flowerCount;

    /**
     * Last badge count accepted by updateCount, never below zero; the send animation's end
     * listener reads it.
     */
    private int count;

    private OnAddGroupListener addGroupListener;

    private AnimationDrawable flowerDrawable;

    private FlowerPresenter2 presenter;

    AnimatorSet sendAppearAnimator;

    AnimatorSet scaleAnimator;

    /**
     * Set through setSendFlowerSuccess; cleared when the badge is refreshed, or when the send
     * animation ends and re-enables the container.
     */
    private boolean sendSuccess = false;

    private boolean allowFlyAnimation = true;

    /**
     * Becomes true when the scale set reports a cancel and is reset on each start; at the end it
     * selects looping playback instead of one-shot.
     */
    private boolean scaleCancelled = false;

    private SoundPool soundPool;

    private int soundId;

    private Context context;

    private int flowerType;
    
    public FlowerView2(Context context, int flowerType)
    {
        super(context);
        // Both fields are assigned before initPresenter, which reads context and flowerType;
        // initView must run before it because initAnimators reads propsFlower's drawable.
        this.context = context;
        this.flowerType = flowerType;
        initView(context);
        initPresenter();
    }

    public FlowerView2(Context context, AttributeSet attrs, int defStyleAttr, int flowerType)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.flowerType = flowerType;
        initView(context);
        initPresenter();
    }

    public FlowerView2(Context context, AttributeSet attrs, int flowerType)
    {
        this(context, attrs, 0, flowerType);
        this.context = context;
        this.flowerType = flowerType;
    }

    public void setOnAddGroupListener(OnAddGroupListener addGroupListener)
    {
        this.addGroupListener = addGroupListener;
    }

    public FlowerPresenter2 getPresenter()
    {
        return this.presenter;
    }

    private void initView(Context context)
    {
        // With a null parent, the inflated root's layout_ attributes are not applied; addView then
        // gives the root this LinearLayout's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.live_props_flower, null);
        flowerContainer = view.findViewById(R.id.flower_container);
        flowerCount = (TextView) view.findViewById(R.id.flower_count);
        propsFlower = (ImageView) view.findViewById(R.id.props_flower);
        originFlower = (ImageView)view.findViewById(R.id.origin_flower);
        addView(view);
    }

    private void initPresenter()
    {
        // The presenter gets this view as its callback; initAnimators must finish before any badge
        // update, since updateCount reads sendAppearAnimator.
        this.presenter = new FlowerPresenter2(context, flowerType, this);
        initSound();
        initAnimators();
    }

    private void initSound()
    {
        // Allows up to five streams on the music stream; load runs asynchronously and returns the
        // id that play uses later.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(context, R.raw.live_getaflower, 1);
    }

    @Override
    public void onClick(View v)
    {
        // Only taps on the flower container start the presenter; any other view using this
        // listener is ignored.
        if(v.getId() == R.id.flower_container)
        {
            if(presenter != null)
            {
                presenter.start();
            }
        }
    }

    private void updateCount(int count)
    {
        // Without a login token the badge is hidden and the stored count is left unchanged.
        if(!UserManager.getInstance().hasLoginToken())
        {
            flowerCount.setVisibility(View.GONE);
        }
        else
        {
            // Negative counts are clamped, so -3 is stored as 0 and hides the badge.
            if(count < 0)
            {
                count = 0;
            }
            this.count = count;
            // While the send animation runs, the badge stays hidden even though the new count is
            // stored; 42 shows as "42" and 150 as "99+".
            if (count > 0 && !sendAppearAnimator.isRunning())
            {
                sendSuccess = false;
                flowerCount.setVisibility(VISIBLE);
                if(count > 99)
                {
                    flowerCount.setText("99+");
                }
                else
                {
                    flowerCount.setText(String.valueOf(count));
                }
            }
            else
            {
                flowerCount.setVisibility(GONE);
            }
        }

    }

    private void initAnimators()
    {
        sendAppearAnimator = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.anim.live_flower_send_appear);
        sendAppearAnimator.setTarget(propsFlower);
        sendAppearAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                propsFlower.setVisibility(GONE);
                // The container is re-enabled only after a reported success with flowers left; the
                // flag is then cleared so a later end does not repeat this.
                if (sendSuccess && count > 0)
                {
                    flowerContainer.setEnabled(true);
                    sendSuccess = false;
                }
                // Restores ancestor clipping, which is turned off so the flower can draw outside
                // its parents.
                setParentsClipping(propsFlower, true);
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        scaleAnimator = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.anim.live_flower_scale);
        scaleAnimator.setTarget(originFlower);
        scaleAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                // A new run clears any cancel flag left by an earlier cancel.
                scaleCancelled = false;
                Logger.d("mAnimatorScaleFlower", "onAnimationCancel...");
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Animator.cancel calls onAnimationCancel before onAnimationEnd, so a cancelled
                // run arrives here with scaleCancelled true and loops the frame animation; an
                // uncancelled run with flying allowed plays it once.
                if(!scaleCancelled && allowFlyAnimation)
                {
                    playFlowerDrawable(true);
                }
                else
                {
                    playFlowerDrawable(false);
                }
                Logger.d("mAnimatorScaleFlower", "onAnimationEnd...");
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                scaleCancelled = true;
                Logger.d("mAnimatorScaleFlower", "onAnimationCancel...");
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });

        // The layout's props_flower image must hold an AnimationDrawable, or this cast fails.
        flowerDrawable = (AnimationDrawable) propsFlower.getDrawable();
    }

    private void playSound()
    {
        // soundPool is null while the view is detached, so no sound plays then.
        if(soundPool == null)
        {
            return;
        }
        AudioManager mgr = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);     //返回当前AudioManager对象的最大音量值
        float currentVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);    //返回当前AudioManager对象的音量值
        mgr.setStreamMute(AudioManager.STREAM_MUSIC, false);

        // Volume is the music stream's current level divided by its maximum; for example, 6 of 15
        // gives 0.4 on both channels.
        float volume = currentVolume/maxVolume;
        soundPool.play(
                soundId,
                volume, //左声道，范围为0到1
                volume,//右声道，范围为0到1
                2, //优先级
                0,//为重复次数，-1为循环，0为播放一次，其他正值为重复X次
                1f);
    }

    private void setParentsClipping(View view, boolean clip)
    {
        // Walks from the direct parent up to the root, setting both clipping flags on each
        // ancestor and finally on the root itself; each ancestor must be a ViewGroup for the casts
        // to hold.
        ViewGroup parent = (ViewGroup)view.getParent();
        ViewGroup root = (ViewGroup)view.getRootView();
        while (parent != root){
            parent.setClipChildren(clip);
            parent.setClipToPadding(clip);
            parent = (ViewGroup)parent.getParent();
        }
        root.setClipChildren(clip);
        root.setClipToPadding(clip);
    }

    private void startSendAnimation()
    {
        propsFlower.setVisibility(VISIBLE);
        setParentsClipping(propsFlower, false);
        if(sendAppearAnimator.isRunning())
        {
            sendAppearAnimator.cancel();
        }
        sendAppearAnimator.start();
    }

    public void startScaleAnimation()
    {
        // Cancelling fires the cancel and end callbacks, so the frame animation switches to
        // looping; the following start then resets scaleCancelled.
        if(scaleAnimator.isRunning())
        {
            scaleAnimator.cancel();
        }
        scaleAnimator.start();
    }


    private void playFlowerDrawable(boolean once)
    {
        propsFlower.setVisibility(VISIBLE);
        // Looping mode: a one-shot drawable is stopped, switched to looping and restarted; a
        // drawable that already loops keeps running untouched.
        if(!once)
        {
            if(flowerDrawable.isOneShot())
            {
                flowerDrawable.stop();
                flowerDrawable.setOneShot(false);
                flowerDrawable.start();
            }
        }
        else
        {
            // One-shot mode always restarts from the first frame, so the sequence plays a single
            // time.
            flowerDrawable.setOneShot(true);
            flowerDrawable.stop();
            flowerDrawable.start();
        }
    }

    @Override
    public void setFlowerEnable(boolean enabled)
    {
        flowerContainer.setEnabled(enabled);
    }

    @Override
    public void onFlowerLoaded()
    {
        startScaleAnimation();
    }

    @Override
    public void setSendFlowerSuccess(boolean success)
    {
        // Only records the result; the send animation's end listener acts on it.
        this.sendSuccess = success;
    }

    @Override
    public void onFlowerLoadFailed()
    {
        // A failed load only plays the sound; no animation or state change follows.
        playSound();
    }

    @Override
    public void setFlowerCount(int propsCount)
    {
        if(addGroupListener != null)
        {
            // Passes the raw count to the listener and leaves the badge alone; setFlowerCountValue
            // is the path that updates the badge.
            addGroupListener.onValueChanged(propsCount);
        }
    }

    @Override
    public void setFlowerCountValue(Integer c)
    {
       // Auto-unboxing throws if c is null.
       updateCount(c);
    }

    public boolean isAllowFlyAnimation()
    {
        return allowFlyAnimation;
    }

    public void setAllowShowFlyAnimation(boolean allow)
    {
        // Read when the scale animation ends, to choose between one-shot and looping playback.
        this.allowFlyAnimation = allow;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if(soundPool == null)
        {
            // Recreates a pool released by an earlier detach; on the first attach the
            // constructor's pool is kept.
            initSound();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if(soundPool != null)
        {
            soundPool.release();
            // Nulling the field makes playSound do nothing until the next attach.
            soundPool = null;
        }
    }

}
