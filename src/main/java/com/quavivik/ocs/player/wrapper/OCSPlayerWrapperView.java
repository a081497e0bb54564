/*
 * Extends OCSPlayerView with two styles, each installing a different control view: style 1 an
 * OCSPlayerControlView sized to the screen, and style 2 a CcControlView. The style comes from the
 * wrapperType layout attribute during construction and can be set again through
 * setPlayerWrapperStyle. The UI config and manual-pause setters forward to whichever control view
 * is current, which is why the activity sets the style before calling them.
 */
package com.quavivik.ocs.player.wrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.player.wrapper.cc.CcControlView;
import com.quavivik.ocs.playv5.listener.OCSManualPauseListener;
import com.quavivik.ocs.playv5.widget.OCSPlayerControlView;
import com.quavivik.ocs.playv5.widget.OCSPlayerView;

import app.proto.PlayerControl;
import app.proto.ScreenMetrics;

/**
 * Desc: 播放器包裹View，支持微课与CC两种样式
 */

public class OCSPlayerWrapperView extends OCSPlayerView {

    /**
     * 微课样式包裹类型
     */
    public static final int STYLE_WEIKE = 1;

    /**
     * CC样式包裹类型
     */
    public static final int STYLE_CC = 2;

    /**
     * Holds the last value given to setPlayerWrapperStyle, including values other than 1 and 2.
     */
    private int wrapperStyle;

    public OCSPlayerWrapperView(Context context) {
        super(context);
        // With no AttributeSet, obtainStyledAttributes returns defaults, so the style is -1 and no
        // control view is installed.
        applyStyleAttributes(null);
    }

    public OCSPlayerWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(attrs);
    }

    public OCSPlayerWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyleAttributes(attrs);
    }

    public OCSPlayerWrapperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyStyleAttributes(attrs);
    }

    private void applyStyleAttributes(AttributeSet attrs) {
        // The TypedArray is recycled once the value has been read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Wrapper_PlayerView);
        // Yields -1 when the attribute is absent; only 1 and 2 change the control view.
        int wrapperType = typedArray.getInt(R.styleable.Wrapper_PlayerView_wrapperType, -1);
        typedArray.recycle();
        setPlayerWrapperStyle(wrapperType);
    }

    private void getCurrentPosition() {
        // Replaces any control view set earlier.
        OCSPlayerControlView controlView = new OCSPlayerControlView(getContext());
        setControlView(controlView);

        // Posted so that the ratio is set on a later pass of the message loop rather than inside
        // the style call; the screen width and height become its two terms.
        post(new Runnable() {

            @Override
            public void run() {
                int x = ScreenMetrics.getWidth(getContext());
                int y = ScreenMetrics.getHeight(getContext());
                setAspectRatio(x, y);

            }
        });
    }

    private void restartPlayback() {
        // Replaces any control view set earlier.
        CcControlView controlView = new CcControlView(getContext());
        setControlView(controlView);
    }

    /**
     * 设置播放器包裹类型
     * {@link OCSPlayerWrapperView#STYLE_WEIKE}
     * {@link OCSPlayerWrapperView#STYLE_CC}
     */
    public void setPlayerWrapperStyle(int wrapperType) {
        this.wrapperStyle = wrapperType;

        // Every call with 1 or 2 builds a new control view, even when the style is unchanged.
        if (wrapperType == STYLE_WEIKE) {
            getCurrentPosition();
        } else if (wrapperType == STYLE_CC) {
            restartPlayback();
        }
    }

    @Override
    public void setUIConfig(OCSPlayerUIConfig UIConfig) {
        super.setUIConfig(UIConfig);

        // Runs after the parent stores the config, so getUIConfig returns it; control views of
        // other types receive nothing here.
        PlayerControl controlView = getControlView();
        if (controlView != null) {
            if (controlView instanceof OCSPlayerControlView) {
                ((OCSPlayerControlView) controlView).setUIConfig(getUIConfig());
            } else if (controlView instanceof CcControlView) {
                ((CcControlView) controlView).setUIConfig(getUIConfig());
            }
        }
    }

    @Override
    public void setManualPauseListener(OCSManualPauseListener listener) {
        super.setManualPauseListener(listener);

        PlayerControl controlView = getControlView();
        if (controlView != null) {
            // Only a CcControlView receives the listener here; other control views get only what
            // the parent call does.
            if (controlView instanceof CcControlView) {
                ((CcControlView) controlView).setManualPauseListener(listener);
            }
        }
    }
}
