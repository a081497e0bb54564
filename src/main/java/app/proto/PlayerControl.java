/*
 * Interface for a player's control view: callers push playback state into it (progress and
 * buffering, play and pause, title, errors, loading, speed, the full-screen check, orientation and
 * the current item) and call it when playback starts, completes and finishes. It also reports the
 * current position and keeps a ControlViewListener through its setter and getter.
 */
package app.proto;

import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

public interface PlayerControl {

    void updateProgress(int currentPosition, int duration);

    void setTitle(String title);

    void setBuffering(boolean hasBuffering);

    void setBufferProgress(int bufferingPosition, int duration);

    void setPlaying(boolean playing);

    void setControlViewListener(ControlViewListener listener);

    ControlViewListener getControlViewListener();

    void showErrorMsg(OCSPlayerErrors error);

    void onPlayComplete();

    int getCurrentPosition();

    void setItem(OCSItemEntity itemEntity, int count, int position);

    void toHideControlViewNow();

    /**
     * show the error view
     */
    void showErrorLayout();

    void hideErrorLayout();

    void setFullScreenChecked(boolean checked);

    /**
     * show the loading view
     */
    void showLoading();

    void hideLoading();

    /**
     * set play speed view state
     *
     * @param playSpeed speed value
     */
    void setPlaySpeed(int playSpeed);

    void setPlayState(int state);

    void toggleControlView();

    void reTryPlay();

    void setProgress(int progress);


    void showControlView();

    void onOrientationChanged(int orientation);

    void onPlayStart();

    void onPlayFinished();
}
