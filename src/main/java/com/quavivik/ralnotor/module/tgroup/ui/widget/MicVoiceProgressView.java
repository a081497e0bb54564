/*
 * Shows a microphone user's avatar inside a round progress bar, whose value follows per-user
 * levels published by the live service's user observable. Updates arrive in update as a
 * SparseIntArray keyed by user id, and only the entry for the id set through setUserId is shown.
 * The avatar comes from a given URL or, when none is given, from an asynchronous head-info lookup
 * by id. The view hides itself in landscape, both when built and on each configuration change. Its
 * observer registration follows attach and detach.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.widget.RoundProgressBar;

import java.util.Observable;
import java.util.Observer;

import app.proto.ImageLoaderHelper;
import app.proto.ObjectObservable;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;

/**
 * description:麦上用户图像和麦上用户声音播放进度条
 */
public class MicVoiceProgressView extends LinearLayout implements Observer
{
    private RoundProgressBar progressBar;

    private ImageView avatarView;

    private int userId;

    private ImageView wbFlag;

    private ImageView silentView;

    public MicVoiceProgressView(Context context)
    {
        super(context);
        initView(context);
    }

    public MicVoiceProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public MicVoiceProgressView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.live_mic_voice_progress_control, null);
        progressBar = (RoundProgressBar) view.findViewById(R.id.progressbar_mic_head);
        avatarView = (ImageView) view.findViewById(R.id.image_mic_head);
        wbFlag = (ImageView) view.findViewById(R.id.image_for_wb);
        silentView = (ImageView)view.findViewById(R.id.mic_silent_view);
        // The silent indicator starts hidden and is toggled by setSilentVisible.
        silentView.setVisibility(View.GONE);
        // Registers this view with the shared user observable. It is removed when the view is
        // detached and registered again when it is attached.
        ProxyFactory.getInstance().getLiveService().getUserObservable().addObserver(this);
        addView(view);
        // Follows the same rule as onConfigurationChanged: hidden in landscape, visible otherwise.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            setVisibility(GONE);
        }
        else
        {
            setVisibility(VISIBLE);
        }
    }

    public RoundProgressBar getProgressBar()
    {
        return progressBar;
    }

    /**
     * 动态设置用户头像
     */
    public void setUserId(int userId)
    {
        // The empty URL makes loadAvatar look the avatar up by id.
        setUserId(userId, "");
    }

    public void setUserId(int uid, String avatarUrl)
    {
        // userId is set first because the lookup fallback in loadAvatar reads it.
        userId = uid;
        loadAvatar(avatarUrl);
    }

    public void setAuthorityFlagVisibility( int visibility )
    {
        wbFlag.setVisibility( visibility );
    }

    public void setWBFlagMargin( int left, int top, int right, int bottom )
    {
        // The cast requires wbFlag's parent in the layout to be a RelativeLayout; no layout is
        // requested here, so the new margins appear on the next layout pass.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wbFlag.getLayoutParams();
        params.setMargins( left, top, right, bottom );
    }

    public void setProgressBarVisibility( int visibility )
    {
        progressBar.setVisibility( visibility );
    }

    public ImageView getAvatarView()
    {
        return avatarView;
    }

    public void setImagePadding( int padding )
    {
        setImagePadding( padding, padding, padding, padding );
    }

    public void setImagePadding( int left, int top, int right, int bottom )
    {
        avatarView.setPadding( left, top, right, bottom );
    }

    public int getUserId()
    {
        return userId;
    }

    private void loadAvatar(String url)
    {
        // A non-empty URL is shown directly, with the default avatar as placeholder.
        if (!TextUtils.isEmpty(url))
        {
            ImageLoaderHelper.getInstance().displayImage(url, avatarView, ImageLoaderHelper
                    .getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon));
        }
        else
        {
            // The lookup uses the current userId; a null result leaves the image as it is, and a
            // failure is ignored.
            ProxyFactory.getInstance().getUserProxy().getUserHeadInfo(userId, false,
                    new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            showHeadInfo((UserHeadInfoVo) result);
                        }

                        public void showHeadInfo(UserHeadInfoVo userHeadInfoVo) {
                            if (userHeadInfoVo != null) {
                                ImageLoaderHelper.getInstance().displayImage(userHeadInfoVo.getAvatarUrl(),
                                        avatarView, ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(
                                                R.drawable.cc_core_avatar_default_icon));
                            }
                        }

                        @Override
                        public void onFailure(Integer integer, String message) {

                        }
                    });
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            setVisibility(GONE);
        }
        else
        {
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registers again after a detach, so progress updates resume when the view returns to a
        // window.
        ProxyFactory.getInstance().getLiveService().getUserObservable().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Unregistering before super stops further progress updates from reaching a detached view.
        ProxyFactory.getInstance().getLiveService().getUserObservable().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // Skips updates once the hosting activity is finishing or destroyed, since an update may
        // arrive before the view is detached.
        if(getContext() == null || getContext() instanceof  Activity
                && (((Activity)getContext()).isFinishing() || ((Activity)getContext()).isDestroyed()))
        {
            return;
        }
        // Other observables and payloads are ignored; SparseIntArray.get returns 0 for absent ids,
        // so with {1001: 40} user 1001 shows 40 and user 1002 shows 0.
        if(observable instanceof ObjectObservable
                && data instanceof SparseIntArray)
        {
            SparseIntArray array = (SparseIntArray)data;
            // Each update replaces the progress outright with the value for this view's user.
            progressBar.setProgress(array.get(userId));
        }
    }

    public void setAvatarSaturation(boolean showSaturation)
    {
        ColorMatrix cm = new ColorMatrix();
        // Saturation 1 keeps the original colors, and 0 renders the avatar in grayscale.
        cm.setSaturation(showSaturation ? 1 : 0);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cm);
        avatarView.setColorFilter(colorMatrixFilter);
    }

    public void setSilentVisible(boolean visible)
    {
        if(visible)
        {
            silentView.setVisibility(VISIBLE);
        }
        else
        {
            // Hidden uses GONE, so the indicator takes no space while off.
            silentView.setVisibility(GONE);
        }

    }
}
