/*
 * Shows a page's video element: it inflates a layout holding a VideoView, a play button and a
 * loading indicator, sizes itself to the scaled layout bounds, and resolves its source as either
 * an http url or a path under the current item's media folder. Single taps start or pause playback
 * through the VideoController and report event 1005 to the player callback. Double taps switch
 * between the layout bounds and a screen-centred, aspect-fitted size, notifying a
 * DoubleTouchListener. Keyboard callbacks drive or reset the effect animator, and captureFrame
 * grabs a bitmap at the current playback position. setOnVideoDoubleTouchListener must be called
 * before any double tap or onKeyboardHidden, because both call the listener without a null check.
 */
package com.quavivik.ocs.player.ui.ele;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.EffectInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.VideoElementInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.ui.page.BasePageView;

import java.util.List;
import java.util.Locale;

import app.proto.AnimationHost;
import app.proto.EffectAnimator2;
import app.proto.OcsPlayerModel;
import app.proto.QuestionHost;
import app.proto.ScreenAdapter;
import app.proto.StringUtils3;
import app.proto.VideoController;
import app.proto.VideoFrameGrabber;

public class EleVideoView extends AudioVideoView implements GestureDetector.OnGestureListener, SeekBar.OnSeekBarChangeListener,
        AnimationHost.AnimationCallback {
    /**
     * Stays null unless the url is non-blank and at least one effect is given, so every use checks
     * it for null first.
     */
    private EffectAnimator2 effectAnimator = null;
    private VideoElementInfo elementInfo;
    private LayoutAttributes layoutAttributes;
    private List<EffectInfo> effects;
    private QuestionHost.PlayerCallback callback;

    private ImageButton playButton = null;
    private String url;
    private GestureDetector gestureDetector = null;
    private VideoController controller = null;
    /**
     * True while the view shows the centred, screen-fitted size; false while it sits at its layout
     * bounds.
     */
    private boolean expanded = false;
    /**
     * Raw, unscaled layout values, kept so zooming back in and hiding the keyboard can restore the
     * original bounds.
     */
    private int posX = 0;
    private int posY = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * Set to true when a single tap starts playback, and to false when a tap pauses it or the
     * keyboard is hidden.
     */
    private boolean userPaused = false;
    /**
     * Lets the anonymous double-tap listener pass this view to pauseOthers.
     */
    private EleVideoView self;

    private VideoView videoView;

    /**
     * Forwards a stop to the inherited playbackListener when one is set.
     */
    private PlaybackListener listener = new PlaybackListener() {
        @Override
        public void onPlaybackStopped() {
            if (playbackListener != null) {
                playbackListener.onPlaybackStopped();
            }
        }
    };

    public EleVideoView(Context context, VideoElementInfo elementInfo, LayoutAttributes layoutAttributes, List<EffectInfo> effects, QuestionHost.PlayerCallback callback) {
        super(context);
        this.elementInfo = elementInfo;
        this.layoutAttributes = layoutAttributes;
        this.effects = effects;
        this.callback = callback;
        // initViews must run first because setupMedia uses the controller it creates.
        initViews();
        setupMedia();
        self = this;
    }

    private void readLayoutBounds() {
        posX = (int) layoutAttributes.getX();
        posY = (int) layoutAttributes.getY();
        viewWidth = (int) layoutAttributes.getWidth();
        viewHeight = (int) layoutAttributes.getHeight();
    }

    public VideoView getVideoView() {
        return videoView;
    }

    private LinearLayout loadingLayout;

    private DoubleTouchListener doubleTouchListener;

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout's root params are ignored and addView gives it
        // default params.
        View inflate = inflater.inflate(R.layout.ocs_player_ele_video_layout, null);
        addView(inflate);
        videoView = (VideoView) inflate.findViewById(R.id.videoView);
        playButton = (ImageButton) inflate.findViewById(R.id.btnPlay);
        // Without its own click handling the button does not consume touches, so taps reach this
        // view's gesture detector.
        playButton.setClickable(false);
        loadingLayout = (LinearLayout) inflate.findViewById(R.id.loadingLayout);
        controller = new VideoController(this);
        controller.setPlaybackListener(new PlaybackListener() {
            @Override
            public void onPlaybackStopped() {
                // The stop event {1} is reported only once the model has been parsed.
                if (OcsPlayerModel.getInstance().isParsed()) {
                    callback.onEvent(1005, new int[]{1}, null);
                }
            }
        });
        playButton.setVisibility(VideoView.VISIBLE);
        gestureDetector = new GestureDetector(getContext(), this);
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A visible play button means playback is stopped, so this tap starts it, hides
                // the button, reports {0} and asks the player to pause every other player.
                if (playButton.getVisibility() == VideoView.VISIBLE) {
                    if (controller != null) {
                        controller.play();
                        playButton.setVisibility(VideoView.INVISIBLE);
                        userPaused = true;
                        callback.onEvent(1005,
                                new int[]{0},
                                null);

                        OcsPlayerModel.getInstance().getPlayerCallback().pauseOthers(self);

                    }
                } else {
                    playButton.setVisibility(VideoView.VISIBLE);
                    if (controller != null) {
                        controller.pause();
                        userPaused = false;
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                int action = e.getAction();
                // onDoubleTapEvent is called for the down, move and up events of the second tap;
                // acting only on ACTION_DOWN toggles once per double tap.
                if (action == MotionEvent.ACTION_DOWN) {
                    if (expanded) {
                        doubleTouchListener.onZoomIn();
                        setBounds(posX, posY, viewWidth, viewHeight);
                    } else {
                        doubleTouchListener.onZoomOut();
                        centerVideo();
                    }
                    expanded = !expanded;
                }
                return false;
            }
        });
    }


    /**
     * Layout bounds are read even when the url is blank, so onKeyboardHidden and zoom-in still have the
     * values. A blank url skips media setup and effects.
     */
    private void setupMedia() {

        // read layout bound
        readLayoutBounds();

        url = elementInfo.getUrl();
        // A blank url leaves the view at its inflated size with no source and no animator.
        if (StringUtils3.isBlank(url)) {
            return;
        }

        setBounds(posX, posY, viewWidth, viewHeight);

        // The prefix test also matches https urls; anything else is treated as a path relative to
        // the current item's media folder.
        if (url.toLowerCase(Locale.getDefault()).startsWith("http")) {
            loadUrl(url);
        } else {
            String PathUrl = "";
            OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
            if (item != null) {
                PathUrl = item.mMediaPath;

            }
            // With no current item or an empty media path, no video path is set and the view stays
            // empty.
            if (!PathUrl.equals("")) {
                controller.setVideoPath(PathUrl + "/" + url);
            }
        }

        if (effects != null && effects.size() > 0) {
            effectAnimator = new EffectAnimator2(this, effects);
            effectAnimator.reset();
        }
    }

    public void setPlayButtonVisible(){
        this.playButton.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (gestureDetector != null) {
            // Every touch goes to the gesture detector, which reports taps and double taps back to
            // this class.
            return gestureDetector.onTouchEvent(e);
        } else {
            return super.onTouchEvent(e);
        }
    }

    /**
     * Called with x, y, width and height from the layout attributes; horizontal values are scaled
     * with scaleX and vertical ones with scaleY.
     */
    private void setBounds(int l, int t, int r, int b) {
        ViewGroup.LayoutParams params = BasePageView.createLayoutParams(
                ScreenAdapter.getInstance(getContext()).scaleX(l),
                ScreenAdapter.getInstance(getContext()).scaleY(t),
                ScreenAdapter.getInstance(getContext()).scaleX(r),
                ScreenAdapter.getInstance(getContext()).scaleY(b));
        setLayoutParams(params);
    }

    private void loadUrl(String url) {
    }

    // Fits the video into the screen keeping its aspect ratio and centers it
    private void centerVideo() {
        if (controller != null) {
            int left, top;
            int width = ScreenAdapter.getInstance(getContext()).getScreenWidth();
            int height = ScreenAdapter.getInstance(getContext()).getScreenHeight();
            int w = controller.getVideoWidth();
            int h = controller.getVideoHeight();

            // Example: a 1920x1080 screen and a 640x480 video give 1920*480 > 1080*640, so width =
            // 1080*640/480 = 1440, left = 240 and top = 0. An unknown video size (0) keeps the
            // full screen.
            if (w > 0 && h > 0) {
                if (width * h > height * w) {
                    width = height * w / h;
                } else if (width * h < height * w) {
                    height = width * h / w;
                }
            }
            left = (ScreenAdapter.getInstance(getContext()).getScreenWidth() - width) / 2;
            top = (ScreenAdapter.getInstance(getContext()).getScreenHeight() - height) / 2;

            // Screen pixels are used directly here, without the ScreenAdapter scaling that
            // setBounds applies.
            setLayoutParams(BasePageView.createLayoutParams(left, top, width, height));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the GestureDetector keep receiving the rest of the gesture,
        // so taps and double taps can be detected.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return true;
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return true;
    }

    @Override
    public void onKeyboardHeightChanged(int time) {
        if (effectAnimator != null) {
            // The effect state is set to the given time, so the animation follows the keyboard
            // callback rather than running on its own clock.
            effectAnimator.applyAtTime(time);
        }
    }


    // Pauses playback and restores the initial bounds and effects
    @Override
    public void onKeyboardHidden() {

        if (null != controller) {
            controller.pause();
        }

        if (effectAnimator != null) {
            // The running view animation is cleared before the animator is reset, so the reset
            // state is applied.
            clearAnimation();
            effectAnimator.reset();
        }

        // Requires doubleTouchListener to be set. Resetting always returns to the non-expanded
        // bounds and sets expanded back to false, so the next double tap expands again.
        doubleTouchListener.onZoomIn();
        setBounds(posX, posY, viewWidth, viewHeight);
        expanded = false;
        playButton.setVisibility(VideoView.VISIBLE);
        userPaused = false;
    }

    public interface DoubleTouchListener {
        void onZoomOut();

        void onZoomIn();
    }

    @Override
    public void onPause() {
        // Unlike a tap-pause, this leaves userPaused unchanged.
        controller.pause();
        playButton.setVisibility(VISIBLE);
    }

    public void setOnVideoDoubleTouchListener(DoubleTouchListener doubleTouchListener) {
        this.doubleTouchListener = doubleTouchListener;
    }

    /**
     * Shows the loading overlay; hideLoading uses GONE so the overlay takes no space afterwards.
     */
    public void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingLayout.setVisibility(GONE);
    }

    public Bitmap captureFrame() {
        // The frame is requested at the view's current on-screen size.
        int w = getWidth();
        int h = getHeight();
        String path = this.url;
        // Resolves a relative url the same way setupMedia does, but also tolerates a null url or
        // media path; otherwise the url is passed as is.
        if (path != null && !path.toLowerCase(Locale.getDefault()).startsWith("http")) {
            OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
            if (item != null && item.mMediaPath != null && !item.mMediaPath.equals("")) {
                path = item.mMediaPath + "/" + path;
            }
        }
        // The frame is taken at the controller's current playback position, so it matches what is
        // on screen.
        return VideoFrameGrabber.extractVideoFrame(path, 0L, controller.getCurrentPosition(), w, h);
    }
}
