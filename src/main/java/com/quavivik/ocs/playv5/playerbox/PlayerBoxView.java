package com.quavivik.ocs.playv5.playerbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quavivik.ocs.playv5.listener.OCSGestureListener;
import com.quavivik.ocs.playv5.media.OCSVideoView;

/**
 * Holds what the player shows: the main view (the courseware pages) and, for a video lesson, the
 * video surface. In video mode the video fills the box; a small video window over the pages can
 * be shown or hidden (toggleSmallViewVisibility), and the listener hears of both.
 */
public class PlayerBoxView extends FrameLayout {

    public interface WindowToggledListener {
        void onPipModeChanged(boolean isVideoPipMode);

        void onSwapChanged(boolean isVideoFirstChild);
    }

    private View mainView;
    private OCSVideoView videoView;
    private boolean videoMode;
    private boolean smallViewVisible;
    private OCSGestureListener gestureListener;
    private WindowToggledListener windowToggledListener;

    public PlayerBoxView(Context context) {
        this(context, null);
    }

    public PlayerBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainView(View view) {
        if (mainView != null) {
            removeView(mainView);
        }
        mainView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setGestureListener(OCSGestureListener listener) {
        gestureListener = listener;
    }

    public void setWindowToggledListener(WindowToggledListener listener) {
        windowToggledListener = listener;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
        if (videoMode && videoView == null) {
            videoView = new OCSVideoView(getContext());
            videoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gestureListener != null) {
                        gestureListener.onToggleControlClick(v);
                    }
                }
            });
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (windowToggledListener != null) {
            windowToggledListener.onSwapChanged(videoMode);
        }
        refreshLayout();
    }

    public void toggleSmallViewVisibility() {
        smallViewVisible = !smallViewVisible;
        refreshLayout();
        if (windowToggledListener != null) {
            windowToggledListener.onPipModeChanged(smallViewVisible);
        }
    }

    /**
     * The video shows when the lesson is a video one, or as the small window when that is on.
     */
    public void refreshSmallViewVisibility() {
        if (videoView != null) {
            videoView.setVisibility(videoMode || smallViewVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Lays the video out over the whole box, or as a small window in the corner.
     */
    public void refreshLayout() {
        refreshSmallViewVisibility();
        if (videoView != null) {
            LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
            boolean small = !videoMode && smallViewVisible;
            lp.width = small ? getWidth() / 3 : LayoutParams.MATCH_PARENT;
            lp.height = small ? getHeight() / 3 : LayoutParams.MATCH_PARENT;
            lp.gravity = android.view.Gravity.END | android.view.Gravity.BOTTOM;
            videoView.setLayoutParams(lp);
        }
    }

    public void updateLayout() {
        refreshLayout();
        requestLayout();
    }

    public void clearTimerProgress() {
        if (videoView != null) {
            videoView.setKeepScreenOn(false);
        }
    }

    public void reset() {
        smallViewVisible = false;
        videoMode = false;
        refreshSmallViewVisibility();
    }

    public void release() {
        reset();
        if (videoView != null) {
            removeView(videoView);
            videoView = null;
        }
    }
}
