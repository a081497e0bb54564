/*
 * Shows the lesson player inside OCSPlayerActivity. onCreateView inflates the layout, reads the
 * arguments that activity copied from its intent, and configures OCSPlayerView only with the
 * values that are present. It then opens every lesson item held by OcsPlayerModel. The control
 * listener maps stop and replay to the previous and next page, and back finishes the host
 * activity. Across pause and resume it records and restores playback, except when background play
 * was requested.
 */
package com.quavivik.ocs.playv5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.base.BaseFragment;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;
import com.quavivik.ocs.playv5.widget.OCSPlayerControlView;
import com.quavivik.ocs.playv5.widget.OCSPlayerView;

import app.proto.ControlListener2;
import app.proto.IntentExtraKeys;
import app.proto.OcsPlayerModel;

public class OCSPlayerFragment extends BaseFragment
{
    private OCSPlayerView playerView;
    private boolean wasPlaying;
    /**
     * When true, pause neither records wasPlaying nor starts the orientation listener, and resume
     * never calls resumePlayback.
     */
    private boolean backgroundPlay;
    protected View rootView =null;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them from
     * saved state.
     */
    public OCSPlayerFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = createContentView(inflater);
        initPlayer(rootView);
        return rootView;
    }
    /**
     * An overriding layout must contain R.id.ocsplayer_view as an OCSPlayerView whose control view
     * is an OCSPlayerControlView, since both are cast without checks; inflating with a null parent
     * drops the root's layout params.
     */
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ocs_player_fragment, null);
    }

    private void initPlayer(View view){

        OCSPlayerCallback callback = (OCSPlayerCallback) getArguments().getSerializable(IntentExtraKeys.KEY_CALLBACK);
        OCSPlayerUIConfig uiConfig = (OCSPlayerUIConfig) getArguments().getSerializable(IntentExtraKeys.KEY_CONFIG_CALLBACK);
        OCSPlayerConfig config = (OCSPlayerConfig) getArguments().getSerializable(IntentExtraKeys.KEY_PLAYER_CONFIG);
        // An absent flag reads as false.
        backgroundPlay = getArguments().getBoolean(IntentExtraKeys.KEY_PLAYER_PLAYING_BACKGROUND);

        playerView = (OCSPlayerView) view.findViewById(R.id.ocsplayer_view);
        OCSPlayerControlView contolVirw=(OCSPlayerControlView)playerView.getControlView();
        // Each value is applied only when present, so a missing argument leaves the view's own
        // default in place.
        if (uiConfig != null){
            contolVirw.setUIConfig(uiConfig);
        }
        if (callback != null){
            playerView.setPlayerCallback(callback);
        }
        if (config != null){
            playerView.setPlayerConfig(config);
        }
        contolVirw.setControlViewListener(new ControlListener2(){
            @Override
            public void onPlaybackToggled(boolean isFullscreen) {
                playerView.setFullScreen(isFullscreen);
            }
            @Override
            public void onStopClicked() {
                playerView.gotoPreviousPage();

            }
            @Override
            public void onReplayClicked() {
                playerView.gotoNextPage();

            }

            @Override
            public void onBackClicked() {
                // Back always closes the host activity; there is no landscape step as in
                // OCSPlayerDemoActivity.
                getActivity().finish();
            }

        });
        // Loads the full lesson list from the shared model.
        playerView.openLessons(OcsPlayerModel.getInstance().getLessonItems());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resumes only if this fragment itself saw playback running at the last pause.
        if(!backgroundPlay&&wasPlaying){
            playerView.resumePlayback();
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
        if(!backgroundPlay){
            wasPlaying=playerView.isPlaying();
            if(wasPlaying){
                playerView.initOrientationListener();
            }
        }

        // These clears run on every pause, even with background play enabled.
        playerView.clearCoursewareListener();
        playerView.clearRecordView();
    }

    @Override
    public void onDestroy()
    {
        // playerView is assigned in onCreateView, so it is null if the view was never created.
        if (playerView != null) playerView.disableOrientationListener();
        super.onDestroy();
    }

}
