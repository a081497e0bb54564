/*
 * A FrameLayout that hosts one supplied video view inside a centered render container, with a
 * loading overlay (title and name labels) and a pause-tip view stacked above it. bindVideo
 * attaches the view, shows the overlay with either the name or the pause tip depending on the
 * user's status, and registers a media listener and a visibility callback. release detaches the
 * view, hides the overlay, removes the media listener and clears the bound user. The media
 * listener hides the overlay on the UI thread when a first-frame event matches the bound view or
 * user, and the visibility callback shows or hides the video view. All of these paths read the
 * shared fields videoView and mediaUser.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoVisibleVo;
import com.quavivik.ralnotor.live.R;

import app.proto.UserManager;
import app.proto.AsyncTaskRunner;
import app.proto.Callback3;
import app.proto.DensityUtils;
import app.proto.EmptyMediaListener;
import app.proto.Logger;
import app.proto.MediaEventListener;
import app.proto.ProxyFactory;
import kotlin.Unit;

public class VideoView extends FrameLayout {

  /**
   * Tag shared by both the Android Log calls and the Logger calls in this class.
   */
  private final String logTag = "c.h.medialibrary.Agora";

  public VideoView(Context context) {
    super(context);
    initLayout();
  }

  public VideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout();
  }

  public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout();
  }

  public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initLayout();
  }

  private LinearLayout renderContainer;
  private LinearLayout loadingContainer;
  private TextView titleText;
  private TextView nameText;

  /**
   * Display width in portrait and display height otherwise; it is computed once in initLayout, so
   * a later rotation does not update it.
   */
  private int screenSize;
  private View videoView = null;
  private TGroupMediaUserVo mediaUser;
  private VideoPauseTipView pauseTipView;

  /**
   * Called from every constructor. Children are added in the order render container, loading
   * overlay, pause tip, and later children draw above earlier ones, so the overlay and the tip
   * cover the video.
   */
  private void initLayout() {
    screenSize =
        getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
            getResources().getDisplayMetrics().widthPixels
            : getResources().getDisplayMetrics().heightPixels;

    renderContainer = new LinearLayout(getContext());
    renderContainer.setGravity(Gravity.CENTER);
    renderContainer.setBackgroundColor(getResources().getColor(R.color.live_video_file_bg));

    loadingContainer = new LinearLayout(getContext());
    loadingContainer.setOrientation(LinearLayout.VERTICAL);
    loadingContainer.setGravity(Gravity.CENTER);
    loadingContainer.setBackgroundColor(getResources().getColor(R.color.live_video_loading_bg));

    titleText = createTextView();
    loadingContainer.addView(titleText, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    nameText = createTextView();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.topMargin = DensityUtils.dp2px(getContext(), 4f);
    // This passes params, so the 4dp topMargin set above is applied.
    loadingContainer.addView(nameText, params);

    // Picks the label text size from the overlay's right edge compared with screenSize. With
    // screenSize 1080: right 1920 gives 32, right 1080 gives 20, and right 540 gives the default
    // 10.
    loadingContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                 int oldTop, int oldRight, int oldBottom) {
        float size = 10f;
        if (right > screenSize) {
          // 横屏
          size = 32f;
        } else if (right == screenSize) {
          // 竖屏
          size = 20f;
        }
        titleText.setTextSize(size);
        nameText.setTextSize(size);
      }
    });
    // Stays hidden until bindVideo shows it.
    loadingContainer.setVisibility(View.GONE);

    addView(renderContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    addView(loadingContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    pauseTipView = new VideoPauseTipView(getContext());
    pauseTipView.setGravity(Gravity.CENTER);
    pauseTipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    addView(pauseTipView);
    pauseTipView.setVisibility(GONE);
  }

  /**
   * Shared style for both overlay labels: a single line, cut with an ellipsis at the end, with 8dp
   * of horizontal padding.
   */
  private TextView createTextView() {
    TextView textView = new TextView(getContext());
    textView.setSingleLine();
    textView.setGravity(Gravity.CENTER);
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setTextColor(getResources().getColor(R.color.live_video_loading_text));
    int padding = DensityUtils.dp2px(getContext(), 8f);
    textView.setPadding(padding, 0, padding, 0);
    return textView;
  }

  /**
   * Works with no view bound; the removal step is then skipped. Clearing mediaUser makes the uid
   * checks in both listeners stop matching, because each one tests mediaUser for null first.
   */
  public void release() {
    if (renderContainer != null && videoView != null) {
      renderContainer.removeView(videoView);
      videoView = null;
    }
    loadingContainer.setVisibility(View.GONE);
    ProxyFactory.getInstance().getBatchDownloadManager().removeListener(mediaEventListener);
    ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoVisible(visibleListener);
    Log.e(logTag, "unRegisterMediaEvent");
    mediaUser = null;
  }

  /**
   * mediaUser must be non-null because its status is read below. Calling release first removes any
   * previous view from renderContainer before the new one is added. The title label is always
   * hidden here; status 0 shows the name, and any other status shows the pause tip instead.
   */
  public void bindVideo(TGroupMediaUserVo mediaUser, View videoView, String name) {
    if (this.videoView != null) {
      release();
    }
    this.videoView = videoView;
    final boolean isSurface = this.videoView instanceof SurfaceView;
    this.videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    renderContainer.addView(this.videoView);
    titleText.setVisibility(View.GONE);
    nameText.setText(name);
    this.mediaUser = mediaUser;
    loadingContainer.setVisibility(View.VISIBLE);
    if (mediaUser.getStatus() == 0) {
      nameText.setVisibility(View.VISIBLE);
      pauseTipView.setVisibility(View.GONE);
    } else {
      nameText.setVisibility(View.GONE);
      pauseTipView.setVisibility(View.VISIBLE);
    }
    // Registration comes after videoView and mediaUser are set, so an event that arrives at once
    // can already match them.
    ProxyFactory.getInstance().getBatchDownloadManager().addListener(mediaEventListener);
    ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoVisibleAny(visibleListener);
    Log.e(logTag, "registerMediaEvent");

  }

  /**
   * Called from the first-frame handlers, and also usable by callers to uncover the video at once.
   */
  public void hideOverlay() {
    loadingContainer.setVisibility(View.GONE);
    pauseTipView.setVisibility(View.GONE);
  }

  public TGroupMediaUserVo getMediaUser() {
    return mediaUser;
  }

  public View getVideoView() {
    return this.videoView;
  }

  // Hides the loading overlay once the first frame of the bound video has been rendered.
  private MediaEventListener mediaEventListener = new EmptyMediaListener() {
    // Logged as the first remote frame. The payload is either the rendering view itself, compared
    // by identity with videoView, or an Integer uid compared with the bound user's uid; either
    // match hides the overlay.
    @Override
    public void onCustomMessage(Object videoSurface) {
      Logger.d(logTag, "onFirstRemoteVideoFrame view= " + videoSurface + " | user= "
          + (mediaUser != null ? mediaUser.getUid() : -1));
      if (videoSurface == videoView) {
        Logger.d(logTag, "onFirstRemoteVideoFrame 1");
        // The view changes are posted to the UI thread and skipped when the host Activity is
        // finishing or destroyed.
        AsyncTaskRunner.Companion.runOnUiThread(new kotlin.jvm.functions.Function0<Unit>() {
          @Override
          public Unit invoke() {
            if (VideoView.this.getContext() == null) {
              return null;
            }
            Context context = VideoView.this.getContext();
            if (context instanceof Activity) {
              if (((Activity) VideoView.this.getContext()).isFinishing()
                  || ((Activity) context).isDestroyed()) {
                return null;
              }
            }

            Logger.d(logTag, "onFirstRemoteVideoFrame 2");
            hideOverlay();
            return null;
          }
        });
      } else if (videoSurface instanceof Integer) {
        // Unboxes the Integer payload; a null mediaUser, as after release, never matches.
        if (mediaUser != null && ((Integer) videoSurface) == mediaUser.getUid()) {
          Logger.d(logTag, "onFirstRemoteVideoFrame 1");
          AsyncTaskRunner.Companion.runOnUiThread(new kotlin.jvm.functions.Function0<Unit>() {
            @Override
            public Unit invoke() {
              if (VideoView.this.getContext() == null) {
                return null;
              }
              Context context = VideoView.this.getContext();
              if (context instanceof Activity) {
                if (((Activity) VideoView.this.getContext()).isFinishing()
                    || ((Activity) context).isDestroyed()) {
                  return null;
                }
              }

              Logger.d(logTag, "onFirstRemoteVideoFrame 2");
              hideOverlay();
              return null;
            }
          });
        }
      }
    }

    // Logged as the first local frame, with the same identity check as above. The Integer branch
    // instead checks whether the bound user is the current user from UserManager, so it only fires
    // for the local user's own tile.
    @Override
    public void onMessage(Object videoSurface) {
      Logger.d(logTag, "onFirstLocalVideoFrame view= " + videoSurface + " | user= "
          + (mediaUser != null ? mediaUser.getUid() : -1));
      if (videoSurface == videoView) {
        Logger.d(logTag, "onFirstLocalVideoFrame 1");

        AsyncTaskRunner.Companion.runOnUiThread(new kotlin.jvm.functions.Function0<Unit>() {
          @Override
          public Unit invoke() {
            if (VideoView.this.getContext() == null) {
              return null;
            }
            Context context = VideoView.this.getContext();
            if (context instanceof Activity) {
              if (((Activity) VideoView.this.getContext()).isFinishing()
                  || ((Activity) context).isDestroyed()) {
                return null;
              }
            }
            Logger.d(logTag, "onFirstLocalVideoFrame 2");
            hideOverlay();

            return null;
          }
        });
      } else if (videoSurface instanceof Integer) {
        if (mediaUser != null && mediaUser.getUid() == UserManager.getInstance()
            .getCurrentUid()) {
          Logger.d(logTag, "onFirstLocalVideoFrame 1");
          AsyncTaskRunner.Companion.runOnUiThread(new kotlin.jvm.functions.Function0<Unit>() {
            @Override
            public Unit invoke() {
              if (VideoView.this.getContext() == null) {
                return null;
              }
              Context context = VideoView.this.getContext();
              if (context instanceof Activity) {
                if (((Activity) VideoView.this.getContext()).isFinishing()
                    || ((Activity) context).isDestroyed()) {
                  return null;
                }
              }
              Logger.d(logTag, "onFirstLocalVideoFrame 2");
              hideOverlay();

              return null;
            }
          });
        }
      }
    }
  };

  /**
   * Only acts on a SurfaceView. The view is removed before the z-order flags are set and then
   * added back, so the flags take effect when the surface is attached again. Re-adding appends it,
   * and because videoView is the only child renderContainer receives, its position does not
   * change.
   */
  public void setVideoOnTop(boolean front) {
    if (this.videoView != null) {
      if (videoView instanceof SurfaceView) {
        final SurfaceView videoView = (SurfaceView) this.videoView;
        Log.e(logTag, "requestFront:" + this.videoView.getTag() + " front:" + front);
        renderContainer.removeView(this.videoView);
        videoView.setZOrderOnTop(front);
        videoView.setZOrderMediaOverlay(front);
        renderContainer.addView(this.videoView);
      }
    }
  }

  public void showPauseTip() {
    if (this.pauseTipView != null) {
      this.pauseTipView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Undoes bindVideo's non-zero status branch: the name label returns only if the loading overlay
   * is still showing.
   */
  public void hidePauseTip() {
    if (this.pauseTipView != null) {
      this.pauseTipView.setVisibility(View.GONE);
      if (loadingContainer.getVisibility() == View.VISIBLE) {
        nameText.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Casts the untyped result to TGroupVideoVisibleVo. When the bound user's uid equals the switch
   * user id, the video is forced visible whatever the flag says; otherwise it follows
   * isVideoVisible. For example, with bound uid 7: switchUsrId 7 gives VISIBLE even if the flag is
   * false, and switchUsrId 9 with the flag false gives GONE.
   */
  private Callback3<TGroupVideoVisibleVo> visibleListener = new Callback3() {
    @Override
    public void onResult(@Nullable Object obj) {
      applyVisible((TGroupVideoVisibleVo) obj);
    }

    public void applyVisible(@Nullable TGroupVideoVisibleVo visibleVo) {
      // Returns early without a context, or when the host Activity is finishing or destroyed, so
      // views are not changed after the screen is gone.
      if (VideoView.this.getContext() == null) {
        return;
      }
      Context context = VideoView.this.getContext();
      if (context instanceof Activity) {
        if (((Activity) VideoView.this.getContext()).isFinishing()
            || ((Activity) context).isDestroyed()) {
          return;
        }
      }
      // Does nothing for a null result or when no view is bound.
      if (renderContainer != null && videoView != null && visibleVo != null) {
        if (mediaUser != null && mediaUser.getUid() == visibleVo.getSwitchUsrId()) {
          Logger.d(logTag, "renderView main window content");
          videoView.setVisibility(View.VISIBLE);
          return;
        }
        Logger.d(logTag, "renderView videoVisible= " + visibleVo.isVideoVisible());
        videoView.setVisibility(visibleVo.isVideoVisible() ? View.VISIBLE : View.GONE);
      }
    }
  };
}
