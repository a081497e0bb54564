package app.proto;

import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

/**
 * The courseware player's control pane as the player view drives it: the lesson and its pages,
 * the playing time, the play state, and the host's listener (back, full screen, page turns).
 */
public interface ControlView {

    void setTitle(String title);

    void setItem(OCSItemEntity item, int position, int duration);

    /**
     * The page shown, of the count.
     */
    void updateProgress(int pageIndex, int pageCount);

    void setProgress(int position);

    int getCurrentPosition();

    void setBufferProgress(int position, int duration);

    /**
     * The buffered position, in ms.
     */
    void setPlaySpeed(int bufferedPosition);

    void setPlaying(boolean playing);

    void setBuffering(boolean buffering);

    void setFullScreen(boolean fullScreen);

    void onOrientationChanged(int orientation);

    void showControlView();

    void hideControlView();

    void hideControls();

    void showLoading();

    void showError(OCSPlayerErrors errors);

    void onPlayStart();

    void onPlayFinished();

    void onComplete();

    ControlListener2 getControlViewListener();
}
